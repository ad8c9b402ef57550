/*
 * Binds one exchange-ranking row per GlobalExchangeModle: a rank badge or number, logo, name,
 * volume, coin-pair count, tags, star grade and five score bars. The expanded or collapsed state
 * is read from the item's isShow flag on each bind, and the adapter never changes that flag
 * itself. Taps on the star view or on the expand/collapse strip go to the one registered
 * onHideShowClickListener, along with the row's current position. The caller must update the model
 * and refresh the row before the new state appears.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.GlobalExchangeModle;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.ExchangeTagView;
import com.qm.bitdata.pro.view.StartScopeView;

import java.util.List;

public class GlobalExchangeListAdapter extends BaseQuickAdapter<GlobalExchangeModle, BaseViewHolder> {

    /**
     * Set at construction and used in every bind to resolve drawables and strings and as the
     * context for Glide image loads.
     */
    private Context context;
    /**
     * Optional callback; while it is null, taps on the star view and the expand strip do nothing.
     */
    private onHideShowClickListener mOnHideShowClickListener;

    public GlobalExchangeListAdapter(List<GlobalExchangeModle> data, Context context) {
        super(R.layout.item_global_exchange_list_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GlobalExchangeModle item) {

        TextView tvRank = helper.getView(R.id.tv_rank);
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        TextView tvExchangeName = helper.getView(R.id.tv_exchange_name);
        TextView tvVolume = helper.getView(R.id.tv_volume);

        StartScopeView starView = helper.getView(R.id.star_view);
        TextView tvNum = helper.getView(R.id.tv_num);

        LinearLayout llHideShow = helper.getView(R.id.ll_hide_show);
        TextView tvHideShow = helper.getView(R.id.tv_hide_show);

        ImageView ivHideShow = helper.getView(R.id.iv_hide_show);

        LinearLayout llProgress = helper.getView(R.id.ll_progress);

        TextView tvTrade = helper.getView(R.id.tv_trade);
        ProgressBar pbTrade = helper.getView(R.id.pb_trade);

        TextView tvSafe = helper.getView(R.id.tv_safe);
        ProgressBar pbSafe = helper.getView(R.id.pb_safe);

        TextView tvTech = helper.getView(R.id.tv_tech);
        ProgressBar pbTech = helper.getView(R.id.pb_tech);

        TextView tvTeam = helper.getView(R.id.tv_team);
        ProgressBar pbTeam = helper.getView(R.id.pb_team);

        TextView tvActive = helper.getView(R.id.tv_active);
        ProgressBar pbActive = helper.getView(R.id.pb_active);

        ImageView ivRankIcon = helper.getView(R.id.ivRankIcon);


        //排名
        tvRank.setText(item.getSort());

        // Positions 0, 1 and 2 replace the rank text with a first, second or third medal icon, and
        // every later position shows the text on a bordered background. Each branch sets the
        // visibility of both views, so a row bound again never keeps the other branch's state. For
        // example, position 3 hides the icon and shows tvRank.
        if (helper.getAdapterPosition() == 0) {
            ivRankIcon.setVisibility(View.VISIBLE);
            ivRankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_rank_first));
            tvRank.setVisibility(View.GONE);
        }else if(1==helper.getAdapterPosition()){
            ivRankIcon.setVisibility(View.VISIBLE);
            ivRankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_rank_second));
            tvRank.setVisibility(View.GONE);

        }else if(2==helper.getAdapterPosition()){
            ivRankIcon.setVisibility(View.VISIBLE);
            ivRankIcon.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_rank_three));
            tvRank.setVisibility(View.GONE);
        }else{
            ivRankIcon.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
            tvRank.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_rect_out_c0e4fa_in_9ac9db));

        }

        //隐藏展开


        if (item.isShow()) {
            //展示
            llProgress.setVisibility(View.VISIBLE);

            // When expanded, the score section is visible and the strip offers collapse with an up
            // arrow. The else branch mirrors this exactly, so both branches must stay in step when
            // either one changes.
            tvHideShow.setText(context.getString(R.string.collapse));
            ivHideShow.setImageResource(R.mipmap.trade_up);
        } else {
            //隐藏
            llProgress.setVisibility(View.GONE);

            tvHideShow.setText(context.getString(R.string.expand));
            ivHideShow.setImageResource(R.mipmap.trade_down);
        }

        ExchangeTagView tagView = helper.getView(R.id.tag_view);
        // Both listeners read helper.getAdapterPosition() when the tap happens rather than at bind
        // time, so the reported position matches where the row is when tapped. They call the same
        // callback, so the receiver cannot tell a star tap from an expand tap.
        starView.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (mOnHideShowClickListener != null) {
                    mOnHideShowClickListener.hideShowClickListener(item, helper.getAdapterPosition());
                }
            }
        });
        llHideShow.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                if (mOnHideShowClickListener != null) {
                    mOnHideShowClickListener.hideShowClickListener(item, helper.getAdapterPosition());
                }
            }
        });
        if (item != null) {
            starView.setStatus( item.getGrade());
            Glide.with(context).asBitmap().placeholder(R.mipmap.ic_default_institution).load(item.getPic()).into(ivLogo);
            tvExchangeName.setText(item.getName_view());
            // The volume text is the unit label from SPUtils followed directly by the volume
            // value, with no separator.
            tvVolume.setText(SPUtils.getUnitLable(context) + item.getVolume());
            tvNum.setText(item.getCoinpair_num());
            // When the tag list is null or empty, the tag row becomes INVISIBLE rather than GONE,
            // so it keeps its layout space.
            if (item.getTag_views() != null && item.getTag_views().size() > 0) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setTags(item.getTag_views());
            } else {
                tagView.setVisibility(View.INVISIBLE);
            }
            // Each of the five scores fills its own localized format string and sets the matching
            // progress bar to the same value. For example, a trade score of 80 appears in
            // tvTrade's formatted text and sets pbTrade to 80.
            if (item.getExt() != null) {
                tvTrade.setText(String.format(context.getString(R.string.trade_trade_num), item.getExt().getTrade()));
                pbTrade.setProgress(item.getExt().getTrade());

                tvSafe.setText(String.format(context.getString(R.string.trade_safe_num),item.getExt().getSecurity()));
                pbSafe.setProgress(item.getExt().getSecurity());

                tvTech.setText(String.format(context.getString(R.string.trade_technology_num),item.getExt().getTechnology()));
                pbTech.setProgress(item.getExt().getTechnology());

                tvTeam.setText(String.format(context.getString(R.string.trade_team_num),item.getExt().getTeam()));
                pbTeam.setProgress(item.getExt().getTeam());

                tvActive.setText(String.format(context.getString(R.string.trade_active_num),item.getExt().getActivity()));
                pbActive.setProgress(item.getExt().getActivity());
            }
        }


    }

    @Override
    protected void convert(BaseViewHolder holder, GlobalExchangeModle modle, int i) {

    }

    /**
     * Replaces any earlier listener; passing null turns off the tap callbacks.
     */
    public void setOnHideShowClickListener(onHideShowClickListener onHideShowClickListener) {
        this.mOnHideShowClickListener = onHideShowClickListener;
    }


    /**
     * Receives the tapped row's model and its adapter position at the moment of the tap.
     */
    public interface onHideShowClickListener {
        void hideShowClickListener(GlobalExchangeModle model, int position);
    }


}
