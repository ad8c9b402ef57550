/*
 * Robolectric tests that drive the settings screen and the screens its rows open. Each test logs
 * in, starts the screen, taps switches or rows, and then checks a stored preference, the intent
 * the tap launched, or the request log that UserTestCase keeps from the start of the test. Screens
 * opened by a tap are started by hand from that intent, because Robolectric only records started
 * activities. The auto-sell test relies on server requests and on a face-check request succeeding
 * before the switch may turn on. The privacy test turns on shared singleton flags and resets them
 * in a finally block.
 */
package com.qm.bitdata.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.LanguageSetting;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.SelectUnitActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.user.activity.UserSettingActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.proNew.business.user.CloseAccountReasonActivity;
import com.qm.bitdata.proNew.other.InfoPersonalActivity;
import com.qm.bitdata.proNew.other.ThirdPartyInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Response;

/** Settings (UserSettingActivity) and the screens its rows open. */
public class UserSettingsTest extends UserTestCase {

    /**
     * Taps go to the row's index_image child, not to the row layout, so a row without that child
     * fails here with a NullPointerException.
     */
    private static View settingRow(UserSettingActivity settings, int layout) {
        return settings.findViewById(layout).findViewById(R.id.index_image);
    }

    @Test
    public void coloursCurrencyAndLanguage() {
        logIn();
        // The test builds through a controller rather than start() so that it can pause and resume
        // this same instance around the unit picker.
        ActivityController<UserSettingActivity> controller = Robolectric.buildActivity(UserSettingActivity.class).setup();
        UserSettingActivity settings = controller.get();

        // Red up / green down: the switch stores the choice that the quote screens read.
        assertFalse(AppConstantUtils.isRedHighGreenLow(context));
        // The test expects the switch to be off after login, so the first tap turns it on and the
        // second turns it back off.
        tap(settings.findViewById(R.id.switch_button));
        assertTrue(AppConstantUtils.isRedHighGreenLow(context));
        tap(settings.findViewById(R.id.switch_button));
        assertFalse(AppConstantUtils.isRedHighGreenLow(context));

        // Display currency: USD until CNY is picked, then the row shows CNY on return.
        assertEquals("USD", text(settings.findViewById(R.id.bit_unit_layout), R.id.right_tv));
        tap(settingRow(settings, R.id.bit_unit_layout));
        // The tap only records the intent; the next screen is started from it by hand.
        Intent unit = nextStarted();
        assertEquals(SelectUnitActivity.class.getName(), unit.getComponent().getClassName());
        // The settings screen is paused while the unit picker is in front. The row is checked for
        // CNY only after resume at the end.
        controller.pause();
        SelectUnitActivity units = start(SelectUnitActivity.class, unit);
        // Row 1 is the entry the test expects to store CNY.
        tap(row(units.findViewById(R.id.recyclerview), 1));
        units.onBackPressed();
        assertEquals("CNY", SPUtils.getUnit(context));
        controller.resume();
        assertEquals("CNY", text(settings.findViewById(R.id.bit_unit_layout), R.id.right_tv));

        // Language: Simplified Chinese is stored and the app restarts from its main screen.
        tap(settingRow(settings, R.id.multi_language_layout));
        Intent language = nextStarted();
        assertEquals(LanguageSetting.class.getName(), language.getComponent().getClassName());
        LanguageSetting languages = start(LanguageSetting.class, language);
        // Row 0 is the entry the test expects to store "zh", and it is only saved through the menu
        // item below.
        tap(row(languages.findViewById(R.id.recyclerview), 0));
        shadowOf(languages).clickMenuItem(R.id.menuSave);
        assertEquals("zh", SPUtils.get(context, "language", ""));
        Intent restart = nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Checking the CLEAR_TASK bit confirms that the old task is dropped rather than a second
        // main screen being stacked on it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void autoSellNeedsAVerifiedAccountAndThenTurnsOn() {
        logIn();
        UserSettingActivity settings = start(UserSettingActivity.class);
        // The switch is tapped only after the first config fetch has been served, so it reflects
        // the server state.
        awaitRequest("GET superex/user/auto-trade-config");
        View autoSell = settings.findViewById(R.id.auto_sell_layout).findViewById(R.id.switch_button);

        // Not verified by video yet: the switch asks to verify first.
        tap(autoSell);
        tap(lastDialog().findViewById(R.id.tv_ensure));
        assertEquals(UserAuthenticationActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Confirming the dialog only leads to verification and never sends the set request.
        assertFalse(sent().contains("POST superex/user/auto-trade-set"));

        AtomicBoolean verified = new AtomicBoolean();
        // The later steps expect the account to count as verified once this request succeeds. The
        // callback's flag is the only signal the test waits on.
        UserRequest.getInstance().bdCheckUser(null, new HttpParams(), new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                verified.set(true);
            }
        });
        waitUntil("the face check", verified::get);

        settings = start(UserSettingActivity.class);
        // The first screen already made one GET. A count of two means this new screen has fetched
        // its own config, and idle(200) then lets the reply be applied.
        waitUntil("the config", () -> sent().stream().filter("GET superex/user/auto-trade-config"::equals).count() >= 2);
        idle(200);
        autoSell = settings.findViewById(R.id.auto_sell_layout).findViewById(R.id.switch_button);
        tap(autoSell);
        // tv_sure confirms turning the switch on, which sends the set request.
        tap(lastDialog().findViewById(R.id.tv_sure));
        awaitRequest("POST superex/user/auto-trade-set");
        // The stored on-state is keyed by AUTO_IS_OPEN plus the user id, so it is per account.
        assertEquals(true, SPUtils.get(context, Constant.AUTO_IS_OPEN + App.getInstance().getId(), false));

        // The server keeps it: a new settings screen shows it on.
        UserSettingActivity again = start(UserSettingActivity.class);
        // The third GET is the fetch made by the third screen.
        waitUntil("the config", () -> sent().stream().filter("GET superex/user/auto-trade-config"::equals).count() >= 3);
        idle(200);
        tap(again.findViewById(R.id.auto_sell_layout).findViewById(R.id.switch_button));
        // The dialog offers to turn auto sell off, which shows that the fresh screen read the
        // switch as on from the server.
        assertEquals("Turn auto sell off?", text(lastDialog().getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void closeAccountAndThePrivacyLists() {
        logIn();
        // Both flags have to be on for these rows to lead anywhere. They live in a shared
        // singleton, so the finally block puts them back for later tests.
        ConstantInstance.getInstance().setShowAccountFunction(true);
        ConstantInstance.getInstance().setShowPersonalInfo(true);
        try {
            UserSettingActivity settings = start(UserSettingActivity.class);
            tap(settings.findViewById(R.id.llayCloseAccount));
            assertEquals(CloseAccountReasonActivity.class.getName(), nextStarted().getComponent().getClassName());
            tap(settings.findViewById(R.id.llayRecordInfo));
            assertEquals(InfoPersonalActivity.class.getName(), nextStarted().getComponent().getClassName());
            tap(settings.findViewById(R.id.llayThreeInfo));
            assertEquals(ThirdPartyInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            ConstantInstance.getInstance().setShowAccountFunction(false);
            ConstantInstance.getInstance().setShowPersonalInfo(false);
        }
    }
}
