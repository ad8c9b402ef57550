/*
 * Drives the combined login and register screen. Register mode shows the invite field and sends an
 * email code. Login mode takes an email or a phone number, the phone with an area code picked on a
 * separate screen started for result. Success is shown by the screen finishing with RESULT_OK, the
 * stored login state, email or phone and last account, and a "login_success" message on the
 * EventBus. Failures are shown by toasts, from local form checks or from the server. The forgot
 * password screen is started for result from the login screen, and the new password then logs in
 * on that same screen.
 */
package com.qm.bitdata.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.TradingEntryActivity;
import com.qm.bitdata.pro.business.user.activity.ForgetPWActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.SelectAreaCodeActivity;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** LoginRegistActivity: register, log in (email and phone with its area code), forgot password. */
public class LoginRegisterTest extends AccountTestCase {

    /**
     * Messages of MessageEvents received between listen and stopListening; JUnit makes a new
     * instance per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    @Before
    public void listen() {
        // Registered before any screen starts so no message is missed, and unregistered after each
        // test so the default bus does not keep finished test objects.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each form row is an included layout holding its own input_et, so the row id is looked up
     * first and the input inside it, as several rows share that inner id.
     */
    private static EditText field(Activity a, int row) {
        return a.findViewById(row).findViewById(R.id.input_et);
    }

