/*
 * Binds hot-search result models to rows of item_hot_exchange_result_layout, each with an optional
 * picture and a display name.
 */
package com.qm.bitdata.pro.business.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.search.HotSearchModle;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

public class HotExchangeResultAdapter extends BaseQuickAdapter<HotSearchModle.Result,BaseViewHolder> {

    private Context context;

    public HotExchangeResultAdapter(List<HotSearchModle.Result> data, Context context) {
        super(R.layout.item_hot_exchange_result_layout,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchModle.Result item) {
        // A null or empty picture URL sets the image to GONE rather than INVISIBLE, so the row
        // gives up that space. The other branch resets it to VISIBLE because a recycled row may
        // arrive with the image still hidden.
        ImageView imageView = (ImageView) helper.getView(R.id.image);
        if (TextUtils.isEmpty(item.getPic())){
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(context,item.getPic(),imageView);
        }
        // Prefers name_view and falls back to name when name_view is null or empty. For example,
        // name_view "" with name "BTC" shows "BTC".
        helper.setText(R.id.name_tv,TextUtils.isEmpty(item.getName_view()) ? item.getName() : item.getName_view());


    }

    @Override
    protected void convert(BaseViewHolder helper, HotSearchModle.Result item, int position) {

    }
}
