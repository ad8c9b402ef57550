/*
 * Binds home-screen function entries into home_function_item rows. Each row shows the item's image
 * and title, plus a badge whose visibility follows showNew. The badge image is either the item's
 * tagImageResId or the default home_new_new.
 */
package com.qm.bitdata.proNew.view

import android.view.View

import androidx.core.content.ContextCompat

import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.HomeFunctionItemBinding

class HomeFunctionAdapter(val dataList: MutableList<HomeFunctionItem>) : BaseQuickAdapter<HomeFunctionItem, BaseViewHolder>(R.layout.home_function_item, dataList) {
    val TAG = "HomeFunctionAdapter"

    /**
     * Left empty because the position-aware overload below does all the binding.
     */
    override fun convert(helper: BaseViewHolder?, item: HomeFunctionItem?) {
    }

    /**
     * Reads the entry from dataList by position instead of using the item argument, so dataList
     * must match the adapter's data at each index.
     */
    override fun convert(helper: BaseViewHolder?, item: HomeFunctionItem?, position: Int) {
        helper?.let {
            val binding = HomeFunctionItemBinding.bind(it.itemView)
            binding.ivImage.setImageDrawable(ContextCompat.getDrawable(mContext, dataList[position].imgResId))
            binding.tvContent.text = dataList[position].title
            // The badge image is set even when the badge is hidden, so a recycled row never keeps
            // another entry's tag.
            binding.ivFireNew.visibility = if (dataList[position].showNew) View.VISIBLE else View.GONE
            // A tagImageResId of -1 means no custom tag, so the layout's home_new_new image is restored.
            if (dataList[position].tagImageResId != -1) {
                binding.ivFireNew.setImageDrawable(ContextCompat.getDrawable(mContext, dataList[position].tagImageResId))
            } else {
                binding.ivFireNew.setImageResource(R.mipmap.home_new_new)
            }
        }
    }
}
