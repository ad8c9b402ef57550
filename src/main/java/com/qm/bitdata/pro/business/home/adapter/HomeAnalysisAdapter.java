/*
 * Binds each analyst-preview entry to a row that shows its image, title and publish time, using a
 * default news image through ImageLoader. The context stored at construction is used only for
 * image loading.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.information.modle.DepthModle;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

/**
 * 首页分析师前瞻
 */

public class HomeAnalysisAdapter extends BaseQuickAdapter<DepthModle.ModleData, BaseViewHolder> {

    private Context context;


    public HomeAnalysisAdapter(List<DepthModle.ModleData> data, Context context){
        super(R.layout.item_home_analysis_layout,data);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, DepthModle.ModleData item) {
        ImageLoader.dispalyDefault(context,item.getPic(),(ImageView) helper.getView(R.id.image),R.mipmap.ic_news_defoult);
        helper.setText(R.id.title_tv,item.getTitle());
        // The time text is the preformatted publish_ts_view string, shown as received.
        helper.setText(R.id.time_tv,item.getPublish_ts_view());
    }

    @Override
    protected void convert(BaseViewHolder holder, DepthModle.ModleData modleData, int i) {

    }

}
