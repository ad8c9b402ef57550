/*
 * Builds a home-screen market summary panel from an inflated layout. setData writes market totals,
 * three coin price rows, two index rows and an emotion row from a MarketPreviewModle, prefixing
 * money values with a stored unit label and colouring each row by the sign of its change. The
 * model is kept so updateData can redraw it and the click handler can read coin ids. Tapping an
 * index row opens ExponentActivity with a title and type, while tapping a coin row opens
 * SingleCurrencyActivity for that coin.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.ExponentActivity;
import com.qm.bitdata.pro.business.home.modle.MarketPreviewModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;

public class HomeIndexView extends LinearLayout {
    private TextView coin_total_tv, exchange_total_tv, market_val_tv, trading_24h_tv, btc_index_tv, eth_index_tv, eos_index_tv, ok_index_tv, ti_index_tv, emotion_index_tv;
    private LinearLayout ok_index_layout, ti_index_layout, emotion_index_layout,btc_layout,eth_layout,eos_layout;
    /**
     * Last model given to setData. It may be null, and both updateData and the click handler read
     * it.
     */
    private MarketPreviewModle data;

    /**
     * init runs during construction, so all child views and listeners exist before setData is
     * called.
     */
    public HomeIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private Context context;
    private void init(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout's children directly under this view, which
        // is why the findViewById calls below find them.
        inflate(context, R.layout.view_home_index_layout, this);
        coin_total_tv = findViewById(R.id.coin_total_tv);
        exchange_total_tv = findViewById(R.id.exchange_total_tv);
        market_val_tv = findViewById(R.id.market_val_tv);
        trading_24h_tv = findViewById(R.id.trading_24h_tv);
        btc_index_tv = findViewById(R.id.btc_index_tv);
        eth_index_tv = findViewById(R.id.eth_index_tv);
        eos_index_tv = findViewById(R.id.eos_index_tv);
        ok_index_tv = findViewById(R.id.ok_index_tv);
        ti_index_tv = findViewById(R.id.ti_index_tv);
        emotion_index_tv = findViewById(R.id.emotion_index_tv);
        ok_index_layout = findViewById(R.id.ok_index_layout);
        ti_index_layout = findViewById(R.id.ti_index_layout);
        emotion_index_layout = findViewById(R.id.emotion_index_layout);
        btc_layout = findViewById(R.id.btc_layout);
        eth_layout = findViewById(R.id.eth_layout);
        eos_layout = findViewById(R.id.eos_layout);

        // All six rows share one listener, which tells them apart by comparing the clicked view.
        ok_index_layout.setOnClickListener(fastListener);
        ti_index_layout.setOnClickListener(fastListener);
        emotion_index_layout.setOnClickListener(fastListener);
        btc_layout.setOnClickListener(fastListener);
        eth_layout.setOnClickListener(fastListener);
        eos_layout.setOnClickListener(fastListener);
    }

    public void setData(MarketPreviewModle data) {
        this.data = data;
        // The label is re-read on every call, so updateData picks up a label changed since the
        // last render.
        String unitLable = SPUtils.getUnitLable(context);
        // Null data leaves every text as it was.
        if (null != data) {
            // An exception from any getter is logged and skips the remaining rows, while rows
            // already written keep their new values.
            try {
                if (null != data.getSpec()) {
                    coin_total_tv.setText(data.getSpec().getCoin_num());
                    exchange_total_tv.setText(data.getSpec().getExchange_num());
                    market_val_tv.setText(unitLable+" " + data.getSpec().getAmount_total_view());
                    trading_24h_tv.setText(unitLable+" " + data.getSpec().getAmount_24h_view());
                }
                // Coins are positional: index 0 fills the btc row, 1 the eth row and 2 the eos
                // row. A shorter list or an empty change leaves that row untouched, including its
                // price.
                if (data.getCoins()!=null&&data.getCoins().size()>0&&data.getCoins().get(0)!=null && data.getCoins().get(0).getSpec()!=null){
                    String change_pct_view = data.getCoins().get(0).getSpec().getChange_pct_view();
                    if (!TextUtils.isEmpty(change_pct_view)){
                        // Example: label "$", price "9000" and change "1.2" give "$9000  +1.2%",
                        // while change "-1.2" gives "$9000  -1.2%". A "-" anywhere in the change
                        // counts as a fall for the colour.
                        btc_index_tv.setText(unitLable+""+data.getCoins().get(0).getSpec().getCoinbase_price_view() + "  " + (change_pct_view.contains("-")?"":"+") + change_pct_view + "%");
                        btc_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, !change_pct_view.contains("-")));
                    }
                }
                if (data.getCoins()!=null&&data.getCoins().size()>1&&data.getCoins().get(1)!=null && data.getCoins().get(1).getSpec()!=null){
                    String change_pct_view = data.getCoins().get(1).getSpec().getChange_pct_view();
                    if (!TextUtils.isEmpty(change_pct_view)){
                        eth_index_tv.setText(unitLable+""+data.getCoins().get(1).getSpec().getCoinbase_price_view() + "  " + (change_pct_view.contains("-")?"":"+") + change_pct_view + "%");
                        eth_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, !change_pct_view.contains("-")));
                    }
                }
                if (data.getCoins()!=null&&data.getCoins().size()>2&&data.getCoins().get(2)!=null && data.getCoins().get(2).getSpec()!=null){
                    String change_pct_view = data.getCoins().get(2).getSpec().getChange_pct_view();
                    if (!TextUtils.isEmpty(change_pct_view)){
                        eos_index_tv.setText(unitLable+""+data.getCoins().get(2).getSpec().getCoinbase_price_view() + "  " + (change_pct_view.contains("-")?"":"+") + change_pct_view + "%");
                        eos_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, !change_pct_view.contains("-")));
                    }
                }
                // Indices are positional too, with 0 filling the ok row and 1 the ti row, and they
                // carry no unit label prefix.
                if (null != data.getIndices()) {
                    if (data.getIndices().size() > 0&&data.getIndices().get(0)!=null) {
                        String change_pct_view = data.getIndices().get(0).getChange_pct_view();
                        if (!TextUtils.isEmpty(change_pct_view)){
                            ok_index_tv.setText(data.getIndices().get(0).getValue_view() + "  " + (change_pct_view.contains("-")?"":"+") + change_pct_view + "%");
                            ok_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, !change_pct_view.contains("-")));
                        }
                    }
                    if (data.getIndices().size() > 1&&data.getIndices().get(1)!=null) {
                        String change_pct_view = data.getIndices().get(1).getChange_pct_view();
                        if (!TextUtils.isEmpty(change_pct_view)){
                            ti_index_tv.setText(data.getIndices().get(1).getValue_view() + "  " + (change_pct_view.contains("-")?"":"+") + change_pct_view + "%");
                            ti_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, !change_pct_view.contains("-")));
                        }
                    }
                }
                if (null != data.getSpec() && null!=data.getSpec().getEmotion()) {
                    String change_pct_view = data.getSpec().getEmotion().getChange_pct_view();
                    String value_view = data.getSpec().getEmotion().getValue_view();
                    // The emotion row is written only when both its value and its change are
                    // non-empty.
                    if (!TextUtils.isEmpty(change_pct_view)&&!TextUtils.isEmpty(value_view)){
                        emotion_index_tv.setText(value_view + "  " + (!change_pct_view.contains("-")?"+":"") + change_pct_view + "%");
                        emotion_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, !change_pct_view.contains("-")));
                    }
                }
            }catch (Exception e){
                L.e(e.toString());
            }
        }
    }

    /**
     * Redraws from the stored model and does nothing visible if no non-null model was set.
     */
    public void updateData(){
        setData(data);
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // This intent is used only by the three index rows; coin rows build their own.
            Intent intent = new Intent(context, ExponentActivity.class);
            if (v.equals(ok_index_layout)) {
                intent.putExtra("title", context.getResources().getString(R.string.ok06_index));
                // The type extra is 1, 2 or 3, matching the ok, ti and emotion rows, and goes with
                // a localised title.
                intent.putExtra("type", 1);
                context.startActivity(intent);
                return;
            }
            if (v.equals(ti_index_layout)) {
                intent.putExtra("title", context.getResources().getString(R.string.ti_index));
                intent.putExtra("type", 2);
                context.startActivity(intent);
                return;
            }

            if (v.equals(emotion_index_layout)) {
                intent.putExtra("title", context.getResources().getString(R.string.emotional));
                intent.putExtra("type", 3);
                context.startActivity(intent);
                return;
            }
            // Any other view maps to 2. Since only the six rows use this listener, that case is
            // eos_layout; for example, eth_layout maps to 1.
            int coinIndex = v.equals(btc_layout) ? 0 : v.equals(eth_layout) ? 1 : 2;
            // Taps before data arrives, or on a row whose coin is missing, are ignored, so the get
            // calls below cannot go out of range.
            if (data == null || data.getCoins() == null || data.getCoins().size() <= coinIndex || data.getCoins().get(coinIndex) == null) {
                return;
            }
            if (v.equals(btc_layout)){
                Intent intent1 = new Intent(context, SingleCurrencyActivity.class);
                // Only the base coin id carries a value, turned into a String by concatenation;
                // the exchange and quote ids are sent as empty strings.
                intent1.putExtra("exchange_id", "");
                intent1.putExtra("coinbase_id", "" + data.getCoins().get(0).getId());
                intent1.putExtra("coinquote_id", "");
                context.startActivity(intent1);
            }

            if (v.equals(eth_layout)){
                Intent intent1 = new Intent(context, SingleCurrencyActivity.class);
                intent1.putExtra("exchange_id", "");
                intent1.putExtra("coinbase_id", "" + data.getCoins().get(1).getId());
                intent1.putExtra("coinquote_id", "");
                context.startActivity(intent1);
            }
            if (v.equals(eos_layout)){
                Intent intent1 = new Intent(context, SingleCurrencyActivity.class);
                intent1.putExtra("exchange_id", "");
                intent1.putExtra("coinbase_id", "" + data.getCoins().get(2).getId());
                intent1.putExtra("coinquote_id", "");
                context.startActivity(intent1);
            }
        }
    };

}
