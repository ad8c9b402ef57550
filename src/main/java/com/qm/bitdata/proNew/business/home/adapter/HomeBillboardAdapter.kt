/*
 * Binds HomeListModle items into home_billboard_item rows, and the layout depends on the
 * constructor's type value. Types 1 and 2 show a change percentage on a drawable background next
 * to a latest price. Type 3 shows high and low exchange prices with the spread between them. Any
 * other value shows a volume figure alone. Each row's root forwards taps to anItemClick.
 */
package com.qm.bitdata.proNew.business.home.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.business.home.modle.HomeListModle
import com.qm.bitdata.pro.databinding.HomeBillboardItemBinding
import com.qm.bitdata.pro.utils.AnimationUtils
import com.qm.bitdata.pro.utils.AppConstantUtils
import com.qm.bitdata.pro.utils.SPUtils
import com.qm.bitdata.pro.utils.ScreenUtils
import com.qm.bitdata.pro.utils.StringUtils
import java.util.Locale

class HomeBillboardAdapter(
    data: MutableList<HomeListModle>,
     private var type:Int,
     private var context:Context
) : BaseQuickAdapter<HomeListModle, BaseViewHolder>(R.layout.home_billboard_item, data)  {

    /**
     * Read at click time, so it can be set after binding; while it is null, taps do nothing.
     */
    var anItemClick:HomeBillboardItemClick? = null


    override fun convert(helper: BaseViewHolder, item: HomeListModle) {
        // Fetched on every bind rather than once per adapter.
        val unitLable: String = SPUtils.getUnitLable(context)
        val binding =  HomeBillboardItemBinding.bind(helper.itemView)
        // Only type 3 shows the spread block; every other type shows the price view instead.
        binding.llaySpread.visibility = if(type == 3) View.VISIBLE else View.GONE
        binding.tvNewPrice.visibility = if(type == 3) View.GONE else View.VISIBLE
        binding.tvItemName.text = item.name
        binding.llayRoot.setOnClickListener {
            anItemClick?.onClick(item)
        }
        when(type){
            1, 2 -> {
                // Only type 1 gets a leading plus: a change_pct_view of "3.2" shows as "+3.2%" for
                // type 1 and as "3.2%" for type 2.
                binding.tvItemValue.text = if(type == 1)"+" + item.spec.change_pct_view + "%" else  item.spec.change_pct_view + "%"
                // The boolean passed to getBgDrawble, and below to startBgAnimation, is true only
                // for type 1.
                binding.tvItemValue.background = AppConstantUtils.getBgDrawble(context, type == 1)
                binding.tvItemValue.setTextColor(ContextCompat.getColor(context, com.just.agentweb.R.color.white))
                binding.tvNewPrice.text = unitLable + item.spec.price_view
                // The background animation runs only for items flagged isNeedAnimation.
                if(item.isNeedAnimation){
                    AnimationUtils.startBgAnimation(context, binding.llayRoot, type == 1)
                }
            }
            3 -> {
                binding.highExchange.text = item.exchange_high.nameX
                // Both prices use moneyAmountFormat at VALUE_PRECISION_8 with the unit label in
                // front; getRedOrGreen gets true for the high price and false for the low one.
                binding.highPrice.text = String.format(Locale.getDefault(), "%s%s", unitLable,StringUtils.moneyAmountFormat(item.exchange_high.price_view, StringUtils.VALUE_PRECISION_8))
                binding.highPrice.setTextColor(AppConstantUtils.getRedOrGreen(context,true))
                binding.highQuateName.text = "(/" + item.exchange_high.coinquote_name + ")"
                binding.lowExchange.text = item.exchange_low.nameX
                binding.lowPrice.text = unitLable + StringUtils.moneyAmountFormat(item.exchange_low.price_view, StringUtils.VALUE_PRECISION_8)
                binding.lowPrice.setTextColor(AppConstantUtils.getRedOrGreen(context,false))
                binding.lowQuateName.text = "(/" + item.exchange_low.coinquote_name + ")"
                // Seven dp of top and bottom padding, converted to pixels for this screen.
                binding.tvItemValue.setPadding(0, ScreenUtils.dp2px(context, 7f), 0, ScreenUtils.dp2px(context, 7f))
                binding.tvItemValue.text = unitLable + StringUtils.moneyAmountFormat(item.spread_view, StringUtils.VALUE_PRECISION_8)
                binding.tvItemValue.setBackgroundColor(ContextCompat.getColor(context, com.just.agentweb.R.color.white))
                binding.tvItemValue.setTextColor(ContextCompat.getColor(context, R.color.color_black_333333))
            }
            else -> {
                // Any other type shows only the 24-hour volume, right-aligned, with the price text
                // cleared and hidden.
                binding.tvItemValue.text = item.spec.volume_24h_view
                binding.tvNewPrice.text = ""
                binding.tvItemValue.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_black_333333
                    )
                )
                binding.tvNewPrice.visibility = View.GONE
                binding.llayItemValue.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                binding.tvItemValue.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        com.just.agentweb.R.color.white
                    )
                )
            }
        }

    }

    override fun convert(helper: BaseViewHolder, item: HomeListModle, position: Int) {
    }
}
