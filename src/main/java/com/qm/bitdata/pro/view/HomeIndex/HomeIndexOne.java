/*
 * Shows three coin price tiles on the home screen and opens a coin detail screen when one is
 * tapped. The constructor inflates the layout into this view, looks up the child views and
 * attaches one shared click listener to the three tile rows. setData stores the model and fills
 * each tile from coins 0, 1 and 2: a name label, the price with the unit prefix, and a signed
 * percentage change. The click handler later reads coin ids from that stored model, so setData has
 * to run before any tile is tapped.
 */
package com.qm.bitdata.pro.view.HomeIndex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.ExponentActivity;
import com.qm.bitdata.pro.business.home.modle.MarketPreviewModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.utils.XLogManager;

public class HomeIndexOne extends LinearLayout {

    /**
     * Tile rows used as click targets. Their order matches the coin list: btc_layout is coin 0,
     * eth_layout is coin 1 and eos_layout is coin 2.
     */
    private LinearLayout btc_layout;
    private LinearLayout eth_layout;
    private LinearLayout eos_layout;

    private Context mContext;
    private View mView;

    /* 注入控件 */
    private TextView labelBtc;
    private TextView labelEth;
    private TextView labelBlt;
    private TextView tvBtcIndex;
    private ImageView ivBtcIndex;
    private TextView tvBtcValue;
    private TextView tvEthIndex;
    private ImageView ivEthIndex;
    private TextView tvEthValue;
    private TextView tvBltIndex;
    private ImageView ivBltIndex;
    private TextView tvBltValue;

    /**
     * Model from the latest setData call. The click handler reads coin ids from it, so it must be
     * set before a tap.
     */
    private MarketPreviewModle data;

