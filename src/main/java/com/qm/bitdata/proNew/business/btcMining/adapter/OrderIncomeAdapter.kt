/*
 * Binds one income row for each OrderIncomeItem. The date, amount and daily hash rate text are
 * copied into three views as given, with no formatting or conversion.
 */
package com.qm.bitdata.proNew.business.btcMining.adapter

import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.OrderIncomeItemBinding
import com.qm.bitdata.proNew.business.btcMining.bean.OrderIncomeItem

class OrderIncomeAdapter(data: MutableList<OrderIncomeItem>) : BaseQuickAdapter<OrderIncomeItem, BaseViewHolder>(
    R.layout.order_income_item,
    data
) {
    override fun convert(helper: BaseViewHolder, item: OrderIncomeItem, position: Int) {
        val itemBinding=OrderIncomeItemBinding.bind(helper.itemView)
        itemBinding.tvTime.text=item.date
        itemBinding.tvIncome.text=item.amount
        itemBinding.tvDayHashRate.text=item.day_hash_rate

    }

    /**
     * This overload is empty; all binding is done in the three-argument convert above.
     */
    override fun convert(helper: BaseViewHolder?, item: OrderIncomeItem?) {}
}
