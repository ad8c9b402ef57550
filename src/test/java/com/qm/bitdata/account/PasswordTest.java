/*
 * Drives ChangePasswordActivity for a logged-in account in each of its modes, as a user would. It
 * types into the fields, then checks the error labels, whether the send-code and submit buttons
 * are enabled, the toast, and finally the server's own answer. typeChecked waits for each field's
 * live check before the labels are read. confirmWithCode finishes every mode the same way. The
 * second test must run its steps in order, because changing the fund password needs the one set
 * just before.
 */
package com.qm.bitdata.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.activity.ChangePasswordActivity;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.utils.SPUtils;

import org.bitcoinj.core.Sha256Hash;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** ChangePasswordActivity in its modes: login password (0), set fund password (1), change it (2). */
public class PasswordTest extends AccountTestCase {

    private ChangePasswordActivity open(int mode) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        intent.putExtra(ChangePasswordActivity.PARAMS_TYPE, mode);
        return start(ChangePasswordActivity.class, intent);
    }

    /** Types a field and lets its live check (sent a second after the last key) come back. */
    private void typeChecked(ChangePasswordActivity screen, int id, String text) {
        // The count is taken first so the wait below can spot the live check as any new request,
        // whatever its path.
        int before = server.requests().size();
        type(screen.findViewById(id), text);
        // The check goes out about a second after the last key, so 1100 ms lets that delay pass
        // with 100 ms to spare.
        idle(1100);
        waitUntil("the live check", () -> server.requests().size() > before);
        // Seeing the request is not enough: the extra 200 ms gives its reply time to reach the
        // screen before the callers read the error labels.
        idle(200);
    }

    /** Sends the code (slide check first) to the account's email, types it and submits. */
    private void confirmWithCode(ChangePasswordActivity screen, String email) {
        TextView send = screen.findViewById(R.id.tvSendCaptcha);
        // The third test shows this button stays disabled while a field is in error, so a false
        // here means an earlier check failed.
        assertTrue("the code can be sent once the passwords pass", send.isEnabled());
        tap(send);
        // Tapping send opens the slide check first, and the code typed next is the one sent to
        // that email.
        passSlideCheck(screen);
        type(screen.findViewById(R.id.etCaptcha), codeSentTo(email));
        View submit = screen.findViewById(R.id.tvSubmit);
        assertTrue(submit.isEnabled());
        tap(submit);
        waitUntil("the screen to close", screen::isFinishing);
    }

    @Test
    public void changesTheLoginPassword() {
        LoginModle user = logIn();
        ChangePasswordActivity screen = open(ChangePasswordActivity.UIType.ChangeLoginPassword);
        typeChecked(screen, R.id.etPasswordOne, PASSWORD);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tvErrorOne).getVisibility());
        type(screen.findViewById(R.id.etPasswordTwo), "NewPassw0rd");
        type(screen.findViewById(R.id.etPasswordThree), "NewPassw0rd");
        confirmWithCode(screen, user.getEmail());

        assertEquals(screen.getString(R.string.login_password_change_success), lastToast());
        // Logging in again shows the change took effect on the server: the new password gets
        // status 200 and the old one gets 20001.
        assertEquals(200, loginStatus(user.getEmail(), "NewPassw0rd"));
        assertEquals(20001, loginStatus(user.getEmail(), PASSWORD));
    }

    @Test
    public void setsAndThenChangesTheFundPassword() {
        LoginModle user = logIn();
        ChangePasswordActivity set = open(ChangePasswordActivity.UIType.SetFundPassword);
        typeChecked(set, R.id.etPasswordOne, PASSWORD);
        typeChecked(set, R.id.etPasswordTwo, "Fund1234");
        type(set.findViewById(R.id.etPasswordThree), "Fund1234");
        confirmWithCode(set, user.getEmail());
        assertEquals(set.getString(R.string.assets_detail_psw_set_ok), lastToast());
        // The fund password is also kept on the device as the hex SHA-256 of its UTF-8 bytes under
        // fund_password, so the test hashes the same text to compare.
        assertEquals(Sha256Hash.of("Fund1234".getBytes(StandardCharsets.UTF_8)).toString(), SPUtils.get(context, "fund_password", ""));

        ChangePasswordActivity change = open(ChangePasswordActivity.UIType.ChangeFundPassword);
        assertEquals(View.VISIBLE, change.findViewById(R.id.tvForgetPassword).getVisibility());
        typeChecked(change, R.id.etPasswordOne, "Fund1234");
        assertEquals(View.INVISIBLE, change.findViewById(R.id.tvErrorOne).getVisibility());
        typeChecked(change, R.id.etPasswordTwo, "Fund5678");
        type(change.findViewById(R.id.etPasswordThree), "Fund5678");
        confirmWithCode(change, user.getEmail());
        assertEquals(change.getString(R.string.assets_detail_psw_modify_ok), lastToast());
        // The server's old-password check now accepts Fund5678 with 200 and answers Fund1234 with
        // 20001.
        assertEquals(200, checkOldFundPassword("Fund5678"));
        assertEquals(20001, checkOldFundPassword("Fund1234"));
    }

    @Test
    public void wrongOldPasswordsAndBadNewOnesKeepTheFormClosed() {
        logIn();
        ChangePasswordActivity login = open(ChangePasswordActivity.UIType.ChangeLoginPassword);
        typeChecked(login, R.id.etPasswordOne, "Wrong9999");
        TextView errorOne = login.findViewById(R.id.tvErrorOne);
        assertEquals(View.VISIBLE, errorOne.getVisibility());
        assertEquals(login.getString(R.string.error_org_login_password), errorOne.getText().toString());
        type(login.findViewById(R.id.etPasswordTwo), "NewPassw0rd");
        type(login.findViewById(R.id.etPasswordThree), "NewPassw0rd");
        // With the old-password error still shown, sending stays disabled even though both new
        // fields match.
        assertFalse(login.findViewById(R.id.tvSendCaptcha).isEnabled());

        ChangePasswordActivity fund = open(ChangePasswordActivity.UIType.SetFundPassword);
        typeChecked(fund, R.id.etPasswordOne, PASSWORD);
        typeChecked(fund, R.id.etPasswordTwo, PASSWORD);
        // Reusing the login password as the fund password is rejected in tvErrorTwo.
        assertEquals(fund.getString(R.string.fund_password_should_not_be_login_password),
                ((TextView) fund.findViewById(R.id.tvErrorTwo)).getText().toString());
        typeChecked(fund, R.id.etPasswordTwo, "Fund1234");
        type(fund.findViewById(R.id.etPasswordThree), "Fund9999");
        assertEquals(fund.getString(R.string.fund_password_not_match_to_the_first),
                ((TextView) fund.findViewById(R.id.tvErrorThree)).getText().toString());
        assertFalse(fund.findViewById(R.id.tvSendCaptcha).isEnabled());
        type(fund.findViewById(R.id.etPasswordThree), "Fund1234");
        assertTrue(fund.findViewById(R.id.tvSendCaptcha).isEnabled());

        ChangePasswordActivity change = open(ChangePasswordActivity.UIType.ChangeFundPassword);
        // The fund password above was never submitted, so the account has none and the
        // old-password check reports org_fund_password_error.
        typeChecked(change, R.id.etPasswordOne, "Fund1234");
        assertEquals("no fund password is set yet", change.getString(R.string.org_fund_password_error),
                ((TextView) change.findViewById(R.id.tvErrorOne)).getText().toString());
    }

    /**
     * Sends old_fund_password by GET to user/check-old-fund-password and returns only the status
     * that call(...) hands back, for comparison with 200 or 20001.
     */
    private int checkOldFundPassword(String password) {
        HttpParams params = new HttpParams();
        params.put("old_fund_password", password);
        return call(cb -> GenericRequestManager.getInstance()
                .dataRequestByParamsOrNull("get", null, "user/check-old-fund-password", params, cb)).status;
    }
}