    /**
     * Inflation and view lookup happen here, so every view field is filled once construction
     * returns.
     */
    public HomeIndexOne(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    /**
     * Passing this as the root to View.inflate attaches the layout's children directly under this
     * LinearLayout, so findViewById on mView finds them.
     */
    private void init(Context context) {
        mView = View.inflate(context, R.layout.fragment_home_index_one, this);

        btc_layout = mView.findViewById(R.id.btc_layout);
        eth_layout = mView.findViewById(R.id.eth_layout);
        eos_layout = mView.findViewById(R.id.eos_layout);

        labelBtc = mView.findViewById(R.id.labelBtc);
        labelEth = mView.findViewById(R.id.labelEth);
        labelBlt = mView.findViewById(R.id.labelBlt);
        tvBtcIndex = mView.findViewById(R.id.tvBtcIndex);
        ivBtcIndex = mView.findViewById(R.id.ivBtcIndex);
        tvBtcValue = mView.findViewById(R.id.tvBtcValue);
        tvEthIndex = mView.findViewById(R.id.tvEthIndex);
        ivEthIndex = mView.findViewById(R.id.ivEthIndex);
        tvEthValue = mView.findViewById(R.id.tvEthValue);
        tvBltIndex = mView.findViewById(R.id.tvBltIndex);
        ivBltIndex = mView.findViewById(R.id.ivBltIndex);
        tvBltValue = mView.findViewById(R.id.tvBltValue);

        // Field initializers run after super(context) and before the rest of the constructor, so
        // fastListener is already assigned when init attaches it here.
        btc_layout.setOnClickListener(fastListener);
        eth_layout.setOnClickListener(fastListener);
        eos_layout.setOnClickListener(fastListener);
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            Intent intent = new Intent(mContext, ExponentActivity.class);
            // Each branch replaces the default intent with one for the coin screen. A click comes
            // from a single view, so only one of the three ifs matches.
            if (v.equals(btc_layout)) {
                intent = new Intent(mContext, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id", Constant.TRADE_PAIR_EXCHANGE_ID);
                // Appending "" turns the coin id into a String extra. The quote id is passed as an
                // empty string.
                intent.putExtra("coinbase_id", data.getCoins().get(0).getId()+"");
                intent.putExtra("coinquote_id", "");
                mContext.startActivity(intent);
            }
            if (v.equals(eth_layout)) {
                intent = new Intent(mContext, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id", Constant.TRADE_PAIR_EXCHANGE_ID);
                intent.putExtra("coinbase_id", data.getCoins().get(1).getId()+"");
                intent.putExtra("coinquote_id", "");
                mContext.startActivity(intent);
            }
            if (v.equals(eos_layout)) {
                intent = new Intent(mContext, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id", Constant.TRADE_PAIR_EXCHANGE_ID);
                // The third row takes its id from coin index 2, matching the order used in
                // setData.
                intent.putExtra("coinbase_id", data.getCoins().get(2).getId()+"");
                intent.putExtra("coinquote_id", "");
                mContext.startActivity(intent);
            }
        }
    };

    public void setData(MarketPreviewModle data) {
        this.data = data;
        L.d("HomeIndexOne 赋值");
        try {
            // Unit prefix read from preferences and placed before each formatted price. For
            // example, a prefix "$" and a formatted price "123.45" show as "$123.45".
            String symbolView = SPUtils.getUnitLable(mContext);

            //        ***********************************************    1 btc   ***********************************************
            MarketPreviewModle.CoinsBean btc = data.getCoins().get(0);
            // The label changes only when the coin has a non-empty name; otherwise the layout's
            // existing text stays.
            if (btc != null) {
                if (btc.getName() != null && !btc.getName().isEmpty()) {
                    labelBtc.setText(mContext.getString(R.string.global_index_format, btc.getName()));
                }
            }
            // Gains and losses are told apart only by whether this string contains "-". The
            // resulting boolean is true when there is no minus sign.
            String btcChangePct = data.getCoins().get(0).getSpec().getChange_pct_view();
            String btcValueView = symbolView + StringUtils.moneyAmountFormat(data.getCoins().get(0).getSpec().getCoinbase_price_view(), StringUtils.VALUE_PRECISION_8);

            tvBtcIndex.setText(btcValueView);
            tvBtcIndex.setTextColor(AppConstantUtils.getRedOrGreen(mContext, btcChangePct.contains("-") ? false : true));
            ivBtcIndex.setImageDrawable(ContextCompat.getDrawable(mContext, AppConstantUtils.getRedOrGreenIcon(mContext, btcChangePct.contains("-") ? false : true)));
            // A "+" is added only when the string has no minus sign. "2.5" shows as "+2.5%",
            // "-1.3" as "-1.3%", and "0" as "+0%".
            tvBtcValue.setText((btcChangePct.contains("-") ? "" : "+") + btcChangePct + "%");
            tvBtcValue.setTextColor(AppConstantUtils.getRedOrGreen(mContext, btcChangePct.contains("-") ? false : true));

            //        ***********************************************    2 eth   ***********************************************
            MarketPreviewModle.CoinsBean eth = data.getCoins().get(1);
            if (eth != null) {
                if (eth.getName() != null && !eth.getName().isEmpty()) {
                    labelEth.setText(mContext.getString(R.string.global_index_format, eth.getName()));
                }
            }
            String ethChangePct = data.getCoins().get(1).getSpec().getChange_pct_view();
            String ethValueView = symbolView + StringUtils.moneyAmountFormat(data.getCoins().get(1).getSpec().getCoinbase_price_view(), StringUtils.VALUE_PRECISION_8);

            tvEthIndex.setText(ethValueView);
            tvEthIndex.setTextColor(AppConstantUtils.getRedOrGreen(mContext, ethChangePct.contains("-") ? false : true));
            ivEthIndex.setImageDrawable(ContextCompat.getDrawable(mContext, AppConstantUtils.getRedOrGreenIcon(mContext, ethChangePct.contains("-") ? false : true)));
            tvEthValue.setText((ethChangePct.contains("-") ? "" : "+") + ethChangePct + "%");
            tvEthValue.setTextColor(AppConstantUtils.getRedOrGreen(mContext, ethChangePct.contains("-") ? false : true));

            //        ***********************************************    3 blt eos   ***********************************************
            MarketPreviewModle.CoinsBean blt = data.getCoins().get(2);
            if (blt != null) {
                if (blt.getName() != null && !blt.getName().isEmpty()) {
                    labelBlt.setText(mContext.getString(R.string.global_index_format, blt.getName()));
                }
            }
            String bltChangePct = data.getCoins().get(2).getSpec().getChange_pct_view();
            String bltValueView = symbolView + StringUtils.moneyAmountFormat(data.getCoins().get(2).getSpec().getCoinbase_price_view(), StringUtils.VALUE_PRECISION_8);

            tvBltIndex.setText(bltValueView);
            tvBltIndex.setTextColor(AppConstantUtils.getRedOrGreen(mContext, bltChangePct.contains("-") ? false : true));
            ivBltIndex.setImageDrawable(ContextCompat.getDrawable(mContext, AppConstantUtils.getRedOrGreenIcon(mContext, bltChangePct.contains("-") ? false : true)));
            tvBltValue.setText((bltChangePct.contains("-") ? "" : "+") + bltChangePct + "%");
            tvBltValue.setTextColor(AppConstantUtils.getRedOrGreen(mContext, bltChangePct.contains("-") ? false : true));
        } catch (Exception ex) {
            ex.printStackTrace();

            XLogManager.e("HomeIndexOne_setData_ex:" + ex.getMessage());
        }
    }
}
