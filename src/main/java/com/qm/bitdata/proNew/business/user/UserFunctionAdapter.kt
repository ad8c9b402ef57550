/*
 * Binds each UserFunctionItem into a grid cell, showing its icon and title, and a badge for new
 * features. Item fields are read from dataList by position rather than from the item argument.
 */
package com.qm.bitdata.proNew.business.user

import android.view.View
import androidx.core.content.ContextCompat
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.UserGridItemBinding

class UserFunctionAdapter(val dataList: List<UserFunctionItem>) :
    BaseQuickAdapter<UserFunctionItem,BaseViewHolder>(R.layout.user_grid_item,dataList) {

    /**
     * Left empty; all binding happens in the overload below, which also receives the position.
     */
    override fun convert(helper: BaseViewHolder?, item: UserFunctionItem?) {

    }

    override fun convert(helper: BaseViewHolder?, item: UserFunctionItem?, position: Int) {
        helper?.let {
            val binding = UserGridItemBinding.bind(it.itemView)

            binding.ivImage.setImageDrawable(ContextCompat.getDrawable(mContext,dataList[position].imgResId))
            binding.tvContent.setText(dataList[position].titleResId)

            // Both branches set the visibility, so a reused cell never keeps another item's badge.
            if (dataList[position].showNew) {
                binding.ivFireNew.visibility = View.VISIBLE
            } else {
                binding.ivFireNew.visibility = View.GONE
            }

        }
    }

}
