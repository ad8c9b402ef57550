/*
 * Provides an editable list of price alerts. Each row shows the coin or pair, its price and
 * change, inputs for the lower and upper price limit, and an alert switch. Edits are written
 * straight back into the item's push object in mData. A MyEditChangeListener on each input
 * refreshes the converted hint and stores the limit. It also turns the switch on when either limit
 * is filled and off when both are blank. Because rows are recycled, the old listeners are detached
 * before new values are set, and fresh ones are attached afterward.
 */
package com.qm.bitdata.pro.business.user.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.user.modle.PriceRemindModle;
import com.qm.bitdata.pro.listener.EditTextListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.KUtil;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.SwitchButton;

import java.util.List;

public class PriceRemindAdapter extends BaseQuickAdapter<PriceRemindModle.ModeData, BaseViewHolder> {
    private Context context;

    /**
     * Currency label read from SPUtils at construction and used as the prefix of every converted
     * price.
     */
    String unitLable;

    public PriceRemindAdapter(List<PriceRemindModle.ModeData> data, Context context) {
        super(R.layout.ac_price_remind_layout, data);
        this.context = context;
        unitLable = SPUtils.getUnitLable(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceRemindModle.ModeData item) {
        // Captured at bind time; the text watchers use it to find this row's item in mData.
        int poistion = helper.getAdapterPosition();
        boolean isPair = item.getExchange_id() != 1 ? true : false;
        boolean rateFlag = item.getSpec().getChange_pct_view().contains("-") ? false : true;
        TextView name_tv = (TextView) helper.getView(R.id.name_tv);
        TextView price_tv = (TextView) helper.getView(R.id.price_tv);
        TextView pct_tv = (TextView) helper.getView(R.id.pct_tv);
        TextView pair_bit_tv = (TextView) helper.getView(R.id.pair_bit_tv);
        EditText low_et = (EditText) helper.getView(R.id.low_et);
        TextView left_coinquote_tv = (TextView) helper.getView(R.id.left_coinquote_tv);
        EditText high_et = (EditText) helper.getView(R.id.high_et);
        TextView right_coinquote_tv = (TextView) helper.getView(R.id.right_coinquote_tv);
        TextView about_low_tv = (TextView) helper.getView(R.id.about_low_tv);
        TextView about_high_tv = (TextView) helper.getView(R.id.about_high_tv);
        helper.getView(R.id.left_line);
        helper.getView(R.id.right_line);
        SwitchButton switch_button = (SwitchButton) helper.getView(R.id.switch_button);
        String price="";
        // A single coin shows "$3000" when unitLable is "$" and the price view is "3000". A pair
        // shows ratio, quote name and approximate price, e.g. "0.05BTC≈$3000".
        if (!isPair) {//不是交易对
            price = unitLable + item.getSpec().getCoinbase_price_view();
        } else {
            price = item.getSpec().getRatio_view()  + item.getCoinquote_name()
                    + "≈" + unitLable + item.getSpec().getCoinbase_price_view();
        }
        name_tv.setText(item.getExchange_name_view());
        price_tv.setText(price);
        pct_tv.setText((rateFlag ? "+" : "") + item.getSpec().getChange_pct_view() + "%");
        pct_tv.setTextColor(AppConstantUtils.getRedOrGreen(context,rateFlag));
        pair_bit_tv.setText(isPair ? item.getName() : item.getCoinbase_name());
        left_coinquote_tv.setText(item.getCoinquote_name());
        right_coinquote_tv.setText(item.getCoinquote_name());
        // The old listener holds the item this view showed before. Clearing it first keeps
        // setChecked from writing this row's status into that other item.
        switch_button.setOnCheckedChangeListener(null);
        switch_button.setChecked(item.getPush().getStatus() == 1 ? true : false);
        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                item.getPush().setStatus(isChecked ? 1 : 0);
            }
        });

        // The same applies to the inputs: the watcher stored in the tag belongs to the previous
        // item. Without removing it, the setText calls below would fire it and overwrite that
        // item's limits. The tag check also skips a view that has never been bound.
        if (low_et.getTag() != null && low_et.getTag() instanceof MyEditChangeListener) {
            low_et.removeTextChangedListener((MyEditChangeListener) low_et.getTag());
        }

        if (high_et.getTag() != null && high_et.getTag() instanceof MyEditChangeListener) {
            high_et.removeTextChangedListener((MyEditChangeListener) high_et.getTag());
        }
        low_et.setText(item.getPush().getPrice_floor());
        high_et.setText(item.getPush().getPrice_ceil());
        // Converted value = limit × coinbase price ÷ ratio. With ratio 0.05, coinbase price 3000
        // and a floor of 0.04, this is 0.04 × 3000 ÷ 0.05 = 2400, shown after "≈" and unitLable. A
        // blank or whitespace-only input leaves its hint empty, as does any non-pair row.
        if (isPair) {//是交易对
            double rate = StringUtils.convertToDouble(item.getSpec().getRatio_view());
            double coinbase_price = StringUtils.convertToDouble(item.getSpec().getCoinbase_price_view());
            double price_floor = StringUtils.convertToDouble(item.getPush().getPrice_floor());
            double price_ceil = StringUtils.convertToDouble(item.getPush().getPrice_ceil());
            if (!TextUtils.isEmpty(low_et.getText().toString().trim())) {
                about_low_tv.setText("≈" + unitLable + KUtil.formatNumber(price_floor*coinbase_price/rate));
            }else {
                about_low_tv.setText("");
            }
            if (!TextUtils.isEmpty(high_et.getText().toString().trim())) {
                about_high_tv.setText("≈" + unitLable + KUtil.formatNumber(coinbase_price*price_ceil/rate));
            }else {
                about_high_tv.setText("");
            }
        } else {
            about_low_tv.setText("");
            about_high_tv.setText("");
        }
        // Listeners are added only after the setText calls above, so binding never triggers them.
        // Each is kept in its view's tag so the next bind can remove it.
        MyEditChangeListener low_tv_listener = new MyEditChangeListener(low_et, about_low_tv, poistion, 0, isPair, high_et, switch_button);
        MyEditChangeListener high_tv_listener = new MyEditChangeListener(high_et, about_high_tv, poistion, 1, isPair, low_et, switch_button);
        low_et.addTextChangedListener(low_tv_listener);
        low_et.setTag(low_tv_listener);
        high_et.addTextChangedListener(high_tv_listener);
        high_et.setTag(high_tv_listener);
    }

    /**
     * Turns keyboard focusability of an input on or off; when turning it on, it also moves focus
     * to that input.
     */
    private void setEtStates(EditText et_text,boolean states){
        et_text.setFocusable(states);
        et_text.setFocusableInTouchMode(states);
        if(states){
            et_text.requestFocus();
            et_text.requestFocusFromTouch();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PriceRemindModle.ModeData item, int position) {}

    /**
     * Text watcher for one limit input. type 0 edits price_floor and 1 edits price_ceil. other_et
     * is the opposite input of the same row, and price is the TextView that shows the converted
     * hint.
     */
    public class MyEditChangeListener extends EditTextListener {

        int counter = 0;
        EditText editText, other_et;
        TextView price;
        int positon;
        int type;
        boolean isPair;
        SwitchButton switch_button;

        public MyEditChangeListener(EditText editText, TextView price, int positon, int type, boolean isPair,EditText other_et,SwitchButton switch_button) {
            this.editText = editText;
            this.price = price;
            this.positon = positon;
            this.type = type;
            this.isPair = isPair;
            this.other_et=other_et;
            this.switch_button=switch_button;
        }

        @Override
        public void afterChange(Editable s) {
            // Reads the item from mData by the position captured at bind, using the same
            // conversion as the bind-time hint.
            double rate = StringUtils.convertToDouble(mData.get(positon).getSpec().getRatio_view());
            double coinbase_price = StringUtils.convertToDouble(mData.get(positon).getSpec().getCoinbase_price_view());
            double nw_price = StringUtils.convertToDouble(editText.getText().toString().trim());
            boolean isBlank = TextUtils.isEmpty(editText.getText().toString().trim());
            if (isPair && !isBlank) {//交易对计算换算的当前显示价格人民币
                price.setText("≈" + unitLable + KUtil.formatNumber(coinbase_price * nw_price / rate));
            } else {
                price.setText("");
            }
            if (type == 0) {//设置价格下线
                // The model stores the formatted number rather than the raw text, and an empty
                // string when the input is blank.
                mData.get(positon).getPush().setPrice_floor(isBlank ? "" : KUtil.formatNumber(nw_price));
            } else {//设置价格上限
                mData.get(positon).getPush().setPrice_ceil(isBlank ? "" : KUtil.formatNumber(nw_price));
            }
            //上下限价格任何一个不为空就打开报警开关
            boolean hasNote=(TextUtils.isEmpty(other_et.getText().toString().trim())&&TextUtils.isEmpty(editText.getText().toString().trim()))?false:true;
            // Nothing changes when the status already matches. Otherwise the status and switch are
            // set to match. For example, clearing the last filled input while the status is 1 sets
            // the status to 0 and turns the switch off.
            if((hasNote&&mData.get(positon).getPush().getStatus() == 1)|| (!hasNote&&mData.get(positon).getPush().getStatus() == 0)){
                return;
            }
            mData.get(positon).getPush().setStatus(hasNote?1:0);
            switch_button.setChecked(hasNote?true:false);
        }
    }
}
