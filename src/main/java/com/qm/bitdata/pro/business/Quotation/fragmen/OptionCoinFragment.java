/*
 * Shows the user's watch list of coins, or a grid of recommended coins when the server says the
 * user has none, and keeps the visible rows' prices live over a websocket. A pull-to-refresh
 * resets paging and picks a data path. If coins are cached locally, the whole cached set is
 * fetched in one request. Otherwise the server list is paged 18 rows at a time with the chosen
 * sort. Loaded rows are indexed by coinbase id in dataHashMap, so socket price messages can update
 * one row in place; the rows near the screen are subscribed whenever scrolling stops or a load
 * finishes.
 */
package com.qm.bitdata.pro.business.Quotation.fragmen;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.adapter.CoinRecommendAdapter;
import com.qm.bitdata.pro.business.Quotation.adapter.SingleCurrencyAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.OptionBatchModle;
import com.qm.bitdata.pro.business.Quotation.modle.SingleCurrencyModle;
import com.qm.bitdata.pro.business.search.SearchActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.OptionRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.websocket.SocketDataUtil;
import com.qm.bitdata.pro.websocket.SocketJsonCallback;
import com.qm.bitdata.pro.websocket.SocketResponse;
import com.qm.bitdata.pro.websocket.modle.SocketPriceSpecModle;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsManagerUtils;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketAction;
import com.qm.bitdata.proNew.helpUtil.socketUtils.WsSocketCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选
 */

public class OptionCoinFragment extends BaseFragment {
    private View view;
    /**
     * Next page number to request from the server; reset to 1 on every refresh and raised only
     * after a full page arrives.
     */
    private int index = 1;
    /**
     * Sort field sent to the server: a bare field name, the same name with a leading minus, or
     * empty for no sort.
     */
    private String sort = "";
    /**
     * Sort arrow icons: index 0 is unselected, 1 is the up icon and 2 is the down icon, as chosen
     * in setStatus.
     */
    private int[] drawble = {R.mipmap.ic_unselect_sort_gray, R.mipmap.ic_select_up_5f51f0, R.mipmap.ic_select_down_5f51f0};
    private SingleCurrencyAdapter adapter;

    private CoinRecommendAdapter recommendAdapter;
    /**
     * Every recommendation fetched so far, across pages, and all marked selected when they arrive.
     */
    private List<SingleCurrencyModle.ModleData> recommendList;
    private List<SingleCurrencyModle.ModleData> list;
    /**
     * Maps a coinbase id string to that coin's position in list; it drops duplicate ids across
     * pages and lets socket updates find their row.
     */
    private HashMap<String, Integer> dataHashMap;
    /**
     * True while the main list is dragging or settling, so live price updates are skipped until it
     * is idle.
     */
    private boolean isScroll = false;
    /**
     * True when the watch list is shown; false when the recommendation grid is shown instead.
     */
    private boolean hasOption = true;
    private final int PAGE_SIZE = 18;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    private LinearLayoutManager layoutManager;
    private ImageView one_sort_image, two_sort_image, three_sort_image, four_sort_image;
    private LinearLayout sort_layout, recommend_layout;
    private LinearLayout add_option_layout;
    private LinearLayout sort_one_layout, sort_two_layout, sort_three_layout, sort_four_layout;
    private RecyclerView recommend_recycleview;
    /**
     * Number of 6-item recommendation batches shown so far; batch n covers recommendList positions
     * n*6 to n*6+5.
     */
    private int currentPage;
    private TextView customize_tv;
    private TextView one_tv, two_tv, three_tv, four_tv, change_batch_tv, click_to_add_tv;
    /**
     * The batch of up to 6 recommendations currently in the grid; the recommendation adapter is
     * bound to this same list object.
     */
    private List<SingleCurrencyModle.ModleData> showRecommendList;
    /**
     * Coinbase ids currently sent with the price subscription.
     */
    private List<String> listid;//自选id

