/*
 * Lists newly listed coins from two requests to the same endpoint, first with expand=more and then
 * with no parameters, both appended to one list shown in a RecyclerView. Items from the first
 * response are marked expanded before the second request is sent, and the adapter is notified only
 * when the second reply succeeds. One loading indicator covers both calls, and DefaultView is
 * updated with the row count or the no-network state. Tapping a row opens the single-currency
 * screen; tapping its show_tv child opens the coin detail screen.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.adapter.CurrencyAdapter;
import com.qm.bitdata.pro.business.home.modle.NewCoinModle;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.FundManager.NoLastDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/****************************************************
 * 功能说明：新上币页面
 *
 ***************************************************/

public class NewCurrencyActivity extends BaseAcyivity {

    private RecyclerView recyclerview;
    private DefaultView defaultView;
    /**
     * Backing list shared with the adapter; both callbacks append to it and the click handlers
     * read from it by position.
     */
    private List<NewCoinModle> data;
    private CurrencyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_new_currency_layout);
        init();
        // init runs first, so mToolBar is already assigned when initCustomToolBar is called.
        initCustomToolBar(true);
        getNewCurrency();
    }

    private void init() {
        mToolBar = findViewById(R.id.toolbar);
        recyclerview = findViewById(R.id.recyclerview);
        defaultView = findViewById(R.id.default_view);
        data = new ArrayList<>();
        adapter = new CurrencyAdapter(data,NewCurrencyActivity.this);
        NoLastDividerItemDecoration itemDecoration = new NoLastDividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_f4f4f4)));
        recyclerview.setLayoutManager(new LinearLayoutManager(NewCurrencyActivity.this));
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewCurrencyActivity.this,SingleCurrencyActivity.class);
                // Only the coin id is passed; the exchange and quote ids are sent as empty
                // strings.
                intent.putExtra("exchange_id","");
                intent.putExtra("coinbase_id",""+data.get(position).getCoinbase_id());
                intent.putExtra("coinquote_id","");
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the show_tv child opens the detail screen, which receives the coin name as
                // title, the id as a string and type "1".
                if(view.getId()==R.id.show_tv){
                    Intent intent = new Intent(NewCurrencyActivity.this,CoinDetailActivity.class);
                    intent.putExtra("title",data.get(position).getCoinbase_name());
                    intent.putExtra("id",""+data.get(position).getCoinbase_id());
                    intent.putExtra("type","1");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up button closes the screen; super still receives every item afterwards.
        if(item.getItemId()== android.R.id.home ){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getNewCurrency(){
        // The loading indicator stays up until the second request finishes or either request
        // fails.
        showLoading();
        DialogCallback callback = new DialogCallback<BaseResponse<List<NewCoinModle>>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<List<NewCoinModle>> response, Call call, Response response1) {
                try {
                    if(response.status == 200){
                        data.addAll(response.data);
                        // Runs before the second request is sent, so only rows from this first
                        // response are set expanded here.
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setExpand(true);
                        }
                        // The second request is chained from here so that its rows land after the
                        // first batch.
                        getTwoNewCurrency();
                    }else{
                        dismissLoading();
                        showToast(response.message);
                    }
                }catch (Exception e){
                    L.e(e.toString());
                    dismissLoading();
                    defaultView.setFastStatus(false,data.size());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                // A transport error shows the no-network state.
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };
        HttpParams params = new HttpParams();
        params.put("expand","more");
        HomeRequest.getInstance().getNewCurrency(this,params,callback);
    }

    private void getTwoNewCurrency(){
        DialogCallback callback = new DialogCallback<BaseResponse<List<NewCoinModle>>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<List<NewCoinModle>> response, Call call, Response response1) {
                // Loading is dismissed before the reply is examined, so it closes whatever the
                // status is.
                dismissLoading();
                try {
                    if(response.status == 200){
                        data.addAll(response.data);
                        adapter.notifyDataSetChanged();
                    }else{
                        showToast(response.message);
                    }
                    // Runs for success and server errors alike, passing the row count of both
                    // batches together.
                    defaultView.setFastStatus(false,data.size());
                }catch (Exception e){
                    L.e(e.toString());
                    defaultView.setFastStatus(false,data.size());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };
        // Same endpoint, called with null params instead of the first call's expand=more.
        HomeRequest.getInstance().getNewCurrency(this,null,callback);
    }
}
