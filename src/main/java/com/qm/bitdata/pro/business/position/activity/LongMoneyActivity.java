/*
 * Shows the deposit and withdrawal records for one exchange account, named by the exchange_id and
 * account_id intent extras, together with a total in the user's chosen currency unit. The list is
 * loaded from the server on start and again after a unit change. Deleting a row calls the server
 * and then drops that row locally. A new record is created in AddRecordActivity and comes back
 * through onActivityResult. Every path that changes the list also sets total_tv from a
 * server-supplied total and ends in notifyData, which keeps the empty-state text and the adapter
 * in step with list.
 */
package com.qm.bitdata.pro.business.position.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.position.adapter.InOutRecordAdapter;
import com.qm.bitdata.pro.business.position.modle.AddInOutRecodeModle;
import com.qm.bitdata.pro.business.position.modle.DeleteRecordModle;
import com.qm.bitdata.pro.business.position.modle.InOutRecordList;
import com.qm.bitdata.pro.business.position.modle.InOutRecordModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 投入/提出资金界面
 */
public class LongMoneyActivity extends BaseAcyivity {

    private RecyclerView recyclerview;
    private InOutRecordAdapter adapter;
    private List<InOutRecordModle> list;
    /**
     * Read once from the launching intent and sent with every request, so all data on this screen
     * belongs to this one account.
     */
    private String exchange_id, account_id, exchange_name;
    private TextView total_tv, in_tv, out_tv, null_tv, money_tv, change_unit_tv;
    /**
     * Choices for the unit dialog; a dialog position is used directly as an index here, so 0 is
     * CNY and 1 is USD.
     */
    private List<String> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_long_money_layout);
        exchange_id = getIntent().getStringExtra("exchange_id");
        account_id = getIntent().getStringExtra("account_id");
        exchange_name = getIntent().getStringExtra("exchange_name");
        setCustomTitle(R.string.profit_loss_historical);
        init();
    }

    private void init() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        total_tv = (TextView) findViewById(R.id.total_tv);
        in_tv = (TextView) findViewById(R.id.in_tv);
        out_tv = (TextView) findViewById(R.id.out_tv);
        null_tv = (TextView) findViewById(R.id.null_tv);
        money_tv = (TextView) findViewById(R.id.money_tv);
        change_unit_tv = (TextView) findViewById(R.id.change_unit_tv);

        ((TextView) findViewById(R.id.exchange_total_tv)).setText(String.format(getResources().getString(R.string.total_cost),
                exchange_name));

        in_tv.setOnClickListener(onClickFastListener);
        out_tv.setOnClickListener(onClickFastListener);
        change_unit_tv.setOnClickListener(onClickFastListener);

        list = new ArrayList<>();
        items = new ArrayList<>();
        items.add("CNY");
        items.add("USD");
        // The adapter is built over list, and the rest of the class only changes list in place
        // (clear, addAll, remove, add) before calling notifyData.
        adapter = new InOutRecordAdapter(list, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click in a row deletes that row's record; the position is passed on so
                // the row can be removed locally once the server confirms.
                deleteInOutRecord(list.get(position).getId(), position);
            }
        });
        money_tv.setText(getResources().getString(R.string.amount) + "(" + SPUtils.getUnitLable(this) + ")");
        getInOutRecord();
    }

    OnClickFastListener onClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (view.equals(change_unit_tv)) {
                NormalDialog dialog = new NormalDialog();
                dialog.setItems(items, "");
                dialog.showTitleLayout(false);
                dialog.setItemClickListener(new NormalDialog.ItemClickListener() {
                    @Override
                    public void itemClick(int position) {
                        String unit = SPUtils.getUnit(LongMoneyActivity.this);
                        // Switches only when the picked unit differs from the stored one, so
                        // picking the current unit causes no reload.
                        if (position == 0 && !items.get(0).equals(unit)) {
                            changeUnitStatus(items.get(0));
                        } else if (position == 1 && !items.get(1).equals(unit)) {
                            changeUnitStatus(items.get(1));
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(), "NormalDialog");

            } else {
                Intent intent = new Intent(LongMoneyActivity.this, AddRecordActivity.class);
                intent.putExtra("exchange_id", exchange_id);
                intent.putExtra("account_id", account_id);
                // Every click other than on change_unit_tv lands here, so out_tv gives type 2 and
                // in_tv type 1; request code 1024 is the one onActivityResult checks for.
                intent.putExtra("type", view.equals(out_tv) ? 2 : 1);
                startActivityForResult(intent, 1024);
            }
        }
    };

    /**
     * Replaces the whole list with the server's records, so it doubles as the full reload after a
     * unit change. On a non-200 status nothing changes, and any exception while binding is only
     * logged.
     */
    protected void getInOutRecord() {
        DialogCallback callback = new DialogCallback<BaseResponse<InOutRecordList>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<InOutRecordList> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        list.clear();
                        list.addAll(response.data.getList());
                        total_tv.setText(SPUtils.getUnitLable(LongMoneyActivity.this) + response.data.getTotal());
                        // The colour depends only on whether the total text contains a minus sign:
                        // "-12.5" takes the false branch of getRedOrGreen and "12.5" the true
                        // branch.
                        total_tv.setTextColor(AppConstantUtils.getRedOrGreen(LongMoneyActivity.this, !response.data.getTotal().contains("-")));
                        money_tv.setText(getResources().getString(R.string.amount) + "(" + SPUtils.getUnitLable(LongMoneyActivity.this) + ")");
                        notifyData();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("account_id", account_id);
        params.put("exchange_id", exchange_id);
        PositionRequest.getInstance().getInOutRecord(this, params, callback);
    }

    /**
     * The toast shows the server message whatever the status. On 200 the row at the position
     * captured when the delete was requested is removed, the total is refreshed from the reply,
     * and delete_in_out_record is posted for other screens.
     */
    protected void deleteInOutRecord(String id, final int position) {
        DialogCallback callback = new DialogCallback<BaseResponse<DeleteRecordModle>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<DeleteRecordModle> response, Call call, Response response2) {
                try {
                    showToast(response.message);
                    if (response.status == 200) {
                        list.remove(position);
                        total_tv.setText(SPUtils.getUnitLable(LongMoneyActivity.this) + response.data.getTotal());
                        total_tv.setTextColor(AppConstantUtils.getRedOrGreen(LongMoneyActivity.this, !response.data.getTotal().contains("-")));
                        notifyData();
                        EventBus.getDefault().post(new MessageEvent("delete_in_out_record"));
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("account_id", account_id);
        params.put("exchange_id", exchange_id);
        PositionRequest.getInstance().deleteInOutRecord(this, params, callback, id);
    }

    private void notifyData() {
        // The empty-state text is visible exactly when list has no rows.
        null_tv.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the request made with code 1024, with data attached,
        // carries the new record as JSON under the AddInOutRecodeModle extra.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK && null != data) {
            AddInOutRecodeModle modle = GsonConvertUtil.fromJson(data.getStringExtra("AddInOutRecodeModle"), AddInOutRecodeModle.class);
            // Inserted at index 0 so the new record shows at the top without a reload.
            list.add(0, modle.getItem());
            total_tv.setText(SPUtils.getUnitLable(this) + modle.getTotal());
            total_tv.setTextColor(AppConstantUtils.getRedOrGreen(this, !modle.getTotal().contains("-")));
            notifyData();
        }
    }

    /**
     * Order matters: the unit is stored first and then copied into the shared x-unit request
     * header, so the reload at the end already asks for amounts in the new unit.
     * change_system_unit tells other screens to follow.
     */
    private void changeUnitStatus(String unit) {
        SPUtils.putUnit(this, unit);
        OkHttpUtils.getInstance().getCommonHeaders().put("x-unit", SPUtils.getUnit(this));
        EventBus.getDefault().post(new MessageEvent("change_system_unit"));
        getInOutRecord();
    }
}
