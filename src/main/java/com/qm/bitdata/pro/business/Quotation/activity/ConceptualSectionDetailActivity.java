/*
 * Shows the coins of one conceptual section as a paged, sortable list, with a header summary and
 * live price updates over a websocket. onCreate reads the section id and name from the intent, and
 * init wires the views and then starts a refresh. Each successful page is appended to list, and
 * each row's coinbase id is recorded in dataHashMap with its position. sendSocket then subscribes
 * to the ids around the visible rows, and socket pushes use dataHashMap to patch the matching
 * row's price in place. Pushes are dropped while the list scrolls, the subscription is renewed
 * when scrolling stops, and onDestroy unsubscribes.
 */
package com.qm.bitdata.pro.business.Quotation.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.adapter.SingleCurrencyAdapter;
import com.qm.bitdata.pro.business.Quotation.modle.CQInfoModle;
import com.qm.bitdata.pro.business.Quotation.modle.SingleCurrencyModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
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

/**
 * 概念板块行情
 */
public class ConceptualSectionDetailActivity extends BaseAcyivity {

    private RecyclerView recyclerview;
    private LinearLayoutManager layoutManager;
    private SingleCurrencyAdapter adapter;
    /**
     * Section id from the "id" intent extra, passed to both the quotation request and the
     * header-info request.
     */
    private String id;
    private List<SingleCurrencyModle.ModleData> list;
    /**
     * Next page number to request, starting at 1. It is advanced only after a successful non-empty
     * page, so a load-more always asks for the page after the last one received.
     */
    private int index=1;
    private ImageView one_sort_image,two_sort_image,three_sort_image,four_sort_image;
    private TextView one_tv,two_tv,three_tv,four_tv,pct_tv;
    private TextView up_num_tv,down_num_tv;
    private LinearLayout sort_one_layout,sort_two_layout,sort_three_layout,sort_four_layout;
    /**
     * Server sort key: a bare column name sorts ascending, a "-" prefix sorts descending, and ""
     * means no sort.
     */
    private String sort;
    private String name;
    /**
     * Sort icons by index: 0 unselected, 1 ascending arrow, 2 descending arrow, as picked in
     * setStatus.
     */
    private int[] drawble = {R.mipmap.ic_unselect_sort, R.mipmap.ic_select_up, R.mipmap.ic_select_down};
    /**
     * Current sort state: 0 is none, and each column owns one pair (1/2 amount_total, 3/4 volume,
     * 5/6 price, 7/8 change_pct). The odd value goes with the ascending key and the even value
     * with the "-" key.
     */
    private int sortType;
    private SmartRefreshLayout refreshLayout;
    /**
     * Coinbase ids of the current subscription. sendSocket rebuilds it and onSubSocket empties it.
     */
    private List<String> listid;
    /**
     * True while the RecyclerView is not idle. Both push handlers return early while it is set, so
     * rows are not changed under a moving list.
     */
    private boolean isScroll=false;
    /**
     * Maps each loaded row's coinbase id, as a string, to its index in list. Socket pushes find their row
     * by looking up their scope here.
     */
    private HashMap<String,Integer> dataHashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_conceptual_section_detail_layout);
        // The extras are read before init, because init's header request and its first page load
        // both use id.
        id = this.getIntent().getStringExtra("id");
        name=this.getIntent().getStringExtra("name");
        setCustomTitle(name);
        init();
    }

    /**
     * list, listid and dataHashMap are created before the adapter is bound and before autoRefresh,
     * so every callback finds them ready.
     */
    private void init() {
        sort_one_layout= (LinearLayout) findViewById(R.id.sort_one_layout);
        sort_two_layout= (LinearLayout) findViewById(R.id.sort_two_layout);
        sort_three_layout= (LinearLayout) findViewById(R.id.sort_three_layout);
        sort_four_layout= (LinearLayout) findViewById(R.id.sort_four_layout);
        one_sort_image= (ImageView) findViewById(R.id.one_sort_image);
        two_sort_image= (ImageView) findViewById(R.id.two_sort_image);
        three_sort_image= (ImageView) findViewById(R.id.three_sort_image);
        four_sort_image= (ImageView) findViewById(R.id.four_sort_image);
        four_tv= (TextView) findViewById(R.id.four_tv);
        three_tv= (TextView) findViewById(R.id.three_tv);
        two_tv= (TextView) findViewById(R.id.two_tv);
        one_tv= (TextView) findViewById(R.id.one_tv);
        pct_tv= (TextView) findViewById(R.id.pct_tv);
        up_num_tv = (TextView) findViewById(R.id.up_num_tv);
        // Up and down counts take their colours from getRedOrGreen, with true for up and false for
        // down, the same flag setInfo uses for the percentage.
        up_num_tv.setTextColor(AppConstantUtils.getRedOrGreen(this,true));
        down_num_tv = (TextView) findViewById(R.id.down_num_tv);
        down_num_tv.setTextColor(AppConstantUtils.getRedOrGreen(this,false));
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        layoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(layoutManager);
        list = new ArrayList<>();
        listid=new ArrayList<>();
        dataHashMap=new HashMap<>();
        adapter = new SingleCurrencyAdapter(list,this);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the coinbase id is forwarded; the exchange and quote ids are passed as
                // empty strings.
                Intent intent = new Intent(ConceptualSectionDetailActivity.this, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id", "");
                intent.putExtra("coinbase_id", list.get(position).getCoinbase_id() + "");
                intent.putExtra("coinquote_id", "");
                startActivity(intent);
            }
        });
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is the idle scroll state. When the list comes to rest, the subscription
                // is moved to the rows now on screen.
                isScroll=newState!=0;
                if(newState==0){
                    sendSocket();
                }
            }
        });
        // Load-more starts on its own at the list end, and the content is not scrolled when a load
        // finishes.
        refreshLayout.setEnableAutoLoadMore(true);

        refreshLayout.setEnableScrollContentWhenLoaded(false);
        //刷新监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests page index, which the previous successful page has already advanced.
                getConceptualQuotation();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1. The list and the id-to-position map are cleared
                // only when page 1 comes back successfully.
                index=1;
                getConceptualQuotation();
            }
        });
        sort_one_layout.setOnClickListener(mOnClickFastListener);
        sort_two_layout.setOnClickListener(mOnClickFastListener);
        sort_three_layout.setOnClickListener(mOnClickFastListener);
        sort_four_layout.setOnClickListener(mOnClickFastListener);
        // Header stats are fetched once; autoRefresh fires onRefresh, which loads page 1.
        getCQBaseInfo();
        refreshLayout.autoRefresh();
    }
    /**
     * Each column cycles through three states. A tap on an unselected column, or while another
     * column is sorted, gives ascending; ascending gives descending; descending gives no sort. For
     * example, three taps on price give sortType 5 "price", then 6 "-price", then 0 "". Each tap
     * reloads from page 1 and repaints the header.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(sort_one_layout)) {
                if(sortType==1){
                    sortType=2;
                    sort="-amount_total";
                }else if(sortType==2){
                    sortType=0;
                    sort="";
                }else {
                    sortType=1;
                    sort="amount_total";
                }
                refreshLayout.autoRefresh();
                setStatus();

            } else if (v.equals(sort_two_layout)) {
                if(sortType==3){
                    sortType=4;
                    sort="-volume";
                }else if(sortType==4){
                    sortType=0;
                    sort="";
                }else {
                    sortType=3;
                    sort="volume";
                }
                refreshLayout.autoRefresh();
                setStatus();
            }else if (v.equals(sort_three_layout)) {
                if(sortType==5){
                    sortType=6;
                    sort="-price";
                }else if(sortType==6){
                    sortType=0;
                    sort="";
                }else {
                    sortType=5;
                    sort="price";
                }
                refreshLayout.autoRefresh();
                setStatus();

            }else if (v.equals(sort_four_layout)) {
                if(sortType==7){
                    sortType=8;
                    sort="-change_pct";
                }else if(sortType==8){
                    sortType=0;
                    sort="";
                }else {
                    sortType=7;
                    sort="change_pct";
                }
                refreshLayout.autoRefresh();
                setStatus();

            }
        }
    };
    private void getConceptualQuotation() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<SingleCurrencyModle.ModleData>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<SingleCurrencyModle.ModleData>> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        // Page 1 replaces the content: rows and positions are cleared, the refresh
                        // indicator stops, and any earlier no-more-data state is reset so paging
                        // can continue.
                        if(index==1){
                            list.clear();
                            dataHashMap.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        // Positions are computed from list.size() before addAll, so they match the
                        // indexes the rows will have. With 15 rows loaded, a new page of 15 maps
                        // to positions 15 to 29. A repeated coinbase id keeps only its later
                        // position.
                        for (int i=0;i<response.data.size();i++){
                            dataHashMap.put(response.data.get(i).getCoinbase_id()+"",list.size()+i);
                        }
                        list.addAll(response.data);
                        adapter.notifyDataSetChanged();


                        // An empty page ends paging. index is not advanced, so the next request
                        // asks for the same page again.
                        if(response.data.size()==0){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else{
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                        // Resubscribes after every successful page so that newly loaded rows can
                        // get pushes.
                        sendSocket();
                    } else {
                        // On a non-200 status, index decides which indicator is stopped as failed
                        // before the server message is shown.
                        if(index!=1){
                            refreshLayout.finishLoadMore(false);
                        }else{
                            refreshLayout.finishRefresh(false);
                        }
                        ConceptualSectionDetailActivity.this.showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error stops the indicator in the same way, keyed on index.
                if(index!=1){
                    refreshLayout.finishLoadMore(false);
                }else{
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("sort", sort);
        // Pages hold 15 rows, a size that sendSocket's fallback window also covers.
        httpParams.put("per-page", 15);
        httpParams.put("page", index);
        QuotationRequest.getInstance().getConceptualQuotation(this, httpParams, callback,id);
    }

    /**
     * Loads the header stats; a non-200 status leaves the header unchanged.
     */
    private void getCQBaseInfo() {
        DialogCallback callback = new DialogCallback<BaseResponse<CQInfoModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<CQInfoModle> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        setInfo(response.data);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        QuotationRequest.getInstance().getCQBaseInfo(this, httpParams, callback,id);
    }

    private void setInfo(CQInfoModle data) {
        up_num_tv.setText(data.getCoin_change_pct().getUp()+"");
        down_num_tv.setText(data.getCoin_change_pct().getDown()+"");

        // The sign is read from the text: anything without "-" counts as up and gets a "+" prefix.
        // For example, "3.2" becomes "+3.2%" and "-1.5" becomes "-1.5%", and the same flag picks
        // the colour.
        String pct_num=data.getChange_pct_view();
        boolean isUp=true;
        if(pct_num.contains("-")){
            isUp=false;
        }
        pct_tv.setText((isUp?"+":"")+pct_num+"%");
        pct_tv.setTextColor(AppConstantUtils.getRedOrGreen(this,isUp));

        Drawable up_drawable = getResources().getDrawable(AppConstantUtils.getArrowDrawable(this,true));
        Drawable down_drawable = getResources().getDrawable(AppConstantUtils.getArrowDrawable(this,false));
        // setCompoundDrawables draws with the bounds already set on the drawable, so each arrow is
        // sized to its minimum width and height first.
        up_drawable.setBounds(0, 0, up_drawable.getMinimumWidth(),
                up_drawable.getMinimumHeight());
        down_drawable.setBounds(0, 0, down_drawable.getMinimumWidth(),
                down_drawable.getMinimumHeight());
        up_num_tv.setCompoundDrawables(null, null, up_drawable, null);
        down_num_tv.setCompoundDrawables(null, null, down_drawable, null);
    }
    /**
     * Each column title is highlighted when sort contains its column name, in either direction,
     * and no title is highlighted for "". Each icon is chosen from the sortType pair that column
     * owns.
     */
    private void setStatus(){
        one_tv.setTextColor(getResources().getColor(sort.contains("amount_total")?R.color.textColor1:R.color.textColor2));
        two_tv.setTextColor(getResources().getColor(sort.contains("volume")?R.color.textColor1:R.color.textColor2));
        three_tv.setTextColor(getResources().getColor(sort.contains("price")?R.color.textColor1:R.color.textColor2));
        four_tv.setTextColor(getResources().getColor( sort.contains("change_pct")?R.color.textColor1:R.color.textColor2));
        one_sort_image.setImageResource(sortType == 1 ? drawble[1] : sortType == 2 ? drawble[2] : drawble[0]);
        two_sort_image.setImageResource(sortType == 3 ? drawble[1] : sortType == 4 ? drawble[2] : drawble[0]);
        three_sort_image.setImageResource(sortType == 5 ? drawble[1] : sortType == 6 ? drawble[2] : drawble[0]);
        four_sort_image.setImageResource(sortType == 7 ? drawble[1] : sortType == 8 ? drawble[2] : drawble[0]);

    }
    /**
     * Handles websocket pushes for the subscription made in sendSocket; only
     * "market.price.spec.set" messages are handled.
     */
    private WsSocketCallBack wsSocketJsonCallback=new WsSocketCallBack() {
        @Override
        public void onSocketSuccess(String type, String cannel, String json) {
            if(isScroll){
                return;
            }
            if ("market.price.spec.set".equals(type)) {
                try {
                    SocketPriceSpecModle item = GsonConvertUtil.fromJson(json, SocketPriceSpecModle.class);
                    // The row update runs on the UI thread because it changes list and notifies
                    // the adapter.
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The scope is matched against the coinbase-id keys of dataHashMap.
                            // Pushes for ids with no loaded row, including those that arrive after
                            // a refresh has cleared the map, are ignored.
                            if(!dataHashMap.containsKey(item.getScope())){
                                return;
                            }
                            int position = dataHashMap.get(item.getScope());
                            double newData= StringUtils.convertToDouble(item.getPrice());
                            double oldData= StringUtils.convertToDouble(list.get(position).getSpec().getPrice_view());

                            // setUpdateType receives the new price minus the shown price; for
                            // example, 101 over 100 passes 1. Both strings go through
                            // convertToDouble.
                            list.get(position).setType(SocketDataUtil. setUpdateType(newData-oldData));
                            list.get(position).getSpec().setPrice_view(item.getPrice());
                            list.get(position).getSpec().setChange_pct_view(item.getChange_pct());
                            // Only the changed row is rebound, not the whole list.
                            adapter.notifyItemChanged(position);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                   L.e("ConcepturalSectionDetail","wsSocketJsonCallback_ex："+e.getMessage());

                }
            }
        }

        @Override
        public void onSocketFail(String type, String cannel, String error) {

        }
    };
    /**
     * Subscribes to the rows around the screen, and does nothing while the list is empty.
     */
    private void sendSocket() {
        if (list.size() == 0) {
            return;
        }
        listid.clear();
        //可视区前后各两个交易对的id，不足时向后补足
        int firstPosition=Math.max(0, layoutManager.findFirstVisibleItemPosition() - 2);
        int lastPosition=Math.min(list.size() - 1, layoutManager.findLastVisibleItemPosition() + 2);
        if(lastPosition-firstPosition<5){
            lastPosition=firstPosition+15;
        }
        // Clamps the extended end to the last index, so a short list subscribes to every row from
        // firstPosition on.
        int start = Math.min(list.size() - 1, lastPosition);
        for (int i=firstPosition;i<=start;i++){
            listid.add(list.get(i).getCoinbase_id()+"");
        }
        // Pushes for these ids go to wsSocketJsonCallback.
        WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.sub(), "", wsSocketJsonCallback, listid);

    }
    /**
     * Empties listid, then sends an unsubscribe with that empty id list and the same callback.
     */
    public void onSubSocket() {
        if(listid!=null){
            listid.clear();
            WsManagerUtils.INSTANCE.sendReq(WsSocketAction.MARKET_SPEC.unSub(), "", wsSocketJsonCallback, listid);
        }
    }
    @Override
    protected void onDestroy() {

        // Unsubscribes before super.onDestroy so the push callback is released while the activity
        // still exists.
        onSubSocket();

        super.onDestroy();
    }

    /**
     * Applies the same row update as wsSocketJsonCallback to an already parsed response, with no
     * check on the message type. It also skips updates while scrolling and ignores unknown scopes.
     */
    private SocketJsonCallback<SocketResponse<SocketPriceSpecModle>> socketJsonCallback = new SocketJsonCallback<SocketResponse<SocketPriceSpecModle>>() {
        @Override
        protected void onSuccess(SocketResponse<SocketPriceSpecModle> response) {
            if(isScroll){
                return;
            }
            SocketPriceSpecModle item = response.data;
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(!dataHashMap.containsKey(item.getScope())){
                        return;
                    }

                    int position = dataHashMap.get(item.getScope());
                    double newData = StringUtils.convertToDouble(item.getPrice());
                    double oldData = StringUtils.convertToDouble(list.get(position).getSpec().getPrice_view());

                    list.get(position).setType(SocketDataUtil.setUpdateType(newData - oldData));
                    list.get(position).getSpec().setPrice_view(item.getPrice());
                    list.get(position).getSpec().setChange_pct_view(item.getChange_pct());
                    adapter.notifyItemChanged(position);
                }
            });
        }
    };
}
