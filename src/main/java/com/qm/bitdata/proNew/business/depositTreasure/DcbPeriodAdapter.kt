/*
 * Shows DcbProductPeriodItem durations as selectable chips in a RecyclerView, storing the
 * selection as isSelect flags inside the shared dataList itself. Binding reads isSelect to choose
 * the text colour and background. A click clears every flag and sets the tapped one. It then
 * redraws all rows and reports the position and item to clickListener.
 */
package com.qm.bitdata.proNew.business.depositTreasure

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.DcbPeriodItemBinding
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class DcbPeriodAdapter(val context: Context, val dataList:List<DcbProductPeriodItem>) : RecyclerView.Adapter<NormalViewHolder>(){

    var clickListener: PeriodItemClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val inflate = LayoutInflater.from(context).inflate(R.layout.dcb_period_item, parent, false)
        return NormalViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        val mItemDcbPeriodItemBinding = DcbPeriodItemBinding.bind(holder.itemView)
        val dcbProductPeriodItem = dataList[position]
        mItemDcbPeriodItemBinding.tvPeriod.text = context.getString(R.string.duration_format, dcbProductPeriodItem?.duration.toString())
        mItemDcbPeriodItemBinding.tvPeriod.setTextColor(
            ContextCompat.getColor(context,
                if (dcbProductPeriodItem.isSelect) R.color.color_5f51f0 else R.color.color_black_333333)
        )
        mItemDcbPeriodItemBinding.tvPeriod.setBackgroundResource(
            if (dcbProductPeriodItem.isSelect) R.drawable.bg_solid_e8e7ff_corners_4 else R.drawable.bg_solid_f7f8fa_corners_4)

        // The click handler is attached only if clickListener is already set at bind time, so rows
        // bound before it is assigned are not clickable until they are bound again.
        clickListener?.let { listener ->
            mItemDcbPeriodItemBinding.tvPeriod.setOnClickListener {
                dataList.forEach {element ->
                    element.isSelect = false
                }
                dataList[position].isSelect = true
                // Every row is redrawn because the row that lost its selection can be at any
                // position.
                notifyDataSetChanged()
                // position and dcbProductPeriodItem are the values captured when this row was
                // bound, so tapping the third row reports 2 and dataList[2].
                listener.onItemClick(position, dcbProductPeriodItem)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    interface PeriodItemClick{
        fun onItemClick(
            position: Int,
            dcbProductPeriodItem: DcbProductPeriodItem
        )
    }
}
