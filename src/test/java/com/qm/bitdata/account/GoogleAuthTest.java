/*
 * Covers the authenticator screens: turning it on from the security centre, turning it off behind
 * a code check, the standalone code check that hands back a token, and replacing a lost
 * authenticator after an email code. setUpAuthenticator runs the three-screen setup chain for any
 * caller that started it for result and returns the secret shown, from which authenticatorCode
 * derives the current code. A screen started for result gets its result only when the test passes
 * it back with deliverResult, so the order of those calls decides which screen reacts first.
 */
package com.qm.bitdata.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.view.SwitchButton;
import com.qm.bitdata.proNew.business.SecurityCenterV2Activity;
import com.qm.bitdata.proNew.flow.GoogleVerifyActivity;
import com.qm.bitdata.proNew.flow.ResetSecretActivity;
import com.qm.bitdata.proNew.flow.VerifyPhoneOrEmailActivity;
import com.qm.bitdata.proNew.flow.google.GoogleCopySecretKeyActivity;
import com.qm.bitdata.proNew.flow.google.OpenGoogleOneActivity;
import com.qm.bitdata.proNew.flow.google.VerifyGoogleCaptchaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Google authenticator: turning it on and off, the code check, and replacing a lost one. */
public class GoogleAuthTest extends AccountTestCase {

    /** OpenGoogleOne → copy the secret → type its code: returns the secret; the caller gets the result. */
    private String setUpAuthenticator(android.app.Activity caller) {
        // The caller must already have started the first setup screen for result; this picks that
        // screen up rather than starting it.
        OpenGoogleOneActivity one = nextForResult(caller, OpenGoogleOneActivity.class);
        tap(one.findViewById(R.id.btnContinue));
        GoogleCopySecretKeyActivity copy = nextForResult(one, GoogleCopySecretKeyActivity.class);
        TextView secretView = copy.findViewById(R.id.tvSecretKey);
        // The secret arrives asynchronously, so it is read only once the view holds at least 16
        // characters.
        waitUntil("the secret", () -> secretView.getText().length() >= 16);
        String secret = secretView.getText().toString();
        tap(copy.findViewById(R.id.btnNext));
        VerifyGoogleCaptchaActivity verify = nextForResult(copy, VerifyGoogleCaptchaActivity.class);
        type(verify.findViewById(R.id.etCaptcha), authenticatorCode(secret));
        tap(verify.findViewById(R.id.btnConfirm));
        waitUntil("the authenticator to be bound", verify::isFinishing);
        // Results go back innermost first: verify to copy, copy to the first screen, then the
        // first screen to the caller, so each screen hears back only after the one above it has
        // finished.
        deliverResult(copy, verify);
        deliverResult(one, copy);
        deliverResult(caller, one);
        return secret;
    }

    @Test
    public void turnsTheAuthenticatorOnAndOffFromTheSecurityCentre() {
        logIn();
        ActivityController<SecurityCenterV2Activity> controller = Robolectric.buildActivity(SecurityCenterV2Activity.class).setup();
        SecurityCenterV2Activity centre = controller.get();
        tap(centre.findViewById(R.id.sbGoogle));
        // The centre is paused and stopped while the setup screens run on top of it.
        controller.pause().stop();
        String secret = setUpAuthenticator(centre);
        // The toast and switch assertions below rely on the centre having gone back through
        // restart and resume.
        controller.restart().start().resume();
        assertEquals(centre.getString(R.string.google_auth_opened), lastToast());
        assertTrue(AppConstantUtils.isOpenGoogleAuth(context));
        assertTrue(((SwitchButton) centre.findViewById(R.id.sbGoogle)).isChecked());

        tap(centre.findViewById(R.id.sbGoogle));
        // With the authenticator on, the same switch opens the code check, titled for turning it
        // off.
        VerifyGoogleCaptchaActivity verify = nextForResult(centre, VerifyGoogleCaptchaActivity.class);
        assertEquals(centre.getString(R.string.close_google_auth), ((TextView) verify.findViewById(R.id.tvTitle)).getText().toString());
        // "111111" if the current code is "000000", otherwise "000000", so the code is always
        // wrong.
        type(verify.findViewById(R.id.etCaptcha), "000000".equals(authenticatorCode(secret)) ? "111111" : "000000");
        tap(verify.findViewById(R.id.btnConfirm));
        waitForToast("Wrong Google verification code");
        // A wrong code leaves the check open for another try.
        assertFalse(verify.isFinishing());
        type(verify.findViewById(R.id.etCaptcha), authenticatorCode(secret));
        tap(verify.findViewById(R.id.btnConfirm));
        waitUntil("the authenticator to be unbound", verify::isFinishing);
        deliverResult(centre, verify);
        assertEquals(centre.getString(R.string.google_auth_closed), lastToast());
        assertFalse(AppConstantUtils.isOpenGoogleAuth(context));
    }

    @Test
    public void codeCheckGivesAServiceTokenForTheRightCodeOnly() {
        logIn();
        String secret = enableGoogle();
        // The check type extra tells the screen which flow it serves, here phone binding.
        Intent intent = new Intent(context, GoogleVerifyActivity.class).putExtra("checkType", GoogleVerifyActivity.Companion.getTYPE_BIND_PHONE());
        GoogleVerifyActivity screen = Robolectric.buildActivity(GoogleVerifyActivity.class, intent).setup().get();
        tap(screen.findViewById(R.id.btnConfirm));
        // Confirming with the field empty only shows the prompt toast.
        assertEquals(screen.getString(R.string.please_input_google_captcha), lastToast());
        type(screen.findViewById(R.id.etCaptcha), "000000".equals(authenticatorCode(secret)) ? "111111" : "000000");
        tap(screen.findViewById(R.id.btnConfirm));
        waitForToast("Wrong Google verification code");

        // Spaces around the code are typed on purpose, and the check still succeeds with them.
        type(screen.findViewById(R.id.etCaptcha), " " + authenticatorCode(secret) + " ");
        tap(screen.findViewById(R.id.btnConfirm));
        waitUntil("the check", screen::isFinishing);
        // The token comes back in the result intent under KEY_PARAMS_1 and must not be empty.
        assertNotEquals("", shadowOf(screen).getResultIntent().getStringExtra(Constant.KEY_PARAMS_1));
    }

    @Test
    public void replacesALostAuthenticatorAfterTheEmailCode() {
        LoginModle user = logIn();
        String lost = enableGoogle();
        ResetSecretActivity reset = start(ResetSecretActivity.class);
        // Confirm stays disabled until a verification method is chosen.
        assertFalse(reset.findViewById(R.id.btnConfirm).isEnabled());
        tap(reset.findViewById(R.id.llayGoogle));
        tap(reset.findViewById(R.id.btnConfirm));

        // Replacing the authenticator first needs an email code, and the verify screen's result
        // has to reach the reset screen before the setup chain starts.
        VerifyPhoneOrEmailActivity verify = nextForResult(reset, VerifyPhoneOrEmailActivity.class);
        tap(verify.findViewById(R.id.tvSend));
        passSlideCheck(verify);
        type(verify.findViewById(R.id.etCaptcha), codeSentTo(user.getEmail()));
        tap(verify.findViewById(R.id.btnConfirm));
        waitUntil("the email code check", verify::isFinishing);
        deliverResult(reset, verify);

        String secret = setUpAuthenticator(reset);
        // The new secret must differ from the lost one.
        assertNotEquals(lost, secret);
        assertEquals(reset.getString(R.string.google_auth_reset), lastToast());
        assertTrue(AppConstantUtils.isOpenGoogleAuth(context));
    }
}
