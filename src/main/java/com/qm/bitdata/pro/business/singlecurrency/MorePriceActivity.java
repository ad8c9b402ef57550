/*
 * Shows a paged list of prices for one coin, filtered by the exchange and quote ids from the
 * intent, with pull-to-refresh and load-more. Both gestures call getListData, which sends the
 * current page number. The response either replaces the list on page 1 or is appended to it, and
 * the page advances only when a full page came back. Tapping a row opens SingleCurrencyActivity
 * for that row's pair, and the close image finishes the screen.
 */
package com.qm.bitdata.pro.business.singlecurrency;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.adapter.PriceListAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.PriceListModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

//相关价格更多
public class MorePriceActivity extends BaseAcyivity implements View.OnClickListener {


    public String exchange_id;
    public String coinbase_id;
    public String coinquote_id;//交易所id，计价货币id,币种
    private String coinbase_name;
    private RecyclerView recyclerview;
    private ImageView finish_image;
    private List<PriceListModle> listModles;
    private PriceListAdapter adapter;
    private TextView bit_name_tv;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page to request next. Refresh resets it to 1, and it advances only after a full page
     * arrives.
     */
    private int index = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_more_price_layout);
        exchange_id = getIntent().getStringExtra("exchange_id");
        coinbase_id = getIntent().getStringExtra("coinbase_id");
        coinquote_id = getIntent().getStringExtra("coinquote_id");
        coinbase_name = getIntent().getStringExtra("coinbase_name");
        recyclerview = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
        finish_image = findViewById(R.id.finish_image);
        bit_name_tv = findViewById(R.id.bit_name_tv);
        bit_name_tv.setText(coinbase_name);
        listModles = new ArrayList<>();
        adapter = new PriceListAdapter(listModles, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // Load-more starts on its own at the bottom of the list, but not while the content is
        // shorter than the screen.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                getListData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MorePriceActivity.this, SingleCurrencyActivity.class);
                // Ids are turned into strings with + "" so they are passed as string extras.
                intent.putExtra("exchange_id", listModles.get(position).getExchange_id() + "");
                intent.putExtra("coinbase_id", listModles.get(position).getCoinbase_id() + "");
                intent.putExtra("coinquote_id", listModles.get(position).getCoinquote_id() + "");
                startActivity(intent);
            }
        });
        finish_image.setOnClickListener(this);
        getListData();
    }

    private void getListData() {
        DialogCallback dialogRsaCallback = new DialogCallback<BaseResponse<List<PriceListModle>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<PriceListModle>> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        // Page 1 means a refresh or the initial load. Old rows are dropped, the
                        // refresh animation ends, and the no-more-data flag is cleared so loading
                        // more works again.
                        if (index == 1) {
                            listModles.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        listModles.addAll(response.data);
                        adapter.notifyDataSetChanged();
                        // Must match the per-page value sent below, because a shorter page marks
                        // the end. With 15 per page, a first page of 15 rows moves index to 2, and
                        // a second page of 7 rows ends paging with index left at 2.
                        int count = 15;
                        if (response.data.size() < count) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                    } else {
                        // The page number decides which gesture to end as failed. On the initial
                        // load finishRefresh is called even though the user started no refresh.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        // The server message is shown only for a non-200 status. Network errors go
                        // through onError instead.
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Same split as the non-200 branch, so a failed request always ends either the
                // refresh or the load-more indicator.
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("exchange_id", exchange_id);
        params.put("coinquote_id", coinquote_id);
        params.put("page", index);
        params.put("per-page", 15);
        SingleCurrencyRequest.getInstance().getListData(this, params, dialogRsaCallback, coinbase_id);
    }

    @Override
    public void onClick(View view) {
        // Only the close image is registered with this listener.
        if (view.equals(finish_image)) {
            finish();
        }
    }
}
