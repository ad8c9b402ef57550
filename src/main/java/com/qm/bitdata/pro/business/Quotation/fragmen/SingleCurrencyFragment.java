/*
 * Shows a paged, sortable ranking of single currencies fetched over HTTP and keeps the prices of
 * rows near the screen live through a websocket subscription. initView registers for EventBus,
 * then initData wires the views and starts an automatic refresh. The refresh resets the page index
 * and the id-to-row map before getSingleCurrency loads page one, while load-more reuses the same
 * method with the current index. Each handled response records row positions in dataHashMap,
 * appends the rows, then calls sendSocket, which subscribes the coinbase ids of rows around the
 * visible window. Price pushes are matched to rows through dataHashMap only while the fragment is
 * visible and the list is not scrolling, and onSubSocket unsubscribes on invisibility, pause and
 * view destruction.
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
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.QuotationRequest;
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
 *  单币货币排名页面
 */
public class SingleCurrencyFragment extends BaseFragment {
    /**
     * Root inflated in initView; init finds every child view through it, so init only works after
     * initView has run.
     */
    private View view;
    private DefaultView defaultView;
    private LinearLayout sort_one_layout,sort_two_layout,sort_three_layout,sort_four_layout;
    private ImageView one_sort_image,two_sort_image,three_sort_image,four_sort_image;
    private TextView one_tv,two_tv,three_tv,four_tv;
    /**
     * Key is each row's id as a string and value is its position in list; filled page by page,
     * cleared on refresh, and read by the socket callbacks to find the row to update.
     */
    private HashMap<String,Integer> dataHashMap;  //存储序号
    private RecyclerView recyclerview;
    private SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, starting at 1; onRefresh resets it and each non-empty successful page
     * increments it, so index==1 inside the callback marks a refresh response.
     */
    private int index=1;
    private SingleCurrencyAdapter adapter;
    private List<SingleCurrencyModle.ModleData> list;
    /**
     * Coinbase ids sent with the last subscribe; sendSocket rebuilds it and onSubSocket sends it
     * with the unsubscribe and then empties it.
     */
    private List<String> listid;

