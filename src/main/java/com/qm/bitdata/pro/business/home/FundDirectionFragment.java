/*
 * Pages through a fund-flow list for one period, taken from the "value" argument, at fifteen rows
 * per request, with pull-to-refresh and automatic load-more. The page index is shared state.
 * Refresh resets it to 1, each non-empty page advances it, and the success and error callbacks use
 * it to decide whether to finish a refresh or a load-more. Two header columns cycle their sort
 * through ascending, descending and none, kept in sort and sortType. A tap restarts the refresh so
 * the new sort is sent, and setStatus redraws the headers. Tapping a row opens
 * SingleCurrencyActivity with that row's exchange, base and quote ids.
 */
package com.qm.bitdata.pro.business.home;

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
import com.qm.bitdata.pro.business.home.adapter.FundDirectionAdapter;
import com.qm.bitdata.pro.business.home.modle.HomeListModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FundDirectionFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    private LinearLayout sort_two_layout,sort_three_layout;
    private ImageView two_sort_image,three_sort_image;
    private TextView two_tv,three_tv;
    /**
     * Next page to request, starting at 1.
     */
    private int index=1;
    private String value;
    /**
     * Header icons indexed 0 unsorted, 1 ascending and 2 descending, picked in setStatus.
     */
    private int[] drawble={R.mipmap.new_ic_unselect_sort,R.mipmap.new_ic_select_up,R.mipmap.new_ic_select_down};
    /**
     * Codes 5 and 6 are used the same way for the amount_ratio column.
     */
    private int sortType;//0 do not sort   3 asc order  4 desc order
    private List<HomeListModle> list;
    private FundDirectionAdapter adapter;
    /**
     * Value sent as the sort parameter. It is empty for no sort, a column key, or that key with a
     * leading minus alongside the descending code.
     */
    private String sort="";

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.frag_fund_direction_layout,null);
        return view;
    }

    @Override
    protected void initData() {
        value=getArguments().getString("value");

        refreshLayout=view.findViewById(R.id.refreshLayout);
        recyclerview=view.findViewById(R.id.recyclerview);
        sort_two_layout=view.findViewById(R.id.sort_two_layout);
        sort_three_layout=view.findViewById(R.id.sort_three_layout);
        two_sort_image=view.findViewById(R.id.two_sort_image);
        three_sort_image=view.findViewById(R.id.three_sort_image);
        three_tv=view.findViewById(R.id.three_tv);
        two_tv=view.findViewById(R.id.two_tv);

        list=new ArrayList<>();
        adapter=new FundDirectionAdapter(context,list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(context,SingleCurrencyActivity.class);
                HomeListModle modle=list.get(position);
                intent.putExtra("exchange_id",""+modle.getExchange_id());
                intent.putExtra("coinbase_id",""+modle.getCoinbase_id());
                intent.putExtra("coinquote_id",""+modle.getCoinquote_id());
                startActivity(intent);
            }
        });
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFundDirectionList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, while load-more keeps the current index.
                index=1;
                getFundDirectionList();
            }
        });

        // Appends the unit label from saved preferences to the column title, in brackets.
        two_tv.setText(getResources().getString(R.string.Net_inflow)+"("+SPUtils.getUnitLable(context)+")");
        sort_two_layout.setOnClickListener(fastListener);
        sort_three_layout.setOnClickListener(fastListener);

        refreshLayout.autoRefresh();
    }

    private OnClickFastListener fastListener=new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (view.equals(sort_two_layout)){
                // Cycle for the net column: any code other than 3 or 4 goes to 3 ("net"), 3 goes
                // to 4 ("-net"), and 4 returns to 0 with an empty sort. The two columns share one
                // code, so tapping this column while the other is sorted drops that sort.
                if (sortType==3){
                    sortType=4;
                    sort="-net";
                }else if (sortType==4){
                    sortType=0;
                    sort="";
                }else {
                    sort="net";
                    sortType=3;
                }
                // sort is already updated, so the refresh request this starts carries the new
                // order.
                refreshLayout.autoRefresh();
                setStatus();
            }else if (view.equals(sort_three_layout)){
                // Same three-step cycle for amount_ratio, using codes 5 and 6.
                if (sortType==5){
                    sortType=6;
                    sort="-amount_ratio";
                }else if (sortType==6){
                    sortType=0;
                    sort="";
                }else {
                    sort="amount_ratio";
                    sortType=5;
                }
                refreshLayout.autoRefresh();
                setStatus();
            }
        }
    };


    private void setStatus(){
        // Highlights in textColor1 whichever column key sort contains. An empty sort leaves both
        // columns in textColor2.
        two_tv.setTextColor(context.getResources().getColor(sort.contains("net")?R.color.textColor1:R.color.textColor2));
        three_tv.setTextColor(context.getResources().getColor(sort.contains("amount_ratio")?R.color.textColor1:R.color.textColor2));
        // Shows the up arrow for the ascending code, the down arrow for the descending code and
        // the neutral icon otherwise.
        two_sort_image.setImageResource(sortType==3?drawble[1]:sortType==4?drawble[2]:drawble[0]);
        three_sort_image.setImageResource(sortType==5?drawble[1]:sortType==6?drawble[2]:drawble[0]);
    }

    private void getFundDirectionList() {
        DialogCallback callback=new DialogCallback<BaseResponse<List<HomeListModle>>>(context,false){
            @Override
            public void onSuccess(BaseResponse<List<HomeListModle>> listModles, Call call, Response response) {
                try {
                    if (listModles.status==200){
                        // Page 1 means a refresh, so old rows are dropped and the no-more-data
                        // flag is cleared before appending.
                        if (index==1){
                            list.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                        }
                        list.addAll(listModles.data);
                        adapter.notifyDataSetChanged();
                        // An empty page stops further loading, and otherwise the index advances.
                        // For example, once a refresh fills page 1 the index becomes 2, and the
                        // next load-more asks for page 2.
                        if (listModles.data.size()==0){
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }else {
                            refreshLayout.finishLoadMore();
                            index++;
                        }
                    }else {
                        // index decides which animation to fail. After a successful refresh it is
                        // at least 2, so a later failed request is reported as a failed load-more.
                        if (index!=1){
                            refreshLayout.finishLoadMore(false);
                        }else {
                            refreshLayout.finishRefresh(false);
                        }
                        showToast(listModles.message);
                    }
                }catch (Exception e){
                    // Exceptions here are only logged.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Uses the same index test as the non-200 branch to pick which animation to end as
                // failed.
                if (index!=1){
                    refreshLayout.finishLoadMore(false);
                }else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };

        // Request parameters are the sort (possibly empty), a fixed 15 rows per page, the current
        // page index and the period from the arguments. The host context must be a BaseAcyivity
        // for the cast below.
        HttpParams params=new HttpParams();
        params.put("sort",sort);
        params.put("per-page",15);
        params.put("page",index);
        params.put("period",value);
        QuotationRequest.getInstance().getFundDirectionList((BaseAcyivity) context,params,callback);
    }
}
