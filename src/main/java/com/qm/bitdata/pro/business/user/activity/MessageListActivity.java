/*
 * Shows a paged, pull-to-refresh list of messages for one type taken from the intent, and marks
 * the ones the user has opened. Each page request carries the type, a page size of 15, the page
 * index and the cached read-message records. Each successful page is checked against the read-id
 * cache, appended, and the index advanced. Refresh resets the index to 1, which makes the next
 * success clear the list and store the newest message id for the type. Tapping an item records it
 * as read, redraws its row and opens it in a share page. A push_url extra, at creation or in a
 * later intent, opens the detail screen on top.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.qm.bitdata.pro.business.home.activity.BannerShareActivity;
import com.qm.bitdata.pro.business.user.adapter.MessageListAdapter;
import com.qm.bitdata.pro.business.user.modle.MessageModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.CacheUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListActivity extends BaseAcyivity {
    private RecyclerView recyclerview;
    private TextView tvTitle;
    private SmartRefreshLayout refreshLayout;
    private MessageListAdapter adapter;
    /**
     * Shared with the adapter by reference; the callbacks change it in place and then notify the
     * adapter.
     */
    private List<MessageModle.MessageListModle> list;
    private final int PAGE_SIZE = 15;
    /**
     * Next page to request, starting at 1; only refresh resets it and only a status-200 page
     * advances it.
     */
    private int index = 1;
    private int type;
    //  占位页
    private DefaultViewNew mDefaultViewNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list_layout);
        if (null != getIntent()) {
            // Read before init because the adapter is constructed with the type.
            type = getIntent().getIntExtra("type", 1);
        }
        init();
        initCustomToolBar(true);
        if (null != getIntent()) {
            // Read again next to the title; the value and its default of 1 are the same as above.
            type = getIntent().getIntExtra("type", 1);
            String nameType = getIntent().getStringExtra("typeName");
            tvTitle.setText(nameType);
        }
        // A push url opens the detail screen at once, over this list, which still loads
        // underneath.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("push_url"))) {
            Intent intent = new Intent(this, MessageDetailActivity.class);
            intent.putExtra("url", getIntent().getStringExtra("push_url"));
            startActivity(intent);
        }

        // putNewMessageInfo runs only when the stored current_message_type equals this type
        // compared as text, e.g. stored "2" against type 2.
        if (SPUtils.get(context, "current_message_type", "").toString().equals(type + ""))
            AppConstantUtils.putNewMessageInfo(context);
        // Starts onRefresh, so the first page comes through the same path as a pull.
        refreshLayout.autoRefresh();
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
        tvTitle = findViewById(R.id.tvTitle);
        recyclerview = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);

        mDefaultViewNew = findViewById(R.id.default_view_new);
        list = new ArrayList<>();
        adapter = new MessageListAdapter(list, type, this);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        // Load-more fires by itself at the end of the list and even when the first page doesn't
        // fill the screen, so short lists still request the next page until an empty page arrives.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMessageList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the success callback clear the list before adding the new data.
                index = 1;
                getMessageList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                L.e("MessageListAct", "点击消息链接："+list.get(position).getUrl());
                // Recording the type and id in the read cache lets later fetches and notifyData
                // mark this message as previewed; the row is then redrawn from the changed model.
                CacheUtil.addHasReadMessageIds(context, String.valueOf(list.get(position).getType()), String.valueOf(list.get(position).getId())); // 将已点击的消息id添加到缓存
                list.get(position).setPreview(true);
                adapter.notifyItemChanged(position);
                Intent intent = new Intent(context, BannerShareActivity.class);
                intent.putExtra("title", context.getResources().getString(R.string.Message));
                intent.putExtra("url", list.get(position).getUrl());
                // The share model is passed as JSON text.
                intent.putExtra("shareModle", GsonConvertUtil.toJson(list.get(position).getShare()));
                startActivity(intent);
            }
        });

    }

    private void getMessageList() {
        DialogCallback<BaseResponse<List<MessageModle.MessageListModle>>> callback = new DialogCallback<BaseResponse<List<MessageModle.MessageListModle>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<MessageModle.MessageListModle>> mlistBaseResponse, Call call, Response response) {
                try {
                    if (mlistBaseResponse.status == 200) {
                        // On page 1 earlier entries are dropped, the refresh is ended and
                        // no-more-data is cleared so loading more can resume. The newest id is
                        // stored under m_type plus the type, e.g. type 3 with first id 120 stores
                        // "120" at key "m_type3".
                        if (index == 1) {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            refreshLayout.setNoMoreData(false);
                            if (mlistBaseResponse.data.size() > 0) {
                                SPUtils.put(MessageListActivity.this, "m_type" + type, mlistBaseResponse.data.get(0).getId() + "");
                            }
                        }
                        notifyData(mlistBaseResponse.data);
                        // An empty page ends paging until the next refresh. Example: 20 messages
                        // arrive as pages of 15 and 5, then page 3 returns 0 and load-more stops.
                        if (mlistBaseResponse.data.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // Advanced even after an empty page, so the index ends one past the last
                        // page.
                        index++;
                    } else {
                        // On a non-200 status the index is kept, so the next load-more asks for
                        // the same page again.
                        if (index != 1) {
                            refreshLayout.finishLoadMore(true);
                        } else {
                            refreshLayout.finishRefresh(true);
                        }
                        showToast(mlistBaseResponse.message);
                    }
                    // The placeholder shows the no-data state with refresh when nothing is listed
                    // and is hidden otherwise.
                    if (list.size() == 0) {
                        mDefaultViewNew.setViewStatus(DefaultViewNew.NORMAL_NO_DATA_REFRESH);
                    } else {
                        mDefaultViewNew.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                    // Any exception while handling the response ends the running refresh or
                    // load-more as failed and redraws whatever the list holds.
                    if (index != 1) {
                        refreshLayout.finishLoadMore(false);
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                    adapter.notifyDataSetChanged();
                    if (list.size() == 0) {
                        mDefaultViewNew.setViewStatus(DefaultViewNew.NORMAL_NO_DATA_REFRESH);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A network error also keeps the index, so the same page is requested again.
                if (index != 1) {
                    refreshLayout.finishLoadMore(false);
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("per-page", PAGE_SIZE);
        params.put("page", index);
        // Read records are sent with every page request, as in the category screen.
        params.put("message_json", GsonConvertUtil.toJson(CacheUtil.getAllHasReadMsgList(this)));
        UserRequest.getInstance().getMessageList(this, params, callback);
    }

    private void notifyData(List<MessageModle.MessageListModle> data) {
        // Null or empty pages add nothing and leave the adapter untouched.
        if (data == null || data.size() == 0) {
            return;
        }
        // Keys are message types and values are read message ids, both as strings.
        HashMap<String, List<String>> allHasReadMsgMap = CacheUtil.getAllHasReadMsgMap(this); // 获取所有的点击过的id <type, idList>

        if (allHasReadMsgMap.containsKey(String.valueOf(type))) {   // 有点击过该类型消息
            List<String> listId = allHasReadMsgMap.get(String.valueOf(type));
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < listId.size(); j++) {
                    // Ids are compared as text, e.g. cached ["5","9"] for type "3" marks the item
                    // with id 9 as previewed; break stops at the first match.
                    if (String.valueOf(data.get(i).getId()).equals(listId.get(j))) {
                        data.get(i).setPreview(true);
                        break;
                    }
                }
            }
        }
        // Appended after earlier pages, so pages keep the order they arrived in.
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when this instance receives a new intent; without a push_url nothing starts and the
        // list is not reloaded.
        Intent intentInfo = new Intent(this, MessageDetailActivity.class);
        if (!TextUtils.isEmpty(intent.getStringExtra("push_url"))) {
            intentInfo.putExtra("url", intent.getStringExtra("push_url"));
            startActivity(intentInfo);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        // As in the category screen, only position_to_trade and mining_trading_reward close this
        // screen.
        if (message != null) {
            if ("position_to_trade".equals(message.getMessage())
                    || "mining_trading_reward".equals(message.getMessage())) {
                finish();
            }
        }
    }

}
