package com.qm.bitdata.assets;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.proNew.business.TxSlideValidateActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the assets tests: a user's taps and what the screens show.
 */
public abstract class AssetsTestCase extends AppTestCase {

    /**
     * Taps the view, or its nearest ancestor that takes taps, as a user does: not sooner than the
     * app's guard against double taps allows (OnClickFastListener).
     */
    protected static void click(View v) {
        assertNotNull("view to click", v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        long wait = lastClick + 850 - System.currentTimeMillis();
        if (wait > 0) idle(wait);
        v.performClick();
        lastClick = System.currentTimeMillis();
        idle(50);
    }

    protected static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    /** The rows a RecyclerView holds, and the view of one row once laid out. */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static View row(RecyclerView list, int position) {
        View v = laidOut(list).getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, v);
        return v;
    }

    /**
     * The list with all its rows laid out, as on a tall screen, once the app's double-tap guard
     * has passed: a tap on a row found in it then follows at once, before a frame can lay the list
     * out anew and recycle the row.
     */
    protected static RecyclerView laidOut(RecyclerView list) {
        long wait = lastClick + 850 - System.currentTimeMillis();
        if (wait > 0) idle(wait);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The dialog of the given type that is showing. */
    protected static <T extends Dialog> T showing(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) return type.cast(d);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** The window of the dialog shown last that is still showing. */
    protected static View dialogView() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i).getWindow().getDecorView();
        }
        throw new AssertionError("no dialog showing");
    }

    /** The text of the last toast, as lastToast() gives it. */
    protected static String toast() {
        return lastToast();
    }

    /** Starts the activity the app asked for, with the intent it sent. */
    protected static <T extends Activity> T open(Class<T> type) {
        return start(type, started(type));
    }

    private final List<ActivityController<?>> built = new ArrayList<>();

    /** Starts an activity as start(...) does, keeping its controller (to leave it and come back); closed after the test. */
    protected <T extends Activity> ActivityController<T> startControlled(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        built.add(controller);
        return controller.setup();
    }

    @After
    public void closeBuilt() {
        for (int i = built.size() - 1; i >= 0; i--) built.get(i).close();
        built.clear();
    }

    /** The number of requests served so far, and whether one of the given kind came after. */
    protected static boolean requested(int since, String verbAndPath) {
        return requestsSince(since).contains(verbAndPath);
    }

    /** Asks for a verification code through the app's request class and returns the one sent. */
    protected String code(String username) {
        HttpParams params = new HttpParams();
        params.put("type", 99);
        params.put("username", username);
        AtomicReference<BaseResponse<Object>> sent = new AtomicReference<>();
        UserRequest.getInstance().sendCaptcha(null, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                sent.set(response);
            }
        });
        waitUntil("the code", () -> sent.get() != null);
        return server.captcha(username);
    }

    /** Places an on-chain withdrawal through the app's request class, as TakeCoinActivity does. */
    protected void withdraw(String coinId, String amount, String address) {
        HttpParams params = new HttpParams();
        params.put("username", AppConstantUtils.getEmail(context));
        params.put("captcha", code(AppConstantUtils.getEmail(context)));
        params.put("coin_id", coinId);
        params.put("amount", amount);
        params.put("to_address", address);
        params.put("block_chain", "BTC");
        AtomicReference<BaseResponse<Object>> done = new AtomicReference<>();
        HomeRequest.getInstance().getAssetsExtractCreate(null, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                done.set(response);
            }
        });
        waitUntil("the withdrawal", () -> done.get() != null);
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

    /** Binds a phone to the account as the security centre does, with the code sent to it. */
    protected void bindPhone(String phone) {
        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("captcha", code(phone));
        AtomicReference<BaseResponse<Object>> done = new AtomicReference<>();
        UserRequest.getInstance().bindingPhone(null, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                done.set(response);
            }
        });
        waitUntil("the phone bound", () -> done.get() != null);
    }

    /**
     * Submits a withdrawal form as a user does: its submit button, the confirmation, then the check
     * dialog's email code and the SMS code sent to the phone (each after the slider check) and its
     * confirm button. Returns the count of requests served before that last tap.
     */
    protected int submitWithCodes(Activity screen, View form, String phone) {
        click(form.findViewById(R.id.bt_take_coin));
        click(dialogView().findViewById(R.id.bt_ensure));
        View verify = dialogView();
        click(verify.findViewById(R.id.tvSend));
        passSlider(screen);
        ((EditText) verify.findViewById(R.id.etNormalCaptcha)).setText(server.captcha(AppConstantUtils.getEmail(context)));
        click(verify.findViewById(R.id.tvPaste));
        passSlider(screen);
        ((EditText) verify.findViewById(R.id.etGoogleCaptcha)).setText(server.captcha(phone));
        int before = requestCount();
        click(verify.findViewById(R.id.btnConfirm));
        return before;
    }

    /** The slider check the app opens before sending a code, passed. */
    protected static void passSlider(Activity host) {
        Intent slider = started(TxSlideValidateActivity.class);
        shadowOf(host).receiveResult(slider, Activity.RESULT_OK, new Intent().putExtra("ticket", "t").putExtra("randStr", "r"));
        idle(300);
    }
}
