package com.qm.bitdata.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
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

    private static long lastClick;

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

    protected static View withText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows \"" + text + "\"", v);
        return v;
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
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

    /** Waits for the app to start the given activity (passing over others it started) and returns its intent. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitUntil("the start of " + type.getSimpleName(), () -> {
            Intent next = nextStarted();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }

    /** The rows a RecyclerView shows. */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of the latest toast (the app's toasts carry their own layout with R.id.text). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) return text(toast.getView().findViewById(R.id.text));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The requests served since the given count, as "VERB path". */
    protected static java.util.List<String> requestsSince(int from) {
        java.util.List<String> all = server.requests();
        return all.subList(from, all.size());
    }
}
