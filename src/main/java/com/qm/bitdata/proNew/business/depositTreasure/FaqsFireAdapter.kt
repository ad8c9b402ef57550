/*
 * Shows the same expandable FAQ list as FaqsAdapter but inflates faqs_item_fire rows. The tapped
 * item's isExpand flag is flipped on the shared list, then every row is rebound so each one
 * redraws from its own flag.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.FaqsItemFireBinding
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class FaqsFireAdapter(val context: Context, val dataList : List<FaqsItem>) : RecyclerView.Adapter<NormalViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.faqs_item_fire, parent, false)
        return NormalViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // Reuses the row's inflated view; no new inflation happens on bind.
        val itemView = FaqsItemFireBinding.bind(holder.itemView)
        val item = dataList[position]
        itemView.tvTitle.text = item.title
        itemView.tvDesc.text = item.content
        itemView.ivIcon.setImageResource(if (item.isExpand) R.mipmap.icon_up else R.mipmap.icon_down)
        itemView.tvDesc.visibility = if (item.isExpand) View.VISIBLE else View.GONE
        itemView.llayTitle.setOnClickListener {
            dataList[position].isExpand = !item.isExpand
            // Rebinds all rows, not only the tapped one, so the whole list redraws after each
            // toggle.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
