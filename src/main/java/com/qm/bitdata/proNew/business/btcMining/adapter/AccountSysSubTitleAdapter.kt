/*
 * Binds sub-title tabs, one LevelTypeData each: the tab shows the name, and the selected item gets
 * an underline view and a selected text state. After a positive recycleViewWidth is set, each
 * tab's minimum width is that width divided by the item count, so the tabs share the row.
 */
package com.qm.bitdata.proNew.business.btcMining.adapter

import android.view.View
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.LayoutAccountSystemSubTitleItemBinding
import com.qm.bitdata.pro.utils.L
import com.qm.bitdata.proNew.business.btcMining.bean.LevelTypeData

class AccountSysSubTitleAdapter(data: MutableList<LevelTypeData>) : BaseQuickAdapter<LevelTypeData, BaseViewHolder>(R.layout.layout_account_system_sub_title_item,data){
    val TAG="AccountSysSubTitleAdapter"
    // Only positive widths are accepted; each change redraws the list
    var recycleViewWidth=0
        set(value) {
            if (value>0){
                field=value
                notifyDataSetChanged()
            }
        }
    override fun convert(helper: BaseViewHolder, item: LevelTypeData, position: Int) {
        var binding= LayoutAccountSystemSubTitleItemBinding.bind(helper.itemView)
        // For example, 1000 px over 4 items gives 250 px each, and integer division drops any
        // remainder.
        if (recycleViewWidth>0){
            var minWidth=recycleViewWidth/mData.size
            L.e(TAG,"设置最小宽度：recycleViewWidth:$recycleViewWidth,minWidth:$minWidth")
            binding.clRoot.setMinWidth(recycleViewWidth/mData.size)
        }
        binding.tvSubTitle.text=item.name
        binding.vLine.visibility=if (item.isSelect) View.VISIBLE else View.INVISIBLE
        binding.tvSubTitle.isSelected=item.isSelect
    }

    override fun convert(helper: BaseViewHolder?, item: LevelTypeData?) {}

    /**
     * A call that carries payloads rebinds nothing, so a partial notify leaves the row as it is;
     * only a call without payloads does a full bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: List<Any?>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        }
    }

}
