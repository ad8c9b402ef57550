package com.qm.bitdata.pro.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background jobs on a shared pool of worker threads.
 */
public class ThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static void newThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
