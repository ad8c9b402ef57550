/*
 * Binds each coin row in the single-currency quote list. The row shows the logo, name, market cap,
 * 24h volume, latest price formatted with the eight-digit precision constant, and a signed change
 * percent. Coins whose special_code is not 0 show placeholders and the special-code text instead.
 * A non-zero type plays a background animation on the price, and a look-more link appears on every
 * row once setNeedMore(true) is set.
 */
package com.qm.bitdata.pro.business.Quotation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.SingleCurrencyModle;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.utils.AnimationUtils;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;

import java.util.List;

public class SingleCurrencyAdapter extends BaseQuickAdapter<SingleCurrencyModle.ModleData, BaseViewHolder> {
    private Context context;
    /**
     * This flag applies to all rows at once, and it is read only when rows bind.
     */
    private boolean isNeedMore;

    public SingleCurrencyAdapter(List<SingleCurrencyModle.ModleData> data, Context context) {
        super(R.layout.item_single_currency_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleCurrencyModle.ModleData item) {
        String unit = SPUtils.getUnitLable(context);
        //判断涨跌、是否活跃
        boolean isRedUp = !item.getSpec().getChange_pct_view().contains("-");
        // Only a special_code of 0 counts as active; any other value takes the placeholder branch.
        boolean isActivty = item.getSpecial_code() == 0;
        //logo
        ImageLoader.dispalyDefault(context, item.getPic(), (ImageView) helper.getView(R.id.logo), R.mipmap.ic_defoult_bit);
        int type = item.getType();
        //涨跌幅
        TextView changeTv = helper.getView(R.id.change_tv);
        TextView mvTv = helper.getView(R.id.market_val_tv);
        TextView nameTv = helper.getView(R.id.name_tv);
        TextView lastTv = helper.getView(R.id.last_tv);
        TextView volumeTv = helper.getView(R.id.volume_tv);
        nameTv.setText(item.getName());
        //活跃显示涨幅，不活跃显示全天暂停交易

        TextView otherOptionTv = helper.getView(R.id.other_option_tv);
        changeTv.setVisibility(isActivty ? View.VISIBLE : View.GONE);
        otherOptionTv.setVisibility(isActivty ? View.GONE : View.VISIBLE);
        // The inactive branch still writes market cap, volume and price, using "--" or empty text,
        // so recycled rows never show a previous coin's numbers. The change view is hidden rather
        // than cleared.
        if (!isActivty) {
            //不活跃
            String market = context.getResources().getString(R.string.market_cap);
            mvTv.setText(market +unit + "--");
            volumeTv.setText(context.getResources().getString(R.string.vol_24)+ "--");
            lastTv.setText("");
            otherOptionTv.setText(item.getSpecial_code_view());
        } else {
            String market = context.getResources().getString(R.string.market_cap);
            String vol=context.getResources().getString(R.string.vol_24);
            mvTv.setText(market +unit+ item.getSpec().getAmount_total_view());
            volumeTv.setText(vol + item.getSpec().getVolume_24h_view());
            //最新价
            lastTv.setText(unit+ StringUtils.moneyAmountFormat(item.getSpec().getPrice_view(), StringUtils.VALUE_PRECISION_8));
            changeTv.setText((isRedUp ? "+" : "") + item.getSpec().getChange_pct_view() + "%");
            changeTv.setBackground(AppConstantUtils.getBgDrawble(context, isRedUp));
        }
        // Type 0 plays no animation; type 1 passes true and any other non-zero type passes false
        // to startItemTextBgAm. Because type is checked on every bind, the animation runs again
        // whenever the row rebinds while type stays non-zero.
        if (type != 0) {
            AnimationUtils.startItemTextBgAm(context, helper.getView(R.id.item_parent_layout), lastTv, type == 1);
        }
        TextView needMore = helper.getView(R.id.look_more_tv);
        // The look-more text is styled by TextViewUtil.addLine on every bind, then shown or hidden
        // by the adapter-wide flag.
        TextViewUtil.addLine(needMore);
        needMore.setVisibility(isNeedMore ? View.VISIBLE : View.GONE);
        // Clicks on look more go to the adapter's child click listener, not to this class.
        helper.addOnClickListener(R.id.look_more_tv);
    }

    /**
     * The new value affects only rows bound after the call, so the caller must refresh the list
     * for visible rows to change.
     */
    public void setNeedMore(boolean needMore) {
        isNeedMore = needMore;
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleCurrencyModle.ModleData item, int position) {
    }
}
