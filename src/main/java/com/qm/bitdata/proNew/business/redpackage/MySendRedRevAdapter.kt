/*
 * Adapter for the people who received a packet the user sent. Each row shows the receiver, the
 * time, the BPC amount and an approximate converted value, which is the amount multiplied by price
 * and prefixed with unit.
 */
package com.qm.bitdata.proNew.business.redpackage

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qm.bitdata.pro.databinding.RedPacketRevItemBinding
import com.qm.bitdata.pro.utils.StringUtils
import com.qm.bitdata.proNew.business.redpackage.bean.MyRedInfoRevListItem
import com.qm.bitdata.proNew.business.view.NormalViewHolder

class MySendRedRevAdapter(
    val context: Context,
    val dataList: List<MyRedInfoRevListItem>
) : RecyclerView.Adapter<NormalViewHolder>() {

    /**
     * The caller sets unit and price. With the defaults the converted value equals the BPC amount.
     * If they change after rows are bound, the rows must be notified again to update.
     */
    var unit: String = "$"//单位
    var price: String = "1"//单价
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NormalViewHolder {
        return NormalViewHolder(
            RedPacketRevItemBinding.inflate(LayoutInflater.from(context), parent, false)
                .root
        )
    }



    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: NormalViewHolder, position: Int) {
        // A new binding is made over the recycled itemView each time, not cached in the holder.
        val binding = RedPacketRevItemBinding.bind(holder.itemView)
        val item = dataList[position]
        binding.tvName.text = item.user_id_view
        binding.tvTime.text = item.ts
        binding.tvTotal.text = item.bdt + " BPC"
        binding.tvUSD.text = "≈" + unit + StringUtils.stripTrailingZeros(StringUtils.mul(item.bdt, price))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
