/*
 * Shows one kind of search result, chosen by the integer "type" argument. initData builds four
 * list-and-adapter pairs but attaches only the one matching type. searcAllData sends a search with
 * a server type one higher and pours the parsed reply into the matching list. initView must run
 * first, because it sets the inflated view that initData searches. searcAllData relies on the
 * lists, adapters and refresh layout that initData creates.
 */
package com.qm.bitdata.pro.business.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.fragmen.ExchangeListAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;
import com.qm.bitdata.pro.business.information.adapter.MarketAnalysisAdapter;
import com.qm.bitdata.pro.business.information.modle.DepthModle;
import com.qm.bitdata.pro.business.search.adapter.HotRatingAapter;
import com.qm.bitdata.pro.business.search.adapter.SearchCoinResultAdapter;
import com.qm.bitdata.pro.business.search.modle.HotRatingModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SearchRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果 ：类型  0-币对 1-交易所 2-市场分析 3-热门币种
 */
public class SearchResultFragment extends BaseFragment {

    /**
     * Cast without a check, so the fragment must be hosted by SearchActivity or initView throws
     * ClassCastException.
     */
    private SearchActivity mContext;
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    private DefaultView defaultView;
    private SearchCoinResultAdapter coinResultAdapter; //0币对
    private List<SearchResultModle> coinData;

    private ExchangeListAdapter exchangeListAdapter;//1 交易所
    private List<ExchangeModle> exchangeData;

    private MarketAnalysisAdapter marketAdapter;//市场分析
    private List<DepthModle.ModleData> marketData;

    private HotRatingAapter ratingAapter;//热门币种
    private List<HotRatingModle> ratingData;
    private int type;//  type=0:币对 ，1，交易所，2，市场分析，3，热门



    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root element's layout_* attributes from the XML.
        view = inflater.inflate(R.layout.frag_search_result_layout, null);
        mContext = (SearchActivity) getActivity();
        // EventBus throws if the same subscriber registers twice, so a repeated initView on this
        // instance is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        // Arguments must be set before initData runs; a missing "type" key reads as 0.
        type = getArguments().getInt("type");

        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        defaultView = view.findViewById(R.id.default_view);


        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setHasFixedSize(true);


        // All four lists and adapters are created whatever the type, so every branch of the reply
        // handler finds non-null objects.
        coinData = new ArrayList<>();
        coinResultAdapter = new SearchCoinResultAdapter(context, coinData, recyclerview);

        exchangeData = new ArrayList<>();
        exchangeListAdapter = new ExchangeListAdapter(exchangeData, context);

        marketData = new ArrayList<>();
        marketAdapter = new MarketAnalysisAdapter(marketData, context);

        ratingData = new ArrayList<>();
        ratingAapter = new HotRatingAapter(ratingData, context);

        // A type outside 0 to 3 leaves the list with no adapter.
        if (type == 0) {
            recyclerview.setAdapter(coinResultAdapter);
        }

        if (type == 1) {
            recyclerview.setAdapter(exchangeListAdapter);
        }

        if (type == 2) {
            recyclerview.setAdapter(marketAdapter);
        }

        if (type == 3) {
            recyclerview.setAdapter(ratingAapter);
        }


        //关闭自动加载
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
    }


    /**
     * 查找全部
     *
     * @param Class
     * @param <T>
     */
    private <T> void searcAllData(Class<T> Class) {
        DialogCallback<BaseResponse<List<T>>> callback = new DialogCallback<BaseResponse<List<T>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<T>> getlistBaseResponse, Call call, Response response) {
                try {
                    // Runs before the status check and parsing, so the refresh header stops even
                    // when the reply fails or parsing throws. A status other than 200 marks the
                    // refresh as failed and leaves every list untouched.
                    refreshLayout.finishRefresh(getlistBaseResponse.status == 200);

                    if (getlistBaseResponse.status == 200) {
                        // Serialising data back to JSON and parsing it again with a concrete
                        // TypeToken gives lists of the real model class, whatever element type the
                        // generic response parsing produced.
                        String json = GsonConvertUtil.toJson(getlistBaseResponse.data);


                        // Types 0, 1, 2 and 3 each have a branch here. Each one clears and refills
                        // the same list the adapter holds, then lets defaultView pick the empty
                        // state from the new size.
                        if (type == 0) {
                            // Parsing happens before clear, so if it throws, the catch below logs
                            // it and the old rows stay on screen.
                            List<SearchResultModle> coinList = GsonConvertUtil.fromJson(json, new TypeToken<List<SearchResultModle>>() {
                            }.getType());
                            coinData.clear();
                            coinData.addAll(coinList);
                            coinResultAdapter.notifyDataSetChanged();
                            defaultView.setFastStatus(false, coinData.size());
                        }

                        if (type == 1) {
                            List<ExchangeModle> list = GsonConvertUtil.fromJson(json, new TypeToken<List<ExchangeModle>>() {
                            }.getType());
                            exchangeData.clear();
                            exchangeData.addAll(list);
                            exchangeListAdapter.notifyDataSetChanged();
                            defaultView.setFastStatus(false, exchangeData.size());
                        }

                        if (type == 2) {


                            List<DepthModle.ModleData> listmodle = GsonConvertUtil.fromJson(json, new TypeToken<List<DepthModle.ModleData>>() {
                            }.getType());
                            marketData.clear();
                            marketData.addAll(listmodle);
                            marketAdapter.notifyDataSetChanged();
                            defaultView.setFastStatus(false, marketData.size());
                        }

                        if (type == 3) {


                            List<HotRatingModle> coinTopModles = GsonConvertUtil.fromJson(json, new TypeToken<List<HotRatingModle>>() {
                            }.getType());
                            ratingData.clear();
                            ratingData.addAll(coinTopModles);
                            ratingAapter.notifyDataSetChanged();
                            defaultView.setFastStatus(false, ratingData.size());
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or binding is only logged; no error view is
                    // shown for it.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Every failure that reaches onError switches the default view to its no-internet
                // state, after the base callback has handled it.
                super.onError(call, response, e);
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };
        HttpParams params = new HttpParams();
        params.put("q", "EOS");
        // Server types start at 1, so fragment type 2 is sent as 3.
        params.put("type", (type + 1));//    * type=0:币对 1，交易所，2，市场分析，3，热门
        // context is cast to BaseAcyivity, so the host activity must extend it.
        SearchRequest.getInstance().searcAllData((BaseAcyivity) context, params, callback);
    }
}
