/*
 * Shows a list of earnings records in a RecyclerView, using one of two row layouts chosen by each
 * record's product_type. onCreateViewHolder inflates the layout for the view type, and
 * onBindViewHolder sends the row to the matching fill method. Both fill methods write the same
 * fields and report taps through the optional clickListener. That listener should be set before
 * rows are bound, because it is read only during binding.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.EarningsHistoryItem2Binding
import com.qm.bitdata.pro.databinding.EarningsHistoryItemBinding
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class EarningsAdapter(val context: Context, val dataList: List<EarningsListItem>) :
    RecyclerView.Adapter<NormalViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        // View type 2 gets the alternate layout, and every other value falls back to the standard
        // one, so an unknown product_type still gets a row.
        val view  = when (viewType) {
            2-> LayoutInflater.from(context).inflate(R.layout.earnings_history_item_2, parent, false)
            else ->  LayoutInflater.from(context).inflate(R.layout.earnings_history_item, parent, false)
        }
        return NormalViewHolder(view)
    }
    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // The same view type chosen here also picked the inflated layout, so each binding class
        // below matches the view it binds.
        when(getItemViewType(position)){
            1->{
                handleNormalItem(holder, position)
            }
            2->{
                handleItem2(holder, position)
            }
            else->{
                handleNormalItem(holder, position)
            }
        }
    }

    private fun handleNormalItem(holder: NormalViewHolder, position: Int) {
        // The binding is created again from itemView on each bind instead of being cached on the
        // holder.
        val binding = EarningsHistoryItemBinding.bind(holder.itemView)
        val item = dataList[position]
        binding.tvName.text = item.coin_name
        binding.tvTime.text = item.finished_at
        binding.tvType.text = item.product_item
        binding.tvValue.text = item.amount
        binding.tvOrderId.text = item.order_id
        Glide.with(context).asBitmap().load(item.coin_logo).placeholder(R.mipmap.ic_defoult_bit)
            .into(binding.ivIcon)
        // With no listener set, no click handlers are attached here, and the row and order-id area
        // stay inert unless a handler is already present.
        clickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                listener.onItemClick(position, item)
            }
            binding.llayOrderId.setOnClickListener {
                listener.onCopyOrderId(position, item)
            }
        }
    }
    private fun handleItem2(holder: NormalViewHolder, position: Int) {
        val binding = EarningsHistoryItem2Binding.bind(holder.itemView)
        val item = dataList[position]
        binding.tvName.text = item.coin_name
        binding.tvTime.text = item.finished_at
        binding.tvType.text = item.product_item
        binding.tvValue.text = item.amount
        binding.tvOrderId.text = item.order_id
        // Unlike the standard row, no placeholder image is shown while the logo loads.
        Glide.with(context).asBitmap().load(item.coin_logo)
            .into(binding.ivIcon)
        clickListener?.let { listener ->
            holder.itemView.setOnClickListener {
                listener.onItemClick(position, item)
            }
            binding.llayOrderId.setOnClickListener {
                listener.onCopyOrderId(position, item)
            }
        }
    }
    override fun getItemCount() = dataList.size
    /**
     * The record's product_type is used directly as the view type, so for example 2 selects
     * handleItem2 while 1 or 5 selects handleNormalItem.
     */
    override fun getItemViewType(position: Int) = dataList[position].product_type
    var clickListener: EarningsItemClick? = null
    /**
     * The whole row reports onItemClick, while the order-id area reports onCopyOrderId separately.
     */
    interface EarningsItemClick {
        fun onItemClick(position: Int,item:EarningsListItem)
        fun onCopyOrderId(position: Int,item:EarningsListItem)
    }
}
