/*
 * Lists one exchange's trading pairs for one quote coin, and swaps to a name-filtered search list
 * when the parent ExchangeBitListFragment has search text. Two lists, two adapters and two page
 * counters keep the search results and the full list apart. isSearch picks which set the shared
 * fetch method, its callback and the RecyclerView use. A pull resets both counters and load-more
 * fetches the next page of the active mode. An EventBus message re-reads the parent's text and
 * switches modes, fetching only when the target list must be rebuilt. Tapping a row opens
 * SingleCurrencyActivity with that row's exchange, base and quote ids.
 */
package com.qm.bitdata.pro.business.Quotation.fragmen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.adapter.ExchangeQuotationAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeQuotationModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.L;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeQuotationFragment extends BaseFragment {
    private RecyclerView recyclerview;
    private TextView null_tv;
    private SmartRefreshLayout refreshLayout;
    private ExchangeQuotationAdapter adapter, searchAdapter;
    private List<ExchangeQuotationModle.ModleData> list, searchList;
    /**
     * index and searchIndex are the next pages to request in each mode; each starts at 1 and moves
     * on only after a full page of 15. exchange_id and coinquote_id come from the arguments.
     */
    private int index = 1, searchIndex = 1, exchange_id, coinquote_id;
    /**
     * Selects the list, adapter and page counter in use; it is recomputed from the parent's search
     * text when the view is created and on each search event.
     */
    private boolean isSearch = false;
    private ExchangeBitListFragment parentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_exchange_layout, null);
        // The fragment must be a child of ExchangeBitListFragment, or this cast throws.
        parentFragment = ((ExchangeBitListFragment) getParentFragment());
        isSearch = !TextUtils.isEmpty(parentFragment.et_text);
        // The check avoids registering twice when the view is created again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initId() {
        // Both ids fall back to Bundle's default of 0 when absent.
        exchange_id = getArguments().getInt("exchange_id");
        coinquote_id = getArguments().getInt("coinquote_id");
        null_tv = view.findViewById(R.id.null_tv);
        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        list = new ArrayList<>();
        searchList = new ArrayList<>();
        searchAdapter = new ExchangeQuotationAdapter(searchList, context);
        adapter = new ExchangeQuotationAdapter(list, context);
        // Starts on whichever list the parent's search text selects when the view is created.
        recyclerview.setAdapter(isSearch ? searchAdapter : adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                // Each listener reads its own list, because the position refers to the adapter
                // that was clicked.
                intent.putExtra("exchange_id", list.get(position).getExchange_id() + "");
                intent.putExtra("coinbase_id", list.get(position).getCoinbase_id() + "");
                intent.putExtra("coinquote_id", list.get(position).getCoinquote_id() + "");
                startActivity(intent);
            }
        });
        searchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id", searchList.get(position).getExchange_id() + "");
                intent.putExtra("coinbase_id", searchList.get(position).getCoinbase_id() + "");
                intent.putExtra("coinquote_id", searchList.get(position).getCoinquote_id() + "");
                startActivity(intent);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getExchangeQuotation();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both counters reset so that the reply for the active mode takes its first-page
                // branch.
                index = 1;
                searchIndex = 1;
                getExchangeQuotation();
            }
        });
    }

    @Override
    protected void initData() {
        // Views and adapters are built here, so refreshLayout exists before autoRefresh, which
        // runs the first load through onRefresh.
        initId();
        refreshLayout.autoRefresh();
    }

    private void getExchangeQuotation() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<ExchangeQuotationModle.ModleData>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<ExchangeQuotationModle.ModleData>> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        // Same paging logic as the normal branch below, applied to searchList,
                        // searchAdapter and searchIndex.
                        if (isSearch) {
                            if (searchIndex == 1) {
                                searchList.clear();
                                // Page 1 clears old results and re-enables loading more after an
                                // earlier end of list.
                                refreshLayout.finishRefresh();
                                refreshLayout.setNoMoreData(false);
                            }
                            searchList.addAll(response.data);
                            searchAdapter.notifyDataSetChanged();
                            if (searchIndex == 1) {
                                null_tv.setVisibility(searchList.size() > 0 ? View.GONE : View.VISIBLE);
                            }
                            // For example, search page 1 with 15 rows moves searchIndex to 2, then
                            // page 2 with 4 rows flags no more data.
                            if (response.data.size() < 15) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                                searchIndex++;
                            }
                        } else {
                            if (index == 1) {
                                list.clear();
                                refreshLayout.finishRefresh();
                                refreshLayout.setNoMoreData(false);
                            }
                            list.addAll(response.data);
                            adapter.notifyDataSetChanged();
                            if (index == 1) {
                                null_tv.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                            }
                            if (response.data.size() < 15) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                                index++;
                            }
                        }
                    } else {
                        // On a non-200 reply, the active mode's animation ends as failed and its
                        // counter is left alone, so a retry asks for the same page.
                        if (isSearch) {
                            if (searchIndex != 1) {
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        } else {
                            if (index != 1) {
                                refreshLayout.finishLoadMore(false);
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                        ExchangeQuotationFragment.this.showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            // After the base error handling, the failed animation is chosen from the mode and its
            // counter, as in onSuccess.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (isSearch) {
                    if (searchIndex != 1) {
                        refreshLayout.finishLoadMore(false);
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                } else {
                    if (index != 1) {
                        refreshLayout.finishLoadMore(false);
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("per-page", 15);
        // The page comes from the active mode's counter; the search text is sent in both modes.
        params.put("page", isSearch ? searchIndex : index);
        params.put("search[name]", parentFragment.et_text);
        params.put("coinquote_id", coinquote_id);
        // The host activity must be a BaseAcyivity or this cast throws.
        QuotationRequest.getInstance().getExchangeQuotation((BaseAcyivity) context, params, callback, exchange_id + "");
    }

    // Switches between the search results and the full list when the parent's search text changes.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {
        // The mode is recomputed first so that the fetch below uses the new mode.
        if (msg.getMessage().equals("search_exchange_coin")) {
            isSearch = !TextUtils.isEmpty(parentFragment.et_text);
            // Acts only when the inherited isFirstLoad flag is false.
            if (!isFirstLoad) {
                if (isSearch) {
                    // A search always restarts from page 1 with an emptied list, since earlier
                    // results matched other text.
                    searchIndex = 1;
                    searchList.clear();
                    recyclerview.setAdapter(searchAdapter);
                    getExchangeQuotation();
                } else {
                    searchList.clear();
                    recyclerview.setAdapter(adapter);
                    // An empty full list is fetched; otherwise the kept rows are shown again
                    // without a request.
                    if (list.size() == 0) {
                        getExchangeQuotation();
                    } else {
                        // Rebuilds the no-more-data state from the list size, because rows beyond
                        // (index - 1) * 15 exist only if the last page was short. For example,
                        // pages of 15 and 7 leave index 2 and 22 rows, and 22 > 15 means no more.
                        // Two full pages leave index 3 and 30 rows, and 30 > 30 is false, so
                        // loading more stays on.
                        refreshLayout.setNoMoreData(list.size() > (index - 1) * 15);
                        adapter.notifyDataSetChanged();
                        recyclerview.setAdapter(adapter);
                    }
                }
            }
        }
    }
}
