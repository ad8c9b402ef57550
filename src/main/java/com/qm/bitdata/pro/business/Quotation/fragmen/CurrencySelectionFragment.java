/*
 * Shows a pageable list of coins from the quotation API under a four-column sort header, and keeps
 * the prices on visible rows live through a websocket subscription. initData runs init to wire up
 * views and listeners, then starts a refresh; onRefresh resets the page and the position map and
 * calls getSingleCurrency. On success, getSingleCurrency fills list, records each row id's
 * position in dataHashMap and calls sendSocket, which subscribes to the rows around the visible
 * window. Price pushes reach wsSocketJsonCallback, which finds the row through dataHashMap and
 * patches it on the UI thread. The subscription is dropped on invisible, pause and destroyView,
 * and is sent again after scrolling stops, on becoming visible and after a unit change.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.adapter.SingleCurrencyAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.SingleCurrencyModle;
import com.qm.bitdata.pro.business.home.activity.CoinDetailActivity;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.DefaultView;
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
 * Lifecycle hooks initView, initData, onVisible and onInvisible come from BaseFragment; initData
 * must run after initView, because init looks up its widgets in the inflated view.
 */
public class CurrencySelectionFragment extends BaseFragment {


    private RecyclerView recyclerview;
    private LinearLayoutManager layoutManager;

    private SmartRefreshLayout refreshLayout;
    private SingleCurrencyAdapter adapter;
    /**
     * Rows in display order, passed to the adapter in init and afterwards only cleared and
     * appended, never reassigned.
     */
    private List<SingleCurrencyModle.ModleData> list;
    /**
     * Coinbase ids last sent as a subscription; sendSocket rebuilds it, and onSubSocket sends it
     * as the unsubscribe set before clearing it.
     */
    private List<String> listid;
    private DefaultView defaultView;


    /**
     * Next page to request, starting at 1; a refresh resets it, each non-empty page advances it,
     * and index == 1 tells the response handler to replace rows rather than append them.
     */
    private int index = 1;
    /**
     * Sort key sent as the request's sort parameter; a leading minus selects descending and an
     * empty string means no ordering.
     */
    private String sort;
    private View view;


    private LinearLayout sort_one_layout;
    private LinearLayout sort_two_layout;
    private LinearLayout sort_three_layout;
    private LinearLayout sort_four_layout;

    private TextView four_tv, three_tv, two_tv, one_tv;
    private ImageView one_sort_image, two_sort_image, three_sort_image, four_sort_image;
    //1、3、5、7 升序 2、4、6、8 降序 0 不排序
    private int sortType;

    /**
     * Header arrow icons: setStatus uses slot 1 for a column's ascending state, slot 2 for its
     * descending state and slot 0 otherwise.
     */
    private int[] drawble = new int[]{R.mipmap.ic_unselect_sort_gray, R.mipmap.ic_select_up_5f51f0, R.mipmap.ic_select_down_5f51f0};

    /**
     * True while the list is being dragged or is settling; price pushes are ignored meanwhile, and
     * a fresh subscription is sent once scrolling stops.
     */
    private boolean isScroll = false;

