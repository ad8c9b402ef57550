/*
 * Puts each tag string into the tvTagValue view of a mining_tag_item row.
 */
package com.qm.bitdata.proNew.business.btcMining.adapter

import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R

class MiningTagAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.mining_tag_item,data) {
    override fun convert(helper: BaseViewHolder, item: String, position: Int) {
        helper.setText(R.id.tvTagValue,item)
    }

    /**
     * This overload is empty; rows are bound by the overload that takes the position.
     */
    override fun convert(helper: BaseViewHolder?, item: String?) {}
}
