/*
 * Binds HomeListModle items into home_turnover_item rows with the name, a unit-prefixed price, a
 * unit-prefixed total amount and the turnover rate, and forwards root taps to anItemClick.
 */
package com.qm.bitdata.proNew.business.home.adapter

import android.content.Context
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.business.home.modle.HomeListModle
import com.qm.bitdata.pro.databinding.HomeTurnoverItemBinding
import com.qm.bitdata.pro.utils.SPUtils

class HomeTurnoverAdapter(
    data: MutableList<HomeListModle>,
    private val context: Context
): BaseQuickAdapter<HomeListModle, BaseViewHolder>(R.layout.home_turnover_item, data){

    var anItemClick:HomeBillboardItemClick? = null

    /**
     * Fetched once at construction and reused for both amounts in every row, so this adapter does
     * not pick up later unit changes.
     */
    private val unit = SPUtils.getUnitLable(context)

    override fun convert(helper: BaseViewHolder, item: HomeListModle) {
        val binding = HomeTurnoverItemBinding.bind(helper.itemView)
        binding.tvName.text = item.name
        binding.tvPrice.text = unit + item.spec.coinbase_price_view
        binding.tvNameValue.text = unit + item.spec.amount_total_view
        // The turnover rate is shown as given, with no unit or sign added.
        binding.tvPct.text = item.spec.turnover_rate_view
        binding.clRoot.setOnClickListener {
            anItemClick?.onClick(item)
        }
    }


    override fun convert(helper: BaseViewHolder, item: HomeListModle, position: Int) {

    }
}
