/*
 * Binds each NewCoinModle to a new-coin row with logo, name and price, then uses the special code
 * to choose between a live row with 24h volume and a change badge and a row with a placeholder
 * volume and an un-open label. A link-style show_tv appears only on items flagged as expanded, and
 * its taps are passed to the adapter's child-click listener.
 */
package com.qm.bitdata.pro.business.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.modle.NewCoinModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;

import java.util.List;

public class CurrencyAdapter extends BaseQuickAdapter<NewCoinModle, BaseViewHolder> {
    private Context context;
    private String unitlable;

    public CurrencyAdapter(List<NewCoinModle> data, Context context) {
        super(R.layout.item_new_currency_layout, data);
        this.context = context;
        // Read once at construction and prefixed to every price without any "≈" sign.
        this.unitlable = SPUtils.getUnitLable(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCoinModle item) {
        // Only a special_code of 0 counts as shown; any other value hides the change badge, writes
        // "——" for volume and reveals un_open_tv.
        boolean isOnShow = item.getSpecial_code() == 0 ? true : false;
        // Sign is taken from the text: "-2.1" is minus and shows "-2.1%", while "2.1" shows
        // "+2.1%" on the up background.
        boolean isMinus = item.getSpec().getChange_pct_view().contains("-") ? true : false;
        boolean isUp = !isMinus;

        Glide.with(context).asBitmap().placeholder(R.mipmap.ic_defoult_bit)
                .load(item.getPic()).into((ImageView) helper.getView(R.id.logo_image));
        helper.setText(R.id.name_tv, item.getCoinbase_name());
        helper.setText(R.id.new_price_tv, unitlable + item.getSpec().getCoinbase_price_view());
        helper.setText(R.id.volume_tv, isOnShow ? item.getSpec().getVolume_24h_view() : "——");
        TextView change_percent_tv = helper.getView(R.id.change_percent_tv);
        change_percent_tv.setVisibility(isOnShow ? View.VISIBLE : View.GONE);
        // Text and background are set even when the badge is hidden, so a recycled view holds
        // current values if the code changes.
        change_percent_tv.setText((isUp ? "+" : "") + item.getSpec().getChange_pct_view() + "%");
        change_percent_tv.setBackground(AppConstantUtils.getBgDrawble(context, isUp));
        helper.getView(R.id.un_open_tv).setVisibility(isOnShow ? View.GONE : View.VISIBLE);

        TextView show_tv = helper.getView(R.id.show_tv);
        // Visibility is set on every bind so a recycled row never keeps another item's expanded
        // state.
        show_tv.setVisibility(item.isExpand() ? View.VISIBLE : View.GONE);
        TextViewUtil.addLine(show_tv);

        helper.addOnClickListener(R.id.show_tv);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewCoinModle item, int position) {
    }
}
