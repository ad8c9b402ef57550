/*
 * Supplies the pages of an image banner. Each page inflates mining_banner_adapter and uses Glide
 * to load its URL string into ivImage, showing default_image while it loads.
 */
package com.qm.bitdata.proNew.business.btcMining.adapter

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.qm.bitdata.pro.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class MiningProductImageAdapter(val mContext: Context) : BaseBannerAdapter<String>() {
    override fun bindData(holder: BaseViewHolder<String>, data:String, position: Int, pageSize: Int) {
        val imageView: ImageView=holder.findViewById(R.id.ivImage)
        // DiskCacheStrategy.ALL caches both the original and the decoded image on disk.
        Glide.with(mContext).load(data).placeholder(R.mipmap.default_image).diskCacheStrategy(
            DiskCacheStrategy.ALL).into(imageView)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.mining_banner_adapter
    }
}
