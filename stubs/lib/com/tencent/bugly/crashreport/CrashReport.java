// Stand-in for com.tencent.bugly.crashreport.CrashReport (Tencent Bugly). The served AAR runs on
// the JVM but its init uploads to Bugly's servers, which runs and tests must not reach. This
// stand-in keeps crash reports on the device: initCrashReport installs an uncaught-exception
// handler that writes each crash (app id, version, thread, stack trace) to
// files/bugly_crashes/ and to the log, then passes the crash on to the handler installed before.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReport {

    private static final String TAG = "CrashReport";

    public static class UserStrategy {
        private String appVersion;

        /** The context is not needed: reports are kept with the context given to initCrashReport. */
        public UserStrategy(Context context) {
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAppVersion() {
            return appVersion;
        }
    }

    private static boolean sInstalled;

    public static synchronized void initCrashReport(Context context, String appId, boolean isDebug,
                                                    UserStrategy strategy) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String version = strategy == null ? null : strategy.getAppVersion();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                record(app, appId, version, thread, error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
        if (isDebug) {
            Log.d(TAG, "crash reports for " + appId + " (version " + version + ") kept in "
                    + new File(app.getFilesDir(), "bugly_crashes"));
        }
    }

    private static void record(Context app, String appId, String version, Thread thread, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        String report = "app: " + appId + "\nversion: " + version + "\nthread: " + thread.getName()
                + "\ntime: " + System.currentTimeMillis() + "\n\n" + trace;
        Log.e(TAG, report);
        File dir = new File(app.getFilesDir(), "bugly_crashes");
        if (dir.isDirectory() || dir.mkdirs()) {
            try (FileWriter out = new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".txt"))) {
                out.write(report);
            } catch (IOException e) {
                Log.e(TAG, "crash report not saved", e);
            }
        }
    }
}
