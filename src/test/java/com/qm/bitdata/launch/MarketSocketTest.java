package com.qm.bitdata.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.IndexActivity;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.listener.ForegroundCallbacks;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsConnectStatus;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The market websocket: MainActivity connects to the settings' ws_url, the home ranking follows its frames, and a return to the foreground reconnects. */
public class MarketSocketTest extends AppTestCase {

    /** Launches from the launcher as a returning user and builds the MainActivity the splash picks. */
    private ActivityController<MainActivity> launch() {
        SPUtils.put(context, "is_guide", "is_guide");
        SPUtils.put(context, "socket_url", "");
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        Intent[] next = new Intent[1];
        waitUntil("the screen after the splash", () -> (next[0] = nextStarted()) != null);
        // The splash has finished itself; the system stops and destroys it.
        assertTrue(index.get().isFinishing());
        index.pause().stop().destroy();
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(server.wsUrl(), SPUtils.get(context, "socket_url", ""));
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    }

    @Test
    public void mainConnectsToTheSettingsSocketAndTheHomeRankingFollowsItsFrames() {
        ActivityController<MainActivity> main = launch();
        try {
            waitUntil("the home ranking's subscription", () -> server.socket().connections() == 1
                    && server.socket().subscriptions().stream().anyMatch(s -> s.startsWith("market.change.top ")));
            View rank = main.get().findViewById(R.id.homeRank);
            List<String> before = texts(rank);
            server.socket().pushAll();
            waitUntil("the ranking to take the pushed prices", () -> !texts(rank).equals(before));
        } finally {
            main.pause().stop().destroy();
        }
    }

    @Test
    public void aFailedConnectionIsRetriedOnTheReturnToTheForeground() throws Exception {
        rebindForegroundCallbacks();
        server.socket().setRefusing(true);
        ActivityController<MainActivity> main;
        try {
            main = launch();
            waitUntil("the failed connection", () -> WsManagerUtils.INSTANCE.getConnectStatus() == WsConnectStatus.CONNECT_FAIL);
            main.pause().stop();
            idle(600);
        } finally {
            server.socket().setRefusing(false);
        }
        try {
            assertEquals(0, server.socket().connections());
            main.start().resume();
            // Well inside the 3 s after which a failed socket also retries on its own.
            long end = System.currentTimeMillis() + 1500;
            while (server.socket().connections() == 0 && System.currentTimeMillis() < end) {
                idle(20);
            }
            assertEquals(1, server.socket().connections());
        } finally {
            main.pause().stop().destroy();
        }
    }

    /**
     * ForegroundCallbacks keeps its instance in a static field, which outlives the Application of
     * an earlier test in the same Robolectric sandbox; bind it to this test's App as App.onCreate does.
     */
    private void rebindForegroundCallbacks() throws Exception {
        Field instance = ForegroundCallbacks.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ForegroundCallbacks.foreground = false;
        Method init = App.class.getDeclaredMethod("initAppStatusListener");
        init.setAccessible(true);
        init.invoke((Application) context);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
