/*
 * Binds candy center task items to RecyclerView rows built from ItemDayTaskLayoutNewBinding. Each
 * bind loads the item's pic through Glide, sets title, description and action text, and enables
 * the action only when status is 1. Taps on the action go to the optional itemClick listener with
 * the row's position and item.
 */
package com.qm.bitdata.pro.business.user.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.business.user.modle.CandyCenterTaskItem
import com.qm.bitdata.pro.databinding.ItemDayTaskLayoutNewBinding
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class CandyCenterDailyAdapter(
    val context: Context,
    val dataList: MutableList<CandyCenterTaskItem>,
) : RecyclerView.Adapter<NormalViewHolder>() {
    /**
     * Optional; when null, taps on the action button are ignored.
     */
    var itemClick: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: CandyCenterTaskItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
    : NormalViewHolder {
        var itemView = ItemDayTaskLayoutNewBinding.inflate(LayoutInflater.from(context), parent, false).root
        return NormalViewHolder(itemView)
    }

    override fun getItemCount(): Int = dataList.size

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        val binding = ItemDayTaskLayoutNewBinding.bind(holder.itemView)
        val item = dataList[position]
        Glide.with(context)
            .asBitmap()
            .placeholder(R.mipmap.ic_defoult_bit)
            .load(item.pic)
            .into(binding.logo)
        binding.titleTv.text = item.name
        binding.descTv.text = item.desc
        binding.toTv.text = item.status_view
        // Status 1 enables the button; any other value, such as 0, disables it so its click
        // listener never fires.
        binding.toTv.isEnabled = item.status==1

        binding.toTv.setOnClickListener{
            itemClick?.onItemClick(position, item)
        }
    }
}
