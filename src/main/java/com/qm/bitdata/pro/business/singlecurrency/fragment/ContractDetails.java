/*
 * Loads one list of contract details for the activity's coin pair with a single
 * getBasicIntroduction request and shows it in a RecyclerView. A ProgressBar is shown while
 * loading, and a DefaultView reflects whether any rows exist. The request runs once from initData,
 * after init has copied the ids and found the views. There is no paging, and this class registers
 * no EventBus subscriber.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.adapter.ContractDetailsAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.ContractDetailsModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 单个币种详情页
 */
public class ContractDetails extends BaseFragment {

    private SingleCurrencyActivity mActivity;

    public String exchange_id, coinbase_id, coinquote_id;
    private List<ContractDetailsModle> data;
    private RecyclerView recyclerview;
    private ContractDetailsAdapter adapter;
    private SmartRefreshLayout parentRefreshLayout;
    private DefaultView default_view;
    private ProgressBar progressbar;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_contract_details_layout, null);
        mActivity = (SingleCurrencyActivity) context;
        return view;
    }


    @Override
    protected void initData() {
        init();
        getBasicIntroduction();
    }

    private void init() {

        exchange_id = mActivity.exchange_id;
        coinbase_id = mActivity.coinbase_id;
        coinquote_id = mActivity.coinquote_id;

        // The activity's shared layout; here only its refresh state is ended.
        parentRefreshLayout = mActivity.refreshLayout;

        recyclerview =  view.findViewById(R.id.recyclerview);
        default_view =  view.findViewById(R.id.default_view);
        progressbar =  view.findViewById(R.id.progressbar);

        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        data = new ArrayList<>();
        // The adapter is built on this list, which responses clear and refill in place before
        // notifyDataSetChanged.
        adapter = new ContractDetailsAdapter(data);
        recyclerview.setAdapter(adapter);

    }

    private void getBasicIntroduction(){
        showLoading();
        DialogCallback callBack = new DialogCallback<BaseResponse<List<ContractDetailsModle>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<ContractDetailsModle>> baseResponse, Call call, Response response) {
                try {

                    // The parent refresh is ended first, with success only for status 200, so an
                    // exception in the row handling below still leaves the refresh closed.
                    parentRefreshLayout.finishRefresh(baseResponse.status == 200);

                    if (baseResponse.status == 200) {
                        // A 200 response replaces the rows, and null data leaves the list empty
                        // rather than throwing. Any other status keeps the previous rows and shows
                        // no message.
                        data.clear();
                        if (baseResponse.data != null) data.addAll(baseResponse.data);
                        adapter.notifyDataSetChanged();
                    }

                    // An empty list shows the default view's empty state and hides the
                    // RecyclerView.
                    default_view.setFastStatus(true, data.size());
                    recyclerview.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);

                    dissmissLoading();
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // On a request error, the refresh is marked failed and the progress bar is hidden;
                // the rows are left as they were.
                parentRefreshLayout.finishRefresh(false);
                dissmissLoading();
            }
        };

        HttpParams httpParams = new HttpParams();
        // Sends only the pair's ids, with coinbase_id and the activity's from_type passed
        // separately to the request helper.
        httpParams.put("coinquote_id", coinquote_id);
        httpParams.put("exchange_id", exchange_id);
        SingleCurrencyRequest.getInstance().getBasicIntroduction((BaseAcyivity) context, httpParams, callBack, coinbase_id, mActivity.from_type);
    }

    @Override
    public void showLoading(){
        if(progressbar!=null&&!progressbar.isShown()){
            progressbar.setVisibility(View.VISIBLE);
        }
    }
    public void dissmissLoading(){
        if(progressbar!=null&&progressbar.getVisibility() != View.GONE){
            progressbar.setVisibility(View.GONE);
        }
    }

}
