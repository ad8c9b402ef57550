/*
 * Binds help-centre articles to cards that show a picture and a title. Articles flagged as
 * playable also get a play overlay.
 */
package com.qm.bitdata.pro.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.HelpCenterConMonle;
import com.qm.bitdata.pro.configuration.ImageLoader;

import java.util.List;

public class HelpCenterConAdapter extends BaseQuickAdapter<HelpCenterConMonle, BaseViewHolder> {
    private Context mContext;

    public HelpCenterConAdapter(List<HelpCenterConMonle> list, Context mContext) {
        super(R.layout.item_help_center_layout, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HelpCenterConMonle item) {

        RelativeLayout rlPlay= baseViewHolder.getView(R.id.rl_play);
        ImageView ivPlay= baseViewHolder.getView(R.id.iv_play);
        // If the picture cannot be shown, round_iv falls back to ic_news_defoult.
        ImageLoader.dispalyDefault(mContext, item.getPic(), (ImageView) baseViewHolder.getView(R.id.round_iv), R.mipmap.ic_news_defoult);
        baseViewHolder.setText(R.id.tv_title, item.getTitle());
        // Only play == 1 shows the play overlay; any other value hides it, so a recycled card
        // never keeps an overlay from an earlier item.
        if (1==item.getPlay()){
            rlPlay.setVisibility(View.VISIBLE);
        }else {
            rlPlay.setVisibility(View.GONE);

        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpCenterConMonle item, int positions) {
    }
}
