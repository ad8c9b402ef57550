/*
 * Lists contract prices for one exchange in an expandable list, loaded on pull-to-refresh from
 * HomeRequest.getFutureExchangeList. initData builds the views and adapter, then starts an
 * automatic refresh whose listener sends the request. The success callback clears and refills the
 * data list that was handed to the adapter, then notifies it. Tapping a child row opens
 * SingleCurrencyActivity for that row's base coin on this exchange.
 */
package com.qm.bitdata.pro.business.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.adapter.ContractPriceAdapter;
import com.qm.bitdata.pro.business.home.modle.FutureExchangeListModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContractPriceFragment extends BaseFragment {

    private DefaultView defaultView;
    private SmartRefreshLayout refreshLayout;
    private ExpandableListView expand_list;
    /**
     * Passed to the adapter in init and only ever cleared and refilled, never reassigned.
     */
    private List<FutureExchangeListModle> data;
    private ContractPriceAdapter adapter;
    private String exchangeId;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.frag_contract_price_layout,null);
        return view;
    }

    @Override
    protected void initData() {
        init();
        refreshLayout.autoRefresh();
    }

    private void init() {
        // Requires the fragment to have arguments. A missing exchange_id reads as 0 and becomes
        // "0".
        exchangeId=getArguments().getInt("exchange_id")+"";

        defaultView= view.findViewById(R.id.default_view);
        refreshLayout=view.findViewById(R.id.refreshLayout);
        expand_list=view.findViewById(R.id.expand_list);

        data=new ArrayList<>();
        adapter=new ContractPriceAdapter(context,data);
        expand_list.setAdapter(adapter);
        // Passing null removes the default expand/collapse arrow.
        expand_list.setGroupIndicator(null);
        expand_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent=new Intent(context, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id",""+exchangeId);
                // The base coin id comes from the tapped child of the tapped group, and ids are
                // sent as strings. The quote id is left empty and from_type is set to 1.
                intent.putExtra("coinbase_id",""+data.get(groupPosition).getExpand().get(childPosition).getCoinbase_id());
                intent.putExtra("coinquote_id","");
                intent.putExtra("from_type",1);
                startActivity(intent);
                return false;
            }
        });

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        // Only pull-to-refresh is active, and each refresh reloads the whole list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFutureExchangeList();
            }
        });
    }


    private void getFutureExchangeList() {
        DialogCallback futureCallback=new DialogCallback<BaseResponse<List<FutureExchangeListModle>>>(context,false){
            @Override
            public void onSuccess(BaseResponse<List<FutureExchangeListModle>> futureExchangeListModles, Call call, Response response) {
                try {
                    // Ends the refresh animation as a success only for status 200. Any other
                    // status keeps the previous rows.
                    refreshLayout.finishRefresh(futureExchangeListModles.status==200);
                    if (futureExchangeListModles.status==200){
                        data.clear();
                        data.addAll(futureExchangeListModles.data);
                        adapter.notifyDataSetChanged();
                        defaultView.setFastStatus(true,data.size());
                        if (data.size()>0){
                            // Opens the first group so its rows show without a tap, and only when
                            // at least one group came back.
                            expand_list.expandGroup(0);
                        }
                    }

                }catch (Exception e){
                    // Any exception here, such as one thrown by addAll on a null data list, is
                    // only logged. The refresh has already been finished above.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Runs after the base class's error handling and marks the refresh as failed.
                refreshLayout.finishRefresh(false);
            }
        };
        // Casts the context to BaseAcyivity, so the host must be one. Params are passed as null
        // and the exchange id as a string.
        HomeRequest.getInstance().getFutureExchangeList((BaseAcyivity) context,null,futureCallback,exchangeId);
    }
}
