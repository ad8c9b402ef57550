/*
 * Binds a list of DepositTreasureItem records to a RecyclerView and picks one of two row layouts
 * from each item's type field. getItemViewType returns the item's type. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder sends the same type to handlerItem1 or
 * handlerItem2, which wrap the row in the matching view binding. Any type other than 2 falls back
 * to the first layout. Both handlers share loadActionStatus and the same status rules for the
 * button and card background. The optional clickListener is only attached while a row is being
 * bound.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.ItemDepositTreasure2Binding
import com.qm.bitdata.pro.databinding.ItemDepositTreasureBinding
import com.qm.bitdata.pro.listener.OnClickFastListener
import com.qm.bitdata.proNew.business.view.NormalViewHolder

/**
 * dataList is read by index on every bind and every type lookup, and its size is the item count.
 */
class DepositTreasureAdapter(val context: Context, val dataList: List<DepositTreasureItem>) : RecyclerView.Adapter<NormalViewHolder>() {

    /**
     * When this is null at bind time, the handlers attach no click handler to that row. Setting it
     * later only reaches rows that are bound again.
     */
    var clickListener: ItemClick? = null

    interface ItemClick {
        /**
         * position is the adapter position captured when the row was bound.
         */
        fun onItemClick(position: Int, item: DepositTreasureItem)
    }

