/*
 * Fills one swaps_entrust_item row per TestSwapsEntrustItem. The list given to the constructor is
 * passed straight to BaseQuickAdapter along with the layout id, and convert copies the item's
 * strings into the row's text views.
 */
package com.qm.bitdata.proNew.business.deal

import android.content.Context
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.SwapsEntrustItemBinding

class SwapsEntrustAdapter(dataList: MutableList<TestSwapsEntrustItem>,
                          private val context: Context) : BaseQuickAdapter<TestSwapsEntrustItem, BaseViewHolder>(
    R.layout.swaps_entrust_item, dataList){

    override fun convert(helper: BaseViewHolder, item: TestSwapsEntrustItem) {
        // Binds the recycled row view on each convert call, so view lookups repeat for every bound
        // item.
        val binding = SwapsEntrustItemBinding.bind(helper.itemView)

        // Fields map by meaning: total goes to tvTotalAmount, amount to tvCompleteAmount and
        // priceAve to tvPriceAve. status is not shown.
        binding.run {
            tvAction.text = item.name
            tvSwapsType.text = item.type
            tvTotalAmount.text = item.total
            tvPrice.text = item.price
            tvCompleteAmount.text = item.amount
            tvTime.text = item.time
            tvPriceAve.text = item.priceAve
        }
    }

    override fun convert(helper: BaseViewHolder, item: TestSwapsEntrustItem, position: Int) {

    }
}
