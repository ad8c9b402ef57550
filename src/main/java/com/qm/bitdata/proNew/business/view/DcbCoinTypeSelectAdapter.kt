/*
 * Shows a list of coin names in a RecyclerView, colours the selected ones and passes taps on a
 * name to an optional listener. The adapter reads the caller's list directly. Whoever owns that
 * list must change isSelect or the contents and then notify the adapter.
 */
package com.qm.bitdata.proNew.business.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.DcbCoinSelectItemBinding

class DcbCoinTypeSelectAdapter(
    val context: Context,
    val dataList: MutableList<DcbCoinTypeItem>
) :
    RecyclerView.Adapter<NormalViewHolder>() {

    /**
     * Read only when a row is bound. Rows bound while it is null get no tap handler, so set it
     * before the list is shown.
     */
    var clickListener: CoinItemClick? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        return NormalViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.dcb_coin_select_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        with(DcbCoinSelectItemBinding.bind(holder.itemView)) {
            //赋值
            val itemInfo = dataList[position]
            tvItem.text = itemInfo.coinName
            tvItem.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (itemInfo.isSelect) R.color.color_5f51f0 else R.color.color_black_333333
                )
            )

            //点击事件
            clickListener?.let { listener ->
                tvItem.setOnClickListener {
                    // Hands back the bound position and item. Changing the selection is left to
                    // the listener.
                    listener.onItemClick(position, itemInfo)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    interface CoinItemClick {
        fun onItemClick(position: Int, item: DcbCoinTypeItem)
    }

}
