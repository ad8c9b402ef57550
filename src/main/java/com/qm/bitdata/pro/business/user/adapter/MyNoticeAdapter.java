/*
 * Renders the user's saved price alerts, one row per PriceRemindModle.ModeData, with the current
 * price and change for the coin or pair and each alert threshold. An item whose exchange_id is not
 * 1 is treated as a trading pair. A pair shows its ratio with an approximate price, its quote name
 * and the five-minute thresholds, which other items hide. Delete and edit icons are registered as
 * child clicks for the holder of the adapter to handle. Currency labels are read from SPUtils
 * once, when the adapter is built.
 */
package com.qm.bitdata.pro.business.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.PriceRemindModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.List;

public class MyNoticeAdapter extends BaseQuickAdapter<PriceRemindModle.ModeData, BaseViewHolder> {
    private Context context;
    /**
     * unit is put in front of displayed prices, and systemUnit is appended to thresholds unless
     * the quote name is used instead. Both are read only in the constructor, so later changes to
     * the stored unit do not reach this adapter.
     */
    private String unit,systemUnit;

    public MyNoticeAdapter(List<PriceRemindModle.ModeData> data, Context context) {
        super(R.layout.item_my_notice_layout, data);
        this.context=context;
        unit = SPUtils.getUnitLable(context);
        systemUnit=SPUtils.getUnit(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceRemindModle.ModeData item) {
        // ac marks a trading pair, meaning any exchange_id other than 1. flag is set when the
        // alert's price_unit is 1; for a pair, it makes thresholds carry the quote name instead of
        // systemUnit.
        boolean ac=item.getExchange_id()!=1?true:false;
        boolean flag=item.getPush().getPrice_unit()==1?true:false;
        helper.addOnClickListener(R.id.delete_key_image);
        helper.addOnClickListener(R.id.ivEdit);
        helper.setText(R.id.base_name_tv,item.getCoinbase_name());
        helper.setText(R.id.quote_name_tv,ac?"/"+item.getCoinquote_name():"");
        helper.setText(R.id.exchange_name_tv,(ac ? item.getExchange_name_view() + "," : "") + item.getCoinbase_name_view());

        TextView price_up_lable = (TextView) helper.getView(R.id.price_up_lable);
        TextView price_down_lable = (TextView) helper.getView(R.id.price_down_lable);
        TextView pct_up_lable = (TextView) helper.getView(R.id.pct_up_lable);
        TextView pct_down_lable = (TextView) helper.getView(R.id.pct_down_lable);
        TextView five_pct_up_lable = (TextView) helper.getView(R.id.five_pct_up_lable);
        TextView five_pct_down_lable = (TextView) helper.getView(R.id.five_pct_down_lable);

        // Row views are recycled, so a label may already carry its colon from an earlier bind. The
        // contains(":") check appends ": " only once, instead of letting the text grow on each
        // bind.
        price_up_lable.setText(price_up_lable.getText().toString() + (price_up_lable.getText().toString().contains(":") ?
                "" : ": "));
        price_down_lable.setText(price_down_lable.getText() + (price_down_lable.getText().toString().contains(":") ?
                "" : ": "));
        pct_up_lable.setText(pct_up_lable.getText() + (pct_up_lable.getText().toString().contains(":") ?
                "" : ": "));
        pct_down_lable.setText(pct_down_lable.getText() + (pct_down_lable.getText().toString().contains(":") ?
                "" : ": "));
        five_pct_up_lable.setText(five_pct_up_lable.getText() + (five_pct_up_lable.getText().toString().contains(":") ?
                "" : ": "));
        five_pct_down_lable.setText(five_pct_down_lable.getText() + (five_pct_down_lable.getText().toString().contains(":") ?
                "" : ": "));
        TextView rate_tv = (TextView) helper.getView(R.id.rate_tv);
        TextView price_tv = (TextView) helper.getView(R.id.price_tv);
        TextView pct_tv = (TextView) helper.getView(R.id.pct_tv);
        // The sign comes from the formatted change text. "2.5" shows "+2.5%" in the rising color
        // and "-1.2" shows "-1.2%" in the falling color; rate_tv and pct_tv both use that color.
        String cahgePct = item.getSpec().getChange_pct_view() + "%";
        boolean rateFlag = cahgePct.contains("-") ? false : true;
        //是否是交換對
        price_tv.setVisibility(ac ? View.VISIBLE : View.GONE);
        // A pair shows its ratio here and the approximate price in price_tv. A single coin shows
        // unit plus price here, and price_tv stays hidden and empty.
        rate_tv.setText(ac ? item.getSpec().getRatio_view()  : unit + item.getSpec().getCoinbase_price_view() );
        price_tv.setText(ac ? "≈" + unit + item.getSpec().getCoinbase_price_view() : "");

        pct_tv.setText((rateFlag ? "+" : "") + cahgePct);

        rate_tv.setTextColor(AppConstantUtils.getRedOrGreen(context,rateFlag));
        pct_tv.setTextColor(AppConstantUtils.getRedOrGreen(context,rateFlag));

        //價格下線
        String price_floor=item.getPush().getPrice_floor();

        //價格上限
        String price_ceil=item.getPush().getPrice_ceil();

        //漲跌幅下限%
        String change_pct_floor=item.getPush().getChange_pct_floor();

        //換跌幅上限%
        String change_pct_ceil=item.getPush().getChange_pct_ceil();

        //五分鐘漲跌幅上限%
        String change_pct_5_ceil=item.getPush().getChange_pct_5_ceil();

        //五分鐘漲跌幅下限%
        String change_pct_5_floor=item.getPush().getChange_pct_5_floor();

        // Each threshold below follows the same rule. A null or empty value shows the unset string
        // in grey. Otherwise the value is shown in dark text with a suffix: the quote name for a
        // pair whose price_unit is 1, and systemUnit in every other case.
        TextView price_down_tv= (TextView) helper.getView(R.id.price_down_tv);
        TextView price_up_tv= (TextView) helper.getView(R.id.price_up_tv);
        TextView pct_up_tv= (TextView) helper.getView(R.id.pct_up_tv);
        TextView pct_down_tv= (TextView) helper.getView(R.id.pct_down_tv);
        TextView five_pct_up_tv= (TextView) helper.getView(R.id.five_pct_up_tv);
        TextView five_pct_down_tv= (TextView) helper.getView(R.id.five_pct_down_tv);
        if(TextUtils.isEmpty(change_pct_5_ceil)){
            five_pct_up_tv.setText(context.getResources().getString(R.string.unset));
            five_pct_up_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else {
            five_pct_up_tv.setText(change_pct_5_ceil+(ac&&flag?item.getCoinquote_name():systemUnit));
            five_pct_up_tv.setTextColor(context.getResources().getColor(R.color.color_black_333333));
        }

        if(TextUtils.isEmpty(change_pct_5_floor)){
            five_pct_down_tv.setText(context.getResources().getString(R.string.unset));
            five_pct_down_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else {
            five_pct_down_tv.setText(change_pct_5_floor+(ac&&flag?item.getCoinquote_name():systemUnit));
            five_pct_down_tv.setTextColor(context.getResources().getColor(R.color.color_black_333333));
        }

        if(TextUtils.isEmpty(price_floor)){
            price_down_tv.setText(context.getResources().getString(R.string.unset));
            price_down_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else {
            price_down_tv.setText(price_floor+(ac&&flag?item.getCoinquote_name():systemUnit));
            price_down_tv.setTextColor(context.getResources().getColor(R.color.color_black_333333));
        }

        if(TextUtils.isEmpty(price_ceil)){
            price_up_tv.setText(context.getResources().getString(R.string.unset));
            price_up_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else {
            price_up_tv.setText(price_ceil+(ac&&flag?item.getCoinquote_name():systemUnit));
            price_up_tv.setTextColor(context.getResources().getColor(R.color.color_black_333333));
        }

        // The change-percent limits take "%" instead of a unit. The ceiling is drawn in the rising
        // color and the floor in the falling color.
        if(TextUtils.isEmpty(change_pct_ceil)){
            pct_up_tv.setText(context.getResources().getString(R.string.unset));
            pct_up_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else {
            pct_up_tv.setText(change_pct_ceil+"%");

            pct_up_tv.setTextColor(AppConstantUtils.getRedOrGreen(context,true));
        }

        if(TextUtils.isEmpty(change_pct_floor)){
            pct_down_tv.setText(context.getResources().getString(R.string.unset));
            pct_down_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else {
            pct_down_tv.setText(change_pct_floor+"%");
            pct_down_tv.setTextColor(AppConstantUtils.getRedOrGreen(context,false));
        }

        // A push_state of 1 means remind only once; any other value is shown as continuous
        // reminding.
        helper.setText(R.id.remind_rate_tv, context.getResources().getString(R.string.Reminder_frequency)+": "+(item.getPush().getPush_state()!=1?
                context.getResources().getString(R.string.Continuous_reminder):context.getResources().getString(R.string.Remind_only_once)));

        LinearLayout five_pct_up_layout=(LinearLayout) helper.getView(R.id.five_pct_up_layout);
        LinearLayout five_pct_down_layout=(LinearLayout) helper.getView(R.id.five_pct_down_layout);
        //五分钟涨跌值，只有对交易对提醒才可以设置
        five_pct_up_layout.setVisibility(ac?View.VISIBLE:View.GONE);
        five_pct_down_layout.setVisibility(ac?View.VISIBLE:View.GONE);
    }

    /**
     * Left empty; all binding is done in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, PriceRemindModle.ModeData item, int position) {}

}
