/*
 * Shows a full-screen candlestick chart for one trading pair named in the launching intent, with
 * an open, high, low, close and change readout for the touched candle. onCreate reads the intent,
 * registers this activity as listener on the setting bar and the chart, then fetches the period
 * list. That response fills the bar and, when the intent carries a period, calls periodClick,
 * which stores currentPeriod and fetches candles for it. Setting-bar clicks toggle chart lines,
 * and chart index changes fill the readout from the selected candle and the one before it.
 */
package com.qm.bitdata.pro.business.singlecurrency;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.modle.BitBaseModle;
import com.qm.bitdata.pro.business.singlecurrency.modle.PeriodModle;
import com.qm.bitdata.pro.business.singlecurrency.modle.SpreadModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.klinelib.view.PriceKLineView;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.KDataUtil;
import com.qm.bitdata.pro.utils.KUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.FullPriceSettingView;
import com.qm.bitdata.pro.view.PriceSettingView;

import okhttp3.Call;
import okhttp3.Response;

public class LandscapeKLineActivity extends BaseAcyivity implements PriceSettingView.PeriodOrSetListener, PriceKLineView.XChangeListener {

    /**
     * Pair identifiers copied from the intent in init and sent with both requests.
     */
    public String coinbase_id;
    public String exchange_id;
    public String coinquote_id;
    private PriceKLineView kLineView;
    private FullPriceSettingView settingView;
    private BitBaseModle.BitInfoModle bitInfoModle;
    /**
     * Null until the first periodClick. getKLineData reads it, so it must be set before that
     * request.
     */
    private String currentPeriod;


    private TextView tvTime,
            tvOpenValue,
            tvRangeValue,
            tvHighValue,
            tvCloseValue,
            tvLowValue;
    /**
     * Intent extra, default 0, passed unchanged to both SingleCurrencyRequest calls.
     */
    private int from_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or Android throws, so this order
        // is required.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        setContentView(R.layout.ac_landscape_kline_layout);
        from_type = getIntent().getIntExtra("from_type", 0);
        init();
        getPeriod();
    }

    private void init() {
        exchange_id = (getIntent().getStringExtra("exchange_id"));
        coinbase_id = (getIntent().getStringExtra("coinbase_id"));
        coinquote_id = (getIntent().getStringExtra("coinquote_id"));
        tvTime = findViewById(R.id.tvTime);
        tvOpenValue = findViewById(R.id.tvOpenValue);
        tvRangeValue = findViewById(R.id.tvRangeValue);
        tvHighValue = findViewById(R.id.tvHighValue);
        tvCloseValue = findViewById(R.id.tvCloseValue);
        tvLowValue = findViewById(R.id.tvLowValue);

        settingView = findViewById(R.id.setting_view);
        kLineView = findViewById(R.id.k_line_view);
        settingView.setPeriodOrSetListener(this);
        kLineView.setxChangeListener(this);
    }

    @Override
    public void periodClick(String period, int position) {
        // Empty periods are ignored, and the value full_screen closes this screen instead of
        // loading data.
        if (TextUtils.isEmpty(period))
            return;
        if (period.equals("full_screen")) {
            finish();
            return;
        }
        currentPeriod = period;
        getKLineData();
    }

    @Override
    public void settingClick(int position, boolean select) {
        // Forwards the toggled line position and its state straight to the chart.
        kLineView.changeLine(position, select);
    }

    @Override
    public void xIndexSelected(int xIndex, KDataUtil.Modle curentModle) {
        // The first candle has no earlier candle to compute a change against, so selecting index 0
        // leaves the readout unchanged.
        if (xIndex == 0)
            return;
        setInfo(kLineView.dataList.get(xIndex - 1), curentModle);
    }

    private void setInfo(KDataUtil.Modle last_m, KDataUtil.Modle m) {
        tvTime.setText(m.getTimeLables());
        tvOpenValue.setText(StringUtils.moneyAmountFormat(m.getOpenStr(), StringUtils.VALUE_PRECISION_8));
        tvHighValue.setText(StringUtils.moneyAmountFormat(m.getHighStr(), StringUtils.VALUE_PRECISION_8));
        tvLowValue.setText(StringUtils.moneyAmountFormat(m.getLowStr(), StringUtils.VALUE_PRECISION_8));
        tvCloseValue.setText(StringUtils.moneyAmountFormat(m.getCloseStr(), StringUtils.VALUE_PRECISION_8));
        // Percent change from the previous close. A previous close of 50 and a close of 52 give
        // 100 * 2 / 50 = 4, shown as +4.00% in the colour getRedOrGreen returns for true.
        float range = 100 * (m.getClose() - last_m.getClose()) / last_m.getClose();
        String range_str = KUtil.priceFormart(2, range);
        // The sign is read from the formatted text. Any value without a minus sign, zero included,
        // gets a leading plus and the positive colour.
        boolean plus = !range_str.contains("-");
        tvRangeValue.setTextColor(AppConstantUtils.getRedOrGreen(this, plus));
        tvRangeValue.setText((plus ? "+" : "") + range_str + "%");
    }

    private void getPeriod() {
        DialogCallback dialogRsaCallback = new DialogCallback<BaseResponse<PeriodModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<PeriodModle> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        // Opens on the period the portrait chart showed; a period of the "more"
                        // list, which the bar does not select, is loaded directly.
                        String period = getIntent().getStringExtra("period");
                        if (!TextUtils.isEmpty(period)) {
                            response.data.setOn(period);
                        }
                        settingView.setData(response.data);
                        // Loads candles only while no period has been chosen yet and only when the
                        // intent names one. Otherwise nothing is fetched until the user picks a
                        // period.
                        if (currentPeriod == null && !TextUtils.isEmpty(period)) {
                            periodClick(period, -1);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        SingleCurrencyRequest.getInstance().getPeriod(this, params, dialogRsaCallback, coinbase_id, from_type);
    }

    private void getKLineData() {
        // The loader is hidden in both onSuccess and onError.
        kLineView.showLoading();
        DialogCallback dialogRsaCallback = new DialogCallback<BaseResponse<SpreadModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<SpreadModle> response, Call call, Response response1) {
                try {
                    kLineView.dissmissLoading();
                    if (response.status == 200) {
                        // The pair info is parsed again from the intent JSON on each successful
                        // response. It is passed to the chart together with the new candles.
                        bitInfoModle = GsonConvertUtil.fromJson(getIntent().getStringExtra("bitInfoModle"), BitBaseModle.BitInfoModle.class);
                        // The first flag is true only for the 0m period.
                        kLineView.setData(currentPeriod.equals("0m"), response.data, bitInfoModle, true);
                        kLineView.setMaxMinCount(150,90);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                kLineView.dissmissLoading();
            }
        };
        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinbase_id", coinbase_id);
        params.put("coinquote_id", coinquote_id);
        params.put("period", currentPeriod);
        // coinbase_id is sent both as a parameter and as a separate argument to the request
        // helper.
        SingleCurrencyRequest.getInstance().getKLineData(this, params, dialogRsaCallback, coinbase_id, from_type);
    }

}
