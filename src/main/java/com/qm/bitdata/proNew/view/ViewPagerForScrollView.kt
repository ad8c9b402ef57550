/*
 * A ViewPager that sets its height to that of one registered page and can have swiping turned off.
 * Callers register page views with setObjectForPosition and then call resetHeight with the shown
 * index. onMeasure measures the page at current with no height limit and gives the pager exactly
 * that height. resetHeight writes the stored height into the layout params.
 */
package com.qm.bitdata.proNew.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import java.util.HashMap
import java.util.LinkedHashMap

class ViewPagerForScrollView(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    var mTouchSlop: Int
    var downY: Int = 0
    var downX: Int = 0
    private val mChildrenViews: HashMap<Int, View> = LinkedHashMap()
    private var current: Int = 0
    var scrollable: Boolean = true
    private var mHeight = 0

    init {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop //获取TouchSlop值
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.rawX.toInt()
                    downY = ev.rawY.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = ev.rawX
                    // Only horizontal travel from the down point is compared with the touch slop;
                    // once it is past the slop the pager takes the gesture, whatever the vertical
                    // movement.
                    if (Math.abs(moveX - downX) > mTouchSlop) {
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height: Int? = null
        // With 3 registered pages, current 2 measures page 2, while current 3 falls back to the
        // incoming height spec.
        if (mChildrenViews.size > current) {
            val childView = mChildrenViews[current]
            childView?.measure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            mHeight = childView?.measuredHeight ?: 0
            height = View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY)
        }
        height?.let {
            super.onMeasure(widthMeasureSpec, it)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * mHeight still holds the height from the last measure pass; setLayoutParams asks for a new
     * layout, during which onMeasure measures the page at the new current.
     */
    fun resetHeight(current: Int) {
        this.current = current
        if (mChildrenViews.size > current) {
            val layoutParams = this.layoutParams as LinearLayout.LayoutParams?
                ?: run {
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        mHeight
                    )
                }
            layoutParams.height = mHeight
            setLayoutParams(layoutParams)
        }
    }

    fun setObjectForPosition(view: View, position: Int) {
        mChildrenViews.put(position, view)
    }

    /**
     * With scrollable false every touch is consumed before it reaches the pager, so dragging does
     * not change pages.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (!scrollable) {
            return true
        }
        return super.onTouchEvent(ev)
    }
}
