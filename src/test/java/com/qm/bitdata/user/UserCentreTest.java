/*
 * Checks the user centre screen both logged in and logged out. It covers the profile header,
 * copying the UID, the daily sign-in, the avatar upload, the entry rows, clearing the cache, the
 * version row with and without a newer release, logging out and a nickname edited in settings.
 * Most tests log in first and wait for the profile request before reading views.
 * clearsTheCacheAndReportsTheVersion does not log in, and checks the logged-out header instead.
 * The version test rewrites the server's settings and version responses and sets the app's update
 * flag. restoreTheVersion puts all of these back after every test, so the other tests see no newer
 * version.
 */
package com.qm.bitdata.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonPrimitive;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.IndexActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity;
import com.qm.bitdata.pro.business.user.activity.EditNickNameActivity;
import com.qm.bitdata.pro.business.user.activity.HelpCenterActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.MessageCenterActivity;
import com.qm.bitdata.pro.business.user.activity.NotificationManagementActivity;
import com.qm.bitdata.pro.business.user.activity.UserSettingActivity;
import com.qm.bitdata.pro.business.user.activity.VipLevelActivity;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.qm.bitdata.proNew.business.SecurityCenterV2Activity;
import com.qm.bitdata.proNew.business.user.UserInfoActivity;
import com.qm.bitdata.proNew.business.view.SignCandyDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import okhttp3.Call;
import okhttp3.Response;

/** The user centre (UserInfoActivity): profile, sign-in, entries, cache and version rows, log out. */
public class UserCentreTest extends UserTestCase {

    /**
     * Server paths whose responses the version test rewrites and the cleanup resets.
     */
    private static final String SETTING = "system/setting-v2";
    private static final String VERSION = "system/version.post";

    @After
    public void restoreTheVersion() {
        // Passing null for each key that theVersionRowOffersANewerVersion changed undoes its
        // edits, for the settings and the version response alike.
        server.change(SETTING, "update", null);
        for (String key : new String[] {"update", "version", "title", "summary"}) {
            server.change(VERSION, key, null);
        }
        // The update flag lives in the app's singleton, which is why it is cleared here as well as
        // on the server.
        ConstantInstance.getInstance().setNeedUpdate(false);
    }

