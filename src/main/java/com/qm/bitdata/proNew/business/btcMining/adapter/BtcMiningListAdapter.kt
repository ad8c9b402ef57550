/*
 * Binds one mining product card: coin icon, title, output, hash rate, electricity fee, current
 * price, struck-through original price and the first device picture. Tapping the card opens
 * BtcMiningDetailActivity with the item's id and item fields as strings. item.status picks one of
 * three looks. Every branch sets the badge visibility, the sold-out icon, the original price
 * visibility and the price colours, so a recycled card does not keep the previous item's state.
 */
package com.qm.bitdata.proNew.business.btcMining.adapter

import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bradebex.library.adapter.BaseQuickAdapter
import com.bradebex.library.adapter.BaseViewHolder
import com.qm.bitdata.pro.R
import com.qm.bitdata.pro.databinding.BtcMiningListItemBinding
import com.qm.bitdata.proNew.business.btcMining.activity.BtcMiningDetailActivity
import com.qm.bitdata.proNew.business.btcMining.bean.MiningListItem

class BtcMiningListAdapter(data: MutableList<MiningListItem>) : BaseQuickAdapter<MiningListItem, BaseViewHolder>(
    R.layout.btc_mining_list_item,
    data
) {

    override fun convert(helper: BaseViewHolder, item: MiningListItem, position: Int) {
        val binding=BtcMiningListItemBinding.bind(helper.itemView)
        // The listener is replaced on every bind, so the closure always refers to the item that
        // this row now shows.
        binding.cvRoot.setOnClickListener {
         BtcMiningDetailActivity.startActivity(mContext,item.id.toString(),item.item.toString())
        }
        // The coin icon is loaded as a bitmap, and ic_defoult_bit is shown while output_coin_pic
        // loads.
        Glide.with(mContext).asBitmap().load(item.output_coin_pic).placeholder(R.mipmap.ic_defoult_bit).into(binding.ivIcon)
        binding.tvTitle.text=item.name
        binding.tvFlow.text=item.output_view
        binding.tvFlowUnit.text=item.output_coin_view
        binding.tvHashRate.text=item.computing_power
        binding.tvHashRateUnit.text=item.computing_power_unit
        binding.tvElectricity.text=item.electricity_fee_price
        binding.tvPrice.text=item.unit_price_cny_view
        // The ￥ sign is added here, so a value of "199" is displayed as "￥199".
        binding.tvOrgPrice.text="￥"+item.unit_price_cny_original_view
        // Adds strike-through to the paint's existing flags.
        binding.tvOrgPrice.getPaint().setFlags(binding.tvOrgPrice.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
        val pics=item.pics
        // Only the first picture is shown. With no pictures, the row's earlier image is cleared.
        if (!pics.isNullOrEmpty()){
            Glide.with(mContext).asBitmap().load(pics[0]).placeholder(R.mipmap.default_image).into(binding.ivDeviceImage)
        } else {
            Glide.with(mContext).clear(binding.ivDeviceImage)
        }
        // Status 1 shows the badge on user_sign_bg with a grey price and no original price. Status
        // 2 shows the badge on user_un_sign_bg with a red price and the struck-through original
        // price. Any other value hides the badge and shows the sold-out icon.
        when(item.status){
            1-> {
                binding.llayStatus.visibility=View.VISIBLE
                binding.tvStatus.text=item.status_view
                binding.ivIconSellOut.visibility=View.GONE
                binding.tvOrgPrice.visibility=View.GONE
                binding.llayStatus.background=ContextCompat.getDrawable(mContext,R.drawable.user_sign_bg)
                binding.tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666))
                binding.tvUnit.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666))
            }
            2->{
                binding.tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color_e04242))
                binding.tvUnit.setTextColor(ContextCompat.getColor(mContext,R.color.color_e04242))
                binding.llayStatus.visibility=View.VISIBLE
                binding.tvStatus.text=item.status_view
                binding.ivIconSellOut.visibility=View.GONE
                binding.tvOrgPrice.visibility=View.VISIBLE
                binding.llayStatus.background=ContextCompat.getDrawable(mContext,R.drawable.user_un_sign_bg)
            }
            else->{
                binding.tvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666))
                binding.tvUnit.setTextColor(ContextCompat.getColor(mContext,R.color.color_666666))
                binding.tvOrgPrice.visibility=View.GONE
                // INVISIBLE, unlike GONE, keeps the badge's space in the layout.
                binding.llayStatus.visibility= View.INVISIBLE
                binding.ivIconSellOut.visibility=View.VISIBLE
            }
        }
    }

    /**
     * This overload is empty; the card is bound by the overload that also receives the position.
     */
    override fun convert(helper: BaseViewHolder?, item: MiningListItem?) {}

}
