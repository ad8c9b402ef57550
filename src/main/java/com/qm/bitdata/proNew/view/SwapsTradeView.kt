package com.qm.bitdata.proNew.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.qm.bitdata.pro.R

/**
 * Order form of the swaps page (open or close a position). The swaps screens are a layout preview
 * without a server side yet, so the form shows its layout only.
 */
class SwapsTradeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        inflate(context, R.layout.swaps_trade_view, this)
    }
}
