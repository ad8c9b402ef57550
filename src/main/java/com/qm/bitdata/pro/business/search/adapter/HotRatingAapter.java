/*
 * Binds rating models to rows showing a logo, name, category, score and a look-more label. The
 * label's text and color depend on whether the model has a report URL, its category and the stored
 * language.
 */
package com.qm.bitdata.pro.business.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.search.modle.HotRatingModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class HotRatingAapter extends BaseQuickAdapter<HotRatingModle,BaseViewHolder> {

    private Context context;

    public HotRatingAapter(List<HotRatingModle> data, Context context) {
        super(R.layout.item_hot_rating_layout,data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotRatingModle item) {
        // Registers look_more_tv as a child click target, so taps on it reach the host's
        // child-click listener instead of the plain row click.
        helper.addOnClickListener(R.id.look_more_tv);
        // Loads the logo, with ic_defoult_bit as the default image.
        ImageLoader.dispalyDefault(context,item.getPic(),(ImageView)helper.getView(R.id.logo),R.mipmap.ic_defoult_bit);
        helper.setText(R.id.name_tv,item.getName());
        helper.setText(R.id.cat_name_tv,item.getCat_name_view());
        helper.setText(R.id.score_tv,item.getScore());
        TextView lookMore = (TextView) helper.getView(R.id.look_more_tv);
        // Three label states are checked in order. A non-empty URL gives the dark look_detail
        // text. Otherwise, a category view equal to the literal below with stored language "en"
        // (default "zh" when unset) gives dark fixed English text. Anything else gives grey
        // no_report text. Color and text are set in every branch, so a recycled row never keeps
        // the previous state.
        if (!TextUtils.isEmpty(item.getUrl())){
            lookMore.setTextColor(context.getResources().getColor(R.color.color_black_333333));
            lookMore.setText(context.getResources().getString(R.string.look_detail));
        }else if ("Weiss".equals(item.getCat_name_view()) && "en".equals(SPUtils.get(context,"language","zh"))){
            lookMore.setTextColor(context.getResources().getColor(R.color.color_black_333333));
            lookMore.setText("Opening Soon");
        }else {
            lookMore.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            lookMore.setText(context.getResources().getString(R.string.no_report));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HotRatingModle item, int position) {

    }
}
