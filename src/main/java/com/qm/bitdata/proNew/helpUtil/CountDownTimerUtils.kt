/*
 * Runs a restartable countdown that ticks once per second and reports start, each tick, finish and
 * cancel to an optional listener.
 */
package com.qm.bitdata.proNew.helpUtil

import android.os.CountDownTimer

class CountDownTimerUtils {
    private var countListener: CountListener? = null

    fun setCountListener(listener: CountListener?) {
        countListener = listener
    }
    private var countDownTimer: CountDownTimer? = null
    inner class MyCountDownTime(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {


        override fun onTick(millisUntilFinished: Long) {
            // Adds 1 after truncating so the count ends at 1, not 0; for example, 119,500 ms left
            // reports 120.
            countListener?.onTick(((millisUntilFinished / 1000).toInt() + 1))
        }

        override fun onFinish() {
            countListener?.onFinish()
        }
    }

    fun start(totalSecond: Int = 120) {
        // Only one timer runs, because the previous one is cancelled before it is replaced, and
        // onStart fires before the first tick.
        countDownTimer?.cancel()
        countDownTimer = MyCountDownTime(totalSecond * 1000L, 1000)
        countListener?.onStart(totalSecond)
        countDownTimer?.start()
    }

    fun cancel() {
        countDownTimer?.cancel()
        // onCancel is sent even when no timer was started.
        countListener?.onCancel()
    }

    interface CountListener {
        fun onStart(totalSecond: Int)
        fun onTick(remainSecond: Int)
        fun onFinish()
        fun onCancel()
    }
}
