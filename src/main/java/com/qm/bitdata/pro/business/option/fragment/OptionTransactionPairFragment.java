/*
 * Shows the user's chosen trading pairs in a sortable, refreshable list that websocket price
 * pushes keep current, or a grid of recommended pairs to add when the user has none. Every load
 * starts with a pull-to-refresh. The refresh resets paging, then either sends the locally cached
 * pairs in one query or pages through the server's list, whose recommend flag decides which of the
 * two views appears. Each loaded row's key is mapped to its list position in dataHashMap, and
 * sendSocket subscribes the keys of rows on or near the screen. The socket callback looks a push
 * up in that map and updates only that row, while EventBus messages for login, logout, unit or
 * colour changes clear and reload or redraw.
 */
package com.qm.bitdata.pro.business.option.fragment;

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
import com.qm.bitdata.pro.business.Quotation.adapter.CoinPairRecommendAdapter;
import com.qm.bitdata.pro.business.Quotation.adapter.TransactionPairAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.OptionBatchModle;
import com.qm.bitdata.pro.business.Quotation.modle.TransactionPairModle;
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
 * 自选交易对
 */
public class OptionTransactionPairFragment extends BaseFragment {

    private View view;
    /**
     * Page number that the next getTransactionPair request sends; onRefresh resets it to 1. While
     * it is 1, a successful response replaces the lists instead of appending to them, and it
     * advances only after a non-empty response.
     */
    private int index = 1;
    /**
     * Rows shown by the main adapter. The positions stored in dataHashMap index into this list, so
     * adding or clearing rows without updating the map would leave price pushes pointing at the
     * wrong rows.
     */
    private List<TransactionPairModle.ModleData> list;
    private TransactionPairAdapter adapter;
    /**
     * Sort value sent with each list request: empty for server order, a field name, or a field
     * name prefixed with a minus. setStatus also reads it to colour the headers.
     */
    private String sort = "";
    private LinearLayout add_option_layout, sort_layout,
            sort_one_layout, sort_two_layout, sort_three_layout, sort_four_layout;
    private RecyclerView recyclerview;
    private TextView one_tv, two_tv, three_tv, four_tv;
    private ImageView one_sort_image, two_sort_image, three_sort_image, four_sort_image;
    /**
     * Active header and direction: 0 for none, 1/2 for amount_total, 3/4 for volume, 5/6 for price
     * and 7/8 for change_pct. Odd values go with the unprefixed sort and even values with the
     * minus-prefixed one.
     */
    private int sortType;
    /**
     * Header arrow icons: index 0 for an inactive column, 1 for that column's odd sortType and 2
     * for its even one.
     */
    private int[] drawble = {R.mipmap.ic_unselect_sort_gray, R.mipmap.ic_select_up_5f51f0,
            R.mipmap.ic_select_down_5f51f0};
    private SmartRefreshLayout refreshLayout;

