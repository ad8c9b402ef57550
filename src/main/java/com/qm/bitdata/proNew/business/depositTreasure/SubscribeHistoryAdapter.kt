/*
 * Binds subscription history records to list rows in a RecyclerView. The record's `product_type`
 * is used as the view type. Type 2 inflates and binds the second item layout, and any other value
 * uses the standard layout. Both bind paths fill the same fields the same way: name, time, type,
 * status, a formatted amount with a unit, and a coin logo loaded by Glide. The list is read by
 * position on every call, so changes to `dataList` appear only after the owner notifies the
 * adapter.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.SubscribeHistoryItem2Binding
import com.qm.bitdata.pro.databinding.SubscribeHistoryItemBinding
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class SubscribeHistoryAdapter(val context: Context,val dataList: MutableList<SubscribeListItem>) :
    RecyclerView.Adapter<NormalViewHolder>() {

    /**
     * The layout has to agree with the binding chosen in onBindViewHolder, because binding a view
     * from the other layout would fail.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        return NormalViewHolder(
            LayoutInflater.from(context)
                .inflate(if (viewType == 2) R.layout.subscribe_history_item_2  else R.layout.subscribe_history_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // Type 1 and any unknown type fall through to the same normal binding.
        when(getItemViewType(position)){
            2 -> {
                handleItem2(holder,position)
            }
            1 -> {
                handleNormalItem(holder,position)
            }
            else -> {
                handleNormalItem(holder,position)
            }
        }
    }

    private fun handleNormalItem(holder: NormalViewHolder,position: Int){
        // Binds to the view that was already inflated instead of inflating again, so a recycled
        // holder reuses its child views.
        val item = SubscribeHistoryItemBinding.bind(holder.itemView)
        val data = dataList.get(position)
        item.tvName.text = data.coin_name
        item.tvTime.text = data.pay_at
        item.tvType.text = data.product_item
        item.tvStatus.text = data.status_view
        // The quantity is turned into a string, passed through `formatDot`, and followed by a
        // space and the localized unit.
        item.tvAmount.text = "${StringUtils.formatDot(data.purchase_quantity.toString())} ${context.getString(R.string.subscribe_unit)}"
        // The placeholder shows while the logo loads; loading into the holder's own view lets
        // Glide replace a request from a previous use of the view.
        Glide.with(context).asBitmap()
            .load(data.coin_logo)
            .placeholder(R.mipmap.ic_defoult_bit)
            .into(item.ivIcon)
    }

    /**
     * Matches handleNormalItem field for field; only the binding class, and so the layout,
     * differs.
     */
    private fun handleItem2(holder: NormalViewHolder,position: Int){
        val item = SubscribeHistoryItem2Binding.bind(holder.itemView)
        val data = dataList.get(position)
        item.tvName.text = data.coin_name
        item.tvTime.text = data.pay_at
        item.tvType.text = data.product_item
        item.tvStatus.text = data.status_view
        item.tvAmount.text = "${StringUtils.formatDot(data.purchase_quantity.toString())} ${context.getString(R.string.subscribe_unit)}"
        Glide.with(context).asBitmap()
            .load(data.coin_logo)
            .placeholder(R.mipmap.ic_defoult_bit)
            .into(item.ivIcon)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    // The product type doubles as the view type: 2 uses the second layout
    override fun getItemViewType(position: Int): Int {
        return dataList.get(position).product_type
    }
}
