/*
 * Walks the account closing flow: a free-text reason, a pre-check screen that blocks while the
 * account has no bound phone or still holds assets, then a verify screen that needs both a phone
 * and an email code. The first pass through the reason screen shows the blocking errors. The test
 * then binds a phone through the API and empties the balances on the test server, and a second
 * pass reaches the two confirmations. MessageEvent messages posted on the EventBus are collected
 * so the closing message can be checked, and the old credentials are tried at the end.
 */
package com.qm.bitdata.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.proNew.business.user.CloseAccountActivity;
import com.qm.bitdata.proNew.business.user.CloseAccountReasonActivity;
import com.qm.bitdata.proNew.business.user.CloseAccountResultActivity;
import com.qm.bitdata.proNew.business.user.CloseVerifyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Closing the account: reason, pre-checks, both codes, done. */
public class CloseAccountTest extends AccountTestCase {

    /**
     * Message of each MessageEvent received while this test is registered, in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    /** Gives a reason of its own (20 to 100 characters) and goes on to the pre-checks. */
    private CloseAccountActivity giveReason() {
        CloseAccountReasonActivity reason = start(CloseAccountReasonActivity.class);
        tap(reason.findViewById(R.id.llayOtherReasonRoot));
        // Nine characters, too short for the continue button, which stays disabled.
        type(reason.findViewById(R.id.etReason), "Too short");
        assertFalse(reason.findViewById(R.id.tvBtnContinue).isEnabled());
        // This reason has 34 characters, which is inside the accepted length, so continue can be
        // tapped.
        type(reason.findViewById(R.id.etReason), "I no longer trade on this exchange");
        tap(reason.findViewById(R.id.tvBtnContinue));
        // The reason screen only fires an intent, so the pre-check screen is built from that
        // intent and receives whatever the reason screen passed.
        return Robolectric.buildActivity(CloseAccountActivity.class, started(CloseAccountActivity.class)).setup().get();
    }

    /**
     * Binds a phone through the API rather than the screens: it asks for a code for the number,
     * reads it from the test server and posts the binding, failing unless the server answers 200.
     */
    private void bindPhone(String mobile) {
        HttpParams send = new HttpParams();
        send.put("type", 66);
        send.put("username", "+86-" + mobile);
        call(cb -> UserRequest.getInstance().getCaptcha(null, send, cb));
        HttpParams bind = new HttpParams();
        bind.put("phone", "+86-" + mobile);
        bind.put("captcha", server.captcha("+86-" + mobile));
        assertEquals(200, call(cb -> UserRequest.getInstance().bindingPhone(null, bind, cb)).status);
    }

    @Test
    public void closesAnAccountWithoutAssetsAfterBothCodes() {
        LoginModle user = logIn();
        EventBus.getDefault().register(this);
        try {
            CloseAccountActivity blocked = giveReason();
            // Neither a phone nor an empty balance exists yet, so both errors show and the
            // confirmations stay hidden.
            assertEquals(View.VISIBLE, blocked.findViewById(R.id.llayAccountBindError).getVisibility());
            assertEquals(View.VISIBLE, blocked.findViewById(R.id.llayAssetError).getVisibility());
            assertEquals(View.GONE, blocked.findViewById(R.id.llayMatchCheck1).getVisibility());
            assertFalse(blocked.findViewById(R.id.tvBtnContinue).isEnabled());

            String mobile = newMobile();
            bindPhone(mobile);
            // Together with the bound phone, this clears both blocking errors for the next pass.
            server.emptyBalances(user.getEmail());
            CloseAccountActivity checks = giveReason();
            assertEquals(View.GONE, checks.findViewById(R.id.llayError).getVisibility());
            tap(checks.findViewById(R.id.llayMatchCheck1));
            // Both match checks must be ticked, and one alone keeps continue disabled.
            assertFalse(checks.findViewById(R.id.tvBtnContinue).isEnabled());
            tap(checks.findViewById(R.id.llayMatchCheck2));
            tap(checks.findViewById(R.id.tvBtnContinue));

            CloseVerifyActivity verify = nextStartedBy(checks, CloseVerifyActivity.class);
            tap(verify.findViewById(R.id.tvSendPhoneCaptcha));
            passSlideCheck(verify);
            String smsCode = codeSentTo("+86-" + mobile);
            tap(verify.findViewById(R.id.tvSendEmailCaptcha));
            passSlideCheck(verify);
            String emailCode = codeSentTo(user.getEmail());
            type(verify.findViewById(R.id.etPhoneCaptcha), smsCode);
            // Only the phone code is filled in, so continue stays disabled until the email field
            // has input.
            assertFalse(verify.findViewById(R.id.tvBtnContinue).isEnabled());
            // "111111" if the real code is "000000", otherwise "000000", so the email code is
            // wrong.
            type(verify.findViewById(R.id.etEmailCaptcha), emailCode.equals("000000") ? "111111" : "000000");
            tap(verify.findViewById(R.id.tvBtnContinue));
            waitForToast("Wrong email verification code");

            type(verify.findViewById(R.id.etEmailCaptcha), emailCode);
            tap(verify.findViewById(R.id.tvBtnContinue));
            waitUntil("the account to close", verify::isFinishing);
            started(verify, CloseAccountResultActivity.class);
            assertTrue(events.contains("msg_close_account_success"));
            // The pre-check screen closes too once the account is closed.
            assertTrue(checks.isFinishing());
            // Logging in with the old credentials now returns status 20001.
            assertEquals(20001, loginStatus(user.getEmail(), PASSWORD));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