    //0 不排序；1/2 资金总量，3/4 交易量，5/6 价格，7/8 涨跌幅（奇数升序，偶数降序）
    private int sortType;
    private LinearLayoutManager layoutManager;
    //资金总量：amount_total     交易量：volume   价格：price   涨跌幅：change_pct
    private String sort;
    /**
     * Arrow icons by state: index 0 when the column is not sorted, 1 for its odd sortType, 2 for
     * its even sortType, as chosen in setStatus.
     */
    private int[] drawble={R.mipmap.ic_unselect_sort_gray,R.mipmap.ic_select_up_5f51f0,R.mipmap.ic_select_down_5f51f0};

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.frag_single_currency_layout,null);
        // EventBus throws if the same subscriber registers twice, so the check guards against
        // initView running again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    protected void initData() {
        init();
        // autoRefresh fires onRefresh below, which loads page 1.
        refreshLayout.autoRefresh();
    }

    private void init() {
        defaultView=(DefaultView)view.findViewById(R.id.default_view);

        sort_one_layout=(LinearLayout)view.findViewById(R.id.sort_one_layout);
        sort_two_layout=(LinearLayout)view.findViewById(R.id.sort_two_layout);
        sort_three_layout=(LinearLayout)view.findViewById(R.id.sort_three_layout);
        sort_four_layout=(LinearLayout)view.findViewById(R.id.sort_four_layout);
        one_sort_image=(ImageView)view.findViewById(R.id.one_sort_image);
        two_sort_image=(ImageView)view.findViewById(R.id.two_sort_image);
        three_sort_image=(ImageView)view.findViewById(R.id.three_sort_image);
        four_sort_image=(ImageView)view.findViewById(R.id.four_sort_image);

        four_tv=(TextView) view.findViewById(R.id.four_tv);
        three_tv=(TextView) view.findViewById(R.id.three_tv);
        two_tv=(TextView) view.findViewById(R.id.two_tv);
        one_tv=(TextView) view.findViewById(R.id.one_tv);


        recyclerview=(RecyclerView) view.findViewById(R.id.recyclerview);
        refreshLayout=(SmartRefreshLayout)view.findViewById(R.id.refreshLayout);
        layoutManager=new LinearLayoutManager(context);
        recyclerview.setLayoutManager(layoutManager);

        dataHashMap=new HashMap<>();
        list=new ArrayList<>();
        listid=new ArrayList<>();
        adapter=new SingleCurrencyAdapter(list,context);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击跳转单币货币页面
                Intent intent=new Intent(context, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id","");
                // Only the coinbase id identifies the currency; exchange and quote ids are sent
                // empty.
                intent.putExtra("coinbase_id",""+list.get(position).getCoinbase_id());
                intent.putExtra("coinquote_id","");
                startActivity(intent);
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //SCROLL_STATE_IDLE – use: 没有滚动
                // SCROLL_STATE_DRAGGING – use: 正在被拖动
                //SCROLL_STATE_SETTLING – use:  没有拖拽，惯性滚动开始
                isScroll=newState!=0;
                if (newState==0){
                    sendSocket();
                }
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads the page held in index, which the last non-empty successful page has
                // already advanced.
                getSingleCurrency();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list itself is only cleared when the page-1 response succeeds, so a failed
                // refresh leaves the old rows on screen.
                index=1;
                dataHashMap.clear();
                getSingleCurrency();
            }
        });
        sort_one_layout.setOnClickListener(mOnClickFastListener);
        sort_two_layout.setOnClickListener(mOnClickFastListener);
        sort_three_layout.setOnClickListener(mOnClickFastListener);
        sort_four_layout.setOnClickListener(mOnClickFastListener);
    }


    /**
     * Each header cycles its own field through ascending, descending and unsorted, and tapping
     * another header starts that field ascending. Example: sortType 0, tap sort_two_layout gives 3
     * and "volume", tap again gives 4 and "-volume", tap again gives 0 and "".
     */
    private OnClickFastListener mOnClickFastListener=new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(sort_one_layout)){
                if (sortType==1){
                    sortType=2;
                    sort="-amount_total";
                }else if (sortType==2){
                    sortType=0;
                    sort="";
                }else{
                    sortType=1;
                    sort="amount_total";
                }
                // Reloads from page 1 with the new sort, then setStatus repaints the header texts
                // and arrows.
                refreshLayout.autoRefresh();
                setStatus();
            }else if (v.equals(sort_two_layout)){
                if (sortType==3){
                    sortType=4;
                    sort="-volume";
                }else if (sortType==4){
                    sortType=0;
                    sort="";
                }else{
                    sortType=3;
                    sort="volume";
                }
                refreshLayout.autoRefresh();
                setStatus();
            }else if (v.equals(sort_three_layout)){
                if (sortType==5){
                    sortType=6;
                    sort="-price";
                }else if (sortType==6){
                    sortType=0;
                    sort="";
                }else{
                    sortType=5;
                    sort="price";
                }
                refreshLayout.autoRefresh();
                setStatus();
            }else if (v.equals(sort_four_layout)){
                if (sortType==7){
                    sortType=8;
                    sort="-change_pct";
                }else if (sortType==8){
                    sortType=0;
                    sort="";
                }else{
                    sortType=7;
                    sort="change_pct";
                }
                refreshLayout.autoRefresh();
                setStatus();
            }
        }
    };







    /**
     * Requests one page of 15 rows with the current sort and page index; the callback relies on
     * index to tell a refresh from a load-more.
     */
    private void getSingleCurrency() {
        DialogCallback<BaseResponse<List<SingleCurrencyModle.ModleData>>> callback=new DialogCallback<BaseResponse<List<SingleCurrencyModle.ModleData>>>(context,false) {
            @Override
            public void onSuccess(BaseResponse<List<SingleCurrencyModle.ModleData>> response, Call call, Response okhttpResponse) {
                try{
                    if (response.status==200){
                        // A page-1 response replaces the rows instead of appending.
                        if (index==1){
                            list.clear();
                            refreshLayout.finishRefresh();
                            // Clears an earlier no-more-data state so loading more works again
                            // after a refresh.
                            refreshLayout.setNoMoreData(false);
                        }
                        for (int i = 0; i < response.data.size(); i++) {
                            // Position is the old list size plus the offset in the page: with 15
                            // rows already held, item i=2 of page two maps to 17. A repeated id
                            // overwrites its earlier position.
                            dataHashMap.put(response.data.get(i).getId()+"",list.size()+i);
                        }
                        list.addAll(response.data);
                        adapter.notifyDataSetChanged();
                        // An empty page ends load-more and leaves index unchanged; a non-empty
                        // page advances it.
                        if (response.data.size()==0){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                    }else{
                        if (index!=1){
                            refreshLayout.finishLoadMore(false);
                        }else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(response.message);
                    }
                    // Passes the final row count to the placeholder view after either outcome.
                    defaultView.setFastStatus(true,list.size());
                    // Resubscribes after every handled response; sendSocket returns at once when
                    // the list is empty.
                    sendSocket();
                }catch (Exception e){
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (index!=1){
                    refreshLayout.finishLoadMore(false);
                }else {
                    refreshLayout.finishRefresh(false);
                }
                // Existing rows stay visible on a network error; the no-internet state only
                // replaces an empty list.
                if (list.size()>0) return;
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };
        HttpParams params=new HttpParams();
        params.put("sort",sort);
        params.put("per-page",15);
        params.put("page",index);
        QuotationRequest.getInstance().getSingleCurrency((BaseAcyivity) context,params,callback);
    }

    /**
     * Highlights the header whose field appears in sort, and contains matches both "price" and
     * "-price", so either direction colors the same header; each of the four field names matches
     * only its own header.
     */
    private void setStatus() {
        if (sort.contains("amount_total")){
            one_tv.setTextColor(context.getResources().getColor(R.color.color_5f51f0));
        }else {
            one_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        if (sort.contains("volume")){
            two_tv.setTextColor(context.getResources().getColor(R.color.color_5f51f0));
        }else {
            two_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        if (sort.contains("price")){
            three_tv.setTextColor(context.getResources().getColor(R.color.color_5f51f0));
        }else {
            three_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        if (sort.contains("change_pct")){
            four_tv.setTextColor(context.getResources().getColor(R.color.color_5f51f0));
        }else {
            four_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        // For each column the odd sortType shows drawble[1], the even one drawble[2], and any
        // other state the unsorted icon.
        one_sort_image.setImageResource(sortType == 1 ? drawble[1] : sortType == 2 ? drawble[2] : drawble[0]);
        two_sort_image.setImageResource(sortType == 3 ? drawble[1] : sortType == 4 ? drawble[2] : drawble[0]);
        three_sort_image.setImageResource( sortType ==5 ? drawble[1] : sortType == 6 ? drawble[2] : drawble[0]);
        four_sort_image.setImageResource( sortType ==7 ? drawble[1] : sortType == 8 ? drawble[2] : drawble[0]);
    }








    /**
     * Runs on the main thread: "change_color" only redraws the rows, while "change_system_unit"
     * reloads the data and resubscribes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        if (messageEvent.getMessage().equals("change_color")){
            adapter.notifyDataSetChanged();
        }else if (messageEvent.getMessage().equals("change_system_unit")){
            refreshLayout.autoRefresh();
            sendSocket();
        }
    }





    /**
     * Written by the scroll listener and read by both socket callbacks to drop pushes while the
     * list moves.
     */
    private boolean isScroll=false;
    private WsSocketCallBack wsSocketJsonCallback=new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String type, String tag, String data) {
            // Pushes arriving while hidden or scrolling are dropped, so an affected row shows its
            // old price until the next push.
            if (isVisibleToUser()&&!isScroll){
                if ("market.price.spec.set".equals(type)){
                    try {
                        SocketPriceSpecModle item = GsonConvertUtil.fromJson(data, SocketPriceSpecModle.class);
                        ((BaseAcyivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A scope not in the map belongs to no loaded row and is ignored.
                                if (!dataHashMap.containsKey(item.getScope())) {
                                    return;
                                }
                                int index = dataHashMap.get(item.getScope());
                                double oldPrice=StringUtils.convertToDouble(item.getPrice());
                                double price=StringUtils.convertToDouble(list.get(index).getSpec().getPrice_view());
                                // oldPrice holds the pushed price and price the displayed one, so
                                // their difference goes to setUpdateType: displayed 10.0 and
                                // pushed 10.5 give 0.5. The new price and change are then written
                                // and only that row is redrawn.
                                list.get(index).setType(SocketDataUtil.setUpdateType(oldPrice-price));
                                list.get(index).getSpec().setPrice_view(item.getPrice());
                                list.get(index).getSpec().setChange_pct_view(item.getChange_pct());
                                adapter.notifyItemChanged(index);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e("SingleCurrencyFrag", "wsSocketJsonCallback_ex:" + e.getMessage());
                    }
                }
            }
        }

        @Override
        public void onSocketFail(String type, String tag, String data) {

        }
    };


    /**
     * Same row-update path as wsSocketJsonCallback, but receives an already parsed SocketResponse
     * and applies no message-type check.
     */
    private SocketJsonCallback<SocketResponse<SocketPriceSpecModle>> socketJsonCallback=new SocketJsonCallback<SocketResponse<SocketPriceSpecModle>>() {
        @Override
        protected void onSuccess(SocketResponse<SocketPriceSpecModle> data) {
            if (isVisibleToUser()&&!isScroll){
                 final SocketPriceSpecModle item = data.data;
                ((BaseAcyivity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!dataHashMap.containsKey(item.getScope())){
                            return;
                        }
                        int index=dataHashMap.get(item.getScope());
                        double oldPrice=StringUtils.convertToDouble(item.getPrice());
                        double price=StringUtils.convertToDouble(list.get(index).getSpec().getPrice_view());
                        list.get(index).setType(SocketDataUtil.setUpdateType(oldPrice-price));
                        list.get(index).getSpec().setPrice_view(item.getPrice());
                        list.get(index).getSpec().setChange_pct_view(item.getChange_pct());
                        adapter.notifyItemChanged(index);
                    }
                });
            }
        }
    };



    @Override
    protected void onVisible() {
        // While isFirstLoad is set no subscribe is sent here; the data load subscribes once its
        // response arrives.
        if (!isFirstLoad) {
            sendSocket();
        }
        super.onVisible();
    }



    @Override
    protected void onInvisible() {
       // Stops the price stream while the fragment is hidden.
       onSubSocket();
        super.onInvisible();
    }



    /**
     * Called from onInvisible, onPause and onDestroyView; after the first call listid is empty, so
     * later calls send an unsubscribe with no ids. The null check covers calls before init has
     * created listid.
     */
    public void onSubSocket() {
        if (listid!=null){
            // The unsubscribe request carries the subscribed ids; the list is emptied after it.
            WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.unSub(),"",wsSocketJsonCallback,listid);
            listid.clear();
        }
    }




    /**
     * Subscribes rows from two before the first visible to two after the last visible, widened to
     * 15 past the first when the span is under 5, then clamped to the list end. Example: before
     * layout both positions are -1, giving first 0 and last 1; the span is under 5 so last becomes
     * 15, and with 20 rows ids 0 to 15 are sent.
     */
    private void sendSocket(){
        if (list.size()==0) return;
        // The previous ids are replaced here without an unsubscribe being sent for them.
        listid.clear();
        int first=Math.max(0,layoutManager.findFirstVisibleItemPosition()-2);
        int last=Math.min(list.size()-1,layoutManager.findLastVisibleItemPosition()+2);
        if (last-first<5){
            last=first+15;
        }
        last=Math.min(list.size()-1,last);
        for (int i=first;i<=last;i++){
            listid.add(list.get(i).getCoinbase_id()+"");
        }
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.sub(),"",wsSocketJsonCallback,listid);
    }


    @Override
    public void onPause() {
        // Unsubscribes before pausing so no pushes reach the list while the host is paused.
        onSubSocket();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the views go away, since the callbacks update the adapter and list.
        onSubSocket();
        super.onDestroyView();
    }

}
