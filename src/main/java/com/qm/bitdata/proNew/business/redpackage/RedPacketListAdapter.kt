/*
 * Binds red packet records to RecyclerView rows in one of two modes, fixed by isSend for the
 * adapter's whole life. In send mode a row shows the packet type from tag, its sum, and a status
 * line, and clicks go to clickListener. In receive mode a row shows nickname and bdt, and the last
 * position shows tvTip in place of the row.
 */
package com.qm.bitdata.proNew.business.redpackage

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.RedListItemBinding
import com.qm.bitdata.pro.utils.DateUtil
import com.qm.bitdata.proNew.business.redpackage.bean.RedListItem
import com.qm.bitdata.proNew.business.view.NormalViewHolder
import java.util.Calendar

class RedPacketListAdapter(val context: Context, val isSend: Boolean, val dataList: List<RedListItem>) :
    RecyclerView.Adapter<NormalViewHolder>() {

    var clickListener: ItemClickListener? = null
    /**
     * Set once at construction to 24 hours before then, so the expiry cutoff stays fixed while the
     * adapter lives.
     */
    private val calendar = Calendar.getInstance()

    init {
        calendar.add(Calendar.HOUR_OF_DAY, -24) // 向前推24小时
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        val binding = RedListItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return NormalViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // isSend never changes within one adapter, so recycled views never mix the send and
        // receive visibility settings.
        val bind = RedListItemBinding.bind(holder.itemView)
        val itemData = dataList[position]
        bind.apply {
            tvTime.text = itemData.ts
            // The elvis applies only to bdt, so a null bdt in receive mode shows "0 BPC".
            tvTotalAmount.text = "${if (isSend) itemData.sum else itemData.bdt ?: 0} BPC"
            tvReceiveStatus.visibility = if (isSend) View.VISIBLE else View.GONE
            if (isSend) {
                tvName.text =
                    context.getString(if (itemData.tag == 1) R.string.normal_red_packet else R.string.luck_red_packet)
                val isReceiveComplete = itemData.recv_count == itemData.count
                val mt = DateUtil.parseAll(itemData.ts)
                // If the adapter was built Tuesday 12:00 and ts is Monday 11:00, the cutoff is
                // Monday 12:00, which is later, so the packet is expired; expiry wins over
                // complete.
                val isExpired = calendar.timeInMillis > mt.time
                tvReceiveStatus.text = "${
                    when {
                        isExpired -> context.getString(R.string.has_expire)
                        isReceiveComplete -> context.getString(R.string.has_receive_complete)
                        else -> context.getString(R.string.has_not_receive_complete)
                    }
                } ${itemData.recv_count}/${itemData.count}"
                llayRoot.setOnClickListener {
                    // Reports the position from bind time.
                    clickListener?.onItemClick(itemData, position, isSend)
                }
            } else {
                tvName.text = itemData.nickname_view
                // For the last item in receive mode, the row and divider are hidden and only the
                // tip shows.
                if (position < dataList.size - 1) {
                    tvTip.visibility = View.GONE
                    llayRoot.visibility = View.VISIBLE
                    vLine.visibility = View.VISIBLE
                } else {
                    tvTip.visibility = View.VISIBLE
                    llayRoot.visibility = View.GONE
                    vLine.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    interface ItemClickListener {
        fun onItemClick(item: RedListItem, position: Int, isSend: Boolean)
    }
}