    @Test
    public void showsTheUserAndSignsInOncePerDay() {
        LoginModle user = logIn();
        UserInfoActivity centre = start(UserInfoActivity.class);
        awaitRequest("GET user/info");

        assertEquals(user.getNickname_view(), centre.mBinding.tvNickName.getText().toString());
        // The UID line is the id behind a fixed "UID: " prefix.
        assertEquals("UID: " + user.getId(), centre.mBinding.tvUID.getText().toString());
        assertEquals(View.VISIBLE, centre.mBinding.clLevelCard.getVisibility());
        assertEquals(context.getString(R.string.check_in), centre.mBinding.tvSign.getText().toString());

        tap(centre.mBinding.llayUID);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the UID row puts the bare id, without the prefix, on the clipboard.
        assertEquals(String.valueOf(user.getId()), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        tap(centre.mBinding.llaySign);
        awaitRequest("POST partner/task/do-task");
        // Signing in posts the do-task request and then shows the reward dialog.
        waitUntil("the reward dialog", () -> lastDialog() instanceof SignCandyDialog && lastDialog().isShowing());
        // The profile fetched after signing says today is done: the button is spent.
        waitUntil("the signed state", () -> context.getString(R.string.check_in_done).equals(centre.mBinding.tvSign.getText().toString()));
        assertFalse(centre.mBinding.llaySign.isEnabled());
        // The day's sign-in is also stored as "1" under today_sign_in.
        assertEquals("1", SPUtils.get(context, "today_sign_in", ""));
    }

    @Test
    public void aPickedAvatarIsUploadedAndKept() throws IOException {
        logIn();
        // A real 64 by 64 PNG is written to the cache dir so that the upload has a file to read.
        File picture = new File(context.getCacheDir(), "me.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        UserInfoActivity centre = start(UserInfoActivity.class);
        awaitRequest("GET user/info");

        tap(centre.mBinding.headImage);
        // The picker is answered directly, with a result intent holding the file's URI as a
        // gallery would return it.
        ShadowActivity.IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
        shadowOf(centre).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The image is uploaded first, and the URL it gets is then saved to the profile.
        awaitRequest("POST system/upload");
        awaitRequest("POST user/edit");
        // The stored avatar URL points under the server's upload path.
        waitUntil("the avatar to be kept", () -> SPUtils.get(context, "mAvatar", "").toString().startsWith(server.url() + "upload/"));
        assertEquals(SPUtils.get(context, "mAvatar", ""), centre.getMHeadUrl());
    }

    @Test
    public void entriesOpenTheirScreens() {
        logIn();
        UserInfoActivity centre = start(UserInfoActivity.class);
        awaitRequest("GET user/info");

        // Rows are addressed by position: features 0 and 1 are messages and notifications, and
        // services 0 and 1 are security and help, so a change in their order changes what these
        // taps open.
        tap(row(centre.mBinding.rvFeature, 0));
        assertEquals(MessageCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(row(centre.mBinding.rvFeature, 1));
        assertEquals(NotificationManagementActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(row(centre.mBinding.rvService, 0));
        assertEquals(SecurityCenterV2Activity.class.getName(), nextStarted().getComponent().getClassName());
        tap(row(centre.mBinding.rvService, 1));
        assertEquals(HelpCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(centre.mBinding.llayUpdateLevel);
        assertEquals(VipLevelActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(centre.mBinding.ivCandyCenterImage);
        assertEquals(CandyCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Settings sits in the toolbar menu, so it is clicked as a menu item.
        shadowOf(centre).clickMenuItem(R.id.menuSetting);
        assertEquals(UserSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void clearsTheCacheAndReportsTheVersion() {
        // Started without logIn, so the centre is checked as a logged-out user.
        UserInfoActivity centre = start(UserInfoActivity.class);
        // The version check runs when the screen starts, even with no user logged in.
        awaitRequest("POST system/version");

        tap(centre.mBinding.uizClearChache);
        assertEquals("0.0MB", centre.mBinding.uizClearChache.getBinding().tvRight.getText().toString());
        assertEquals(context.getString(R.string.clear_success), lastToast());

        tap(centre.mBinding.uizUpdate);
        // With no update on offer, tapping the row only toasts that this is the latest version,
        // and the row keeps its V-prefixed version.
        assertEquals(context.getString(R.string.the_latest_version), lastToast());
        assertTrue(centre.mBinding.uizUpdate.getBinding().tvRight.getText().toString().startsWith("V"));

        // Logged out, the header leads to the login screen.
        assertEquals(context.getString(R.string.log_in) + "/" + context.getString(R.string.register),
                centre.mBinding.tvNickName.getText().toString());
        tap(centre.mBinding.clUser);
        assertEquals(LoginRegistActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheStoredUser() {
        logIn();
        UserInfoActivity centre = start(UserInfoActivity.class);
        awaitRequest("GET user/info");

        tap(centre.mBinding.llayLogout);
        // Logout posts to the server, and the stored login and nickname are then gone.
        awaitRequest("POST user/logout");

        assertFalse(AppConstantUtils.isLogin(context));
        assertEquals("", SPUtils.get(context, "nickname_view", ""));
        assertEquals(context.getString(R.string.log_in) + "/" + context.getString(R.string.register),
                centre.mBinding.tvNickName.getText().toString());
        // Logged out, both the logout row and the level card are hidden.
        assertEquals(View.GONE, centre.mBinding.llayLogout.getVisibility());
        assertEquals(View.GONE, centre.mBinding.clLevelCard.getVisibility());
    }

    @Test
    public void anEditedNicknameShowsInTheCentre() {
        logIn();
        // A controller keeps this centre instance, so it can be stopped and brought back later.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity centre = controller.get();
        awaitRequest("GET user/info");

        shadowOf(centre).clickMenuItem(R.id.menuSetting);
        UserSettingActivity settings = start(UserSettingActivity.class, nextStarted());
        // The arrow image on the nickname row is the view that opens the editor.
        tap(settings.findViewById(R.id.nick_name_layout).findViewById(R.id.index_image));
        Intent edit = nextStarted();
        assertEquals(EditNickNameActivity.class.getName(), edit.getComponent().getClassName());
        // The centre is paused and stopped, as when another screen covers it.
        controller.pause().stop();

        EditNickNameActivity editor = start(EditNickNameActivity.class, edit);
        ((EditText) editor.findViewById(R.id.edit)).setText("  Satoshi  ");
        tap(editor.findViewById(R.id.submit_tv));
        awaitRequest("POST user/edit");
        waitUntil("the editor to close", editor::isFinishing);

        controller.restart().resume();
        // The name is checked right after resume, without waiting for any request.
        assertEquals("Satoshi", centre.mBinding.tvNickName.getText().toString());
        // The server kept it too: the profile fetched on resume says the same.
        idle(500);
        // A second GET tells the fetch made on resume apart from the first one.
        waitUntil("the profile", () -> sent().stream().filter("GET user/info"::equals).count() >= 2);
        idle(200);
        assertEquals("Satoshi", centre.mBinding.tvNickName.getText().toString());
        assertNotNull(centre);
    }

    @Test
    public void theVersionRowOffersANewerVersion() {
        // The server now offers 9.1.0 with a title and a summary, and both responses flag an
        // update.
        server.change(SETTING, "update", new JsonPrimitive(1));
        server.change(VERSION, "update", new JsonPrimitive(1));
        server.change(VERSION, "version", new JsonPrimitive("9.1.0"));
        server.change(VERSION, "title", new JsonPrimitive("New version"));
        server.change(VERSION, "summary", new JsonPrimitive("Faster markets"));
        // The update mode is stored from the settings, as IndexActivity does at the start.
        AtomicBoolean stored = new AtomicBoolean();
        // The callback stores the response and then sets the flag that the wait below checks.
        HomeRequest.getInstance().getSystemSetting(null, null, new DialogCallback<BaseResponse<IndexActivity.SystemModle>>(context) {
            @Override
            public void onSuccess(BaseResponse<IndexActivity.SystemModle> response, Call call, Response raw) {
                AppConstantUtils.putSystemSetting(context, response.data);
                stored.set(true);
            }
        });
        waitUntil("the settings", stored::get);

        UserInfoActivity centre = start(UserInfoActivity.class);
        awaitRequest("POST system/version");
        // With an update on offer, the row shows the new version's title instead of the current
        // version.
        assertEquals("New version", centre.mBinding.uizUpdate.getBinding().tvRight.getText().toString());

        tap(centre.mBinding.uizUpdate);
        Dialog update = lastDialog();
        // Tapping the row now opens the update dialog instead of a toast.
        assertTrue(update instanceof SelectCustomDialog && update.isShowing());
        View window = update.getWindow().getDecorView();
        // The version is shown with a V prefix: 9.1.0 becomes V9.1.0.
        assertEquals("V9.1.0", text(window, R.id.tv_version));
        assertEquals("Faster markets", text(window, R.id.content_tv));

        // "Go to update" opens the download page.
        update.findViewById(R.id.right_btn).performClick();
        // The button closes the dialog as it opens the page.
        assertFalse(update.isShowing());
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download URL is the server URL with its trailing slash removed, followed by
        // "?pkg=pro".
        assertEquals(server.url().replaceAll("/$", "") + "?pkg=pro", download.getDataString());
    }
}
