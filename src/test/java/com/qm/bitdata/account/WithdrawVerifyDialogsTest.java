/*
 * Shows the withdrawal's verification dialog and the two no-KYC tip dialogs on a bare Activity and
 * taps their controls. The tests check which buttons are enabled and, through the calls list, the
 * order and arguments of the callbacks fired. Without the Google authenticator the dialog asks for
 * an SMS code to be sent. With it enabled, the second code is pasted from the clipboard.
 */
package com.qm.bitdata.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.proNew.dialog.NoKycEmailTipDialog;
import com.qm.bitdata.proNew.dialog.NoKycGoogleTipDialog;
import com.qm.bitdata.proNew.dialog.VerifyEmailOtherOneDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The withdrawal's verification dialogs, opened on their host as the withdrawal screen opens them. */
public class WithdrawVerifyDialogsTest extends AccountTestCase {

    /**
     * Each callback adds a line here in the order it fires. JUnit 4 makes a new instance per test,
     * so every test starts with the list empty.
     */
    private final List<String> calls = new ArrayList<>();

    private VerifyEmailOtherOneDialog showVerifyDialog(Activity host) {
        VerifyEmailOtherOneDialog dialog = new VerifyEmailOtherOneDialog(host);
        dialog.setActionCallback(new VerifyEmailOtherOneDialog.ActionCallback() {
            @Override
            public void onConfirmClick(VerifyEmailOtherOneDialog d, int secondType, String normal, String second) {
                // One line holds the second code's type and both codes, e.g. "confirm 1 123456
                // 654321".
                calls.add("confirm " + secondType + " " + normal + " " + second);
            }

            @Override
            public void sendNormalCaptcha(VerifyEmailOtherOneDialog d, int type) {
                calls.add("send " + type);
            }

            @Override
            public void clipIsEmpty() {
                calls.add("clipboard empty");
            }

            @Override
            public void secretUnavailable(VerifyEmailOtherOneDialog d) {
                calls.add("unavailable");
            }
        });
        dialog.show();
        // The 20 ms idle runs the work posted while showing before the test reads the views.
        idle(20);
        return dialog;
    }

    @Test
    public void emailAndSmsCodesAreBothAskedFor() {
        LoginModle user = logIn();
        Activity host = Robolectric.setupActivity(Activity.class);
        VerifyEmailOtherOneDialog dialog = showVerifyDialog(host);
        assertTrue(((TextView) dialog.findViewById(R.id.labelNormalTip)).getText().toString()
                .contains(StringUtils.maskEmail(user.getEmail(), 4)));

        tap(dialog.findViewById(R.id.tvSend));
        // Without the authenticator, tvSend asks for the email code (type 2) and tvPaste for the
        // SMS code (type 1), giving "send 2" then "send 1".
        tap(dialog.findViewById(R.id.tvPaste));
        dialog.notifyCaptchaSent("2", VerifyEmailOtherOneDialog.TYPE_EMAIL);
        // notifyCaptchaSent starts the email code's countdown, during which tvSend stays disabled.
        assertFalse("no second email code during the countdown", dialog.findViewById(R.id.tvSend).isEnabled());

        type(dialog.findViewById(R.id.etNormalCaptcha), "123456");
        assertFalse(dialog.findViewById(R.id.btnConfirm).isEnabled());
        type(dialog.findViewById(R.id.etGoogleCaptcha), "   ");
        // Confirm stays off with only the first code, and with a blank second one, so spaces do
        // not count as a code.
        assertFalse(dialog.findViewById(R.id.btnConfirm).isEnabled());
        type(dialog.findViewById(R.id.etGoogleCaptcha), "654321");
        tap(dialog.findViewById(R.id.btnConfirm));
        tap(dialog.findViewById(R.id.tvUnUse));
        assertEquals(List.of("send 2", "send 1", "confirm 1 123456 654321", "unavailable"), calls);
    }

    @Test
    public void withTheAuthenticatorOnTheSecondCodeIsPasted() {
        logIn();
        enableGoogle();
        Activity host = Robolectric.setupActivity(Activity.class);
        VerifyEmailOtherOneDialog dialog = showVerifyDialog(host);
        // With the clipboard still empty, paste reports clipIsEmpty and fills nothing.
        tap(dialog.findViewById(R.id.tvPaste));
        ((ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("code", "777888"));
        tap(dialog.findViewById(R.id.tvPaste));
        assertEquals("777888", ((TextView) dialog.findViewById(R.id.etGoogleCaptcha)).getText().toString());
        type(dialog.findViewById(R.id.etNormalCaptcha), "123456");
        tap(dialog.findViewById(R.id.btnConfirm));
        // With the authenticator on, the confirm callback reports second type 3 instead of 1.
        assertEquals(List.of("clipboard empty", "confirm 3 123456 777888"), calls);
    }

    @Test
    public void noKycTipsLeadOnOrClose() {
        Activity host = Robolectric.setupActivity(Activity.class);
        NoKycEmailTipDialog email = new NoKycEmailTipDialog(host);
        email.setActionCallBack(d -> calls.add("kyc from email tip"));
        email.show();
        idle(20);
        tap(email.findViewById(R.id.tv_ensure));
        // Ensure fires the email tip's callback; cancel then closes the dialog.
        tap(email.findViewById(R.id.tv_cancel));
        assertFalse(email.isShowing());

        NoKycGoogleTipDialog google = new NoKycGoogleTipDialog(host);
        google.setActionCallBack(d -> calls.add("kyc from google tip"));
        google.show();
        idle(20);
        tap(google.findViewById(R.id.tv_ensure));
        assertEquals(List.of("kyc from email tip", "kyc from google tip"), calls);
    }
}
