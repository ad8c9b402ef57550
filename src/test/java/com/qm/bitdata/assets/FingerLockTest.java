/*
 * Checks turning on the fingerprint lock, with the sensor driven through Robolectric's fingerprint
 * shadow. The hardware is reported present with one enrolled finger, the open button starts the
 * read, and the shadow then reports a failed or a matching finger. A match must show the success
 * toast, finish the screen and store true under IS_OPEN_FINGER_LOCK.
 */
package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FingerLockActivity;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.utils.SPUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

public class FingerLockTest extends AssetsTestCase {

    /** Turning on the fingerprint lock: a wrong finger counts down the tries, the right one turns it on. */
    @Test
    public void fingerprintLockIsTurnedOnByAMatchingFinger() {
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // Both sensor settings are made before the screen starts, so the screen sees hardware with
        // one enrolled finger.
        sensor.setDefaultFingerprints(1);
        FingerLockActivity lock = start(FingerLockActivity.class);
        click(lock.findViewById(R.id.bt_now_open));
        sensor.authenticationFails();
        // A short idle lets the read's result reach the screen before the toast is read.
        idle(10);
        // One failed read leaves four tries, so the toast is the countdown string formatted with
        // "4".
        assertEquals(String.format(lock.getString(R.string.assets_detail_check_wrong_left), "4"), toast());
        sensor.authenticationSucceeds();
        idle(10);
        assertEquals(lock.getString(R.string.assets_detail_print_set_success), toast());
        assertTrue(lock.isFinishing());
        assertEquals(true, SPUtils.get(context, Constant.IS_OPEN_FINGER_LOCK, false));
    }

    /** Leaving the screen with the fingerprint dialog open and coming back: the finger is still read. */
    @Test
    public void fingerprintIsStillReadAfterLeavingAndComingBack() {
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // The screen is started under a controller so its pause and resume can be driven while the
        // read is in progress.
        ActivityController<FingerLockActivity> screen = startControlled(FingerLockActivity.class,
                new Intent(context, FingerLockActivity.class));
        FingerLockActivity lock = screen.get();
        click(lock.findViewById(R.id.bt_now_open));
        // Pausing and resuming after the read has begun must not stop it; the match that follows
        // must still turn the lock on.
        screen.pause().resume();
        sensor.authenticationSucceeds();
        idle(10);
        assertEquals(lock.getString(R.string.assets_detail_print_set_success), toast());
        assertTrue(lock.isFinishing());
        assertEquals(true, SPUtils.get(context, Constant.IS_OPEN_FINGER_LOCK, false));
    }
}
