/*
 * Lists RedeemListItem records in a RecyclerView, choosing the layout by product_type. Type 2
 * inflates redeem_history_item_2 and binds through RedeemHistoryItem2Binding. Every other value
 * uses redeem_history_item. Each row shows name, time, product type, amount with coin name, a
 * fixed redeem-success status and a Glide-loaded icon. The list is given at construction and rows
 * have no click handling.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.RedeemHistoryItem2Binding
import com.qm.bitdata.pro.databinding.RedeemHistoryItemBinding
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class RedeemHistoryAdapter(
    val context: Context,
    val dataList: List<RedeemListItem>
) : RecyclerView.Adapter<NormalViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val view = LayoutInflater.from(context).inflate(
            if (viewType == 2) R.layout.redeem_history_item_2 else R.layout.redeem_history_item,
            parent,
            false
        )
        return NormalViewHolder(view)
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // Type 1 and unknown types share the normal binder, which keeps the binding class
        // consistent with the layout chosen in onCreateViewHolder.
        when (getItemViewType(position)) {
            1 -> handleNormalItem(holder, position)
            2 -> handleItem2(holder, position)
            else -> handleNormalItem(holder, position)
        }
    }

    private fun handleNormalItem(holder: NormalViewHolder, position: Int) {
        val binding = RedeemHistoryItemBinding.bind(holder.itemView)
        val item = dataList[position]

        binding.tvName.text = item.coin_name
        binding.tvTime.text = item.created_at
        binding.tvType.text = item.product_item
        // The status is not read from the item, so every row shows the same dcb_redeem_success
        // text.
        binding.tvStatus.text = context.getString(R.string.dcb_redeem_success)
        // Only StringUtils.formatDot is applied here, with no stripTrailingZeros step, and the
        // coin name is appended after a space.
        binding.tvAmount.text = "${StringUtils.formatDot(item.amount)} ${item.coin_name}"

        // Glide加载币种图标
        Glide.with(context)
            .asBitmap()
            .load(item.coin_logo)
            .placeholder(R.mipmap.ic_defoult_bit)
            .into(binding.ivIcon)

    }

    private fun handleItem2(holder: NormalViewHolder, position: Int) {
        val binding = RedeemHistoryItem2Binding.bind(holder.itemView)
        val item = dataList[position]

        binding.tvName.text = item.coin_name
        binding.tvTime.text = item.created_at
        binding.tvType.text = item.product_item
        binding.tvStatus.text = context.getString(R.string.dcb_redeem_success)
        binding.tvAmount.text = "${StringUtils.formatDot(item.amount)} ${item.coin_name}"

        Glide.with(context)
            .asBitmap()
            .load(item.coin_logo)
            .placeholder(R.mipmap.ic_defoult_bit)
            .into(binding.ivIcon)

    }

    override fun getItemCount() = dataList.size

    override fun getItemViewType(position: Int): Int {
        // The same product_type rule as in onCreateViewHolder: 2 selects the second layout.
        return dataList[position].product_type
    }
}
