/*
 * Shows the preset close reasons as rows with a selected or unselected circle, keeping a single
 * selection in the items' isSelect flags. A row tap first notifies itemClick, then clears every
 * flag, marks the tapped item and rebinds all rows. clearSelect does the same clearing without
 * marking any row. The items are the activity's own objects, so flag changes are shared with it.
 */
package com.qm.bitdata.proNew.business.user

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.CloseReasonItemBinding
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class CloseAccountReasonAdapter(
    val mContext: Context,
    val dataList: List<CloseReasonItem>,
) : RecyclerView.Adapter<NormalViewHolder>() {

    /**
     * Optional; when null, a row tap still moves the selection.
     */
    var itemClick: ItemClick? = null

    interface ItemClick {
        fun onItemClick(position: Int, item: CloseReasonItem)
    }

    fun clearSelect() {
        for (data in dataList) {
            data.isSelect = false
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        return NormalViewHolder(CloseReasonItemBinding.inflate(LayoutInflater.from(parent.context),
            parent,
            false).root
        )
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // The binding is recreated from itemView on every bind instead of being kept in the
        // holder.
        val binding = CloseReasonItemBinding.bind(holder.itemView)

        val dataItem = dataList[position]
        binding.apply {
            tvContent.text = dataItem.reason
            ivSelect.setImageResource(if (dataItem.isSelect)
                R.mipmap.ic_circle_selected
            else R.mipmap.ic_circle_unselect)
            llayRoot.setOnClickListener {
                // The listener runs before the flags change, so during the callback the previous
                // row is still marked.
                itemClick?.onItemClick(position, dataItem)
                for (s in dataList) {
                    s.isSelect = false
                }
                dataItem.isSelect = true
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
