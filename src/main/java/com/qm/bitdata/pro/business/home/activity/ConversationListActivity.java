/*
 * Shows the local JMessage conversation list in a RecyclerView, one row per conversation with its
 * title, latest text and unread badge. The conversations list is shared by reference with the
 * adapter. onResume refills it in place and notifies the adapter, and the click handler indexes
 * into the same list. A tap clears that conversation's unread count and opens
 * OnlineServiceActivity with the target id and app key.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * The customer-service chats of the logged-in user: one row per conversation with its latest text
 * and unread count. A row opens the chat.
 */
public class ConversationListActivity extends BaseAcyivity {
    /**
     * The adapter holds this same object, so it must be changed in place (clear, addAll) and never
     * reassigned. Otherwise the adapter would keep showing the old list.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        setCustomTitle(R.string.online_service);
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConversationAdapter(conversations);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes this list directly because the adapter shows exactly these
                // elements in this order.
                Conversation conversation = conversations.get(position);
                // Clears the count before opening the chat, so the badge reads zero when onResume
                // reloads the list on return.
                conversation.resetUnreadCount();
                Intent intent = new Intent(ConversationListActivity.this, OnlineServiceActivity.class);
                intent.putExtra(OnlineServiceActivity.TARGET_ID, conversation.getTargetId());
                // The target info is read as a UserInfo to pass its app key along with the target
                // id.
                intent.putExtra(OnlineServiceActivity.TARGET_APP_KEY, ((UserInfo) conversation.getTargetInfo()).getAppKey());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so unread counts cleared in the chat show at once.
        conversations.clear();
        List<Conversation> list = JMessageClient.getConversationList();
        // A null result leaves the list empty instead of failing in addAll.
        if (list != null) {
            conversations.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    private static class ConversationAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

        ConversationAdapter(List<Conversation> data) {
            super(R.layout.item_conversation_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Conversation item) {
            helper.setText(R.id.name_tv, item.getTitle());
            Message latest = item.getLatestMessage();
            String text = "";
            // Only text messages show their text; any other content type, or a conversation with
            // no message yet, shows a blank line.
            if (latest != null && latest.getContent() instanceof TextContent) {
                text = ((TextContent) latest.getContent()).getText();
            }
            helper.setText(R.id.content_tv, text);
            int unread = item.getUnReadMsgCnt();
            // Counts above 99 are capped for display: 150 shows "99+". A count of 0 hides the
            // badge below.
            helper.setText(R.id.num_tv, unread > 99 ? "99+" : String.valueOf(unread));
            helper.setVisible(R.id.num_tv, unread > 0);
        }

        /**
         * Binds nothing; all row content is set by the two-argument convert above.
         */
        @Override
        protected void convert(BaseViewHolder helper, Conversation item, int position) {
        }
    }
}
