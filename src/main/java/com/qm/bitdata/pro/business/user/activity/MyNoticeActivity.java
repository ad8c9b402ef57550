/*
 * Manages the user's price alerts: it lists them, opens one for editing, deletes one or all, and
 * turns all of them on or off. The list reloads in every onResume, so edits made in
 * CoinNoticeDetailActivity show up on return, and a successful delete reloads it again. data is
 * shared with MyNoticeAdapter and refilled in place. The switch and isSetting work together:
 * before a reply changes the switch, isSetting is raised so the listener sends no new request.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.adapter.MyNoticeAdapter;
import com.qm.bitdata.pro.business.user.modle.PriceRemindModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.qm.bitdata.pro.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的提醒：the price alerts of the user (coin/optional/list). A row can be edited
 * (CoinNoticeDetailActivity with the row as "info") or deleted; all can be deleted at once, and
 * the switch turns all of them on or off (status_push 0: on, as in PriceRemindActivity).
 */
public class MyNoticeActivity extends BaseAcyivity {
    private MyNoticeAdapter adapter;
    private List<PriceRemindModle.ModeData> data;
    private SwitchButton all_switch_button;
    private TextView delete_all_tv;
    private DefaultViewNew default_view;
    /**
     * True while the switch is set from a reply, so that setting it sends nothing back.
     */
    private boolean isSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_notice_layout);
        init();
        initCustomToolBar(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        mToolBar = findViewById(R.id.toolbar);
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        all_switch_button = findViewById(R.id.all_switch_button);
        delete_all_tv = findViewById(R.id.delete_all_tv);
        default_view = findViewById(R.id.default_view);
        // Created before the adapter, which keeps this same list; later loads clear and refill it
        // rather than assigning a new one.
        data = new ArrayList<>();
        adapter = new MyNoticeAdapter(data, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Guards against a stale position, for example a tap that arrives after a reload
                // has cleared the list.
                if (position < 0 || position >= data.size()) {
                    return;
                }
                if (view.getId() == R.id.delete_key_image) {
                    showDeleteDialog(data.get(position));
                } else if (view.getId() == R.id.ivEdit) {
                    Intent intent = new Intent(MyNoticeActivity.this, CoinNoticeDetailActivity.class);
                    // The row travels as a JSON string under "info", so the detail screen gets a
                    // copy rather than the object held in data.
                    intent.putExtra("info", GsonConvertUtil.toJson(data.get(position)));
                    startActivity(intent);
                }
            }
        });
        all_switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // Only user taps reach openOrClose; changes made from a reply are skipped by this
                // check.
                if (!isSetting) {
                    openOrClose(isChecked);
                }
            }
        });
        delete_all_tv.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Nothing is asked or sent when the list is already empty.
                if (data.size() > 0) {
                    showDeleteDialog(null);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // This also runs on the first show, since onResume follows onCreate.
        super.onResume();
        getNoticeList();
    }

    /**
     * 获取我的提醒列表
     */
    private void getNoticeList() {
        // Signed-out users skip the request and just see the current list state, which starts
        // empty.
        if (!AppConstantUtils.isLogin(this)) {
            showData();
            return;
        }
        DialogCallback<BaseResponse<PriceRemindModle>> callback = new DialogCallback<BaseResponse<PriceRemindModle>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<PriceRemindModle> response, Call call, Response response2) {
                try {
                    // Any other reply, including a 200 with no data, only shows the message and
                    // keeps the old rows.
                    if (response.status == 200 && response.data != null) {
                        data.clear();
                        if (response.data.getList() != null) {
                            data.addAll(response.data.getList());
                        }
                        // isSetting is raised around setChecked so the listener ignores this
                        // change; a status_push of 0 maps to checked.
                        isSetting = true;
                        all_switch_button.setChecked(response.data.getStatus_push() == 0);
                        isSetting = false;
                        // showData also updates the empty view and whether delete-all is enabled.
                        showData();
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().getOptionList(this, new HttpParams(), callback);
    }

    private void showData() {
        adapter.notifyDataSetChanged();
        // For example, after the last alert is deleted, the reload leaves data empty, so the empty
        // view shows and delete-all is disabled.
        if (data.size() == 0) {
            default_view.setVisibility(View.VISIBLE);
            default_view.setViewStatus(DefaultView.NORMAL_NO_DATA);
        } else {
            default_view.setVisibility(View.GONE);
        }
        delete_all_tv.setEnabled(data.size() > 0);
    }

    /**
     * Asks before deleting; a null item deletes all alerts.
     */
    private void showDeleteDialog(final PriceRemindModle.ModeData item) {
        // Title and tip text come from string resources; the tip differs for a single alert and
        // for all alerts.
        final SelectCustomDialog dialog = new SelectCustomDialog(this, getString(R.string.delete),
                getString(item == null ? R.string.delete_all_price_notice_tip : R.string.delete_price_notice_tip), true);
        dialog.show();
        dialog.setBottonText(getString(R.string.cancel), getString(R.string.sure));
        dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            protected void rightClick() {
                dialog.dismiss();
                // The dialog is dismissed before deleteNotice runs, so the request starts with it
                // already closed.
                deleteNotice(item);
            }
        });
    }

    /**
     * 删除单个（item 不为空）或全部提醒
     */
    private void deleteNotice(PriceRemindModle.ModeData item) {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                try {
                    // The server message is shown for success and failure alike.
                    showToast(response.message);
                    if (response.status == 200) {
                        // The list is reloaded from the server rather than the row being removed
                        // locally, and this also resets the switch.
                        getNoticeList();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // Delete-all sends empty params; a single delete identifies the alert by its exchange,
        // base coin and quote coin ids.
        if (item == null) {
            UserRequest.getInstance().deleteAllNotice(this, params, callback);
        } else {
            params.put("exchange_id", item.getExchange_id());
            params.put("coinbase_id", item.getCoinbase_id());
            params.put("coinquote_id", item.getCoinquote_id());
            UserRequest.getInstance().deleteSingleNotice(this, params, callback);
        }
    }

    /**
     * 开启或关闭全部提醒；a failed request puts the switch back.
     */
    private void openOrClose(final boolean open) {
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                try {
                    // Only a non-200 status reverts the switch; for example, turning it on (open
                    // true) and getting an error sets it back to off.
                    if (response.status != 200) {
                        showToast(response.message);
                        isSetting = true;
                        all_switch_button.setChecked(!open);
                        isSetting = false;
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // 0 switches alerts on and 1 switches them off, the same mapping getNoticeList reads back.
        params.put("status_push", open ? 0 : 1);
        UserRequest.getInstance().openOrClose(this, params, callback);
    }
}
