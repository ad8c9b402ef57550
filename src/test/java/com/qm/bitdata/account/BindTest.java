/*
 * Drives the security centre's phone and email binding screens end to end against the test server,
 * reading each sent code back from it. Binding a phone goes straight to the bind screen. Once the
 * authenticator is on, the same phone row first asks for confirmation and an authenticator code,
 * and only that check's result opens the bind screen in modify mode. Binding an email checks that
 * a wrong code leaves nothing bound and that the same screen then accepts the right code.
 */
package com.qm.bitdata.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.proNew.business.SecurityCenterV2Activity;
import com.qm.bitdata.proNew.flow.BindModifyEmailActivity;
import com.qm.bitdata.proNew.flow.BindModifyPhoneActivity;
import com.qm.bitdata.proNew.flow.GoogleVerifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Binding a phone or an email, and changing a bound phone (authenticator first). */
public class BindTest extends AccountTestCase {

    /** Types the phone, sends its code (slide check first), types the code and submits. */
    private void bindPhone(BindModifyPhoneActivity screen, String mobile) {
        type(screen.findViewById(R.id.etPhone), mobile);
        tap(screen.findViewById(R.id.tvSend));
        passSlideCheck(screen);
        // The code is looked up under the number in its stored form, "+86" and the number joined
        // by a dash, which is also the form the app saves.
        type(screen.findViewById(R.id.etCaptcha), codeSentTo("+86-" + mobile));
        tap(screen.findViewById(R.id.btnSubmit));
        // Submission is asynchronous, and the screen finishing is the sign that the server
        // accepted the code.
        waitUntil("the phone to be bound", screen::isFinishing);
    }

    @Test
    public void bindsAPhoneThenChangesItAfterTheAuthenticatorCheck() {
        logIn();
        SecurityCenterV2Activity centre = start(SecurityCenterV2Activity.class);
        tap(centre.findViewById(R.id.llayPhone));
        BindModifyPhoneActivity bind = nextStartedBy(centre, BindModifyPhoneActivity.class);
        String first = newMobile();
        bindPhone(bind, first);
        assertEquals(bind.getString(R.string.phone_bind_success), lastToast());
        assertEquals("+86-" + first, AppConstantUtils.getPhone(context));

        // Turning on the authenticator changes what the phone row does, so a fresh security centre
        // is started to pick up that state.
        String secret = enableGoogle();
        centre = start(SecurityCenterV2Activity.class);
        tap(centre.findViewById(R.id.llayPhone));
        // With the authenticator on, tapping the phone row opens a confirm dialog before any
        // screen.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.tv_ensure));
        GoogleVerifyActivity google = nextForResult(centre, GoogleVerifyActivity.class);
        type(google.findViewById(R.id.etCaptcha), authenticatorCode(secret));
        tap(google.findViewById(R.id.btnConfirm));
        waitUntil("the authenticator check", google::isFinishing);
        // The centre moves on only once it gets the verify screen's result, which is handed back
        // by hand here.
        deliverResult(centre, google);

        BindModifyPhoneActivity modify = nextStartedBy(centre, BindModifyPhoneActivity.class);
        // A missing extra reads as -1, so this fails unless the screen was started in modify mode.
        assertEquals(BindModifyPhoneActivity.getACTION_MODIFY(), modify.getIntent().getIntExtra(Constant.KEY_PARAMS_1, -1));
        String second = newMobile();
        bindPhone(modify, second);
        assertEquals(modify.getString(R.string.phone_modify_success), lastToast());
        assertEquals("+86-" + second, AppConstantUtils.getPhone(context));
    }

    @Test
    public void bindsAnEmailToAPhoneAccountAndRefusesAWrongCode() {
        String phone = registerPhone("+86", newMobile());
        logInAs(phone);
        SecurityCenterV2Activity centre = start(SecurityCenterV2Activity.class);
        tap(centre.findViewById(R.id.llayEmail));
        BindModifyEmailActivity bind = nextStartedBy(centre, BindModifyEmailActivity.class);
        String email = newEmail();
        type(bind.findViewById(R.id.etEmail), email);
        tap(bind.findViewById(R.id.tvSend));
        passSlideCheck(bind);
        String code = codeSentTo(email);
        // Picks a code that cannot match: "111111" if the real code is "000000", otherwise
        // "000000".
        type(bind.findViewById(R.id.etCaptcha), code.equals("000000") ? "111111" : "000000");
        tap(bind.findViewById(R.id.btnSubmit));
        waitForToast("Wrong verification code");
        assertFalse(AppConstantUtils.isbindingEmail(context));

        // The rejected attempt leaves the screen open, so the right code is typed into the same
        // field and submitted again.
        type(bind.findViewById(R.id.etCaptcha), code);
        tap(bind.findViewById(R.id.btnSubmit));
        waitUntil("the email to be bound", bind::isFinishing);
        assertEquals(bind.getString(R.string.email_bind_success), lastToast());
        assertEquals(email, AppConstantUtils.getEmail(context));
        // Binding an email keeps the phone the account was registered with.
        assertTrue(AppConstantUtils.isbindingPhone(context));
    }
}
