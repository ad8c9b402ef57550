/*
 * Lists the exchanges that have stored API keys and lets the user view or delete each key. Key
 * details arrive as a JSON list in the key_info intent extra, and its first entry is dropped.
 * getIds joins the remaining exchange ids and sends them to the server, whose reply fills data for
 * the adapter. A row position indexes both data and keyInfos, so the two lists must stay in the
 * same order, and a delete removes that position from both. Deleting the last row closes the
 * screen.
 */
package com.qm.bitdata.pro.business.position.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.position.adapter.ManageKeyAdapter;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.business.position.modle.ManagerKeyModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.PositionRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.LookKeyDialog;
import com.qm.bitdata.pro.view.SelectCustomDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManageKeyActivity extends BaseAcyivity {

    private RecyclerView recyclerview;
    private ManageKeyAdapter adapter;
    private List<ManagerKeyModle> data;
    private List<KeyInfo> keyInfos;
    private LookKeyDialog lookKeyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_manage_key_layout);
        setCustomTitle(getResources().getString(R.string.manage_api_key));
        init();
        getManageKeyExchange();
    }

    /**
     * Receives bus events on the main thread but does nothing with them.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
    }


    private void init() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        keyInfos = new ArrayList<>();
        data = new ArrayList<>();
        // Replaces the empty list created above with the parsed extra; that extra must hold at
        // least one entry, because the first one is removed next.
        keyInfos = (List<KeyInfo>) GsonConvertUtil.fromJson(getIntent().getStringExtra("key_info"), new TypeToken<List<KeyInfo>>() {
        }.getType());
        // After this removal, position n here matches position n + 1 in the list the caller passed
        // in.
        keyInfos.remove(0);
        adapter = new ManageKeyAdapter(context, data);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.look_tv) {
                    showLookDialog(position);
                } else if (view.getId() == R.id.delete_key_image) {
                    showDeleteDialog(position);
                }
            }
        });
    }

    protected void getManageKeyExchange() {
        // Appends to data rather than clearing it, so it relies on being called once, from
        // onCreate.
        DialogCallback callback = new DialogCallback<BaseResponse<List<ManagerKeyModle>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<ManagerKeyModle>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        data.addAll(response.data);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("ids", getIds());
        PositionRequest.getInstance().getManageKeyExchange(context, params, callback);
    }

    /**
     * Joins every exchange id except "0" with commas. For example, ids "3", "0", "7" give "3,7",
     * and an empty or all-"0" list gives an empty string.
     */
    private String getIds() {
        int size = keyInfos.size();
        String ids = "";
        for (int j = 0; j < size; j++) {
            if (!keyInfos.get(j).getExchange_id().equals("0")) {
                if (!ids.isEmpty()) {
                    ids = ids + ",";
                }
                ids = ids + keyInfos.get(j).getExchange_id();
            }
        }
        return ids;
    }

    private void showLookDialog(int position) {
        // One dialog is created lazily and reused for every row; its text is reset before each
        // show.
        if (null == lookKeyDialog) {
            lookKeyDialog = new LookKeyDialog();
        }
        lookKeyDialog.setText(keyInfos.get(position).getExchange_name(), keyInfos.get(position).getAccess_key(), keyInfos.get(position).getSecret_key());
        lookKeyDialog.show(getSupportFragmentManager(), "LookKeyDialog");
    }

    private void showDeleteDialog(final int position) {
        String string = context.getResources().getString(R.string.delete_api_key_notice);
        // If the position is outside keyInfos or the entry is null, no dialog is shown.
        if (null != keyInfos && keyInfos.size() > position && null != keyInfos.get(position)) {
            String exchangeName = keyInfos.get(position).getExchange_name();
            // The notice format takes the exchange name twice, once for each of its two
            // placeholders.
            final String notice = String.format(string, exchangeName, exchangeName);
            final SelectCustomDialog selectDialog = new SelectCustomDialog(context, context.getResources().getString(R.string.delete_api_key), notice, true);
            selectDialog.show();
            selectDialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                @Override
                public void leftClick() {
                    selectDialog.dismiss();
                }

                @Override
                protected void rightClick() {
                    // Only the right button deletes; the left one just closes the dialog.
                    selectDialog.dismiss();
                    deleteKey(position);
                }
            });
        }
    }

    /**
     * Sends the row's account_id and exchange_id. On 200 it posts manage_delete_key with position
     * + 1, which undoes the offset from dropping the first entry in init (row 0 reports "1"). It
     * then removes the row from both lists and either refreshes the adapter or, when none remain,
     * finishes the activity.
     */
    protected void deleteKey(final int position) {
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        EventBus.getDefault().post(new MessageEvent("manage_delete_key", (position + 1) + ""));
                        keyInfos.remove(position);
                        data.remove(position);
                        if (data.size() == 0) {
                            finish();
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("account_id", keyInfos.get(position).getAccount_id());
        PositionRequest.getInstance().deleteKey(context, params, callback, keyInfos.get(position).getExchange_id());
    }

}
