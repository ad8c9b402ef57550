/*
 * Animates a view's height open or shut over 300 ms at linear speed, first measuring the view's
 * natural height against its parent's width. expand grows from defaultHeight to that height and
 * then switches to WRAP_CONTENT; collapse shrinks from it to defaultHeight and then hides the view
 * when defaultHeight is 0.
 */
package com.qm.bitdata.proNew.helpUtil

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation

object AnimUtil {
    /**
     * 展开动画
     */
    fun expand(view: View, defaultHeight: Int = 0) {
        // The parent must be a View. Its width is used exactly and the height is left unbounded,
        // so measuredHeight is the full content height.
        view.measure(
            View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = view.measuredHeight
        view.layoutParams.height = defaultHeight
        view.visibility = View.VISIBLE
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // toInt() gives 1 only on the final frame (1.0). For example, with defaultHeight 0
                // and targetHeight 200, the height is 100 at 0.5.
                if (interpolatedTime.toInt() == 1) {
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    view.layoutParams.height =
                        defaultHeight + ((targetHeight - defaultHeight) * interpolatedTime).toInt()
                }
                view.requestLayout()
            }
        }
        animation.duration = 300
        animation.interpolator = LinearInterpolator()
        view.startAnimation(animation)
    }

    /**
     * 折叠动画
     */
    fun collapse(view: View, defaultHeight: Int = 0) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // This is the measured natural height. For example, going from 200 down to defaultHeight
        // 50 gives 200 - 75 = 125 at 0.5.
        val initialHeight = view.measuredHeight
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime.toInt() == 1) {
                    if (defaultHeight == 0) {
                        view.visibility = View.GONE
                        return
                    } else {
                        view.layoutParams.height = defaultHeight
                        view.requestLayout()
                        return
                    }
                } else {
                    view.layoutParams.height =
                        initialHeight - ((initialHeight - defaultHeight) * interpolatedTime).toInt()
                }
                view.requestLayout()
            }
        }
        animation.duration = 300
        animation.interpolator = LinearInterpolator()
        view.startAnimation(animation)
    }
}
