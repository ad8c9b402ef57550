/*
 * Lists recommended exchanges in two sections, new ones and hot ones, each in its own RecyclerView
 * backed by a list that its adapter reads directly. onCreate wires views, adapters and click
 * handlers in init, then starts the request chain. Each request appends its results and shows its
 * section only when the list has entries. A tap on either list opens ExchangeDetailActivity for
 * that exchange, and a network error on either request switches the DefaultView to its no-internet
 * state.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.Quotation.activity.ExchangeDetailActivity;
import com.qm.bitdata.pro.business.home.adapter.ExchangeRecommendationAdapter;
import com.qm.bitdata.pro.business.home.modle.ExchangeRecommendationModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.MaxRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shows new exchanges above hot ones. The new list is fetched first and the hot list after it
 * returns a response, under one loading indicator.
 */
public class ExchangeRecommendationActivity extends BaseAcyivity{
    private MaxRecyclerView exchange_recyclerview,new_exchange_recyclerview;
    private TextView new_tv;
    /**
     * Each list is the same object its adapter was created with, so results are added in place and
     * followed by notifyDataSetChanged rather than replacing the list.
     */
    private List<ExchangeRecommendationModle.Exchange> newList,hotList;
    private ExchangeRecommendationAdapter hotAdapter,newAdapter;
    private DefaultView defaultView;
    private LinearLayout new_exchange_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exchange_recommendation_layout);
        setCustomTitle(getString(R.string.exchange_recommendation));
        init();
        getHomeNewExchange();

    }

    private void init(){
        new_exchange_layout = findViewById(R.id.new_exchange_layout);
        new_exchange_recyclerview = findViewById(R.id.new_exchange_recyclerview);
        exchange_recyclerview = findViewById(R.id.exchange_recyclerview);
        new_tv = findViewById(R.id.new_tv);
        defaultView = findViewById(R.id.default_view);
        hotList = new ArrayList<>();
        newList = new ArrayList<>();
        // Both sections use the same adapter class; the third argument is 1 for the hot list and 0
        // for the new list.
        hotAdapter = new ExchangeRecommendationAdapter(hotList,this,1);
        newAdapter = new ExchangeRecommendationAdapter(newList,this,0);
        new_exchange_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        exchange_recyclerview.setLayoutManager(new LinearLayoutManager(this));

        exchange_recyclerview.setAdapter(hotAdapter);
        new_exchange_recyclerview.setAdapter(newAdapter);

        // Clicks read from the same list the adapter shows, so position indexes it directly. The
        // id is passed as a String extra, so 42 becomes "42", alongside name and pic.
        hotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExchangeRecommendationActivity.this,ExchangeDetailActivity.class);
                intent.putExtra("id",""+hotList.get(position).getId());
                intent.putExtra("name",hotList.get(position).getName());
                intent.putExtra("pic",hotList.get(position).getPic());
                startActivity(intent);
            }
        });

        newAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ExchangeRecommendationActivity.this,ExchangeDetailActivity.class);
                intent.putExtra("id",""+newList.get(position).getId());
                intent.putExtra("name",newList.get(position).getName());
                intent.putExtra("pic",newList.get(position).getPic());
                startActivity(intent);
            }
        });

    }

    /**
     * Second request of the chain, started only from the finally block in getHomeNewExchange's
     * onSuccess; it closes the loading indicator that request opened.
     */
    private void getHomeExchange(){
        DialogCallback<BaseResponse<List<ExchangeRecommendationModle.Exchange>>> dialogCallback = new DialogCallback<BaseResponse<List<ExchangeRecommendationModle.Exchange>>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<List<ExchangeRecommendationModle.Exchange>> response, Call call, Response response2) {
                dismissLoading();
                try{
                    if(response.status==200){
                        // Results are appended rather than replacing earlier ones; the chain runs
                        // once per onCreate, so the list starts empty. new_tv is shown only when
                        // the hot list has entries.
                        hotList.addAll(response.data);
                        hotAdapter.notifyDataSetChanged();
                        new_tv.setVisibility(hotList.size()>0?View.VISIBLE:View.GONE);
                    }else{
                        showToast(response.message);
                    }
                }catch (Exception e){
                    L.e(e.toString());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }

            @Override
            public void onAfter(@Nullable BaseResponse<List<ExchangeRecommendationModle.Exchange>> t, @Nullable Exception e) {
                super.onAfter(t, e);
                dismissLoading();
            }
        };
       HomeRequest.getInstance().getHomeExchange(this,null,dialogCallback);
    }

    /**
     * Opens the loading indicator for the whole chain and sends the request with "per-page" set to
     * 3.
     */
    private void getHomeNewExchange(){
        showLoading();
        DialogCallback<BaseResponse<List<ExchangeRecommendationModle.Exchange>>> dialogCallback = new DialogCallback<BaseResponse<List<ExchangeRecommendationModle.Exchange>>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<List<ExchangeRecommendationModle.Exchange>> response, Call call, Response response2) {
                try{
                    if(response.status==200){
                        newList.addAll(response.data);
                        newAdapter.notifyDataSetChanged();
                        // The whole new-exchange section is hidden when the response list is
                        // empty.
                        new_exchange_layout.setVisibility(newList.size()>0?View.VISIBLE:View.GONE);
                    }else{
                        showToast(response.message);
                    }
                }catch (Exception e){
                    L.e(e.toString());
                }finally {
                    // The hot list is requested once the new list has come back, whatever
                    // its status.
                    getHomeExchange();
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("per-page",3);
       HomeRequest.getInstance().getHomeNewExchange(this,httpParams,dialogCallback);
    }
}
