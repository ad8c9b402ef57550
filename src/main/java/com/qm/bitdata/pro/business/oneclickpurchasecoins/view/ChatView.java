package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.qm.bitdata.pro.R;

import cn.jpush.im.android.api.model.Conversation;

/**
 * The conversation part of a chat screen: a title line (conversation title, or what the other
 * side is doing) over the message list (id lv_chat). Its children come from the layout; call
 * initModule once the layout is set.
 */
public class ChatView extends LinearLayout {

    private TextView mTitle;
    private DropDownListView mChatListView;
    private Conversation mConv;
    private float mDensity;
    private int mDensityDpi;

    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initModule(float density, int densityDpi) {
        mDensity = density;
        mDensityDpi = densityDpi;
        mTitle = findViewById(R.id.tv_chat_title);
        mChatListView = findViewById(R.id.lv_chat);
    }

    public void setChatListAdapter(ListAdapter adapter) {
        mChatListView.setAdapter(adapter);
    }

    public DropDownListView getChatListView() {
        return mChatListView;
    }

    public DropDownListView getListView() {
        return mChatListView;
    }

    public void setConversation(Conversation conv) {
        mConv = conv;
        if (conv != null && TextUtils.isEmpty(mTitle.getText())) {
            mTitle.setText(conv.getTitle());
        }
    }

    public void setChatTitle(String title) {
        mTitle.setText(title);
    }

    public void setChatTitle(int titleRes) {
        mTitle.setText(titleRes);
    }

    /** The title with the member count, e.g. "Group(3)". */
    public void setChatTitle(String title, int count) {
        mTitle.setText(title + "(" + count + ")");
    }

    public void setChatTitle(int titleRes, int count) {
        setChatTitle(getContext().getString(titleRes), count);
    }

    /** A passing title, such as "typing...". */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** Scrolls to the newest message. */
    public void setToBottom() {
        mChatListView.post(new Runnable() {
            @Override
            public void run() {
                if (mChatListView.getAdapter() != null) {
                    mChatListView.setSelection(mChatListView.getAdapter().getCount() - 1);
                }
            }
        });
    }

    public void setToPosition(int position) {
        mChatListView.setSelection(position);
    }
}
