/*
 * Loads a coin's basic introduction and shows it in a BasicIntroductionView inside
 * SingleCurrencyActivity. initView inflates the layout and registers for EventBus, and initData
 * copies ids from the host activity, finds the views and sends the request. A successful reply
 * passes its data to the view and ends the activity's pull-to-refresh. A
 * "singleCoin_start_refresh" event repeats the request with the activity's current quote id.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.modle.Basicintroduction;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.BasicIntroductionView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasicIntroductionFragment extends BaseFragment {
    public String exchange_id;
    public String coinbase_id;
    public String coinquote_id;
    private SingleCurrencyActivity mActivity;
    private SmartRefreshLayout parentRefreshLayout;

    private ProgressBar progressbar;
    private BasicIntroductionView basic_introduction_view;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_basic_introduction_layout, null);
        // The hosting context must be a SingleCurrencyActivity, or this cast throws
        // ClassCastException.
        mActivity = (SingleCurrencyActivity) context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {

        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;
        parentRefreshLayout = mActivity.refreshLayout;

        basic_introduction_view = (BasicIntroductionView) view.findViewById(R.id.basic_introduction_view);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);

        getBasicIntroduction();
    }

    /**
     * Shows the loader, then requests the introduction using the ids plus mActivity.from_type,
     * which is read at call time.
     */
    private void getBasicIntroduction() {
        showLoading();
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<Basicintroduction>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<Basicintroduction> response, Call call, Response response1) {
                try {
                    // Status 200 hands the data to the view; any other status shows the server
                    // message instead.
                    if (response.status == 200) {

                        basic_introduction_view.setData(response.data);

                    } else {
                        showToast(response.message);
                    }

                    // Passes this load's success to the activity's pull-to-refresh.
                    parentRefreshLayout.finishRefresh(response.status == 200);
                    dissmissLoading();

                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);

                parentRefreshLayout.finishRefresh(false);
                dissmissLoading();
            }
        };

        HttpParams params = new HttpParams();
        params.put("coinquote_id", coinquote_id);
        params.put("exchange_id", exchange_id);
        // The base coin id and from_type are passed as separate arguments rather than in params.
        SingleCurrencyRequest.getInstance().getBasicIntroduction((BaseAcyivity) context, params, dialogCallback,coinbase_id,mActivity.from_type);

    }

    /**
     * Runs on the main thread; while isFirstLoad is true, the refresh event is ignored, and only
     * the quote id is re-read before reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getMessage().equals("singleCoin_start_refresh")) {
            if (!isFirstLoad) {
                coinquote_id = mActivity.coinquote_id;
                getBasicIntroduction();

            }
        }
    }

    @Override
    protected void onVisible() {

        // After the first load, a stale loader is hidden whenever the fragment becomes visible.
        if (!isFirstLoad) {
            dissmissLoading();
        }

        super.onVisible();
    }

    @Override
    public void showLoading() {
        // The null check covers calls made before initData has found the progress bar.
        if (progressbar != null && !progressbar.isShown()) {
            progressbar.setVisibility(View.VISIBLE);
        }
    }

    public void dissmissLoading() {
        if (progressbar != null && progressbar.getVisibility() != View.GONE) {
            progressbar.setVisibility(View.GONE);
        }

    }
}
