/*
 * Each test starts from a 40×60 bitmap saved under "guidead" and an AdvertActivity intent carrying
 * ad_url and title. The tests then read the intents the activity starts, one at a time, through
 * nextStarted. One test taps the banner and expects the ad page plus MainActivity. The other lets
 * the banner time out and expects MainActivity alone.
 */
package com.qm.bitdata.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.AdvertActivity;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;

/** The boot banner that IndexActivity saves ("guidead") and opens AdvertActivity for, with ad_url and title. */
public class AdvertTest extends AppTestCase {

    private Intent advert;

    @Before
    public void saveBanner() {
        // The save is asserted, so a failed write stops the test here and not later at an empty
        // banner.
        assertTrue(FileUtils.saveBitmap(context, Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888), "guidead"));
        advert = new Intent(context, AdvertActivity.class)
                .putExtra("ad_url", server.url() + "h5/about")
                .putExtra("title", "About");
    }

    @Test
    public void tappingTheBannerOpensMainAndTheAdPage() {
        AdvertActivity activity = start(AdvertActivity.class, advert);
        activity.findViewById(R.id.advert_image).performClick();
        Intent ad = nextStarted(); // the latest first: the ad page on top of MainActivity
        assertEquals(server.url() + "h5/about", ad.getStringExtra("url"));
        assertEquals("About", ad.getStringExtra("title"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A tap also finishes the banner, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBannerCountsDownThreeSecondsThenOpensMain() {
        start(AdvertActivity.class, advert);
        // At 1.5 s the countdown is not over yet, so nothing has been started.
        idle(1500);
        assertNull(nextStarted());
        // The second wait brings the total to 3.5 s, past the three-second countdown.
        idle(2000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull("no ad page without a tap", nextStarted());
    }
}
