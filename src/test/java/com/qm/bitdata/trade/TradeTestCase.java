package com.qm.bitdata.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.fragment.PolymerizationSuperFragment;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.UserAgreementActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.UserRequest;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the trading tests: the Trade tab as the user opens it, and view helpers.
 */
public abstract class TradeTestCase extends AppTestCase {

    /** Starts MainActivity, taps the Trade tab and waits for the pair's detail and the balance. */
    protected PolymerizationSuperFragment openTradeTab() {
        MainActivity main = start(MainActivity.class);
        click(withText(main.getWindow().getDecorView(), main.getString(R.string.trading)));
        waitUntil("the pair's detail", () -> server.requests().contains("GET superex/exchange/symbol-detail"));
        PolymerizationSuperFragment trade = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PolymerizationSuperFragment) trade = (PolymerizationSuperFragment) f;
        }
        assertNotNull(trade);
        idle(300);
        return trade;
    }

    /**
     * Taps the order button as a user who has not yet accepted the trading agreement: the app opens
     * UserAgreementActivity, where the user ticks the box and confirms.
     */
    protected void acceptAgreement(View screen) {
        click(screen.findViewById(R.id.submit_tv));
        Intent agreement = nextStarted();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        UserAgreementActivity accept = start(UserAgreementActivity.class, agreement);
        click(accept.findViewById(R.id.ll_select));
        click(accept.findViewById(R.id.bt_sure));
    }

    /**
     * What the server records once the account's face check has passed (identity level 3), sent
     * through the app's own request class; the face SDK itself can't run here.
     */
    protected void passFaceCheck() {
        AtomicReference<BaseResponse<Object>> done = new AtomicReference<>();
        UserRequest.getInstance().bdCheckUser(null, new HttpParams(), new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                done.set(response);
            }
        });
        waitUntil("the face check", () -> done.get() != null);
    }

    /**
     * Taps the view, or its nearest ancestor that takes taps, as a user does: not sooner than the
     * app's guard against double taps allows (OnClickFastListener, up to 800 ms, for all views).
     */
    protected static void click(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        long wait = lastClick + 850 - System.currentTimeMillis();
        if (wait > 0) idle(wait);
        v.performClick();
        lastClick = System.currentTimeMillis();
        idle(50);
    }

    /** Types the text into the field one character after another, as a keyboard does. */
    protected static void type(android.widget.EditText field, String text) {
        field.requestFocus();
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionEnd() < 0 ? field.length() : field.getSelectionEnd(), String.valueOf(c));
        }
        idle(20);
    }

    /** Waits for a showing dialog that holds a view with the given id, and returns it. */
    protected static android.app.Dialog dialogWith(int id) {
        android.app.Dialog[] found = new android.app.Dialog[1];
        waitUntil("a dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), () -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The rows a RecyclerView shows. */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