    /**
     * viewType comes from getItemViewType, which is the item's type. For example, type 2 inflates
     * item_deposit_treasure_2, while 0, 1 or 5 all inflate item_deposit_treasure. attachToRoot is
     * false because the RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        return when (viewType) {
            1->{
                val vh = NormalViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_deposit_treasure, parent, false))
                vh
            }
            2->{
                val vh = NormalViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_deposit_treasure_2, parent, false))
                vh
            }
            else -> {
                val vh = NormalViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.item_deposit_treasure, parent, false))
                vh
            }
        }
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // These branches must mirror onCreateViewHolder, because each handler binds a binding
        // class to the view that layout inflated.
        when (getItemViewType(position)) {
            1->{
                handlerItem1(holder, position)
            }
            2->{
                handlerItem2(holder, position)
            }
            else -> {
                handlerItem1(holder, position)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun handlerItem1(holder: NormalViewHolder, position: Int) {
        // bind wraps the view the holder already inflated and does not inflate a new one.
        val binding = ItemDepositTreasureBinding.bind(holder.itemView)
        val item = dataList[position]
        binding.tvName.text = item.coin_name
        binding.tvAnnualValue.text = item.annualized_yield_view
        // The plural form is chosen by duration, so a duration of 1 and a duration of 30 may use
        // different unit words. The number is placed before the unit with a space between them.
        binding.tvPeriod.text =
            "${item.duration} ${context.resources.getQuantityString(R.plurals.tian, item.duration)}"
        binding.tvAction.text = item.status_view
        binding.tvStartTime.text = item.start_time
        binding.tvTitle.text = item.product_title ?: ""
        // Both a null title and an empty title hide the title row.
        binding.llayProductTitle.visibility =
            if (item.product_title.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Each label is set back to VISIBLE explicitly because a recycled row may still be hidden
        // from an earlier item.
        if (null != item.label1 && item.label1.isNotEmpty()) {
            binding.tvLabel1.visibility = View.VISIBLE
            binding.tvLabel1.text = item.label1
        } else {
            binding.tvLabel1.visibility = View.GONE
        }
        if (null != item.label2 && item.label2.isNotEmpty()) {
            binding.tvLabel2.visibility = View.VISIBLE
            binding.tvLabel2.text = item.label2
        } else {
            binding.tvLabel2.visibility = View.GONE
        }
        if (null != item.label3 && item.label3.isNotEmpty()) {
            binding.tvLabel3.visibility = View.VISIBLE
            binding.tvLabel3.text = item.label3
        } else {
            binding.tvLabel3.visibility = View.GONE
        }

        loadActionStatus(binding.tvAction, item.status)

        // Status 1 shows the start time. Statuses 2 and 3 reuse the same text view for the issue
        // cycle and overwrite the start_time set above. Any other status hides the row with
        // INVISIBLE, so the row keeps its space.
        when (item.status) {
            1 -> {
                binding.llayStartTime.visibility =
                    if (item.start_time.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                binding.labelTime.text = context.getString(R.string.dcb_start_time)
                binding.tvStartTime.text = item.start_time
            }
            2, 3 -> {
                binding.llayStartTime.visibility =
                    if (item.cycle.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                binding.labelTime.text = context.getString(R.string.dcb_issue_cycle)
                binding.tvStartTime.text = item.cycle
            }
            else-> {
                binding.llayStartTime.visibility = View.INVISIBLE
            }
        }

        // 动态背景色
        val bg = if (item.status == 1 || item.status == 2) {
            R.drawable.bg_solid_white_stroke_e4e4e4_with_1_radius_4
        } else {
            R.drawable.bg_solid_fcfcfd_stroke_e4e4e4_with_1_radius_4
        }
        // Statuses 1 and 2 get the white card. Any other status gets the fcfcfd card.
        binding.llayRoot.setBackgroundResource(bg)

        // Any exception thrown while starting the Glide load is swallowed, and the icon keeps
        // whatever it showed before.
        try {
            Glide.with(context).asBitmap().load(item.coin_logo)
                .into(binding.ivIcon)
        } catch (e: Exception) {
        }

        clickListener?.let {
            binding.llayRoot.setOnClickListener(object : OnClickFastListener() {
                override fun onFastClick(v: View?) {
                    it.onItemClick(position, item)
                }
            })
        }
    }

    // 加载状态
    private fun loadActionStatus(view: TextView, status: Int) {
        // Statuses 1 and 2 share a purple background with white text. Status 3 and every other
        // value share a gray background with 999999 text.
        when (status) {
            1 -> {
                view.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4)
                view.setTextColor(ContextCompat.getColor(context, com.just.agentweb.R.color.white))
            }
            2 -> {
                view.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4)
                view.setTextColor(ContextCompat.getColor(context, com.just.agentweb.R.color.white))
            }
            3 -> {
                view.setBackgroundResource(R.drawable.bg_solid_e4e4e4_corner_4)
                view.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            }
            else -> {
                view.setBackgroundResource(R.drawable.bg_solid_e4e4e4_corner_4)
                view.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun handlerItem2(holder: NormalViewHolder, position: Int) {
        val binding = ItemDepositTreasure2Binding.bind(holder.itemView)
        val item = dataList[position]
        binding.tvProductName.text = item.product_title
        binding.tvName.text = item.coin_name
        binding.tvAnnualValue.text = item.annualized_yield_view
        binding.tvPeriod.text = "${item.duration}"
        binding.tvPeriodUnit.text =
            context.resources.getQuantityString(R.plurals.tian, item.duration)
        binding.tvAction.text = item.status_view
        binding.tvStartTime.text = item.start_time
        // An empty start time removes the row with GONE, whereas the first layout uses INVISIBLE.
        binding.llayStartTime.visibility = if (item.start_time.length > 0) View.VISIBLE else View.GONE
        // The processing indicator appears only for status 2.
        binding.llayStatusProcessing.visibility = if (item.status == 2) View.VISIBLE else View.GONE

        loadActionStatus(binding.tvAction, item.status)

        // 动态背景色
        val bg = if (item.status == 1 || item.status == 2) {
            R.drawable.bg_solid_white_stroke_e4e4e4_with_1_radius_4
        } else {
            R.drawable.bg_solid_fcfcfd_stroke_e4e4e4_with_1_radius_4
        }
        binding.llayRoot.setBackgroundResource(bg)

        try {
            Glide.with(context).asBitmap().load(item.coin_logo)
                .into(binding.ivIcon)
        } catch (e: Exception) {
        }

        clickListener?.let {
            binding.llayRoot.setOnClickListener(object : OnClickFastListener() {
                override fun onFastClick(v: View?) {
                    it.onItemClick(position, item)
                }
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type field is returned unchanged, so any value other than 1 or 2 relies on the else
        // branches above.
        return dataList[position].type
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
