/*
 * Shows a paged list of price rows for the pair held by the hosting SingleCurrencyActivity, with
 * two header buttons that cycle the sort order. initView registers with EventBus, and initData
 * binds the views through init and loads page 1 only when the activity's from_type is 0.
 * Load-more, header taps and the "singleCoin_start_refresh" event all call getListData, which
 * reads the shared index and sort fields. index is the next page to request, and requestSeq makes
 * sure only the newest request's response changes the list. Tapping a row opens another
 * SingleCurrencyActivity for that row's exchange and coin ids.
 */
package com.qm.bitdata.pro.business.singlecurrency.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.singlecurrency.adapter.PriceListAdapter;
import com.qm.bitdata.pro.business.singlecurrency.modle.PriceListModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.SingleCurrencyRequest;
import com.qm.bitdata.pro.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 单币种信息
 */
public class PriceFragment extends BaseFragment {

    private PriceListAdapter adapter;
    private RecyclerView recyclerview;
    /**
     * Backing list handed to the adapter once in init; later loads clear and append to this same
     * object so the adapter always reads the current rows.
     */
    private List<PriceListModle> listModles;
    private SmartRefreshLayout child_refreshLayout;
    private SingleCurrencyActivity mActivity;
    private LinearLayout sort_one_layout, sort_two_layout;
    private ImageView one_sort_image, two_sort_image;
    private TextView two_tv, one_tv;
    /**
     * Next page to request, starting at 1; sort taps and refresh events reset it to 1, and only a
     * non-empty successful page advances it.
     */
    private int index = 1;
    /**
     * Counts requests sent; only the response to the latest one is applied.
     */
    private int requestSeq = 0;
    /**
     * Sent as the "sort" parameter: empty means unsorted, and a leading "-" asks for descending
     * order, as in "-price".
     */
    private String sort = "";//排序字段;change_pct,price

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_price_layout, null);
        // The cast requires the host to be SingleCurrencyActivity; any other host throws
        // ClassCastException here.
        mActivity = (SingleCurrencyActivity) context;
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // initView call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Must run before any getListData call, because the response callback uses
     * child_refreshLayout, adapter and listModles created here.
     */
    private void init() {
        recyclerview = view.findViewById(R.id.price_list_recyclerview);
        child_refreshLayout = view.findViewById(R.id.child_refreshLayout);
        sort_one_layout = view.findViewById(R.id.sort_one_layout);
        sort_two_layout = view.findViewById(R.id.sort_two_layout);
        one_sort_image = view.findViewById(R.id.one_sort_image);
        two_sort_image = view.findViewById(R.id.two_sort_image);
        two_tv = view.findViewById(R.id.two_tv);
        one_tv = view.findViewById(R.id.one_tv);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        listModles = new ArrayList<>();
        adapter = new PriceListAdapter(listModles, context);
        recyclerview.setAdapter(adapter);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                // The ids are turned into strings by concatenating with "" so the extras are
                // always String, whatever type the getters return.
                intent.putExtra("exchange_id", "" + listModles.get(position).getExchange_id());
                intent.putExtra("coinbase_id", "" + listModles.get(position).getCoinbase_id());
                intent.putExtra("coinquote_id", "" + listModles.get(position).getCoinquote_id());
                startActivity(intent);
            }
        });

        // In from_type 1 the list stays hidden, and getListData also returns early, so no rows are
        // ever fetched.
        recyclerview.setVisibility(mActivity.from_type == 1 ? View.GONE : View.VISIBLE);

        // Load-more stays off until a successful first page turns it on.
        child_refreshLayout.setEnableLoadMore(false);
        child_refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData();
            }
        });
        sort_one_layout.setOnClickListener(fastListener);
        sort_two_layout.setOnClickListener(fastListener);

    }


    @Override
    protected void initData() {
        init();

        if (mActivity.from_type == 0) {
            getListData();
        } else {
            child_refreshLayout.setEnableLoadMore(false);
        }


    }

    private int sortType; //排序方式: 0 无, 1/2 price 升序/降序, 3/4 change_pct 升序/降序
    /**
     * Index 0 is the icon for an unselected header, 1 for the ascending states (sortType 1 and 3)
     * and 2 for the descending states (2 and 4), as chosen in setStatus.
     */
    private int[] drawble = new int[]{R.mipmap.new_ic_unselect_sort, R.mipmap.ic_select_up_5f51f0, R.mipmap.ic_select_down_5f51f0};


    /**
     * Highlights the header whose field appears in sort; contains() also matches the "-" form, so
     * "-change_pct" highlights two_tv, shows drawble[2] on two_sort_image and resets
     * one_sort_image to drawble[0].
     */
    private void setStatus() {
        one_tv.setTextColor(context.getResources().getColor(sort.contains("price") ? R.color.color_958bf9 : R.color.color_cccccc));
        two_tv.setTextColor(context.getResources().getColor(sort.contains("change_pct") ? R.color.color_958bf9 : R.color.color_cccccc));

        one_sort_image.setImageResource(sortType == 1 ? drawble[1] : sortType == 2 ? drawble[2] : drawble[0]);
        two_sort_image.setImageResource(sortType == 3 ? drawble[1] : sortType == 4 ? drawble[2] : drawble[0]);
    }

    private void getListData() {
        if (mActivity.from_type == 1) {
            return;
        }
        // Each response uses the page it asked for; responses to superseded requests are ignored.
        final int requestIndex = index;
        final int seq = ++requestSeq;
        DialogCallback<BaseResponse<List<PriceListModle>>> callback = new DialogCallback<BaseResponse<List<PriceListModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<PriceListModle>> response, Call call, Response response2) {
                // A newer request has been sent since this one, so this reply is stale and leaves
                // the list alone.
                if (seq != requestSeq) {
                    return;
                }
                try {
                    if (response.status == 200) {
                        //第一页
                        if (requestIndex == 1) {
                            listModles.clear();
                            child_refreshLayout.setNoMoreData(false);
                            child_refreshLayout.setEnableLoadMore(true);
                            // The sort header is hidden when the first page comes back empty, so
                            // there is nothing to sort.
                            view.findViewById(R.id.sort_layout).setVisibility(response.data == null || response.data.size() <= 0 ? View.GONE : View.VISIBLE);
                            child_refreshLayout.setEnableLoadMore(true);
                        }
                        if (response.data != null) {
                            listModles.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty or null page ends paging. Otherwise the next page follows the
                        // requested one: page 1 with 15 rows sets index to 2.
                        if (response.data == null || response.data.size() == 0) {
                            child_refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            child_refreshLayout.finishLoadMore();
                            index = requestIndex + 1;
                        }
                    } else {
                        // A non-200 status only ends the load-more animation as failed; rows
                        // already shown stay.
                        child_refreshLayout.finishLoadMore(false);
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Errors from superseded requests are ignored too, so they cannot stop the
                // indicator of the current request.
                if (seq != requestSeq) {
                    return;
                }
                child_refreshLayout.finishLoadMore(false);
            }
        };
        HttpParams params = new HttpParams();
        params.put("exchange_id", mActivity.exchange_id);
        params.put("coinquote_id", mActivity.coinquote_id);
        // Pages are 1-based with 15 rows each; sort may be empty, which asks for no ordering.
        params.put("page", index);
        params.put("per-page", 15);
        params.put("sort", sort);
        // The context must also be a BaseAcyivity for this cast to succeed.
        SingleCurrencyRequest.getInstance().getListData((BaseAcyivity) context, params, callback,mActivity.coinbase_id);
    }


    /**
     * Each header cycles none, then ascending, then descending, then none. Tapping the other
     * header lands in its else branch and starts at ascending: from sortType 2 (price descending),
     * tapping the change_pct header gives sortType 3 and sort "change_pct".
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(sort_one_layout)) {
                //第一项 price
                if (sortType == 1) {//当前正序
                    sortType = 2;
                    sort = "-price";
                } else if (sortType == 2) {//当前倒序
                    sortType = 0;
                    sort = "";
                } else {//当前未选
                    sortType = 1;
                    sort = "price";
                }
                // Restart at page 1 so the new order is not mixed with pages fetched under the old
                // one; setStatus then updates the headers at once, before the reply.
                index = 1;
                getListData();
                setStatus();

            } else if (v.equals(sort_two_layout)) {
                //第二项 change_pct
                if (sortType == 3) {//当前正序
                    sortType = 4;
                    sort = "-change_pct";
                } else if (sortType == 4) {//当前倒序
                    sortType = 0;
                    sort = "";
                } else {//当前未选
                    sortType = 3;
                    sort = "change_pct";
                }
                index = 1;
                getListData();
                setStatus();
            }
        }
    };


    /**
     * 通知刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        //根据TAG判断是哪个消息
        if (event.getMessage().equals("singleCoin_start_refresh") && !isFirstLoad) {
            // Runs only once isFirstLoad is cleared; it reloads from page 1 and keeps the current
            // sort.
            index = 1;
            getListData();
        }

    }
}
