/*
 * Hosts a single-currency price chart: a period/settings bar, a K-line chart and a row of
 * open/high/low/close/change labels. getData asks the server for the pair's periods and hands them
 * to the settings bar. A period tap stores the period and fetches candles, while the "full_screen"
 * entry opens a landscape chart instead. Touching a candle on the chart fills the labels by
 * comparing it with the candle before it. The ids, the shared model and the pull-to-refresh layout
 * all come from the hosting SingleCurrencyActivity.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.LandscapeKLineActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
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

import okhttp3.Call;
import okhttp3.Response;

/**
 * K line
 */

public class PriceKView extends LinearLayout {

    private PriceSettingView settingView;
    private PriceKLineView kLineView;
    private SingleCurrencyActivity mActivity;
    private TextView tvTime, tvOpenValue, tvRangeValue, tvHighValue, tvCloseValue, tvLowValue;
    private TextView infor_tv;

    /**
     * Holds the last period chosen in the settings bar, stays empty until one is picked, and is
     * sent as the "period" parameter and passed on to the landscape screen.
     */
    private String currentPeriod = "";
    /**
     * Position of that period in the settings bar, restored on the bar once a K-line response is
     * applied.
     */
    private int currentPeriodPos;
    /**
     * Raised by one for every K-line request; each callback compares its own captured number
     * against it.
     */
    private int kLineRequestSeq;

