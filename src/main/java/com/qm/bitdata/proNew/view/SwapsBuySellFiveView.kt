package com.qm.bitdata.proNew.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.qm.bitdata.pro.R

/**
 * Five-level order book (asks above, bids below) of the swaps page. The swaps screens are a layout
 * preview without a server side yet, so the book shows its layout only.
 */
class SwapsBuySellFiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        inflate(context, R.layout.swaps_buy_sell_five_view, this)
    }
}
