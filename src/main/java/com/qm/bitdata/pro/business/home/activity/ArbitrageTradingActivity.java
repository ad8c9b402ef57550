/*
 * Lists arbitrage items fetched from the server with sort "-spread" and unit "USDT", and opens a
 * calculation dialog for a tapped item. onCreate binds the views, connects the adapter to the data
 * list, and then makes the request. The callback refills the list and updates the default view, or
 * shows the no-internet state on error. Tapping read_tv opens TradingEntryActivity with type 1.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.adapter.ArbitrageTradingAdapter;
import com.qm.bitdata.pro.business.home.modle.HomeListModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.TextViewUtil;
import com.qm.bitdata.pro.view.CalculationFragmentDialog;
import com.qm.bitdata.pro.view.DefaultView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ArbitrageTradingActivity extends BaseAcyivity {
    private TextView read_tv;
    private RecyclerView recyclerview;
    private ArbitrageTradingAdapter adapter;
    /**
     * The adapter is built with this list, and getListData refills it in place with clear and
     * addAll before notifying the adapter.
     */
    private List<HomeListModle> data;
    private DefaultView defaultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_arbitrage_trading_layout);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        read_tv = (TextView) findViewById(R.id.read_tv);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        defaultView = (DefaultView) findViewById(R.id.default_view);
        initCustomToolBar(true);
        TextViewUtil.addLine(read_tv);
        data = new ArrayList<>();
        adapter = new ArbitrageTradingAdapter(data, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CalculationFragmentDialog dialog = new CalculationFragmentDialog();
                // The position indexes data, and the item's name becomes the dialog's text.
                dialog.setText(data.get(position).getName());
                dialog.show(getSupportFragmentManager(), "CalculationFragmentDialog");
            }
        });

        read_tv.setOnClickListener(mOnClickFastListener);
        getListData();
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            Intent intent = new Intent(ArbitrageTradingActivity.this, TradingEntryActivity.class);
            // Sends type 1 to TradingEntryActivity.
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on the toolbar's home button but still passes the item to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        DialogCallback mStatusCallback = new DialogCallback<BaseResponse<List<HomeListModle>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<HomeListModle>> user, Call call, Response response) {
                try {
                    // A status other than 200 shows the server message and keeps the current list.
                    if (user.status != 200) {
                        showToast(user.message);
                    } else {
                        data.clear();
                        // A null data list makes addAll throw; the catch below logs it, and the
                        // default view is then not updated.
                        data.addAll(user.data);
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after either branch with the current list size, so after a failed
                    // status it reflects the old list.
                    defaultView.setFastStatus(false, data.size());
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call request, Response response, Exception e) {
                super.onError(request, response, e);
                // On a request error the list is left unchanged and the default view shows the
                // no-internet state.
                defaultView.setViewStatus(DefaultView.NO_INTERNET);
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("sort", "-spread");
        httpParams.put("unit", "USDT");
        HomeRequest.getInstance().getListData(this, httpParams, mStatusCallback);
    }
}
