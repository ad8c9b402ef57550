/*
 * Lists the exchanges the server supports so the user can pick one to import for a position, and
 * marks the exchanges the current user has already imported. init wires the list and
 * pull-to-refresh, loads stored key records with checkInfo, then triggers a refresh whose listener
 * calls getSupportExchange. The response replaces the list and flags entries whose id matches a
 * stored exchange_id, and flagged entries ignore taps. Tapping any other entry opens
 * ImportExchangeActivity with request 1024, and a successful result is passed back to this
 * screen's caller before it finishes.
 */
package com.qm.bitdata.pro.business.position.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.position.adapter.AddExchangeListAdapter;
import com.qm.bitdata.pro.business.position.modle.AddExchangeListModle;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 添加交易账户：持仓编辑添加交易账户
 */
public class AddExchangeListActivity extends BaseAcyivity {
    private DefaultView defaultView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerview;
    private AddExchangeListAdapter adapter;
    private List<AddExchangeListModle> data;
    /**
     * Key records saved earlier for the current user, used only to decide which exchanges show as
     * selected.
     */
    public List<KeyInfo> keyInfoList;
    /**
     * number_bdt and option_title come from the launching intent and are echoed back in the result
     * only when number_bdt is non-empty.
     */
    String number_bdt;
    String option_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_exchange_list_layout);
        setCustomTitle(getResources().getString(R.string.exchanges));
        init();
    }

    //初始化
    private void init() {
        if (getIntent() != null) {
            number_bdt = getIntent().getStringExtra("number_bdt");
            option_title = getIntent().getStringExtra("option_title");
        }
        recyclerview = findViewById(R.id.recyclerview);
        defaultView = findViewById(R.id.default_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        data = new ArrayList<>();
        keyInfoList = new ArrayList<>();
        adapter = new AddExchangeListAdapter(data, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An exchange already imported is ignored here, so a second import of it cannot be
                // started from this list.
                if (data.get(position).isSelected()) {
                    return;
                }
                Intent intent = new Intent(AddExchangeListActivity.this, ImportExchangeActivity.class);
                intent.putExtra("exchange_name", data.get(position).getName_view());
                intent.putExtra("name", data.get(position).getName());
                // The numeric id is passed as text, e.g. 12 becomes "12".
                intent.putExtra("exchange_id", data.get(position).getId() + "");
                intent.putExtra("url", data.get(position).getUrl());
                intent.putExtra("type", data.get(position).getType());
                // 1024 is the request code that onActivityResult checks.
                startActivityForResult(intent, 1024);
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);
        // Only pull-to-refresh is used, and each refresh replaces the whole list, so load-more
        // stays off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSupportExchange();
            }
        });
        // checkInfo fills keyInfoList before the refresh starts; without it, the response handler
        // would have nothing to match and no exchange would be marked.
        checkInfo();
        refreshLayout.autoRefresh();
    }

    /**
     * 获取支持交易账户
     */
    protected void getSupportExchange() {
        DialogCallback callback;
        callback = new DialogCallback<BaseResponse<List<AddExchangeListModle>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<AddExchangeListModle>> data, Call call, Response response) {
                // The parameter named data shadows the field, which is why the list is reached
                // through AddExchangeListActivity.this.data below.
                try {
                    if (data.status == 200) {
                        refreshLayout.finishRefresh();
                        // Clear plus addAll keeps the same list instance the adapter was built
                        // with, so notifyDataSetChanged picks up the new items.
                        AddExchangeListActivity.this.data.clear();
                        AddExchangeListActivity.this.data.addAll(data.data);
                        // Compares each stored exchange_id string with the item id rendered as
                        // text. The inner loop stops at the first hit, so one stored record flags
                        // at most one item. For example, a stored "7" against items with ids 3 and
                        // 7 flags only the second item.
                        for (int i = 0; i < keyInfoList.size(); i++) {
                            for (int j = 0; j < AddExchangeListActivity.this.data.size(); j++) {
                                if (keyInfoList.get(i).getExchange_id().equals(AddExchangeListActivity.this.data.get(j).getId() + "")) {
                                    AddExchangeListActivity.this.data.get(j).setSelected(true);
                                    break;
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a non-200 status the previous items stay and the refresh ends as
                        // failed.
                        showToast(data.message);
                        refreshLayout.finishRefresh(false);
                    }
                    // Runs after both branches with the current item count.
                    defaultView.setFastStatus(true, AddExchangeListActivity.this.data.size());
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                refreshLayout.finishRefresh(false);
                // Here data is the field, not a response. The no-network view appears only when
                // nothing was loaded before, so earlier items stay visible.
                if (data.size() == 0) {
                    defaultView.setViewStatus(DefaultView.NO_INTERNET);
                }
            }
        };
        PositionRequest.getInstance().getSupportExchange(this, "", null, callback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other request code, or a cancelled import, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            Intent intent1 = new Intent();
            if (!TextUtils.isEmpty(number_bdt)) {
                intent1.putExtra("number_bdt", number_bdt);
                intent1.putExtra("option_title", option_title);
                intent1.putExtra("option_title", getIntent().getStringExtra("option_title"));
            }
            // The child's need_show value is not copied; any non-empty value is forwarded as the
            // literal "need_show".
            if (intent != null) {
                if (!TextUtils.isEmpty(intent.getStringExtra("need_show"))) {
                    intent1.putExtra("need_show", "need_show");
                }
            }
            setResult(RESULT_OK, intent1);
            finish();
        }
    }

    /**
     * 检测当前APP之前导入过了那些交易所
     */
    private void checkInfo() {
        // The stored value is JSON mapping user ids to ordered maps of key records. When nothing
        // is stored, keyInfoList stays empty.
        String keyInfoMap = SPUtils.getKeyInfoMap(this);
        if (!TextUtils.isEmpty(keyInfoMap)) {
            HashMap<String, LinkedHashMap<String, KeyInfo>> hashMap = GsonConvertUtil.fromJson(keyInfoMap, new TypeToken<HashMap<String, LinkedHashMap<String, KeyInfo>>>() {
            }.getType());
            String userid = SPUtils.getUserid(this);
            // Only records under the logged-in user's id are used, and records of other users are
            // skipped. Values are added in the inner map's insertion order.
            if (hashMap.containsKey(userid)) {
                LinkedHashMap<String, KeyInfo> stringKeyInfoLinkedHashMap = hashMap.get(userid);
                if (stringKeyInfoLinkedHashMap.size() != 0) {
                    for (KeyInfo keyInfo : stringKeyInfoLinkedHashMap.values()) {
                        keyInfoList.add(keyInfo);
                    }
                }
            }
        }
    }

}
