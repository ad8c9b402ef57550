/*
 * Checks the new and the old security centre for a logged-in account with an email but no phone,
 * authenticator or fund password. It checks what each row shows and which screen or dialog a
 * tapped row opens, read back from the started intent or the latest dialog.
 */
package com.qm.bitdata.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.activity.SettingGestureActivity;
import com.qm.bitdata.pro.business.user.activity.ChangePasswordActivity;
import com.qm.bitdata.pro.business.user.activity.SecurityCenterActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.SwitchButton;
import com.qm.bitdata.proNew.business.SecurityCenterV2Activity;
import com.qm.bitdata.proNew.flow.BindModifyPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The security centres: what their rows show and where each row leads. */
public class SecurityCentreTest extends AccountTestCase {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void securityCentreShowsTheAccountAndOpensEachRow() {
        LoginModle user = logIn();
        SecurityCenterV2Activity screen = start(SecurityCenterV2Activity.class);
        // The expected mask is built with the app's own StringUtils.maskEmail and argument 3, so
        // the test follows whatever masking that method does.
        assertEquals(StringUtils.maskEmail(user.getEmail(), 3), text(screen, R.id.tvEmailMask));
        // The email row offers modify, the phone row offers bind, the level reads First_level and
        // the Google switch is off.
        assertEquals(screen.getString(R.string.action_modify), text(screen, R.id.tvEmailAction));
        assertEquals(screen.getString(R.string.action_bind), text(screen, R.id.tvPhoneAction));
        assertEquals(screen.getString(R.string.First_level), text(screen, R.id.tvKycLevel));
        assertFalse(((SwitchButton) screen.findViewById(R.id.sbGoogle)).isChecked());

        tap(screen.findViewById(R.id.llayPassword));
        // The password row opens mode 0, the login password; the default -1 makes a missing extra
        // fail the check.
        assertEquals(0, started(screen, ChangePasswordActivity.class).getIntExtra("params_type", -1));

        tap(screen.findViewById(R.id.llayPhone));
        Intent bind = started(screen, BindModifyPhoneActivity.class);
        assertEquals(BindModifyPhoneActivity.getACTION_BIND(), bind.getIntExtra(Constant.KEY_PARAMS_1, -1));

        tap(screen.findViewById(R.id.llayEmail));
        Dialog tip = ShadowDialog.getLatestDialog();
        // With no authenticator bound, the email row shows a tip dialog rather than starting a
        // screen.
        assertTrue("changing a bound email asks for the authenticator first", tip.isShowing());
        assertEquals(screen.getString(R.string.bind_phone_email_no_google_tip),
                ((TextView) tip.findViewById(R.id.tvContent)).getText().toString());

        tap(screen.findViewById(R.id.llayKyc));
        // The identity screen gets the account state as JSON in stateModle; its level 1 matches
        // the First_level shown above.
        assertTrue(started(UserAuthenticationActivity.class).getStringExtra("stateModle").contains("\"level\":1"));
    }

    @Test
    public void oldSecurityCentreKeepsTheFingerprintSwitchAndOpensItsRows() {
        logIn();
        SecurityCenterActivity screen = start(SecurityCenterActivity.class);
        assertEquals(screen.getString(R.string.unset),
                ((TextView) screen.findViewById(R.id.assets_paw_layout).findViewById(R.id.right_tv)).getText().toString());

        SwitchButton fingerprint = screen.findViewById(R.id.switchbutton_layout).findViewById(R.id.switch_button);
        tap(fingerprint);
        // Turning the fingerprint switch on is written at once to preferences under
        // IS_OPEN_FINGER_LOCK.
        assertEquals(true, SPUtils.get(context, Constant.IS_OPEN_FINGER_LOCK, false));

        tap(screen.findViewById(R.id.assets_paw_layout).findViewById(R.id.index_image));
        // With no fund password yet, the arrow opens mode 1, setting one.
        assertEquals("no fund password yet: set one", 1,
                started(screen, ChangePasswordActivity.class).getIntExtra("params_type", -1));

        tap(screen.findViewById(R.id.four_layout).findViewById(R.id.index_image));
        // The gesture row starts SettingGestureActivity for a result, with type 2.
        assertEquals(2, startedForResult(screen, SettingGestureActivity.class).getIntExtra("type", -1));

        tap(screen.findViewById(R.id.user_authentication_parent_layout));
        started(UserAuthenticationActivity.class);
    }
}
