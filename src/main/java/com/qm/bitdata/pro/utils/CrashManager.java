/*
 * Keeps a capped folder of crash reports by becoming the process-wide default handler for uncaught
 * exceptions. install wraps whichever default handler is already set. Each crash then goes through
 * save before being passed on to that wrapped handler. save prunes the folder before it writes the
 * new report.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to a file in the app's "crash" folder, then lets the handler
 * that was installed before it (normally the one that ends the process) handle it.
 */
public class CrashManager implements Thread.UncaughtExceptionHandler {

    private static final int MAX_FILES = 20;

    private final File dir;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashManager(File dir, Thread.UncaughtExceptionHandler previous) {
        this.dir = dir;
        this.previous = previous;
    }

    public static void install(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Calling install again does not chain a second instance onto the first.
        if (current instanceof CrashManager) {
            return;
        }
        File dir = new File(context.getFilesDir(), "crash");
        Thread.setDefaultUncaughtExceptionHandler(new CrashManager(dir, current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            save(thread, throwable);
        } catch (Throwable ignored) {
            // the report is best effort; the previous handler still runs
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }

    private void save(Thread thread, Throwable throwable) throws Exception {
        // If the folder cannot be created, no report is written, but the previous handler is still
        // called.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File[] old = dir.listFiles();
        // Only one file, the oldest by modification time, is deleted per crash, so a folder of 20
        // holds 20 again after the new report.
        if (old != null && old.length >= MAX_FILES) {
            File oldest = old[0];
            for (File f : old) {
                if (f.lastModified() < oldest.lastModified()) {
                    oldest = f;
                }
            }
            oldest.delete();
        }
        // Milliseconds in the name keep two crashes within the same second from writing to one
        // file.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")))) {
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        }
    }
}
