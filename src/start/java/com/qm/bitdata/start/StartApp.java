package com.qm.bitdata.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.blankj.utilcode.util.UtilsFileProvider;
import com.google.firebase.provider.FirebaseInitProvider;
import com.qm.bitdata.stub.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command of the README ({@code mvn -q -Pstart test}): the host's part only.
 * Robolectric creates {@code App} from the manifest; this starts the manifest's launcher activity
 * against the API stand-in of stubs/server, lets the app go on to each screen it starts itself
 * (swiping through the guide of a first launch as a user does) until it shows MainActivity (or a
 * minute has passed), then prints the visible texts of the
 * screen shown and saves a screenshot to target/start-screen.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start().pointAppHere();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's content providers, which Android creates at the app's start and
        // Robolectric doesn't: androidx.startup's (WorkManager), utilcodex's and Firebase's.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.qm.bitdata.pro.androidx-startup");
        Robolectric.buildContentProvider(UtilsFileProvider.class).create();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.qm.bitdata.pro.firebaseinitprovider");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = launch(launch);
        long end = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1);
        while (System.currentTimeMillis() < end && !shown.getClass().getSimpleName().equals("MainActivity")) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (shown.getClass().getSimpleName().equals("GuideActivity")) {
                // A first launch shows the guide; the user swipes left through its pages, and a
                // leftward fling on the last one goes on to MainActivity.
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                swipeLeft(shown);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                shown = launch(next);
            }
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        System.out.println("Screen shown: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            printTexts(dialog.getWindow().getDecorView());
        }
        System.out.println("Requests served: " + server.requests());
        System.out.println("Requests without an answer: " + server.unanswered());
        screenshot(root, new File("target/start-screen.png"));
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Starting " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A finger's quick swipe from right to left across the middle of the screen. */
    private static void swipeLeft(Activity activity) {
        View root = activity.getWindow().getDecorView();
        float from = root.getWidth() * 0.85f;
        float to = root.getWidth() * 0.15f;
        float y = root.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        int steps = 10;
        touch(activity, down, down, MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= steps; i++) {
            touch(activity, down, down + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / steps, y);
        }
        touch(activity, down, down + steps * 10, MotionEvent.ACTION_UP, to, y);
        System.out.println("Swiped left on " + activity.getClass().getName());
    }

    private static void touch(Activity activity, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