    /**
     * Keys most recently subscribed by sendSocket; onSubSocket unsubscribes exactly these.
     */
    private List<String> listid;
    private RecyclerView recommend_recycleview;
    private TextView change_batch_tv, click_to_add_tv, customize_tv;
    private LinearLayout recommend_layout;
    private CoinPairRecommendAdapter recommendAdapter;
    /**
     * Every recommended pair fetched so far, each pre-selected; showRecommendList is the six-item
     * slice of it that the grid displays.
     */
    private List<TransactionPairModle.ModleData> recommendList;
    private List<TransactionPairModle.ModleData> showRecommendList;
    /**
     * Number of six-item recommendation batches shown so far. The next change_batch click shows
     * recommendList from index currentPage*6, so with currentPage 1 it shows indices 6 to 11.
     */
    private int currentPage;
    /**
     * True while the list is dragging or settling. Price pushes are dropped during that time, and
     * a fresh subscription is sent once scrolling stops.
     */
    private boolean isScroll = false;
    /**
     * True when the user's own pairs are shown and false when the recommendation grid replaces
     * them; setLayout switches the views on this flag.
     */
    private boolean hasOption = true;
    /**
     * Maps getStrId keys to positions in list, so a price push finds its row without scanning the
     * list.
     */
    private HashMap<String, Integer> dataHashMap;
    /**
     * Kept as a field because sendSocket asks it which rows are currently visible.
     */
    private LinearLayoutManager layoutManager;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_single_currency_layout, null);
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case this instance creates its view again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        init();
        return view;
    }

    @Override
    protected void initData() {
        // setLayout disables refresh in recommendation mode, so refresh is enabled again before
        // autoRefresh starts onRefresh.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
    }

    private void init() {
        add_option_layout = view.findViewById(R.id.add_option_layout);
        sort_layout = view.findViewById(R.id.sort_layout);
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
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recommend_recycleview = view.findViewById(R.id.recommend_recycleview);
        recommend_layout = view.findViewById(R.id.recommend_layout);
        change_batch_tv = view.findViewById(R.id.change_batch_tv);
        click_to_add_tv = view.findViewById(R.id.click_to_add_tv);
        customize_tv = view.findViewById(R.id.customize_tv);
        layoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        // Recommendations are laid out two per row.
        recommend_recycleview.setLayoutManager(new GridLayoutManager(context, 2));
        list = new ArrayList<>();
        dataHashMap = new HashMap<>();
        recommendList = new ArrayList<>();
        showRecommendList = new ArrayList<>();
        listid = new ArrayList<>();
        // Both adapters hold the same list objects that are later cleared and refilled in place.
        // For that reason the lists are never reassigned, and calling notifyDataSetChanged after
        // each change is enough.
        recommendAdapter = new CoinPairRecommendAdapter(showRecommendList, context);
        adapter = new TransactionPairAdapter(list, context);
        recyclerview.setAdapter(adapter);
        recommend_recycleview.setAdapter(recommendAdapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped pair, passing its ids as strings together
                // with a fixed exchange id.
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                intent.putExtra("coinbase_id", "" + list.get(position).getCoinbase_id());
                intent.putExtra("coinquote_id", "" + list.get(position).getCoinquote_id());
                intent.putExtra("exchange_id", "8888");
                startActivity(intent);
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Resubscribes when scrolling stops, so the subscribed window follows the rows now
                // on screen.
                isScroll = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendSocket();
                }
            }
        });
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a click at a position past the current slice, for example one that
                // arrives just after the slice was cleared.
                if (position > showRecommendList.size() - 1) return;
                showRecommendList.get(position).setSelecte(!showRecommendList.get(position).isSelecte());
                recommendAdapter.notifyDataSetChanged();
                // The add button's background shows whether any pair in the current batch is still
                // selected.
                int selectNum = getOptionid().size();
                click_to_add_tv.setBackgroundResource(selectNum == 0 ? R.drawable.bg_solid_dfdfe3_corner_6dp :
                        R.drawable.bg_solid_5f51f0_corner_6dp);
            }
        });
        // Load-more starts switched off; setLayout turns it on after the first response, and
        // auto-loading then fires onLoadMore when the list reaches its end.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getTransactionPair();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging, the batch counter, the row positions and the recommendations
                // before choosing where to load from.
                index = 1;
                currentPage = 0;
                dataHashMap.clear();
                recommendList.clear();
                showRecommendList.clear();
                // Locally cached pairs come first: they are sent in one query, and the view
                // assumes the user has pairs. Without a cache, the server's paged list decides
                // whether the user's pairs or recommendations are shown.
                if (CacheUtil.getLocalOptionPair(context).size() > 0) {
                    hasOption = true;
                    inquirePairData();
                } else {
                    getTransactionPair();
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
    }

    /**
     * One handler serves every header, batch and add control, telling them apart by comparing the
     * clicked view with each stored view.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (view.equals(add_option_layout)) {
                startActivity(new Intent(context, SearchActivity.class));
            } else if (view.equals(change_batch_tv)) {
                // Every other batch also loads the next page ahead, unless the branch below is
                // about to request it.
                if (currentPage % 2 != 0 && currentPage * 6 < recommendList.size()) {
                    getTransactionPair();
                }
                // Once every fetched recommendation has been shown, this click only requests the
                // next page and leaves the grid as it is. The following click then shows the newly
                // appended pairs.
                if (currentPage * 6 >= recommendList.size()) {
                    getTransactionPair();
                    return;
                }
                // With 14 recommendations and currentPage 2, size is min(18, 14) = 14, so this
                // batch shows only indices 12 and 13.
                int size = Math.min(currentPage * 6 + 6, recommendList.size());
                showRecommendList.clear();
                for (int i = currentPage * 6; i < size; i++) {
                    showRecommendList.add(recommendList.get(i));
                }
                recommendAdapter.notifyDataSetChanged();
                currentPage++;
            } else if (view.equals(click_to_add_tv)) {
                // Only selected pairs in the batch currently on screen are collected. Pairs chosen
                // in earlier batches are left out even though their selected flag stays set.
                ArrayList<OptionBatchModle> optionid = getOptionid();
                if (optionid.size() == 0) return;
                // Logged-in users add pairs through the server. Guests store each pair locally as
                // exchange:coinbase:coinquote, which makes the next refresh use inquirePairData.
                if (AppConstantUtils.isLogin(context)) {
                    putOptionData(getOptionid());
                } else {
                    for (int i = 0; i < optionid.size(); i++) {
                        String optionPair = optionid.get(i).getExchange_id() + ":" + optionid.get(i).getCoinbase_id() + ":" + optionid.get(i).getCoinquote_id();
                        CacheUtil.putLocalOptionPair(context, optionPair, true);
                    }

                    // With the local cache now non-empty, this refresh reloads through
                    // inquirePairData and shows the user's list.
                    refreshLayout.setEnableRefresh(true);
                    refreshLayout.autoRefresh();
                }
            } else if (view.equals(customize_tv)) {
                startActivity(new Intent(context, SearchActivity.class));
            } else if (view.equals(sort_one_layout)) {
                // Each header cycles through its unprefixed sort, its minus-prefixed sort and no
                // sort. Clicking a different header starts that header at its unprefixed sort, so
                // from sortType 2 a click on the volume header gives 3 and "volume".
                if (sortType == 1) {
                    sortType = 2;
                    sort = "-amount_total";
                } else if (sortType == 2) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 1;
                    sort = "amount_total";
                }
                // autoRefresh reloads from page 1 with the new sort, and setStatus then redraws
                // the headers to match.
                refreshLayout.autoRefresh();
                setStatus();
            } else if (view.equals(sort_two_layout)) {
                if (sortType == 3) {
                    sortType = 4;
                    sort = "-volume";
                } else if (sortType == 4) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 3;
                    sort = "volume";
                }
                refreshLayout.autoRefresh();
                setStatus();
            } else if (view.equals(sort_three_layout)) {
                if (sortType == 5) {
                    sortType = 6;
                    sort = "-price";
                } else if (sortType == 6) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 5;
                    sort = "price";
                }
                refreshLayout.autoRefresh();
                setStatus();
            } else if (view.equals(sort_four_layout)) {
                if (sortType == 7) {
                    sortType = 8;
                    sort = "-change_pct";
                } else if (sortType == 8) {
                    sortType = 0;
                    sort = "";
                } else {
                    sortType = 7;
                    sort = "change_pct";
                }
                refreshLayout.autoRefresh();
                setStatus();
            }
        }
    };

    /**
     * Builds one batch entry for each selected pair in the shown slice; an empty result means
     * there is nothing to add.
     */
    private ArrayList<OptionBatchModle> getOptionid() {
        ArrayList<OptionBatchModle> showRecommendListId = new ArrayList<>();
        for (int i = 0; i < showRecommendList.size(); i++) {
            TransactionPairModle.ModleData modleData = showRecommendList.get(i);
            if (modleData.isSelecte()) {
                showRecommendListId.add(new OptionBatchModle(modleData.getExchange_id(),
                        modleData.getCoinbase_id(), modleData.getCoinquote_id()));
            }
        }
        return showRecommendListId;
    }

    /**
     * 加入自选
     */
    private void putOptionData(List<OptionBatchModle> list) {
        if (list.size() == 0) {
            showToast("请先选择");
            return;
        }
        DialogCallback<BaseResponse<Object>> dialogCallback = new DialogCallback<BaseResponse<Object>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                try {
                    // On success the list is refreshed so the added pairs appear; otherwise the
                    // server's message is shown.
                    if (objectBaseResponse.status == 200) {
                        refreshLayout.setEnableRefresh(true);
                        refreshLayout.autoRefresh();
                    } else {
                        showToast(objectBaseResponse.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        // All chosen pairs go in a single request as one JSON array.
        httpParams.put("batch_json", GsonConvertUtil.toJson(list));
        // The cast requires the host to be a BaseAcyivity and throws ClassCastException otherwise;
        // the same holds for the other requests.
        OptionRequest.getInstance().putOptionData((BaseAcyivity) context, httpParams, dialogCallback);
    }

    /**
     * Loads prices for every locally cached pair at once with the current sort. No page number is
     * sent, which is why setLayout keeps load-more off while a local cache exists.
     */
    private void inquirePairData() {
        DialogCallback<BaseResponse<List<TransactionPairModle.ModleData>>> callback = new DialogCallback<BaseResponse<List<TransactionPairModle.ModleData>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<TransactionPairModle.ModleData>> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        // A first-page response replaces everything on screen and closes the
                        // refresh.
                        if (index == 1) {
                            list.clear();
                            recommendList.clear();
                            showRecommendList.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            setLayout();
                        }
                        for (int i = 0; i < response.data.size(); i++) {
                            // Positions are computed before addAll. With 5 rows already listed,
                            // the new row at i = 2 maps to 7, its index after the append.
                            dataHashMap.put(getStrId(response.data.get(i)), list.size() + i);
                        }
                        list.addAll(response.data);
                        adapter.notifyDataSetChanged();
                        // An empty response marks the end; any rows move index on.
                        if (response.data.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                        // Subscribes the rows that are now on or near the screen.
                        sendSocket();
                    } else {
                        // A failure closes whichever gesture is running, which index tells apart:
                        // 1 means the refresh, higher means load-more.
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
        HttpParams params = new HttpParams();
        // search_json is the cached pair list serialised as JSON.
        params.put("search_json", GsonConvertUtil.toJson(CacheUtil.getLocalOptionPair(context)));
        params.put("sort", sort);
        OptionRequest.getInstance().inquirePairData((BaseAcyivity) context, params, callback);

    }

    /**
     * 自选交易信息
     */
    private void getTransactionPair() {
        // Handles one page of the server's list. Depending on hasOption and the recommend flag,
        // the page is appended to the user's rows, added to the recommendations, or ends loading.
        DialogCallback<BaseResponse<TransactionPairModle>> callback = new DialogCallback<BaseResponse<TransactionPairModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<TransactionPairModle> objectBaseResponse, Call call, Response response) {
                try {
                    if (objectBaseResponse.status == 200) {
                        if (index == 1) {
                            list.clear();
                            recommendList.clear();
                            showRecommendList.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            // Only the first page sets hasOption: a recommend value of 1 means the
                            // server is sending suggestions instead of the user's pairs.
                            hasOption = objectBaseResponse.data.getRecommend() != 1;
                            setLayout();
                        }
                        // Both checks are needed because hasOption comes from page 1. A later page
                        // whose recommend flag disagrees with page 1 falls to the branches that
                        // end loading.
                        if (hasOption && objectBaseResponse.data.getRecommend() != 1) {
                            for (int i = 0; i < objectBaseResponse.data.getList().size(); i++) {
                                dataHashMap.put(getStrId(objectBaseResponse.data.getList().get(i)), list.size() + i);
                            }
                            list.addAll(objectBaseResponse.data.getList());
                            adapter.notifyDataSetChanged();
                            // A page shorter than PAGE_SIZE is the last one: 18 rows advance
                            // index, while 17 stop further loading.
                            if (objectBaseResponse.data.getList().size() < PAGE_SIZE) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishLoadMore();
                                index++;
                            }
                            sendSocket();
                        } else if (objectBaseResponse.data.getRecommend() == 1) {
                            if (!hasOption) {
                                for (int i = 0; i < objectBaseResponse.data.getList().size(); i++) {
                                    // Recommended pairs start selected, so the add button adds the
                                    // whole batch unless the user deselects some.
                                    objectBaseResponse.data.getList().get(i).setSelecte(true);
                                }
                                recommendList.addAll(objectBaseResponse.data.getList());
                                // Only the first page fills the grid, with up to six pairs, and
                                // sets currentPage to 1 to mark batch 0 as shown. Later pages only
                                // extend recommendList for change_batch.
                                if (index == 1) {
                                    int count = Math.min(6, recommendList.size());
                                    for (int i = 0; i < count; i++) {
                                        showRecommendList.add(recommendList.get(i));
                                    }
                                    recommendAdapter.notifyDataSetChanged();
                                    currentPage = 1;
                                }
                                // An empty page leaves index unchanged, so the next change_batch
                                // request asks for the same page again.
                                if (objectBaseResponse.data.getList().size() != 0) {
                                    index++;
                                }
                            } else {
                                if (index != 1) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                } else {
                                    refreshLayout.finishRefresh(false);
                                }
                            }
                        } else {
                            if (index != 1) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                refreshLayout.finishRefresh(false);
                            }
                        }
                    } else {
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        // Shows the server's message after closing the refresh or load.
                        showToast(objectBaseResponse.message);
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
        HttpParams params = new HttpParams();
        params.put("sort", sort);
        // Page size and page number drive paging; sort is sent as the headers last set it.
        params.put("per-page", PAGE_SIZE);
        params.put("page", index);
        OptionRequest.getInstance().getOptionTransactionPair((BaseAcyivity) context, params, callback);

    }

    /**
     * Switches between the user's list, with its sort header and add button, and the
     * recommendation grid. Refresh is allowed only in list mode, and load-more only when rows come
     * from the paged server call rather than the local cache.
     */
    private void setLayout() {
        sort_layout.setVisibility(hasOption ? View.VISIBLE : View.GONE);
        recommend_layout.setVisibility(hasOption ? View.GONE : View.VISIBLE);
        recyclerview.setVisibility(hasOption ? View.VISIBLE : View.GONE);
        refreshLayout.setEnableRefresh(hasOption);
        refreshLayout.setEnableLoadMore(hasOption && CacheUtil.getLocalOptionPair(context).size() == 0);
        add_option_layout.setVisibility(hasOption ? View.VISIBLE : View.GONE);
    }

    private void setStatus() {
        // Headers are coloured by whether the sort string contains their field, so the
        // minus-prefixed form highlights too; the arrow icon comes from sortType.
        one_tv.setTextColor(context.getResources().getColor(sort.contains("amount_total") ? R.color.color_5f51f0 : R.color.color_999999));
        two_tv.setTextColor(context.getResources().getColor(sort.contains("volume") ? R.color.color_5f51f0 : R.color.color_999999));
        three_tv.setTextColor(context.getResources().getColor(sort.contains("price") ? R.color.color_5f51f0 : R.color.color_999999));
        four_tv.setTextColor(context.getResources().getColor(sort.contains("change_pct") ? R.color.color_5f51f0 : R.color.color_999999));
        one_sort_image.setImageResource(sortType == 1 ? drawble[1] : (sortType == 2 ? drawble[2] : drawble[0]));
        two_sort_image.setImageResource(sortType == 3 ? drawble[1] : (sortType == 4 ? drawble[2] : drawble[0]));
        three_sort_image.setImageResource(sortType == 5 ? drawble[1] : (sortType == 6 ? drawble[2] : drawble[0]));
        four_sort_image.setImageResource(sortType == 7 ? drawble[1] : (sortType == 8 ? drawble[2] : drawble[0]));
    }

    /**
     * Runs on the main thread, which the adapter and view calls below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("change_color")) {
            // Redraws both lists so rows pick up the new colours without reloading.
            adapter.notifyDataSetChanged();
            recommendAdapter.notifyDataSetChanged();
        } else if (messageEvent.getMessage().equals("login_success")) {
            // Login changes whose pairs apply, so everything is cleared before reloading, with
            // the rows' positions, which price pushes would otherwise look up in the empty list.
            list.clear();
            dataHashMap.clear();
            recommendList.clear();
            showRecommendList.clear();
            adapter.notifyDataSetChanged();
            setLayout();
            initData();
        } else if (messageEvent.getMessage().equals("login_out")) {
            // Unsubscribes first, while listid still holds the keys of the rows loaded before
            // logout.
            onSubSocket();
            list.clear();
            dataHashMap.clear();
            recommendList.clear();
            showRecommendList.clear();
            adapter.notifyDataSetChanged();
            setLayout();
            initData();
        } else if (messageEvent.getMessage().equals("refresh_option_pair")) {
            // Refresh is enabled first because setLayout may have disabled it in recommendation
            // mode.
            refreshLayout.setEnableRefresh(true);
            refreshLayout.autoRefresh();
        } else if (messageEvent.getMessage().equals("change_system_unit")) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.autoRefresh();
            // Resubscribes right away for the rows still listed, and again once the reload
            // succeeds.
            sendSocket();
        }
    }

    /**
     * Key for a row: the coinbase, coinquote and exchange ids joined by colons, so ids 1, 2 and 3
     * give "1:2:3". sendSocket subscribes this key, and price pushes are matched on it as their
     * scope.
     */
    private String getStrId(TransactionPairModle.ModleData modleData) {
        return modleData.getCoinbase_id() + ":" + modleData.getCoinquote_id() + ":" + modleData.getExchange_id();
    }

    /**
     * Receives pushes for the subscriptions sent by sendSocket. A push is dropped when the
     * fragment is hidden, while the list scrolls, or when its method is not the price spec update.
     * It is parsed on the calling thread and applied on the UI thread.
     */
    private WsSocketCallBack wsSocketJsonCallback = new WsSocketCallBack() {

        @Override
        public void onSocketSuccess(String method, String channel, String data) {
            if (isVisibleToUser()) {
                if (isScroll) {
                    return;
                }
                if (!"market.price.spec.set".equals(method)) {
                    return;
                }
                try {
                    final SocketPriceSpecModle item = GsonConvertUtil.fromJson(data, SocketPriceSpecModle.class);
                    ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Keys come from getStrId, as sendSocket subscribes them. Updates
                            // whose scope matches no key are dropped.
                            if (!dataHashMap.containsKey(item.getScope())) {
                                return;
                            }
                            int position = dataHashMap.get(item.getScope());
                            double newPrice = StringUtils.convertToDouble(item.getPrice());
                            // The shown price is compared with the new one, and SocketDataUtil
                            // turns the difference into the row's update type; for example, 10.5
                            // after 10.0 passes +0.5.
                            double oldPrice = StringUtils.convertToDouble(list.get(position).getSpec().getCoinbase_price_view());
                            list.get(position).setType(SocketDataUtil.setUpdateType(newPrice - oldPrice));
                            list.get(position).getSpec().setCoinbase_price_view(item.getPrice());
                            list.get(position).getSpec().setChange_pct_view(item.getChange_pct());
                            list.get(position).getSpec().setRatio_view(item.getRatio());
                            // Only the changed row is rebound.
                            adapter.notifyItemChanged(position);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    L.e("OptionTransactionPairFrag", "wsSocketJsonCallback_ex:" + e.getMessage());
                }
            }

        }

        @Override
        public void onSocketFail(String method, String channel, String data) {

        }
    };

    /**
     * Applies the same single-row price update as wsSocketJsonCallback, for responses that arrive
     * already parsed as a SocketResponse.
     */
    private SocketJsonCallback<SocketResponse<SocketPriceSpecModle>> socketJsonCallback = new SocketJsonCallback<SocketResponse<SocketPriceSpecModle>>() {
        @Override
        protected void onSuccess(SocketResponse<SocketPriceSpecModle> objectResponse) {
            if (isVisibleToUser()) {
                if (isScroll) {
                    return;
                }
                final SocketPriceSpecModle item = objectResponse.data;
                ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!dataHashMap.containsKey(item.getScope())) {
                            return;
                        }
                        int position = dataHashMap.get(item.getScope());
                        double newPrice = StringUtils.convertToDouble(item.getPrice());
                        double oldPrice = StringUtils.convertToDouble(list.get(position).getSpec().getCoinbase_price_view());
                        list.get(position).setType(SocketDataUtil.setUpdateType(newPrice - oldPrice));
                        list.get(position).getSpec().setCoinbase_price_view(item.getPrice());
                        list.get(position).getSpec().setChange_pct_view(item.getChange_pct());
                        list.get(position).getSpec().setRatio_view(item.getRatio());
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        }
    };

    private void sendSocket() {
        if (list.size() == 0) return;
        // listid holds only the latest window, replacing the previous one.
        listid.clear();
        // Covers two rows beyond each end of the visible range, clamped to the list: with rows 3
        // to 9 visible out of 12, keys 1 to 11 are sent. When nothing is laid out, both lookups
        // return -1, giving start 0 and end min(size - 1, 1).
        int start = Math.max(0, layoutManager.findFirstVisibleItemPosition() - 2);
        int end = Math.min(list.size() - 1, layoutManager.findLastVisibleItemPosition() + 2);
        for (int i = start; i <= end; i++) {
            listid.add(getStrId(list.get(i)));
        }
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.sub(), "", wsSocketJsonCallback, listid);

    }

    /**
     * 发送退订socket
     */
    public void onSubSocket() {
        if (listid != null) {
            // A separate copy is passed because listid is cleared on the next line.
            WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.unSub(), "", wsSocketJsonCallback, new ArrayList<>(listid));
            listid.clear();

        }
    }

    /**
     * Rows requested per server page; a page with fewer rows than this ends load-more.
     */
    private final int PAGE_SIZE = 18;

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the last window of rows before the fragment is destroyed.
        onSubSocket();
        super.onDestroy();
    }
}
