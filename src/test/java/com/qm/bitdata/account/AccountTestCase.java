package com.qm.bitdata.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.proNew.business.TxSlideValidateActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Response;

/** What the account tests share: typing, the slide check, the codes sent and the screens started. */
abstract class AccountTestCase extends AppTestCase {

    static final String PASSWORD = "Passw0rd";
    private static final AtomicInteger NEXT = new AtomicInteger();

    /** A fresh address nobody has registered yet. */
    static String newEmail() {
        return "acct" + NEXT.incrementAndGet() + "@example.com";
    }

    /** A fresh mainland mobile number (11 digits, starting with 13). */
    static String newMobile() {
        return String.format("139%08d", NEXT.incrementAndGet());
    }

    static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
        idle(20);
    }

    /** Waits until a toast with this text shows. */
    static void waitForToast(String text) {
        waitUntil("the toast \"" + text + "\"", () -> text.equals(lastToast()));
    }

    /**
     * The slide check the caller just opened: runs TxSlideValidateActivity as started, checks it
     * shows the local page, then answers as the page's script does when the slider reaches the end
     * (jsBridge.getData("0", ticket, randStr)), and hands its result back to the caller.
     */
    static void passSlideCheck(Activity caller) {
        Intent started = startedForResult(caller, TxSlideValidateActivity.class);
        TxSlideValidateActivity slide = Robolectric.buildActivity(TxSlideValidateActivity.class, started).setup().get();
        WebView web = findWebView(slide.getWindow().getDecorView());
        assertNotNull(web);
        assertEquals("file:///android_asset/tx_validate.html", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("jsBridge");
        try {
            Method getData = bridge.getClass().getMethod("getData", String.class, String.class, String.class);
            getData.invoke(bridge, "0", "ticket-1", "rand-1");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertEquals(true, slide.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(slide).getResultCode(), shadowOf(slide).getResultIntent());
        idle(20);
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The code the stand-in sent to an account, once it has sent one. */
    static String codeSentTo(String username) {
        waitUntil("a code for " + username, () -> server.captcha(username) != null);
        return server.captcha(username);
    }

    /** Registers an email account through the app's requests (as the register screen sends them), not logged in. */
    String registerAccount(String email, String password) {
        return register(email, 11, 2, password);
    }

    /** Registers a phone account ("+86-139...") through the app's requests, not logged in. */
    String registerPhone(String areaCode, String mobile) {
        return register(areaCode + "-" + mobile, 1, 1, PASSWORD);
    }

    /** Asks for a code of codeType for the account, then registers it as the given type (2 email, 1 phone). */
    private String register(String username, int codeType, int type, String password) {
        HttpParams send = new HttpParams();
        send.put("type", codeType);
        send.put("username", username);
        call(cb -> UserRequest.getInstance().getCaptcha(null, send, cb));
        HttpParams register = new HttpParams();
        register.put("type", type);
        register.put("username", username);
        register.put("password", password);
        register.put("captcha", server.captcha(username));
        BaseResponse<Object> reply = call(cb -> UserRequest.getInstance().register(null, register, cb));
        assertEquals(reply.message, 200, reply.status);
        return username;
    }

    /** The server's answer to a login with these credentials (as LoginRegistActivity sends it). */
    int loginStatus(String username, String password) {
        HttpParams params = new HttpParams();
        params.put("type", username.contains("@") ? 2 : 1);
        params.put("username", username);
        params.put("password", password);
        return call(cb -> UserRequest.getInstance().login(null, params, cb)).status;
    }

    /** Logs a registered account in and stores it as LoginRegistActivity does. */
    LoginModle logInAs(String username) {
        HttpParams params = new HttpParams();
        params.put("type", username.contains("@") ? 2 : 1);
        params.put("username", username);
        params.put("password", PASSWORD);
        AtomicReference<BaseResponse<LoginModle>> reply = new AtomicReference<>();
        UserRequest.getInstance().login(null, params, new DialogCallback<BaseResponse<LoginModle>>(context) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> response, Call call, Response raw) {
                reply.set(response);
            }
        });
        waitUntil("the login", () -> reply.get() != null);
        AppConstantUtils.addUserInfo(reply.get().data, context);
        EventBus.getDefault().post(new MessageEvent("login_success"));
        return reply.get().data;
    }

    /** Turns the Google authenticator on through the app's requests; returns its secret. */
    String enableGoogle() {
        BaseResponse<Object> secret = call(cb -> UserRequest.getInstance().getGoogleSecret(null, null, cb));
        String key = String.valueOf(((Map<?, ?>) secret.data).get("secret"));
        HttpParams bind = new HttpParams();
        bind.put("google_captcha", authenticatorCode(key));
        assertEquals(200, call(cb -> UserRequest.getInstance().bindGoogle(null, bind, cb)).status);
        refreshUser();
        return key;
    }

    /** Fetches the user again and stores it as VerifyGoogleCaptchaActivity does after a change. */
    void refreshUser() {
        AtomicReference<BaseResponse<LoginModle>> reply = new AtomicReference<>();
        UserRequest.getInstance().getUserinfo(null, null, new DialogCallback<BaseResponse<LoginModle>>(context) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> response, Call call, Response raw) {
                reply.set(response);
            }
        });
        waitUntil("the user", () -> reply.get() != null);
        AppConstantUtils.addUserInfo(reply.get().data, context);
    }

    /** What an authenticator app shows for a Base32 secret now (RFC 6238: HMAC-SHA1, 30 s, 6 digits). */
    static String authenticatorCode(String secret) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        byte[] key = new byte[secret.length() * 5 / 8];
        int buffer = 0, bits = 0, n = 0;
        for (char c : secret.toCharArray()) {
            buffer = (buffer << 5) | alphabet.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                key[n++] = (byte) (buffer >> (bits - 8));
                bits -= 8;
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array());
            int at = hash[hash.length - 1] & 0xf;
            int value = ByteBuffer.wrap(hash, at, 4).getInt() & 0x7fffffff;
            return String.format(Locale.US, "%06d", value % 1000000);
        } catch (GeneralSecurityException e) {
            throw new AssertionError(e);
        }
    }

    /** The caller's latest start (for a result) of this activity, earlier ones passed over. */
    static Intent startedForResult(Activity caller, Class<?> type) {
        for (ShadowActivity.IntentForResult next; (next = shadowOf(caller).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent().getClassName().equals(type.getName())) return next.intent;
        }
        throw new AssertionError(type.getSimpleName() + " was not started for a result");
    }

    /** The caller's latest start of this activity, earlier ones passed over. */
    static Intent started(Activity caller, Class<?> type) {
        for (Intent next; (next = shadowOf(caller).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) return next;
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Builds the activity the caller just started for a result (through a launcher or not). */
    static <T extends Activity> T nextForResult(Activity caller, Class<T> type) {
        return Robolectric.buildActivity(type, startedForResult(caller, type)).setup().get();
    }

    /** Builds the activity the caller just started (no result expected). */
    static <T extends Activity> T nextStartedBy(Activity caller, Class<T> type) {
        return Robolectric.buildActivity(type, started(caller, type)).setup().get();
    }

    /** Hands a finished activity's result back to the caller that started it. */
    static void deliverResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(20);
    }
}