    @Test
    public void registersWithEmailCodeAndInviteCodeThenIsLoggedIn() {
        LoginRegistActivity screen = start(LoginRegistActivity.class);
        // Switches to register mode, the only mode that shows the invite code row.
        tap(screen.findViewById(R.id.select_login_register_layout));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.invite_code_layout).getVisibility());
        tap(screen.findViewById(R.id.registration_agreement_tv));
        // The agreement link opens TradingEntryActivity with type 2, and a missing extra would
        // read as -1.
        assertEquals(2, started(screen, TradingEntryActivity.class).getIntExtra("type", -1));

        String email = newEmail();
        type(field(screen, R.id.account_login_layout), email);
        // The get-code button sits inside the verification row, hence the nested lookup.
        tap(screen.findViewById(R.id.verification_code_layout).findViewById(R.id.get_code_tv));
        passSlideCheck(screen);
        String code = codeSentTo(email);

        type(field(screen, R.id.verification_code_layout), code);
        type(field(screen, R.id.input_pw_layout), PASSWORD);
        type(field(screen, R.id.confirm_pw_layout), PASSWORD);
        type(field(screen, R.id.invite_code_layout), "ABC123");
        tap(screen.findViewById(R.id.login_regist_button));

        waitUntil("the screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(AppConstantUtils.isLogin(context));
        assertEquals(email, AppConstantUtils.getEmail(context));
        // The account used is also saved under "last_account" in shared preferences.
        assertEquals(email, SPUtils.get(context, "last_account", ""));
        assertTrue(events.contains("login_success"));
    }

    @Test
    public void logsInWithPhoneAfterPickingTheAreaCode() {
        String mobile = newMobile();
        // The account is registered under +1, the same code picked on the area code screen below.
        registerPhone("+1", mobile);

        LoginRegistActivity screen = start(LoginRegistActivity.class);
        CommonTabLayout tabs = screen.findViewById(R.id.common_tablayout);
        // The tab layout's first child holds the tab views, and its second tab switches the
        // account field to phone, which brings up the area code row.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        View areaRow = screen.findViewById(R.id.select_area_code_layout);
        assertEquals(View.VISIBLE, areaRow.getVisibility());
        tap(areaRow);
        pickAreaCode(screen, "+1");
        assertEquals("+1", ((TextView) screen.findViewById(R.id.area_code_tv)).getText().toString());

        type(field(screen, R.id.account_login_layout), mobile);
        type(field(screen, R.id.input_pw_layout), PASSWORD);
        tap(screen.findViewById(R.id.login_regist_button));

        waitUntil("the screen to close", screen::isFinishing);
        // The phone is stored as area code and number joined by a dash.
        assertEquals("+1-" + mobile, AppConstantUtils.getPhone(context));
        assertTrue(AppConstantUtils.isLogin(context));
        assertTrue(events.contains("login_success"));
    }

    @Test
    public void wrongPasswordStaysOnTheScreenWithTheServerMessage() {
        String email = registerAccount(newEmail(), PASSWORD);
        LoginRegistActivity screen = start(LoginRegistActivity.class);
        type(field(screen, R.id.account_login_layout), email);
        type(field(screen, R.id.input_pw_layout), "Wrong1234");
        tap(screen.findViewById(R.id.login_regist_button));

        // The expected message comes from the server's reply.
        waitForToast("Wrong account or password");
        assertFalse(screen.isFinishing());
        assertFalse(AppConstantUtils.isLogin(context));
    }

    @Test
    public void registerChecksTheFormBeforeAndTheCodeOnTheServer() {
        LoginRegistActivity screen = start(LoginRegistActivity.class);
        tap(screen.findViewById(R.id.select_login_register_layout));
        String email = newEmail();
        type(field(screen, R.id.account_login_layout), email);
        type(field(screen, R.id.verification_code_layout), "000000");
        type(field(screen, R.id.input_pw_layout), PASSWORD);
        type(field(screen, R.id.confirm_pw_layout), "Passw0rd2");
        // Taken before submitting, so the two failing forms can be shown to send no request.
        int before = server.requests().size();
        tap(screen.findViewById(R.id.login_regist_button));
        // Mismatched passwords are caught first.
        assertEquals(screen.getString(R.string.passwords_are_inconsistent), lastToast());

        type(field(screen, R.id.input_pw_layout), "short");
        type(field(screen, R.id.confirm_pw_layout), "short");
        tap(screen.findViewById(R.id.login_regist_button));
        // "short" matches its confirmation but fails the password rule.
        assertEquals(screen.getString(R.string.pw_error), lastToast());
        assertEquals("no request for a form that fails", before, server.requests().size());

        type(field(screen, R.id.input_pw_layout), PASSWORD);
        type(field(screen, R.id.confirm_pw_layout), PASSWORD);
        // With a valid form, the made-up code "000000" reaches the server, which rejects it.
        tap(screen.findViewById(R.id.login_regist_button));
        waitForToast("Wrong verification code");
        assertFalse(AppConstantUtils.isLogin(context));
    }

    @Test
    public void forgotPasswordResetsItAndTheNewOneLogsIn() {
        String email = registerAccount(newEmail(), PASSWORD);
        LoginRegistActivity login = start(LoginRegistActivity.class);
        tap(login.findViewById(R.id.forget_pw_tv));
        ForgetPWActivity screen = nextForResult(login, ForgetPWActivity.class);
        type(field(screen, R.id.fast_login_regist_layout), email);
        tap(screen.findViewById(R.id.verification_code_layout).findViewById(R.id.get_code_tv));
        passSlideCheck(screen);
        type(field(screen, R.id.verification_code_layout), codeSentTo(email));
        type(field(screen, R.id.input_pw_layout), "NewPassw0rd");
        type(field(screen, R.id.confirm_pw_layout), "NewPassw0rd");
        tap(screen.findViewById(R.id.submit_tv));
        waitUntil("the reset", screen::isFinishing);
        // The reset returns RESULT_OK, and the login screen that started it stays open for the new
        // password.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        type(field(login, R.id.account_login_layout), email);
        type(field(login, R.id.input_pw_layout), "NewPassw0rd");
        tap(login.findViewById(R.id.login_regist_button));
        waitUntil("the login with the new password", login::isFinishing);
        assertTrue(AppConstantUtils.isLogin(context));
    }

    /** Picks a row of SelectAreaCodeActivity (as started by the caller) and returns its result. */
    private void pickAreaCode(Activity caller, String code) {
        SelectAreaCodeActivity picker = nextForResult(caller, SelectAreaCodeActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerview);
        // Waits until the adapter holds more than one area code.
        waitUntil("the area codes", () -> list.getAdapter().getItemCount() > 1);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView create row views, and
        // only rows within that height are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            View child = list.getChildAt(i);
            // contains compares whole texts, so a row matches only if one of its TextViews reads
            // exactly the code; "+1" would not match "+1 264".
            if (textsOf(child).contains(code)) row = child;
        }
        tap(row);
        // Handing the picker's result to the caller is what updates its area code label.
        deliverResult(caller, picker);
    }

    /**
     * Collects the text of this view and of every TextView beneath it, depth first.
     */
    private static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