    /**
     * Inflates the layout and registers for EventBus messages once; the check avoids registering
     * twice, which EventBus rejects.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_single_currency_layout, null);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        return view;
    }

    /**
     * Starts the first load by triggering a pull-to-refresh, which runs onRefresh below.
     */
    @Override
    protected void initData() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
    }

    /**
     * Binds the views, creates the shared lists before the adapters that hold them, and wires
     * every click, scroll and refresh listener.
     */
    private void init() {

        add_option_layout = view.findViewById(R.id.add_option_layout);
        sort_one_layout = view.findViewById(R.id.sort_one_layout);
        sort_two_layout = view.findViewById(R.id.sort_two_layout);
        sort_three_layout = view.findViewById(R.id.sort_three_layout);
        sort_four_layout = view.findViewById(R.id.sort_four_layout);
        one_sort_image = view.findViewById(R.id.one_sort_image);
        two_sort_image = view.findViewById(R.id.two_sort_image);
        three_sort_image = view.findViewById(R.id.three_sort_image);
        four_sort_image = view.findViewById(R.id.four_sort_image);
        four_tv = view.findViewById(R.id.four_tv);
        three_tv = view.findViewById(R.id.three_tv);
        two_tv = view.findViewById(R.id.two_tv);
        one_tv = view.findViewById(R.id.one_tv);

        recyclerview = view.findViewById(R.id.recyclerview);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recommend_recycleview = view.findViewById(R.id.recommend_recycleview);
        sort_layout = view.findViewById(R.id.sort_layout);
        recommend_layout = view.findViewById(R.id.recommend_layout);
        change_batch_tv = view.findViewById(R.id.change_batch_tv);
        click_to_add_tv = view.findViewById(R.id.click_to_add_tv);
        customize_tv = view.findViewById(R.id.customize_tv);

        layoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(layoutManager);
        recommend_recycleview.setLayoutManager(new GridLayoutManager(context, 2));

        list = new ArrayList<>();
        recommendList = new ArrayList<>();
        dataHashMap = new HashMap<>();
        showRecommendList = new ArrayList<>();
        listid = new ArrayList<>();

        adapter = new SingleCurrencyAdapter(list, context);
        recommendAdapter = new CoinRecommendAdapter(showRecommendList, context);

        recyclerview.setAdapter(adapter);
        recyclerview.setNestedScrollingEnabled(false);
        recommend_recycleview.setAdapter(recommendAdapter);

        // Opens the single-coin screen for the tapped row, passing only its coinbase id and
        // leaving the exchange and quote ids blank.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id", "");
                intent.putExtra("coinbase_id", list.get(position).getCoinbase_id() + "");
                intent.putExtra("coinquote_id", "");

                startActivity(intent);
            }
        });
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The grid may hold fewer than 6 cells of data, so taps past the end are ignored.
                if (position > showRecommendList.size() - 1) {
                    return;
                }
                showRecommendList.get(position).setSelecte(!showRecommendList.get(position).isSelecte());

                recommendAdapter.notifyDataSetChanged();
                int size = getOptionid().size();
                // The add button turns grey when no recommendation is selected, and coloured when
                // at least one is.
                click_to_add_tv.setBackgroundResource(size == 0 ? R.drawable.bg_solid_dfdfe3_corner_6dp : R.drawable.bg_solid_5f51f0_corner_6dp);
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Prices only refresh while the list is idle; when scrolling stops, the
                // subscription moves to the rows now on screen.
                isScroll = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendSocket();
                }
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容
        // Load-more stays off until setLayout turns it on for the paged server list.
        refreshLayout.setEnableLoadMore(false);//是否启用加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getSingleCurrency();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                index = 1;
                currentPage = 0;
                dataHashMap.clear();
                recommendList.clear();
                showRecommendList.clear();
                if (CacheUtil.getLocalOptionCoin(context).size() > 0) {
                    hasOption = true;
                    inquireCoinData();
                } else {
                    getSingleCurrency();
                }
            }
        });

        sort_one_layout.setOnClickListener(fastListener);
        sort_two_layout.setOnClickListener(fastListener);
        sort_three_layout.setOnClickListener(fastListener);
        sort_four_layout.setOnClickListener(fastListener);
        change_batch_tv.setOnClickListener(fastListener);
        click_to_add_tv.setOnClickListener(fastListener);
        customize_tv.setOnClickListener(fastListener);
        add_option_layout.setOnClickListener(fastListener);

        // Clicks on these views that come closer together than this delay are not passed to
        // onFastClick.
        fastListener.setDELAY_TIME(900);
    }

    /**
     * Collects the coinbase ids of the selected grid cells; an empty result disables adding.
     */
    private ArrayList<OptionBatchModle> getOptionid() {
        ArrayList<OptionBatchModle> list = new ArrayList();
        for (int i = 0; i < showRecommendList.size(); i++) {
            if (showRecommendList.get(i).isSelecte()) {
                list.add(new OptionBatchModle(showRecommendList.get(i).getCoinbase_id()));
            }
        }
        return list;
    }

    /**
     * Requests one page of the server watch list using the current sort and index. On the first
     * page, the reply's recommend flag decides between showing the list and showing the
     * recommendation grid. Later pages are appended to whichever view is active.
     */
    private void getSingleCurrency() {
        DialogCallback<BaseResponse<SingleCurrencyModle>> dialogCallback = new DialogCallback<BaseResponse<SingleCurrencyModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<SingleCurrencyModle> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        if (index == 1) {
                            list.clear();
                            recommendList.clear();
                            showRecommendList.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            // A recommend flag of 1 means the user has no watch-list coins, so the
                            // grid is shown instead of the list.
                            hasOption = response.data.getRecommend() != 1;
                            setLayout();
                        }
                        if (hasOption && response.data.getRecommend() != 1) {
                            for (int i = 0; i < response.data.getList().size(); i++) {
                                // Skips coins already loaded; each new row records its position so
                                // socket updates can find it.
                                if (!dataHashMap.containsKey(String.valueOf(response.data.getList().get(i).getCoinbase_id()))) {
                                    list.add(response.data.getList().get(i));
                                    dataHashMap.put(response.data.getList().get(i).getCoinbase_id() + "", list.size() - 1);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // A short page ends paging. For example, 18 rows raise index to 2,
                            // while 7 rows mark that no more data remains.
                            if (response.data.getList().size() < PAGE_SIZE) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                                index++;
                            }
                            sendSocket();
                        } else {
                            // The server is sending recommendations: while the list is shown, this
                            // simply ends loading, but in grid mode the rows are stored as
                            // recommendations.
                            if (response.data.getRecommend() == 1) {
                                if (hasOption) {
                                    if (index != 1) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    } else {
                                        refreshLayout.finishRefresh(false);
                                    }
                                } else {
                                    for (int i = 0; i < response.data.getList().size(); i++) {
                                        // Every recommendation starts selected, so the add button
                                        // works without any taps.
                                        response.data.getList().get(i).setSelecte(true);
                                    }
                                    recommendList.addAll(response.data.getList());
                                    if (index == 1) {
                                        // Only the first page fills the grid, with at most 6
                                        // cells; with 4 recommendations, endPage is 4 and
                                        // currentPage becomes 1.
                                        int endPage = Math.min(6, recommendList.size());
                                        for (int i = 0; i < endPage; i++) {
                                            showRecommendList.add(recommendList.get(i));
                                        }
                                        recommendAdapter.notifyDataSetChanged();
                                        currentPage = 1;
                                    }
                                    // An empty page leaves index unchanged, so the next
                                    // change-batch request asks for the same page again.
                                    if (response.data.getList().size() != 0) {
                                        index++;
                                    }
                                }

                            } else {
                                if (index != 1) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.finishRefresh(false);
                                }
                            }
                        }
                    } else {
                        // A non-200 status ends whichever spinner is running as failed; the
                        // message is toasted only while the list view is active.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        if (hasOption) showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("sort", sort);
        httpParams.put("per-page", PAGE_SIZE);
        httpParams.put("page", index);
        OptionRequest.getInstance().getOptionSingleCurrency((BaseAcyivity) context, httpParams, dialogCallback);
    }

    /**
     * Sends the locally cached coins as JSON and receives all their rows in one reply. The request
     * carries no page, so index only records that data arrived; load-more stays off while the
     * cache is non-empty.
     */
    private void inquireCoinData() {
        DialogCallback<BaseResponse<List<SingleCurrencyModle.ModleData>>> dialogCallback = new DialogCallback<BaseResponse<List<SingleCurrencyModle.ModleData>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<SingleCurrencyModle.ModleData>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        if (index == 1) {
                            list.clear();
                            recommendList.clear();
                            showRecommendList.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            setLayout();
                        }
                        for (int i = 0; i < response.data.size(); i++) {
                            if (!dataHashMap.containsKey(String.valueOf(response.data.get(i).getCoinbase_id()))) {
                                list.add(response.data.get(i));
                                dataHashMap.put(response.data.get(i).getCoinbase_id() + "", list.size() - 1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // An empty reply marks no more data; otherwise load-more is ended
                        // normally.
                        if (response.data.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                        sendSocket();
                    } else {
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("search_json", GsonConvertUtil.toJson(CacheUtil.getLocalOptionCoin(context)));
        httpParams.put("sort", sort);
        OptionRequest.getInstance().inquireCoinData((BaseAcyivity) context, httpParams, dialogCallback);
    }

    /**
     * Subscribes to live prices for the visible rows plus two rows on either side, clamped to the
     * list. For example, visible rows 5 to 12 in a 14-row list give rows 3 to 13. The call does
     * nothing when the list is empty or the grid is showing.
     */
    private void sendSocket() {
        if (list.size() == 0 || !hasOption) return;
        listid.clear();
        int firstView = Math.max(0, layoutManager.findFirstVisibleItemPosition() - 2);
        int lastView = Math.min(list.size() - 1, layoutManager.findLastVisibleItemPosition() + 2);
        for (int i = firstView; i <= lastView; i++) {
            listid.add(list.get(i).getCoinbase_id() + "");
        }
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.sub(), "", wsSocketJsonCallback, listid);

    }


    /**
     * Empties the subscribed ids and sends the unsubscribe request with that emptied id list.
     */
    public void onSubSocket() {
        if (listid != null) {
            listid.clear();
            WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.unSub(), "", wsSocketJsonCallback, listid);
        }
    }

    /**
     * Shows either the sortable list with its add bar or the recommendation grid. Refresh follows
     * hasOption, and load-more is on only for the paged server list.
     */
    private void setLayout() {
        sort_layout.setVisibility(hasOption ? View.VISIBLE : View.GONE);
        recommend_layout.setVisibility(hasOption ? View.GONE : View.VISIBLE);
        recyclerview.setVisibility(hasOption ? View.VISIBLE : View.GONE);
        refreshLayout.setEnableRefresh(hasOption);
        refreshLayout.setEnableLoadMore(hasOption && CacheUtil.getLocalOptionCoin(context).size() == 0);
        add_option_layout.setVisibility(hasOption ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the selected coins to the server as one batch; on success, a refresh reloads the now
     * non-empty watch list. An empty batch sends nothing.
     */
    private void putOptionData(List<OptionBatchModle> list) {
        if (list.size() == 0) return;
        DialogCallback<BaseResponse<Object>> dialogCallback = new DialogCallback<BaseResponse<Object>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<Object> baseResponse, Call call, Response response) {
                try {
                    if (baseResponse.status == 200) {
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.autoRefresh();
                    } else {
                        showToast(baseResponse.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("batch_json", GsonConvertUtil.toJson(list));
        OptionRequest.getInstance().putOptionData((BaseAcyivity) context, httpParams, dialogCallback);
    }

    /**
     * Highlights the header whose field name appears in sort and sets each arrow from sortType.
     * For example, sortType 4 gives the second header the down icon and resets the other three to
     * the unselected icon.
     */
    private void setStatus() {

        one_tv.setTextColor(context.getResources().getColor(sort.contains("amount_total") ? R.color.color_5f51f0 : R.color.color_999999));
        two_tv.setTextColor(context.getResources().getColor(sort.contains("volume") ? R.color.color_5f51f0 : R.color.color_999999));
        three_tv.setTextColor(context.getResources().getColor(sort.contains("price") ? R.color.color_5f51f0 : R.color.color_999999));
        four_tv.setTextColor(context.getResources().getColor(sort.contains("change_pct") ? R.color.color_5f51f0 : R.color.color_999999));

        one_sort_image.setImageResource(sortType == 1 ? drawble[1] : sortType == 2 ? drawble[2] : drawble[0]);
        two_sort_image.setImageResource(sortType == 3 ? drawble[1] : sortType == 4 ? drawble[2] : drawble[0]);
        three_sort_image.setImageResource(sortType == 5 ? drawble[1] : sortType == 6 ? drawble[2] : drawble[0]);
        four_sort_image.setImageResource(sortType == 7 ? drawble[1] : sortType == 8 ? drawble[2] : drawble[0]);
    }

    /**
     * Current sort state: 0 is none, and each column uses a pair, where 1 and 2 belong to the
     * first column, 3 and 4 to the second, 5 and 6 to the third, and 7 and 8 to the fourth.
     */
    private int sortType;

    /**
     * Handles websocket price messages for the subscribed coins; messages are dropped while the
     * fragment is hidden or the list is scrolling.
     */
    private WsSocketCallBack wsSocketJsonCallback = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String chTopic, String event, String data) {
            if (!isVisibleToUser() || isScroll) return;
            if ("market.price.spec.set".equals(chTopic)) {
                try {
                    SocketPriceSpecModle item = GsonConvertUtil.fromJson(data, SocketPriceSpecModle.class);
                    ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The id is looked up by the message scope, and the size check skips
                            // positions left over from a list that has since shrunk.
                            if (dataHashMap != null && dataHashMap.containsKey(item.getScope())) {
                                int index = dataHashMap.get(item.getScope());
                                if (index < list.size()) {
                                    double newPrice = StringUtils.convertToDouble(item.getPrice());
                                    double oldPrice = StringUtils.convertToDouble(list.get(index).getSpec().getPrice_view());
                                    // The row's update type comes from the new price minus the
                                    // shown price, and then the shown price and change percent are
                                    // replaced.
                                    list.get(index).setType(SocketDataUtil.setUpdateType(newPrice - oldPrice));
                                    list.get(index).getSpec().setPrice_view(item.getPrice());
                                    list.get(index).getSpec().setChange_pct_view(item.getChange_pct());
                                    adapter.notifyItemChanged(index);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("OptionCoinFragment", "wsSocketJsonCallback_ex:" + e.getMessage());
                }
            }
        }

        @Override
        public void onSocketFail(String chTopic, String event, String data) {

        }
    };

    /**
     * Applies a price message from the other socket callback type, with the same visibility,
     * scroll and row-lookup rules as above.
     */
    private SocketJsonCallback<SocketResponse<SocketPriceSpecModle>> socketJsonCallback = new SocketJsonCallback<SocketResponse<SocketPriceSpecModle>>() {
        @Override
        protected void onSuccess(SocketResponse<SocketPriceSpecModle> resultModel) {
            if (!isVisibleToUser() || isScroll) return;
            final SocketPriceSpecModle item = resultModel.data;
            ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dataHashMap != null && dataHashMap.containsKey(item.getScope())) {
                        int index = dataHashMap.get(item.getScope());
                        if (index < list.size()) {
                            double newPrice = StringUtils.convertToDouble(item.getPrice());
                            double oldPrice = StringUtils.convertToDouble(list.get(index).getSpec().getPrice_view());
                            list.get(index).setType(SocketDataUtil.setUpdateType(newPrice - oldPrice));
                            list.get(index).getSpec().setPrice_view(item.getPrice());
                            list.get(index).getSpec().setChange_pct_view(item.getChange_pct());
                            adapter.notifyItemChanged(index);
                        }
                    }
                }
            });
        }
    };
    /**
     * Handles all clicks in one place: the add-coin links, changing the recommendation batch,
     * adding the selected coins, and the four sort headers.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(add_option_layout)) {
                startActivity(new Intent(context, SearchActivity.class));
            } else if (v.equals(change_batch_tv)) {
                // After an odd number of batches, the next server page of recommendations is
                // requested; it is appended to recommendList because index is past 1.
                if (currentPage % 2 != 0) {
                    getSingleCurrency();
                }
                // When the shown batches already cover every stored recommendation, only a fetch
                // is made and the grid keeps its current batch. For example, with 18 stored and
                // currentPage 3, 18 is at least 18, so the grid stays as it is.
                if (currentPage * 6 >= recommendList.size()) {
                    getSingleCurrency();
                    return;
                }
                // Shows the next slice of up to 6; with 14 stored and currentPage 2, this shows
                // positions 12 and 13.
                int endPage = Math.min(currentPage * 6 + 6, recommendList.size());
                showRecommendList.clear();
                for (int i = currentPage * 6; i < endPage; i++) {
                    showRecommendList.add(recommendList.get(i));
                }
                recommendAdapter.notifyDataSetChanged();
                currentPage++;
            } else if (v.equals(click_to_add_tv)) {
                ArrayList<OptionBatchModle> arrayList = getOptionid();
                if (arrayList.size() != 0) {
                    // A logged-in user's picks go to the server; otherwise each id is saved to the
                    // local cache, so the refresh below takes the cached-coin path.
                    if (AppConstantUtils.isLogin(context)) {
                        putOptionData(getOptionid());
                    } else {
                        for (int i = 0; i < arrayList.size(); i++) {
                            CacheUtil.putLocalOptionCoin(context, arrayList.get(i).getCoinbase_id() + "", true);
                        }
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.autoRefresh();
                    }
                }
            } else if (v.equals(customize_tv)) {
                startActivity(new Intent(context, SearchActivity.class));
            } else if (v.equals(sort_one_layout)) {
                // Each header cycles from its bare field name, to the minus-prefixed name, to no
                // sort; tapping a different header restarts at the bare name.
                if (sortType == 1) {

                    sort = "-amount_total";
                    sortType = 2;
                } else if (sortType == 2) {
                    sort = "";
                    sortType = 0;
                } else {

                    sort = "amount_total";
                    sortType = 1;
                }
                // The refresh reloads from page 1 with the new sort.
                refreshLayout.autoRefresh();
                setStatus();
            } else if (v.equals(sort_two_layout)) {
                if (sortType == 3) {

                    sort = "-volume";
                    sortType = 4;
                } else if (sortType == 4) {
                    sort = "";
                    sortType = 0;
                } else {
                    sort = "volume";
                    sortType = 3;
                }
                refreshLayout.autoRefresh();
                setStatus();
            } else if (v.equals(sort_three_layout)) {
                if (sortType == 5) {
                    sort = "-price";
                    sortType = 6;
                } else if (sortType == 6) {
                    sort = "";
                    sortType = 0;
                } else {
                    sort = "price";
                    sortType = 5;
                }
                refreshLayout.autoRefresh();
                setStatus();
            } else if (v.equals(sort_four_layout)) {
                if (sortType == 7) {
                    sort = "-change_pct";
                    sortType = 8;
                } else if (sortType == 8) {
                    sort = "";
                    sortType = 0;
                } else {
                    sort = "change_pct";
                    sortType = 7;
                }
                refreshLayout.autoRefresh();
                setStatus();
            }
        }
    };

    /**
     * Reacts to app-wide messages: a colour change redraws both adapters, login changes empty the
     * data and reload, and the last two messages trigger a fresh refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("change_color")) {
            adapter.notifyDataSetChanged();
            recommendAdapter.notifyDataSetChanged();
        } else if (messageEvent.getMessage().equals("login_success")) {
            list.clear();
            recommendList.clear();
            showRecommendList.clear();
            adapter.notifyDataSetChanged();
            setLayout();
            initData();
        } else if (messageEvent.getMessage().equals("login_out")) {
            // On logout, the price subscription is dropped before the lists are emptied.
            onSubSocket();
            list.clear();
            recommendList.clear();
            showRecommendList.clear();
            adapter.notifyDataSetChanged();
            setLayout();
            initData();
        } else if (messageEvent.getMessage().equals("refresh_option_coin")) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.autoRefresh();
        } else if (messageEvent.getMessage().equals("change_system_unit")) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.autoRefresh();
            // Resubscribes the current rows so their prices arrive again.
            sendSocket();
        }
    }

    /**
     * Drops the price subscription before the view is torn down, so no updates target the
     * destroyed rows.
     */
    @Override
    public void onDestroyView() {
        onSubSocket();
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
