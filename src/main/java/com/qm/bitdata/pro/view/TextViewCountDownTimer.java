/*
 * Runs a countdown on a TextView: it keeps the view disabled while counting and writes the
 * remaining time on each tick. When the count ends or is cancelled, it enables the view again and
 * shows the end text. The constructor builds one CountDownTimer from times given in seconds; start
 * runs it, cancel stops it, and a natural finish also notifies the optional FinisListner.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class TextViewCountDownTimer {
    private CountDownTimer timer;
    private TextView vertifyView;
    private long totalTime;
    private long intervalTime;
    private String intervalText;
    private String endText;
    /**
     * Called only from onFinish, not from cancel, and may stay null.
     */
    public FinisListner finisListner;

    /**
     * 构造器默认端口时间是2min（120s），倒计时间隔时间是1s， 以" s)"为尾缀
     *
     * @param vertifyView
     */
    public TextViewCountDownTimer(TextView vertifyView) {
        this(vertifyView, 120, 1, " s)", "获取验证码");
    }

    /**
     * 构造器默认端口时间是2min（120s），倒计时间隔时间是1s
     *
     * @param vertifyView
     * @param endText:断口结束时的尾缀
     */
    public TextViewCountDownTimer(TextView vertifyView, String endText, Context context, boolean isChinase) {
        this(vertifyView, 120, 1, " s)", endText);
    }

    /**
     * 构造器默认端口时间是2min（120s），倒计时间隔时间是1s
     *
     * @param vertifyView
     * @param endText:断口结束时的尾缀
     */
    public TextViewCountDownTimer(TextView vertifyView, String endText, Context context) {
        this(vertifyView, 120, 1, " s)", endText);
    }

    /**
     * @param vertifyView
     * @param totalTime    完成时的时间
     * @param intervalTime 倒计时的间隔时间
     * @param intervalText 倒计时中图标尾缀
     * @param endText      完成时的尾缀
     */
    public TextViewCountDownTimer(TextView vertifyView, long totalTime, long intervalTime, String intervalText, String endText) {
        this.vertifyView = vertifyView;
        // Both times arrive in seconds and are stored in milliseconds, as CountDownTimer expects,
        // so the defaults of 120 and 1 become 120000 and 1000.
        this.totalTime = totalTime * 1000;
        this.intervalTime = intervalTime * 1000;
        this.intervalText = intervalText;
        this.endText = endText;
        // Disabled here as well as in start(), so the view stays disabled from construction even
        // if start() is never called.
        vertifyView.setEnabled(false);
        timer = new CountDownTimer(this.totalTime, this.intervalTime) {
            @Override
            public void onTick(long l) {
                // Remaining milliseconds are integer-divided by the interval. With a 1000 ms
                // interval, 119800 left shows "(119" plus the suffix, which with the default " s)"
                // reads "(119 s)".
                vertifyView.setText("(" + l / TextViewCountDownTimer.this.intervalTime + TextViewCountDownTimer.this.intervalText);
            }

            @Override
            public void onFinish() {
                vertifyView.setEnabled(true);
                vertifyView.setText(TextViewCountDownTimer.this.endText);
                if (finisListner != null) {
                    finisListner.end();
                }
            }
        };
    }


    public void start() {
        if (timer != null) {
            vertifyView.setEnabled(false);
            timer.start();

        }

    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        // Runs even if the timer never started, so the view ends enabled and showing the end text;
        // the listener is not called here.
        vertifyView.setEnabled(true);
        vertifyView.setText(endText);
    }


    public void setFinisListner(FinisListner finisListner) {
        this.finisListner = finisListner;
    }

    public interface FinisListner {
        void end();
    }


}
