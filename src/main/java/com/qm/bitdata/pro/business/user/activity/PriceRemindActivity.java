/*
 * Shows price change alert rows in a list and saves the user's edited upper and lower price limits
 * and per-row switches. getOptionList loads the rows into data, which the adapter shows. It also
 * stores a snapshot of each row's push settings in localData at the same index. The title bar save
 * button calls editRemind, which compares each row with its snapshot and submits only the rows
 * that differ, together with the overall switch state. It finishes on a 200 reply. When opened
 * with from_coin 1, the request is limited to the exchange and coin pair from the intent, and the
 * overall switch row is hidden.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.adapter.PriceRemindAdapter;
import com.qm.bitdata.pro.business.user.modle.PriceRemindModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/***
 * 价格变动提醒
 */
public class PriceRemindActivity extends BaseAcyivity {

    private RecyclerView recyclerview;
    private LinearLayout all_open_layout;
    private PriceRemindAdapter adapter;
    private List<PriceRemindModle.ModeData> data;
    private List<PriceRemindModle.PushBean> localData;
    public String exchange_id, coinbase_id, coinquote_id;
    private int from_coin;
    private SwitchButton all_switch_button;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_layout);
        setCustomTitle(getResources().getString(R.string.price_change_alert),
                getResources().getString(R.string.save));
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // Only from_coin 1 reads the ids and sends them; any other value, including a missing
        // extra (0), requests without them.
        from_coin = intent.getIntExtra("from_coin", 0);
        if (from_coin == 1) {
            exchange_id = getIntent().getStringExtra("exchange_id");
            coinbase_id = getIntent().getStringExtra("coinbase_id");
            coinquote_id = getIntent().getStringExtra("coinquote_id");
        }
        all_switch_button = findViewById(R.id.all_switch_button);
        recyclerview = findViewById(R.id.recyclerview);
        all_open_layout = findViewById(R.id.all_open_layout);
        data = new ArrayList<>();
        localData = new ArrayList<>();
        adapter = new PriceRemindAdapter(data, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // The overall switch row shows only when from_coin is 0.
        all_open_layout.setVisibility(from_coin == 0 ? View.VISIBLE : View.GONE);
        all_switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // Turning the switch on sets every row's push status to 0 and redraws the list;
                // turning it off leaves the rows as they are.
                if (isChecked) {
                    for (int i = 0, num = data.size(); i < num; i++) {
                        data.get(i).getPush().setStatus(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        getOptionList();
    }

    /**
     * 标题栏右边按钮点击事件
     */
    @Override
    protected void rightButton() {
        editRemind();
    }

    /***
     * 获取提醒项数据
     ***/
    private void getOptionList() {
        if (!AppConstantUtils.isLogin(this)) {
            return;
        }
        DialogCallback callback = new DialogCallback<BaseResponse<PriceRemindModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<PriceRemindModle> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        data.addAll(response.data.getList());
                        // A copy of each row's limits as loaded, for editRemind to compare with.
                        for (PriceRemindModle.ModeData mode : response.data.getList()) {
                            // Serialising and parsing back gives a separate PushBean, so later
                            // edits to the row in data do not change this snapshot.
                            localData.add(GsonConvertUtil.fromJson(GsonConvertUtil.toJson(mode.getPush()), PriceRemindModle.PushBean.class));
                        }
                        adapter.notifyDataSetChanged();
                        // A server status_push of 0 means the overall switch is on, and editRemind
                        // sends the same encoding back.
                        boolean isChecked = response.data.getStatus_push() == 0;
                        all_switch_button.setChecked(isChecked);
                    } else {
                        // A non-200 reply shows the server message and leaves the list empty.
                        showToast(response.message);
                    }

                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        if (from_coin == 1) {
            params.put("exchange_id", exchange_id);
            params.put("coinbase_id", coinbase_id);
            params.put("coinquote_id", coinquote_id);
        }
        UserRequest.getInstance().getOptionList(this, params, callback);
    }

    /***
     * 编辑提醒项
     */
    private void editRemind() {
        if (!AppConstantUtils.isLogin(this)) {
            return;
        }
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(PriceRemindActivity.this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                try {
                    // The server message is shown whatever the status; the screen closes only on
                    // 200.
                    showToast(response.message);
                    if (response.status == 200) {
                        finish();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        List<PriceRemindModle.SubmitModle> submitList = new ArrayList<>();
        // Rows are matched with localData by index, which relies on getOptionList filling data and
        // localData in the same order.
        for (int i = 0, num = adapter.getData().size(); i < num; i++) {
            boolean isChange = isChange(data.get(i), localData.get(i));
            if (isChange) {
                PriceRemindModle.SubmitModle modle = new PriceRemindModle.SubmitModle();
                String ceil = data.get(i).getPush().getPrice_ceil();
                String floor = data.get(i).getPush().getPrice_floor();
                modle.setCoinbase_id(data.get(i).getCoinbase_id());
                modle.setCoinquote_id(data.get(i).getCoinquote_id());
                modle.setExchange_id(data.get(i).getExchange_id());
                // A limit of "0" is sent as an empty string. For example, ceil "0" and floor
                // "12.5" submit price_ceil "" and price_floor "12.5".
                modle.setPrice_ceil(ceil.equals("0") ? "" : ceil);
                modle.setPrice_floor(floor.equals("0") ? "" : floor);
                submitList.add(modle);
            }
        }
        HttpParams params = new HttpParams();
        // alarm_json is left out when no row changed. status_push is always sent, so saving
        // without row edits still submits the overall switch.
        if (submitList.size() > 0) {
            params.put("alarm_json", GsonConvertUtil.toJson(submitList));
        }
        int status = all_switch_button.isChecked() ? 0 : 1;
        params.put("status_push", status);
        UserRequest.getInstance().editRemind(this, params, callback);
    }

    /***
     * 判断某一项是否改变过
     **/
    private boolean isChange(PriceRemindModle.ModeData mode, PriceRemindModle.PushBean pushBean) {
        // Returns true when the ceiling, the floor or the status differs from the snapshot. Limits
        // are compared as strings, so "1" against "1.0" counts as changed. For example, a row
        // whose status the overall switch moved from 1 to 0 is changed even with the same limits.
        boolean ceilSame = mode.getPush().getPrice_ceil().equals(pushBean.getPrice_ceil());
        boolean floorSame = mode.getPush().getPrice_floor().equals(pushBean.getPrice_floor());
        boolean statusSame = mode.getPush().getStatus() == pushBean.getStatus();
        return !ceilSame || !floorSame || !statusSame;
    }

}