    /***--------------------------- update real price  ---------------------------***/
    private HashMap<String, Integer> dataHashMap;
    /**
     * Each header tap cycles its own column through ascending, descending and off; tapping a
     * different column always starts at ascending, because any other sortType falls to the else
     * branch. Example: with sortType 3 (volume ascending), tapping the price header gives 5 and
     * "price". autoRefresh then reloads page 1 with the new key, and setStatus recolours the
     * header.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(sort_one_layout)) {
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
                refreshLayout.autoRefresh();
                setStatus();
            } else if (v.equals(sort_two_layout)) {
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
            } else if (v.equals(sort_three_layout)) {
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
            } else if (v.equals(sort_four_layout)) {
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
     * Handles price pushes for the rows subscribed in sendSocket; only the market.price.spec.set
     * id is handled, and pushes are dropped while the fragment is hidden or scrolling.
     */
    private WsSocketCallBack wsSocketJsonCallback = new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String id, String method, String data) {

            if (isVisibleToUser() && !isScroll) {
                if ("market.price.spec.set".equals(id)) {
                    try {
                        SocketPriceSpecModle item = GsonConvertUtil.fromJson(data, SocketPriceSpecModle.class);
                        ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A push whose scope has no entry in the map, for example one
                                // arriving after a refresh has cleared it, is dropped.
                                if (!dataHashMap.containsKey(item.getScope()))
                                    return;
                                int position = dataHashMap.get(item.getScope()).intValue();

                                double nowPrice = StringUtils.convertToDouble(item.getPrice());
                                double choosePrice = StringUtils.convertToDouble(list.get(position)
                                        .getSpec().getPrice_view());
                                // The change marker comes from the pushed price minus the price
                                // shown before this update, so it must be computed before
                                // setPrice_view overwrites the old value.
                                int type = SocketDataUtil.setUpdateType(nowPrice - choosePrice);
                                list.get(position).setType(type);
                                list.get(position).getSpec().setPrice_view(item.getPrice());
                                list.get(position).getSpec().setChange_pct_view(item.getChange_pct());
                                // Only the affected row is rebound, not the whole list.
                                adapter.notifyItemChanged(position);
                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        L.e("CurrencySelectionFrag", "wsSocketJsonCallback_ex:" + ex.getMessage());
                    }
                }
            }

        }

        @Override
        public void onSocketFail(String id, String method, String data) {

        }
    };


    private SocketJsonCallback<SocketResponse<SocketPriceSpecModle>> socketJsonCallback = new SocketJsonCallback<SocketResponse<SocketPriceSpecModle>>() {
        @Override
        protected void onSuccess(SocketResponse<SocketPriceSpecModle> socketResponse) {
            if (isVisibleToUser() && !isScroll) {
                final SocketPriceSpecModle item = socketResponse.data;
                ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        if (!dataHashMap.containsKey(item.getScope()))
                            return;
                        int position = dataHashMap.get(item.getScope()).intValue();

                        double nowPrice = StringUtils.convertToDouble(item.getPrice());
                        double choosePrice = StringUtils.convertToDouble(list.get(position)
                                .getSpec().getPrice_view());
                        int type = SocketDataUtil.setUpdateType(nowPrice - choosePrice);
                        list.get(position).setType(type);
                        list.get(position).getSpec().setPrice_view(item.getPrice());
                        list.get(position).getSpec().setChange_pct_view(item.getChange_pct());
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        }

    };


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; init later looks up every widget in this saved view.
        view = inflater.inflate(R.layout.frag_single_currency_layout, null);

        // The check prevents a second registration when the view is recreated, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        return view;
    }

    @Override
    protected void initData() {
        init();
        // Triggers onRefresh, which loads page 1 and, once the response arrives, subscribes to
        // prices.
        refreshLayout.autoRefresh();
    }


    private void init() {
        defaultView = view.findViewById(R.id.default_view);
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
        layoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(layoutManager);

        dataHashMap = new HashMap<>();
        list = new ArrayList<>();
        listid = new ArrayList<>();
        adapter = new SingleCurrencyAdapter(list, context);
        adapter.setNeedMore(true);
        recyclerview.setAdapter(adapter);
        recyclerview.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(context, SingleCurrencyActivity.class);
                // Only the coin id is filled in; the exchange and quote ids are passed as empty
                // strings rather than left out.
                i.putExtra("exchange_id", "");
                i.putExtra("coinbase_id", list.get(position).getCoinbase_id() + "");
                i.putExtra("coinquote_id", "");
                startActivity(i);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The look-more button opens the coin detail screen with type "2" instead of
                    // the row's default action.
                    case R.id.look_more_tv:
                        Intent intent = new Intent(context, CoinDetailActivity.class);
                        intent.putExtra("title", list.get(position).getCoinbase_name_view());
                        intent.putExtra("id", list.get(position).getCoinbase_id() + "");
                        intent.putExtra("type", "2");
                        startActivity(intent);
                        break;
                }
            }
        });

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle counts as scrolling; reaching idle subscribes again
                // for whichever rows are now in view.
                isScroll = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    sendSocket();
                }
            }
        });

        // Load-more is switched off here, so requests come from refresh; onLoadMore stays wired to
        // getSingleCurrency for paging.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getSingleCurrency();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page counter and the position map are reset before the request, but list is
                // only cleared when page 1 succeeds, so the old rows stay on screen if the request
                // fails.
                index = 1;
                dataHashMap.clear();
                getSingleCurrency();
                // A refresh also posts remove_new_coinpair whenever a new coin pair is flagged.
                if (AppConstantUtils.hasNewCoinpair(context)) {
                    EventBus.getDefault().post(new MessageEvent("remove_new_coinpair"));
                }
            }
        });

        sort_one_layout.setOnClickListener(mOnClickFastListener);
        sort_two_layout.setOnClickListener(mOnClickFastListener);
        sort_three_layout.setOnClickListener(mOnClickFastListener);
        sort_four_layout.setOnClickListener(mOnClickFastListener);
    }

    private void getSingleCurrency() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<SingleCurrencyModle.ModleData>>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<List<SingleCurrencyModle.ModleData>> response, Call call, Response response2) {


                try {
                    if (response.status == 200) {
                        // Page 1 replaces the rows, ends the refresh and re-arms load-more.
                        if (index == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }

                        // Each new row maps to its offset after the rows already held; this runs
                        // before addAll, so list.size() is still the old count. Example: with 20
                        // rows held, the third item of the next page maps to 22.
                        for (int i = 0; i < response.data.size(); i++) {
                            dataHashMap.put(response.data.get(i).getId() + "",
                                    list.size() + i);
                        }

                        list.addAll(response.data);
                        adapter.notifyDataSetChanged();

                        // An empty page marks the end of the data; a non-empty one moves index on
                        // to the next page.
                        if (response.data.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();//加载结束后没有更多数据了
                        } else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                    } else {
                        // A non-200 status ends whichever spinner is running, refresh or
                        // load-more, as failed and shows the server's message.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(false);
                        } else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(response.message);
                    }
                    // Both outcomes update the empty state from the row count and resubscribe
                    // prices for the current window.
                    defaultView.setFastStatus(true, list.size());
                    sendSocket();
                } catch (Exception ex) {
                    L.e(ex.toString());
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

                // The no-internet placeholder appears only when there are no rows left to show.
                if (list.size() > 0) return;
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };
        HttpParams params = new HttpParams();
        // sort stays null until a header is first tapped.
        params.put("sort", sort);
        params.put("page", index);
        QuotationRequest.getInstance().getNewCurrency((BaseAcyivity) context, params, callback);
    }


    private void setStatus() {
        // Text colour is chosen by substring, so a column is highlighted in both directions; the
        // icons use sortType, which tells the two directions apart.
        one_tv.setTextColor(context.getResources().getColor(sort.contains("amount_total") ? R.color.color_5f51f0 : R.color.color_999999));
        two_tv.setTextColor(context.getResources().getColor(sort.contains("volume") ? R.color.color_5f51f0 : R.color.color_999999));
        three_tv.setTextColor(context.getResources().getColor(sort.contains("price") ? R.color.color_5f51f0 : R.color.color_999999));
        four_tv.setTextColor(context.getResources().getColor(sort.contains("change_pct") ? R.color.color_5f51f0 : R.color.color_999999));
        one_sort_image.setImageResource(sortType == 1 ? drawble[1] : sortType == 2 ? drawble[2] : drawble[0]);
        two_sort_image.setImageResource(sortType == 3 ? drawble[1] : sortType == 4 ? drawble[2] : drawble[0]);
        three_sort_image.setImageResource(sortType == 5 ? drawble[1] : sortType == 6 ? drawble[2] : drawble[0]);
        four_sort_image.setImageResource(sortType == 7 ? drawble[1] : sortType == 8 ? drawble[2] : drawble[0]);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // change_color rebinds the rows without fetching; change_system_unit fetches page 1 again
        // and resubscribes.
        if (messageEvent.getMessage().equals("change_color")) {
            adapter.notifyDataSetChanged();
        } else if (messageEvent.getMessage().equals("change_system_unit")) {
            refreshLayout.autoRefresh();
            sendSocket();
        }
    }

    private void sendSocket() {
        // With no rows there is nothing to subscribe, and listid keeps its previous ids.
        if (list.size() == 0) {
            return;
        }
        listid.clear();
        // The window spans the visible rows plus two on each side, clamped to the list bounds.
        int fistPosition = Math.max(0, layoutManager.findFirstVisibleItemPosition() - 2);
        int lastPosition = Math.min(list.size() - 1, layoutManager.findLastVisibleItemPosition() + 2);

        // A window spanning fewer than five rows, as when nothing is laid out yet and both visible
        // positions are -1, is widened to 16 rows from its start. Example: with 50 rows and no
        // layout, first is 0 and last is min(49, 1) = 1; the span of 1 is too short, so last
        // becomes 15 and rows 0 to 15 are sent. If rows 10 to 18 are visible, rows 8 to 20 are
        // sent.
        if (lastPosition - fistPosition < 5) {
            lastPosition = fistPosition + 15;
        }
        // Clamps again after widening, so a short list is never read past its end.
        lastPosition = Math.min(list.size() - 1, lastPosition);
        for (int i = fistPosition; i <= lastPosition; i++) {
            listid.add(list.get(i).getCoinbase_id() + "");
        }
        // The ids sent are coinbase ids, and replies come back through wsSocketJsonCallback.
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.sub(),"", wsSocketJsonCallback, listid);
    }

    @Override
    protected void onVisible() {
        // Nothing is sent while isFirstLoad is set; in that case sendSocket runs when
        // getSingleCurrency's response arrives.
        if (!isFirstLoad) {
            sendSocket();
        }
        super.onVisible();
    }

    @Override
    protected void onInvisible() {
        // Hiding the fragment drops the price subscription so that pushes stop.
        onSubSocket();
        super.onInvisible();
    }

    /**
     * Sends an unsubscribe for the subscribed ids, then empties the list. It is called from
     * onInvisible, onPause and onDestroyView, and it must tolerate running before init.
     */
    public void onSubSocket() {
        if (null == listid) {
            return;
        }
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.unSub(), "", wsSocketJsonCallback, listid);
        listid.clear();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the view is torn down, while listid still holds the last ids sent.
        onSubSocket();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pausing also drops the subscription; it is sent again the next time sendSocket runs,
        // such as on becoming visible or when scrolling stops.
        onSubSocket();
        super.onPause();
    }
}
