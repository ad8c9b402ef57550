/*
 * Binds HomeListModle items into home_fund_in_out_item rows showing the name, inflow, outflow and
 * net figures, plus a total amount prefixed with the unit label, and forwards root taps to
 * anItemClick.
 */
package com.qm.bitdata.proNew.business.home.adapter

import android.content.Context
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.business.home.modle.HomeListModle
import com.qm.bitdata.pro.databinding.HomeFundInOutItemBinding
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.SPUtils

class HomeFundInOutAdapter(
    data: MutableList<HomeListModle>,
    private val context: Context
): BaseQuickAdapter<HomeListModle, BaseViewHolder>(R.layout.home_fund_in_out_item, data){

    var anItemClick:HomeBillboardItemClick? = null

    /**
     * Read once when the adapter is built, so a later change of unit label appears only in a new
     * adapter.
     */
    val unitLable = SPUtils.getUnitLable(context)

    override fun convert(helper: BaseViewHolder, item: HomeListModle) {
        val binding = HomeFundInOutItemBinding.bind(helper.itemView)
        binding.tvName.text = item.name
        binding.tvIn.text = item.in_view
        binding.tvOut.text = item.out_view
        binding.tvNet.text = item.net_view
        binding.tvNameValue.text = unitLable + item.spec.amount_total_view
        // Inflow and outflow colours are fixed and do not depend on the values.
        binding.tvIn.setTextColor(AppConstantUtils.getRedOrGreen(context, true))
        binding.tvOut.setTextColor(AppConstantUtils.getRedOrGreen(context, false))
        // The net colour depends on a minus sign in the text: "-12.5" passes false to
        // getRedOrGreen, while "12.5" passes true.
        binding.tvNet.setTextColor(AppConstantUtils.getRedOrGreen(context, !item.net_view.contains("-")))
        binding.clRoot.setOnClickListener {
            anItemClick?.onClick(item)
        }
    }

    override fun convert(helper: BaseViewHolder, item: HomeListModle, position: Int) {

    }
}
