/*
 * Binds a list of selectable text options to a RecyclerView. Selected entries get a highlight
 * colour and background, and row taps go to an optional listener. Selection is not toggled here:
 * the owner updates isSelect on the items and then notifies the adapter.
 */
package com.qm.bitdata.proNew.business.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.DcbSelectItemBinding

class DcbSelectAdapter(
    val context: Context,
    val dataList: MutableList<DcbSelectItem>
) :
    RecyclerView.Adapter<NormalViewHolder>() {

    /**
     * Read only at bind time. Set it before the list is shown, or the rows will have no click
     * handler.
     */
    var clickListener: AdapterItemClick? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        return NormalViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.dcb_select_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        with(DcbSelectItemBinding.bind(holder.itemView)) {
            //赋值
            val itemInfo = dataList[position]
            tvText.text = itemInfo.title
            tvText.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (itemInfo.isSelect) R.color.color_5f51f0 else R.color.color_black_333333
                )
            )
            // Both the background and the text colour follow isSelect, so the two always change
            // together.
            tvText.setBackgroundResource(
                if (itemInfo.isSelect) R.drawable.bg_solid_f4f3fe_corners_4 else R.drawable.bg_solid_f7f8fa_corners_4
            )

            //点击事件
            clickListener?.let { listener ->
                holder.itemView.setOnClickListener {
                    listener.onItemClick(position, itemInfo)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    interface AdapterItemClick {
        fun onItemClick(position: Int, item: DcbSelectItem)
    }

}
