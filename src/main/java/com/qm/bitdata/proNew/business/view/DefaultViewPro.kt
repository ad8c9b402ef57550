/*
 * Wraps an inflated empty-state layout in a ConstraintLayout, with a flag that shows or hides the
 * whole view and an optional tip text.
 */
package com.qm.bitdata.proNew.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qm.bitdata.pro.databinding.DefaultViewProBinding

class DefaultViewPro @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val mBinding = DefaultViewProBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * The getter returns the last assigned value, not the view's current visibility.
     */
    var isVisible = false
        set(value) {
            this@DefaultViewPro.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    /**
     * An empty argument leaves the layout's existing tip text untouched.
     */
    fun setEmptyViewTips(tips: String = "") {
        if (tips.isNotEmpty()) {
            mBinding.tvDataEmptyTips.text = tips
        }
    }
}
