/*
 * Shows three coin quotes from a MarketPreviewModle passed in the arguments, and opens a detail
 * screen for a coin when its row is tapped. initView inflates the layout and reads the "data"
 * argument. initData depends on both mView and data from initView, so it must run after it.
 * initData binds the three rows, where coins 0, 1 and 2 of getCoins feed the btc, eth and eos rows
 * in that order. The click listener reads the same layout fields and data, so it sends the same
 * coin a row displays.
 */
package com.qm.bitdata.pro.business.wallet.fragment.HomeIndex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.home.activity.ExponentActivity;
import com.qm.bitdata.pro.business.home.modle.MarketPreviewModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;

public class HomeIndexOneFragment extends BaseFragment {

    private View mView;
    private TextView btc_index_tv, eth_index_tv, eos_index_tv;
    private LinearLayout btc_layout, eth_layout, eos_layout;
    private LinearLayout ok_index_layout, ti_index_layout, emotion_index_layout;
    private MarketPreviewModle data;

    /**
     * Builds an ExponentActivity intent up front, but only starts it when the view is one of the
     * three index layouts, each with its own title and type 1, 2 or 3. For a coin row it starts
     * SingleCurrencyActivity instead, passing the id of the coin at that row's index and empty
     * exchange_id and coinquote_id. A view that matches nothing starts no activity.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            Intent intent = new Intent(context, ExponentActivity.class);
            if (view.equals(ok_index_layout)) {
                intent.putExtra("title", context.getResources().getString(R.string.ok06_index));
                intent.putExtra("type", 1);
                context.startActivity(intent);
            } else if (view.equals(ti_index_layout)) {
                intent.putExtra("title", context.getResources().getString(R.string.ti_index));
                intent.putExtra("type", 2);
                context.startActivity(intent);
            } else if (view.equals(emotion_index_layout)) {
                intent.putExtra("title", context.getResources().getString(R.string.emotional));
                intent.putExtra("type", 3);
                context.startActivity(intent);
            } else if (view.equals(btc_layout)) {
                Intent intent1 = new Intent(context, SingleCurrencyActivity.class);
                intent1.putExtra("exchange_id", "");
                // Appending "" makes the extra a String, so an id of 7 is sent as "7".
                intent1.putExtra("coinbase_id", data.getCoins().get(0).getId() + "");
                intent1.putExtra("coinquote_id", "");
                context.startActivity(intent1);
            }
            if (view.equals(eth_layout)) {
                Intent intent1 = new Intent(context, SingleCurrencyActivity.class);
                intent1.putExtra("exchange_id", "");
                intent1.putExtra("coinbase_id", data.getCoins().get(1).getId() + "");
                intent1.putExtra("coinquote_id", "");
                context.startActivity(intent1);
            }
            if (view.equals(eos_layout)) {
                Intent intent1 = new Intent(context, SingleCurrencyActivity.class);
                intent1.putExtra("exchange_id", "");
                intent1.putExtra("coinbase_id", data.getCoins().get(2).getId() + "");
                intent1.putExtra("coinquote_id", "");
                context.startActivity(intent1);
            }
        }
    };

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the view is not attached here; the fragment base gets it from
        // the return value.
        mView = inflater.inflate(R.layout.fragment_home_index_one, null);

        // Without arguments data stays null, but initData reads it unconditionally, so callers
        // must supply a "data" argument with at least three coins.
        if (getArguments() != null) {
            data = (MarketPreviewModle) getArguments().getSerializable("data");
        }

        return mView;
    }

    @Override
    protected void initData() {
        btc_index_tv = mView.findViewById(R.id.btc_index_tv);
        eth_index_tv = mView.findViewById(R.id.eth_index_tv);
        eos_index_tv = mView.findViewById(R.id.eos_index_tv);
        btc_layout = mView.findViewById(R.id.btc_layout);
        eth_layout = mView.findViewById(R.id.eth_layout);
        eos_layout = mView.findViewById(R.id.eos_layout);
        btc_layout.setOnClickListener(fastListener);
        eth_layout.setOnClickListener(fastListener);
        eos_layout.setOnClickListener(fastListener);

        // The unit label is put before each price. For example, label "$", price "9000" and trend
        // "2.5" give "$9000  +2.5%", while trend "-1.2" gives "$9000  -1.2%".
        String label = SPUtils.getUnitLable(context);
        String btc_trend = data.getCoins().get(0).getSpec().getChange_pct_view();
        btc_index_tv.setText(label + data.getCoins().get(0).getSpec().getCoinbase_price_view() + "  " + (btc_trend.contains("-") ? "" : "+")
                + btc_trend + "%");
        // Any "-" in the trend string counts as a fall. True, meaning not falling, is the value
        // given to getRedOrGreen to pick the colour.
        boolean btcTre = !btc_trend.contains("-");
        btc_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, btcTre));

        // The same format and colour rule is used for coin index 1.
        String eth_trend = data.getCoins().get(1).getSpec().getChange_pct_view();
        eth_index_tv.setText(label + data.getCoins().get(1).getSpec().getCoinbase_price_view() + "  " + (eth_trend.contains("-") ? "" : "+")
                + eth_trend + "%");
        boolean tiTre = !eth_trend.contains("-");
        eth_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, tiTre));

        // The same format and colour rule is used for coin index 2.
        String eos_trend = data.getCoins().get(2).getSpec().getChange_pct_view();
        eos_index_tv.setText(label + data.getCoins().get(2).getSpec().getCoinbase_price_view() + "  " + (eos_trend.contains("-") ? "" : "+")
                + eos_trend + "%");
        boolean emotionTre = !eos_trend.contains("-");
        eos_index_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, emotionTre));
    }
}
