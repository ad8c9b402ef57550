/*
 * Lists the message categories and opens the message list for a tapped category. On every resume
 * it sends the locally cached read-message records to the server and replaces the whole list with
 * the categories returned. The adapter holds the same list object as mList, so the list is changed
 * in place and then the adapter is notified. An event bus subscriber closes the screen when either
 * of two events is posted.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.adapter.MessageCenterAdapter;
import com.qm.bitdata.pro.business.user.modle.MessageModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterActivity extends BaseAcyivity {
    private MessageCenterAdapter mMessageCenterAdapter;
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled, never reassigned;
     * a new list object would leave the adapter showing the old one.
     */
    List<MessageModle.TypeModle> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_layout);
        init();
        // Runs after init, which assigns mToolBar from the layout.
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
        mList = new ArrayList<>();
        mMessageCenterAdapter = new MessageCenterAdapter(context, mList);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(mMessageCenterAdapter);
        mMessageCenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A position at or past the list size, e.g. 3 when the list holds 3 entries,
                // returns without doing anything.
                if (mList == null || mList.size() <= position) {
                    return;
                }
                MessageModle.TypeModle typeModle = mList.get(position);
                if (typeModle != null) {
                    Intent intent = new Intent(MessageCenterActivity.this, MessageListActivity.class);
                    // The list screen uses these extras as its title and as the type sent with
                    // each page request; if type is missing there it defaults to 1.
                    intent.putExtra("typeName", typeModle.getType_name());
                    intent.putExtra("type", typeModle.getType());
                    // Each tap on a non-null category posts update_notice to the default bus
                    // before starting the list screen.
                    EventBus.getDefault().post(new MessageEvent("update_notice"));
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not only in onCreate, reloads the categories after returning
        // from a list screen where messages were marked read.
        getMessageData();
    }

    private void getMessageData() {
        DialogCallback<BaseResponse<List<MessageModle.TypeModle>>> callback = new DialogCallback<BaseResponse<List<MessageModle.TypeModle>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<MessageModle.TypeModle>> mlistBaseResponse, Call call, Response response) {
                try {
                    // Only status 200 changes the list; any other status keeps the current entries
                    // and shows the server's message as a toast, and exceptions are only logged.
                    if (mlistBaseResponse.status == 200) {
                        setData(mlistBaseResponse.data);
                    } else {
                        showToast(mlistBaseResponse.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // The read-message cache travels as one JSON string parameter.
        params.put("message_json", GsonConvertUtil.toJson(CacheUtil.getAllHasReadMsgList(this)));
        UserRequest.getInstance().getMessageData(this, params, callback);

    }

    private void setData(List<MessageModle.TypeModle> data) {
        try {
            // Replacing the contents rather than appending means repeated resumes never duplicate
            // categories.
            mList.clear();
            mList.addAll(data);
            mMessageCenterAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        // Only position_to_trade and mining_trading_reward close this screen; other messages are
        // ignored. The @Override shows the base activity declares this handler.
        if (message != null) {
            if ("position_to_trade".equals(message.getMessage())
                    || "mining_trading_reward".equals(message.getMessage())) {
                finish();
            }
        }
    }
}
