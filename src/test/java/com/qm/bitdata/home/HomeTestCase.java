package com.qm.bitdata.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.IndexActivity;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import okhttp3.Call;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

/** Base of the home and information tests: the settings IndexActivity stores, and small view helpers. */
public abstract class HomeTestCase extends AppTestCase {

    /**
     * Fetches and stores the settings as IndexActivity does before it starts MainActivity
     * (GET system/setting-v2, AppConstantUtils.putSystemSetting).
     */
    protected void storeSettings() {
        AtomicBoolean done = new AtomicBoolean();
        HomeRequest.getInstance().getSystemSetting(null, null, new DialogCallback<BaseResponse<IndexActivity.SystemModle>>(context) {
            @Override
            public void onSuccess(BaseResponse<IndexActivity.SystemModle> response, Call call, Response raw) {
                AppConstantUtils.putSystemSetting(context, response.data);
                done.set(true);
            }
        });
        waitUntil("the settings", done::get);
    }

    /** Starts MainActivity as GuideActivity/IndexActivity do and waits for the home rows. */
    protected MainActivity startMain() {
        int mark = requestCount();
        MainActivity main = start(MainActivity.class);
        waitUntil("the home data", () -> requestsSince(mark).contains("GET v2/home/index")
                && !all(main.getWindow().getDecorView(), v -> v.getId() == com.qm.bitdata.pro.R.id.tvItemName && v.isShown()).isEmpty());
        return main;
    }

    protected static List<View> all(View root, Predicate<View> test) {
        List<View> found = new ArrayList<>();
        collect(root, test, found);
        return found;
    }

    private static void collect(View v, Predicate<View> test, List<View> found) {
        if (test.test(v)) found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), test, found);
        }
    }

    /** The texts of the shown TextViews under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : all(root, v -> v instanceof TextView && v.isShown())) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown TextView with this text under root; fails when there is none. */
    protected static TextView text(View root, String text) {
        for (View v : all(root, v -> v instanceof TextView && v.isShown())) {
            if (text.contentEquals(((TextView) v).getText())) return (TextView) v;
        }
        fail("no \"" + text + "\" shown in " + texts(root));
        return null;
    }

    protected static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Waits until a TextView with this text is shown under root. */
    protected static void waitForText(View root, String text) {
        waitUntil("\"" + text + "\" on screen", () -> texts(root).contains(text));
    }

    protected static void waitForText(Activity activity, String text) {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Clicks the view, or the nearest ancestor that takes clicks, after the app's double-click
     * guard has passed, and returns the activity it started (fails when none).
     */
    protected static Intent clickStarts(View v) {
        while (nextStarted() != null) {
            // drop what earlier steps started
        }
        click(v);
        Intent started = nextStarted();
        assertNotNull("nothing started by a click on " + v, started);
        return started;
    }

    protected static void click(View v) {
        idle(700);
        View target = v;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        assertNotNull("nothing takes clicks on " + v, target);
        target.performClick();
        idle(50);
    }

    protected static void assertStarts(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }
}
