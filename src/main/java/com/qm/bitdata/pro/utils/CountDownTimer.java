package com.qm.bitdata.pro.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused: stop() keeps the time left and a later
 * start() goes on from there; cancel() drops the time left. onTick is called every interval
 * while running, and onFinish once when the time is up.
 */
public abstract class CountDownTimer {

    private final long countdownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long millisLeft;
    private long stopTimeInFuture;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                millisLeft = 0;
                onFinish(0);
                return;
            }
            millisLeft = left;
            onTick(left);
            if (running) {
                handler.postDelayed(this, Math.min(countdownInterval, left));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisLeft = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish(long millisUntilFinished);

    /**
     * Starts, or goes on after stop(). Does nothing while running or when no time is left.
     * Returns this timer.
     */
    public synchronized CountDownTimer start() {
        if (running || millisLeft <= 0) {
            return this;
        }
        running = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeft;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, Math.min(countdownInterval, millisLeft));
        return this;
    }

    /**
     * Pauses, keeping the time left.
     */
    public synchronized void stop() {
        if (running) {
            millisLeft = Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        }
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Stops for good: no time is left afterwards.
     */
    public synchronized void cancel() {
        running = false;
        millisLeft = 0;
        handler.removeCallbacks(tick);
    }

    /**
     * Milliseconds left.
     */
    public synchronized long getNowTime() {
        if (running) {
            return Math.max(0, stopTimeInFuture - SystemClock.elapsedRealtime());
        }
        return millisLeft;
    }
}
