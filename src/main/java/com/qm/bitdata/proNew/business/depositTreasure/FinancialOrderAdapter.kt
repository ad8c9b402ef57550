/*
 * Shows FinancialOrderItem rows in a RecyclerView, picking one of two layouts per row from the
 * item's product_type. getItemViewType returns product_type. onCreateViewHolder inflates
 * financial_order_item_2 for type 2 and financial_order_item for every other value.
 * onBindViewHolder sends each row to the binder whose ViewBinding class matches that layout. Both
 * binders fill the same fields, load the coin logo through Glide and attach clickListener. Setting
 * isHide rebinds all rows so amounts and income are either masked or shown formatted.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.FinancialOrderItem2Binding
import com.qm.bitdata.pro.databinding.FinancialOrderItemBinding
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class FinancialOrderAdapter(
    val context: Context,
    val dataList: MutableList<FinancialOrderItem>
) : RecyclerView.Adapter<NormalViewHolder>() {

    /**
     * Callback that receives the bound position and item when a row's root view is tapped.
     */
    interface FinancialItemClick {
        fun onItemClick(position: Int, item: FinancialOrderItem)
    }

    /**
     * Read only at bind time: rows bound while this is null get no click handler, so it must be
     * set before rows are bound or rebound to take effect.
     */
    var clickListener: FinancialItemClick? = null

    var isHide: Boolean = false
        set(value) {
            // Assigning the field before notifyDataSetChanged means the rebinds triggered here
            // already see the new value.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val view = LayoutInflater.from(context).inflate(
            if (viewType == 2) R.layout.financial_order_item_2 else R.layout.financial_order_item,
            parent,
            false
        )
        return NormalViewHolder(view)
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // Type 1 and any unknown type both go to the normal binder, so the binding class always
        // matches the layout that onCreateViewHolder inflated for that type.
        when (getItemViewType(position)) {
            1 -> handleNormalItem(holder, position)
            2 -> handleItem2(holder, position)
            else -> handleNormalItem(holder, position)
        }
    }

    private fun handleNormalItem(holder: NormalViewHolder, position: Int) {
        val binding = FinancialOrderItemBinding.bind(holder.itemView)
        
        val item = dataList[position]

        binding.tvName.text = item.coin_name
        binding.labelAmount.text = "${context.getString(R.string.partner_count)} (${item.coin_name})"
        binding.tvProductItem.text = item.product_item
        binding.tvStatus.text = item.status_view

        // 根据金额显示状态控制显示
        binding.tvAmount.text = if (isHide) {
            "****"
        } else {
            // The raw amount string goes through StringUtils.stripTrailingZeros first, and that
            // result is passed to StringUtils.formatDot.
            StringUtils.formatDot(StringUtils.stripTrailingZeros(item.amount))
        }

        binding.tvIncomePercent.text = item.annualized_yield_view

        // 根据金额显示状态控制收益显示
        binding.tvTotalIncome.text = if (isHide) {
            "****"
        } else {
            StringUtils.formatDot(StringUtils.stripTrailingZeros(item.sum_income))
        }

        // Any exception thrown while starting the Glide request is caught and ignored, and the
        // rest of the row still binds.
        try {
            Glide.with(binding.ivLogo.context)
                .asBitmap()
                .load(item.coin_logo)
                .placeholder(R.mipmap.ic_defoult_bit)
                .into(binding.ivLogo)
        } catch (ex: Exception) { }

        // The lambda captures the listener and position from this bind, so a tap reports the
        // position the row had when it was last bound.
        clickListener?.let { listener ->
            binding.llayRoot.setOnClickListener {
                listener.onItemClick(position, item)
            }
        }
    }

    /**
     * Binds the same fields with the same formatting as handleNormalItem, but through
     * FinancialOrderItem2Binding because type-2 rows inflate financial_order_item_2.
     */
    private fun handleItem2(holder: NormalViewHolder, position: Int) {
        val binding = FinancialOrderItem2Binding.bind(holder.itemView)
        val item = dataList[position]
        binding.tvName.text = item.coin_name
        binding.labelAmount.text = "${context.getString(R.string.partner_count)} (${item.coin_name})"
        binding.tvProductItem.text = item.product_item
        binding.tvStatus.text = item.status_view
        // 根据金额显示状态控制显示
        binding.tvAmount.text = if (isHide) {
            "****"
        } else {
            StringUtils.formatDot(StringUtils.stripTrailingZeros(item.amount))
        }
        binding.tvIncomePercent.text = item.annualized_yield_view
        // 根据金额显示状态控制收益显示
        binding.tvTotalIncome.text = if (isHide) {
            "****"
        } else {
            StringUtils.formatDot(StringUtils.stripTrailingZeros(item.sum_income))
        }
        try {
            Glide.with(binding.ivLogo.context)
                .asBitmap()
                .load(item.coin_logo)
                .placeholder(R.mipmap.ic_defoult_bit)
                .into(binding.ivLogo)
        } catch (ex: Exception) { }
        clickListener?.let { listener ->
            binding.llayRoot.setOnClickListener {
                listener.onItemClick(position, item)
            }
        }
    }

    override fun getItemCount() = dataList.size

    override fun getItemViewType(position: Int): Int {
        // product_type doubles as the view type: 2 selects the second layout, and any other value
        // selects the default one.
        return dataList[position].product_type
    }

}
