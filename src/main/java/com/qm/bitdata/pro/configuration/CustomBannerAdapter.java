/*
 * Gives the banner library one page layout and fills each page with its HomeBinnerModle's picture.
 */
package com.qm.bitdata.pro.configuration;

import android.content.Context;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
import com.qm.bitdata.pro.databinding.HomeBannerLayoutBinding;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Pages of the home banner: each shows the banner's picture.
 */
public class CustomBannerAdapter extends BaseBannerAdapter<HomeBinnerModle> {

    private final Context context;

    public CustomBannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(BaseViewHolder<HomeBinnerModle> holder, HomeBinnerModle data, int position, int pageSize) {
        // Binds to the page view already inflated from getLayoutId instead of inflating again.
        HomeBannerLayoutBinding binding = HomeBannerLayoutBinding.bind(holder.itemView);
        // ImageLoader skips a finishing or destroyed activity and shows the default image while
        // loading and when the URL is empty or fails.
        ImageLoader.dispalyDefault(context, data.getPic(), binding.ivImage, R.mipmap.default_image);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.home_banner_layout;
    }
}
