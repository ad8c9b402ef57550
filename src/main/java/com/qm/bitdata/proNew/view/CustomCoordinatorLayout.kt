/*
 * A CoordinatorLayout that tells an optional listener each time it is asked whether to intercept a
 * touch event. It does not change the result, which still comes from the parent class.
 */
package com.qm.bitdata.proNew.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.coordinatorlayout.widget.CoordinatorLayout

class CustomCoordinatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {
    var mListener: OnInterceptTouchListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The listener fires on every intercept check, and one gesture can produce several checks,
        // so onIntercept may run more than once per touch.
        mListener?.onIntercept()
        return super.onInterceptTouchEvent(ev)
    }

    interface OnInterceptTouchListener {
        fun onIntercept()
    }
}
