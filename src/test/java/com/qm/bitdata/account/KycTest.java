/*
 * Runs the identity verification screens as the security centre opens them. The first test starts
 * at level 1, fills in name and number on the papers screen and picks three generated photos
 * through the system picker. It then expects level 2 with the face check unlocked once the levels
 * screen resumes. The second test reaches level 2 through the API, grants the camera and follows
 * the face check until it asks the server for a token. It then checks that no capture screen or
 * face check request follows and that the level stays at 2. Photo uploads are counted from the
 * test server's request log.
 */
package com.qm.bitdata.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.activity.UploadIdentityInformationActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.user.activity.VideoFirstActivity;
import com.qm.bitdata.pro.facelivestill.FaceLivenessExpActivity;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.proNew.business.SecurityCenterV2Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** KYC: the levels, the identity papers with their three photos, and the face check. */
public class KycTest extends AccountTestCase {

    /** The KYC screen as the security centre opens it (with the state it fetched). */
    private ActivityController<UserAuthenticationActivity> openKyc() {
        SecurityCenterV2Activity centre = start(SecurityCenterV2Activity.class);
        tap(centre.findViewById(R.id.llayKyc));
        // The levels screen is built from the intent the centre fired, so it gets the same extras.
        Intent intent = started(UserAuthenticationActivity.class);
        return Robolectric.buildActivity(UserAuthenticationActivity.class, intent).setup();
    }

    /** Picks a photo in the system photo picker that the screen opened. */
    private void pickPhoto(Activity screen, String name) throws IOException {
        // Takes the intent the screen started for result; the shadow hands each one out once, so
        // every pick uses up one intent.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        File photo = new File(context.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 40 by 30 PNG serves as the photo, written to the cache directory under the
            // given name.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Counted before the result is delivered, so the wait below ends only once this photo's
        // upload shows in the log.
        int uploads = uploads();
        // Returns the file's URI as the picked image, as the picker would.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil("the photo upload", () -> uploads() > uploads);
        idle(200);
    }

    private static int uploads() {
        // Only log entries exactly equal to "POST system/upload" count.
        return (int) server.requests().stream().filter("POST system/upload"::equals).count();
    }

    @Test
    public void identityPapersWithThreePhotosRaiseTheLevel() throws IOException {
        logIn();
        ActivityController<UserAuthenticationActivity> kyc = openKyc();
        UserAuthenticationActivity levels = kyc.get();
        assertEquals("1", ((TextView) levels.findViewById(R.id.current_level_tv)).getText().toString());
        assertEquals(levels.getString(R.string.Pending_certifications), ((TextView) levels.findViewById(R.id.two_leve_tv)).getText().toString());
        assertFalse("the face check waits for level 2", levels.findViewById(R.id.rl_video_approval).isEnabled());
        tap(levels.findViewById(R.id.rl_high_approval));
        // The levels screen is paused and stopped while the papers screen runs on top of it.
        kyc.pause().stop();

        UploadIdentityInformationActivity upload = nextStartedBy(levels, UploadIdentityInformationActivity.class);
        // The tips line becoming visible marks the papers screen as loaded.
        waitUntil("the state", () -> upload.findViewById(R.id.tips_tv).getVisibility() == android.view.View.VISIBLE);
        tap(upload.findViewById(R.id.submit_tv));
        // Checks run in order: the name first, then the front photo, and only after front and back
        // the hand-held photo.
        assertEquals(upload.getString(R.string.input_your_name), lastToast());
        type(upload.findViewById(R.id.name_et), "Jane Roe");
        type(upload.findViewById(R.id.id_number_et), "X1234567");
        tap(upload.findViewById(R.id.submit_tv));
        assertEquals(upload.getString(R.string.positive_photo_of_the_ID), lastToast());

        tap(upload.findViewById(R.id.identity_avatar_layout));
        pickPhoto(upload, "front");
        tap(upload.findViewById(R.id.national_emblem_layout));
        pickPhoto(upload, "back");
        tap(upload.findViewById(R.id.submit_tv));
        // With front and back picked, the hand-held photo is the next thing asked for.
        assertEquals(upload.getString(R.string.hand_held_ID_picture), lastToast());
        tap(upload.findViewById(R.id.real_layout));
        pickPhoto(upload, "hand");
        tap(upload.findViewById(R.id.submit_tv));
        waitUntil("the papers to be accepted", upload::isFinishing);

        kyc.restart().start().resume();
        // The new level shows only after the levels screen has resumed, hence the wait.
        waitUntil("the new level", () -> "2".equals(((TextView) levels.findViewById(R.id.current_level_tv)).getText().toString()));
        assertEquals("Jane Roe", ((TextView) levels.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(levels.findViewById(R.id.rl_video_approval).isEnabled());
    }

    @Test
    public void faceCheckStopsWhenTheFaceSdkRefusesItsLicence() {
        logIn();
        HttpParams papers = new HttpParams();
        papers.put("name", "Jane Roe");
        papers.put("idcard", "X1234567");
        // Posting name and number through the API takes the account to level 2 without the papers
        // screen.
        assertEquals(200, call(cb -> UserRequest.getInstance().putUserInfo(null, papers, cb)).status);
        UserAuthenticationActivity levels = openKyc().get();
        waitUntil("level 2", () -> levels.findViewById(R.id.rl_video_approval).isEnabled());

        // Requests logged from here on are the ones the face check causes.
        int before = server.requests().size();
        tap(levels.findViewById(R.id.rl_video_approval));
        assertEquals(Manifest.permission.CAMERA, shadowOf(levels).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(levels.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is recorded first, then the permission callback is invoked by hand with
        // request code 1.
        levels.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        VideoFirstActivity guide = nextStartedBy(levels, VideoFirstActivity.class);
        tap(guide.findViewById(R.id.bt_start_approval));
        // The guide closes itself as soon as the check is started.
        assertTrue(guide.isFinishing());
        waitUntil("the face token", () -> server.requests().subList(before, server.requests().size()).contains("POST user/info/get-token"));
        // The extra idle lets anything following the token reply run before the checks below.
        idle(500);

        assertFalse("the face check is Baidu's (auth type 3)", String.valueOf(lastToast()).startsWith("error type"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue("the loading is gone", loading == null || !loading.isShowing());
        // Drains every intent started since and fails if any of them targets the capture screen.
        for (Intent next; (next = nextStarted()) != null; ) {
            assertFalse("no face capture without a licence", next.getComponent() != null
                    && FaceLivenessExpActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        // No face check request reaches the server.
        assertFalse(server.requests().subList(before, server.requests().size()).contains("POST user/info/check-face-baidu"));
        assertEquals("2", ((TextView) levels.findViewById(R.id.current_level_tv)).getText().toString());
    }
}
