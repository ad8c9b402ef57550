/*
 * Binds one swap quote row: name, 24h volume, signed change percent and price. When the row's type
 * is non-zero, it also flashes the row background. Rise or fall is read from the sign of the
 * change text, not from a number.
 */
package com.qm.bitdata.proNew.business.newQuotation.adapter

import android.content.Context
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.business.Quotation.modle.SingleCurrencyModle
import com.qm.bitdata.pro.databinding.OptionSwapsItemBinding
import com.qm.bitdata.pro.utils.AnimationUtils
import com.qm.bitdata.pro.utils.AppConstantUtils

class OptionsSwapsAdapter(data: MutableList<SingleCurrencyModle.ModleData>, private val context: Context) :
    BaseQuickAdapter<SingleCurrencyModle.ModleData, BaseViewHolder>(R.layout.option_swaps_item, data) {
    override fun convert(helper: BaseViewHolder, item: SingleCurrencyModle.ModleData) {
        val binding = OptionSwapsItemBinding.bind(helper.itemView)
        // Any minus sign marks a fall: "-1.2" gives isUP false and shows "-1.2%", while "2.5"
        // gives true and shows "+2.5%".
        val isUP = !item.spec.change_pct_view.contains("-")
        val special_code = item.special_code
        val type = item.type
        binding.tvItemName.text = item.name
        binding.tvValue24.text =  context.getString(R.string.vol_24)+" ${item.spec.volume_24h_view}"
        binding.tvPctValue.text =if (isUP) "+"+ "${item.spec.change_pct_view}%" else "${item.spec.change_pct_view}%"
        binding.tvPrice.text =  item.spec.price_view
        // The badge background follows the same isUP value as the sign, so colour and text always
        // agree.
        binding.tvPctValue.background =
            AppConstantUtils.getBgDrawble(context, isUP)

        // type 0 means no price change to highlight; 1 marks a rise
        if (type != 0) {
            AnimationUtils.startBgAnimation(context, binding.llayRoot, type == 1)
        }

    }

    override fun convert(helper: BaseViewHolder, item: SingleCurrencyModle.ModleData, position: Int) {
    }

}
