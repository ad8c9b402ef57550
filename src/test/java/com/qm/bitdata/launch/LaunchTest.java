/*
 * Runs the app's start chain from the manifest's launcher intent. launch starts the splash and
 * returns the first intent it opens. The guide is expected when is_guide is unset, and
 * MainActivity once it is set. The main-shell tests tap tabs through tap, find the visible tab
 * fragment with shown, route a deep link, and press back twice. swipe and touch feed touch events
 * to the guide pager. Short idles between steps let fragment transactions and pagers settle.
 */
package com.qm.bitdata.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.GuideActivity;
import com.qm.bitdata.pro.IndexActivity;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.HomePageFragment;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.proNew.business.newQuotation.NewQuotationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The start chain: IndexActivity → GuideActivity (first launch) or MainActivity, and the main shell's tabs. */
public class LaunchTest extends AppTestCase {

    /** Starts the manifest's launcher activity and returns the next screen it opens. */
    private Intent launch() {
        // The launcher intent comes from the package manager, so this also checks what the
        // manifest declares as launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(IndexActivity.class.getName(), launcher.getComponent().getClassName());
        start(IndexActivity.class, launcher);
        // A one-element array lets the lambda store the intent it polls for.
        Intent[] next = new Intent[1];
        waitUntil("the screen after the splash", () -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageOpensMain() {
        int before = server.requests().size();
        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.requests().subList(before, server.requests().size()).contains("GET system/setting-v2"));

        GuideActivity guide = start(GuideActivity.class, next);
        // A swipe from 85% to 15% of the width pages forward. The first two swipes only change
        // pages, and the third, made on the last page, opens main.
        swipe(guide, 0.85f, 0.15f);
        swipe(guide, 0.85f, 0.15f);
        assertNull("the first two pages only page on", nextStarted());
        swipe(guide, 0.85f, 0.15f);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterLaunchOpensMainWithItsFiveTabs() {
        // A set is_guide value marks the guide as seen, so the splash goes straight to main.
        SPUtils.put(context, "is_guide", "is_guide");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = start(MainActivity.class, next);
        CommonTabLayout tabs = main.findViewById(R.id.common_tablayout);
        assertEquals(5, tabs.getTabCount());
        String[] titles = {main.getString(R.string.home_page), main.getString(R.string.quotation_page),
                main.getString(R.string.trading), main.getString(R.string.information_page), main.getString(R.string.assets)};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
        // The first tab is the one selected on start.
        assertTrue(shown(main) instanceof HomePageFragment);
    }

    @Test
    public void tabsSwitchTheContentAndAssetsAskForALogin() {
        MainActivity main = start(MainActivity.class);
        // Taken before a tab's own content adds views of the same id.
        CommonTabLayout tabs = main.findViewById(R.id.common_tablayout);
        // Each idle lets the previous fragment transaction finish before the next tab is tapped.
        idle(500);
        tap(tabs, 1);
        assertTrue(shown(main) instanceof NewQuotationFragment);
        idle(500);
        tap(tabs, 0);
        assertTrue(shown(main) instanceof HomePageFragment);
        idle(500);
        tap(tabs, 4);
        // The assets tab, tapped without a login, opens the login screen instead of switching
        // content.
        assertEquals(LoginRegistActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aCoinCategoryLinkShowsTheQuotesCoinPage() {
        MainActivity main = start(MainActivity.class);
        CommonTabLayout tabs = main.findViewById(R.id.common_tablayout);
        idle(500);
        tap(tabs, 1);
        idle(500);
        // Returning to home first means the link has to switch tabs by itself.
        tap(tabs, 0);
        com.qm.bitdata.pro.utils.MsgDetailJPushBannerRouterUtils.router(main, "app://coin/category");
        idle(1000);
        View quotes = shown(main).getView();
        // Item 1 of the quotes page's pager is the page the coin category link selects.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) quotes.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = start(MainActivity.class);
        // The first back press only shows a toast. A second press within two seconds finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TextView hint = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(main.getString(R.string.again_to_exit), hint.getText().toString());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Climbs from the title view until its parent is a direct child of the tab layout, so the
     * click lands on the whole tab's view.
     */
    private static void tap(CommonTabLayout tabs, int tab) {
        View view = tabs.getTitleView(tab);
        while (view.getParent().getParent() != tabs) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(50);
    }

    /** The one tab fragment shown in the content frame. */
    private static Fragment shown(MainActivity main) {
        // The assert fails if two tab fragments are visible at once. The method returns null if
        // none is.
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fgContent) {
                assertNull("one tab at a time", visible);
                visible = f;
            }
        }
        return visible;
    }

    /** A quick horizontal swipe across the middle of the screen, between the given fractions of its width. */
    private static void swipe(Activity activity, float from, float to) {
        // For example, with a width of 1000 and the fractions 0.85 and 0.15, the finger moves from
        // 850 to 150 in ten steps of 70 over 100 ms.
        View root = activity.getWindow().getDecorView();
        float x0 = root.getWidth() * from;
        float x1 = root.getWidth() * to;
        float y = root.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(activity, down, down, MotionEvent.ACTION_DOWN, x0, y);
        for (int i = 1; i <= 10; i++) {
            touch(activity, down, down + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y);
        }
        touch(activity, down, down + 100, MotionEvent.ACTION_UP, x1, y);
        idle(500);
    }

    /**
     * Sending the event through the activity lets it reach whichever view lies under the point.
     */
    private static void touch(Activity activity, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
