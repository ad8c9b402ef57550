/*
 * A line-background span that draws a dashed horizontal stroke under each line of text it covers.
 * It uses its own paint, set up once with the given color and a stroke width converted from dp.
 */
package com.qm.bitdata.proNew.view

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.text.style.LineBackgroundSpan

import com.blankj.utilcode.util.SizeUtils

class DashedUnderlineSpan(
    val lineColor: Int,
    val spaceDp: Float = 3F,
    val lineStrokeWidthDp: Float = 1F
) : LineBackgroundSpan {
    /**
     * This paint is separate from the text paint passed to drawBackground, so the dash style never
     * changes how the text itself is drawn.
     */
    private val paint = Paint()

    init {
        paint.apply {
            style = Paint.Style.STROKE
            strokeWidth = SizeUtils.dp2px(lineStrokeWidthDp).toFloat()
            color = lineColor
            isAntiAlias = true
            // Dashes are 8 px on and 6 px off, fixed in pixels and not scaled from dp like the
            // stroke width and gap.
            pathEffect = DashPathEffect(floatArrayOf(8F, 6F), 0f)
        }
    }

    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {
        // Dashed line drawn spaceDp below the baseline
        val newBaseLine = baseline + SizeUtils.dp2px(spaceDp).toFloat()
        // The line runs the full left-to-right width of the line, not just across the spanned
        // characters.
        canvas.drawLine(left.toFloat(), newBaseLine, right.toFloat(), newBaseLine, this.paint)
    }
}
