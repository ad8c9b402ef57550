/*
 * Declares a ConstraintLayout-based view whose show method takes a guide step, type name,
 * description, horizontal offset and a start-alignment flag.
 */
package com.qm.bitdata.proNew.view

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class AssetGuideStepView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    fun show(guideStep: Int, typeName: String, desc: String, xOffset: Int, isAlignStart: Boolean = true) {
    }
}
