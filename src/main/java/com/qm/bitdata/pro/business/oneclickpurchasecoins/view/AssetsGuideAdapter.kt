/*
 * Renders the guide's horizontal tab strip, one row per AssetsGuideItem. The selected item is
 * shown bold, in the accent colour and with its underline visible. The adapter holds the same list
 * instance the dialog changes. The dialog updates the isSelect flags itself and calls
 * notifyDataSetChanged instead of passing in new data.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.AssetsGuideTipItemBinding
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class AssetsGuideAdapter(val context: Context, val dataList: MutableList<AssetsGuideItem>) : RecyclerView.Adapter<NormalViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.assets_guide_tip_item, parent, false)
        return NormalViewHolder(view)
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // The holder keeps no binding, so the item view is bound again on every bind.
        val bindItem = AssetsGuideTipItemBinding.bind(holder.itemView)
        val item=dataList[position]
        bindItem.tvTabTitle.text=item.title
        bindItem.tvTabTitle.typeface=Typeface.defaultFromStyle(if(item.isSelect) Typeface.BOLD else Typeface.NORMAL)
        bindItem.tvTabTitle.setTextColor(ContextCompat.getColor(context,if(item.isSelect) R.color.color_5f51f0 else R.color.color_999999))
        // INVISIBLE rather than GONE keeps the line's space, so a tab keeps the same height
        // whether or not it is selected.
        bindItem.vLine.visibility=if(item.isSelect) View.VISIBLE else View.INVISIBLE
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

}
