/*
 * Binds a four-column reward row: colum_0 through colum_3 of each RewardItem go, in that order,
 * into tvColumn0 through tvColumn3 without change.
 */
package com.qm.bitdata.proNew.business.btcMining.adapter

import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.RewardItemProBinding
import com.qm.bitdata.proNew.business.btcMining.bean.RewardItem

class RewardProAdapter(data: MutableList<RewardItem>) : BaseQuickAdapter<RewardItem, BaseViewHolder>(
    R.layout.reward_item_pro,
    data
) {
    override fun convert(helper: BaseViewHolder, item: RewardItem, position: Int) {
        val itemBinding=RewardItemProBinding.bind(helper.itemView)
        itemBinding.tvColumn0.text=item.colum_0
        itemBinding.tvColumn1.text=item.colum_1
        itemBinding.tvColumn2.text=item.colum_2
        itemBinding.tvColumn3.text=item.colum_3
    }

    /**
     * This overload is empty; all binding is in the three-argument convert, which also receives
     * the position.
     */
    override fun convert(helper: BaseViewHolder?, item: RewardItem?) {}
}