    public PriceKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The host context must be a SingleCurrencyActivity, or the cast below throws
     * ClassCastException when the view is inflated.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_price_k_layout, this);
        mActivity = (SingleCurrencyActivity) context;
        settingView = (PriceSettingView) findViewById(R.id.setting_view);
        kLineView = (PriceKLineView) findViewById(R.id.k_line_view);
        infor_tv = (TextView) findViewById(R.id.info_tv);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvOpenValue = (TextView) findViewById(R.id.tvOpenValue);
        tvRangeValue = (TextView) findViewById(R.id.tvRangeValue);
        tvHighValue = (TextView) findViewById(R.id.tvHighValue);
        tvCloseValue = (TextView) findViewById(R.id.tvCloseValue);
        tvLowValue = (TextView) findViewById(R.id.tvLowValue);

        settingView.setPeriodOrSetListener(new PriceSettingView.PeriodOrSetListener() {
            @Override
            public void periodClick(String period, int pos) {
                // Empty periods are ignored, so neither the stored period nor the chart changes.
                if (TextUtils.isEmpty(period)) {
                    return;
                }
                // "full_screen" is a bar action rather than a period, so currentPeriod is passed
                // along unchanged and no request is sent.
                if (period.equals("full_screen")) {
                    Intent intent = new Intent(mActivity, LandscapeKLineActivity.class);
                    intent.putExtra("exchange_id", mActivity.exchange_id);
                    intent.putExtra("coinbase_id", mActivity.coinbase_id);
                    intent.putExtra("coinquote_id", mActivity.coinquote_id);
                    intent.putExtra("period", currentPeriod);
                    intent.putExtra("bitInfoModle", GsonConvertUtil.toJson(mActivity.bitInfoModle));
                    intent.putExtra("from_type", mActivity.from_type);
                    mActivity.startActivity(intent);
                } else {
                    currentPeriod = period;
                    currentPeriodPos = pos;
                    getKLineData();
                }
            }

            @Override
            public void settingClick(int pos, boolean check) {
                // Forwards a settings toggle to the chart so it can show or hide the line at that
                // position.
                kLineView.changeLine(pos, check);
            }
        });

        kLineView.setxChangeListener(new PriceKLineView.XChangeListener() {
            @Override
            public void xIndexSelected(int index, KDataUtil.Modle m) {
                // Index 0 has no earlier candle to compare with, so the info row is left as it
                // was.
                if (index == 0) {
                    return;
                }
                // The candle at index - 1 is the baseline for the change figure; for index 3 the
                // change is measured against dataList item 2.
                setInfo(kLineView.dataList.get(index - 1), m);
            }
        });

    }

    public void setXScrollListener(PriceKLineView.OnXScrollListener mListener) {
        kLineView.setXScrollListener(mListener);
    }


    /**
     * 获取period请求
     */
    private void getPeriod() {
        // Only the exchange and quote ids go in the params; the base id and from_type are passed
        // to the request method separately.
        HttpParams params = new HttpParams();
        params.put("exchange_id", mActivity.exchange_id);
        params.put("coinquote_id", mActivity.coinquote_id);
        kLineView.showLoading();
        SingleCurrencyRequest.getInstance().getPeriod(mActivity, params, new DialogCallback<BaseResponse<PeriodModle>>(mActivity, false) {
            @Override
            public void onSuccess(BaseResponse<PeriodModle> mainResponse, Call call, Response response) {
                try {
                    // Only a 200 status fills the bar and makes this view visible.
                    if (mainResponse.status == 200) {
                        settingView.setData(mainResponse.data);
                        setVisibility(View.VISIBLE);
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
        }, mActivity.coinbase_id, mActivity.from_type);
    }


    /**
     * 获取K线请求
     */
    private void getKLineData() {
        HttpParams params = new HttpParams();
        params.put("exchange_id", mActivity.exchange_id);
        params.put("coinbase_id", mActivity.coinbase_id);
        params.put("coinquote_id", mActivity.coinquote_id);
        params.put("period", currentPeriod);
        // The number is captured before the call, so a later tap that raises the counter makes
        // this response stale.
        final int requestSeq = ++kLineRequestSeq;
        kLineView.showLoading();
        SingleCurrencyRequest.getInstance().getKLineData(mActivity, params, new DialogCallback<BaseResponse<SpreadModle>>(mActivity, false) {
            @Override
            public void onSuccess(BaseResponse<SpreadModle> mainResponse, Call call, Response response) {
                try {
                    // Only the most recent K-line request is applied; earlier responses are dropped.
                    if (requestSeq != kLineRequestSeq) {
                        return;
                    }
                    // Ends the pull-to-refresh animation and reports success only when the status
                    // is 200.
                    mActivity.refreshLayout.finishRefresh(mainResponse.status == 200);
                    kLineView.dissmissLoading();
                    if (mainResponse.status == 200) {
                        // The first argument is true only when the current period is "0m".
                        kLineView.setData(currentPeriod.equals("0m"), mainResponse.data, mActivity.bitInfoModle, true);
                    }
                    // Runs for any status on the current response, so the highlighted period
                    // follows the one requested.
                    settingView.setCurrentPos(currentPeriodPos);
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Failures always end the refresh as unsuccessful and let the settings bar redraw
                // its adapter.
                mActivity.refreshLayout.finishRefresh(false);
                kLineView.dissmissLoading();
                settingView.baseAdapterBackRefresh();
            }
        }, mActivity.coinbase_id, mActivity.from_type);
    }


    /**
     * Fills the info row for the touched candle, taking the price change relative to the previous
     * candle's close.
     */
    private void setInfo(KDataUtil.Modle last, KDataUtil.Modle current) {
        infor_tv.setText(KUtil.getTopInfo(mActivity, last, current));
        // The top-info text is computed and set but the view is kept hidden.
        infor_tv.setVisibility(GONE);
        tvTime.setText(current.getTimeLables());
        // Each price is formatted with StringUtils.VALUE_PRECISION_8.
        tvOpenValue.setText(StringUtils.moneyAmountFormat(current.getOpenStr(), StringUtils.VALUE_PRECISION_8));
        tvHighValue.setText(StringUtils.moneyAmountFormat(current.getHighStr(), StringUtils.VALUE_PRECISION_8));
        tvLowValue.setText(StringUtils.moneyAmountFormat(current.getLowStr(), StringUtils.VALUE_PRECISION_8));
        tvCloseValue.setText(StringUtils.moneyAmountFormat(current.getCloseStr(), StringUtils.VALUE_PRECISION_8));
        // Percent change of the close: a previous close of 200 and a current close of 210 give
        // (210 - 200) * 100 / 200 = 5, formatted with 2 as the first argument.
        String amp = KUtil.priceFormart(2, (current.getClose() - last.getClose()) * 100 / last.getClose());
        // isDown is true when the formatted change has a minus sign. The color gets !isDown, and "+"
        // is prefixed only for a non-negative change.
        boolean isDown = amp.contains("-");
        tvRangeValue.setTextColor(AppConstantUtils.getRedOrGreen(mActivity, !isDown));
        StringBuilder rangeStr = new StringBuilder();
        if (!isDown) {
            rangeStr.append("+");
            rangeStr.append(amp);
        } else {
            rangeStr.append(amp);
        }
        // A rise of 5 thus reads with a leading "+" and a trailing "%", while a fall keeps its own
        // minus sign.
        rangeStr.append("%");
        tvRangeValue.setText(rangeStr.toString());
    }

    /**
     * Fetches candles again for the current period, for example on pull-to-refresh; before any
     * period is chosen it sends an empty period.
     */
    public void refreshData() {
        getKLineData();
    }

    /**
     * Starts loading by requesting the period list; candles follow once a period is chosen in the
     * settings bar.
     */
    public void getData() {
        getPeriod();
    }


    /**
     * Lets the host hide the chart's loading indicator directly.
     */
    public void dissmissLoading() {
        kLineView.dissmissLoading();
    }

}
