/*
 * Binds each FaqsItem to a faqs_item row whose title bar toggles the answer open or shut.
 * Expansion lives in the item's isExpand flag, so a tap flips the flag and rebinds that row to
 * match.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.FaqsItemBinding
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class FaqsAdapter(val context: Context, val dataList : List<FaqsItem>) : RecyclerView.Adapter<NormalViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.faqs_item, parent, false)
        return NormalViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // Binds to the recycled row's existing view rather than inflating a new one.
        val itemView = FaqsItemBinding.bind(holder.itemView)
        val item = dataList[position]
        itemView.tvTitle.text = item.title
        itemView.tvDesc.text = item.content
        itemView.ivIcon.setImageResource(if (item.isExpand) R.mipmap.icon_up else R.mipmap.icon_down)
        itemView.tvDesc.visibility = if (item.isExpand) View.VISIBLE else View.GONE
        itemView.llayTitle.setOnClickListener {
            // Example: tapping a collapsed item sets isExpand to true, and notifyItemChanged
            // rebinds just this row, showing icon_up and the description.
            dataList[position].isExpand = !item.isExpand
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
