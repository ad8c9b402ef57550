/*
 * Builds the rows of a chat list from one conversation's messages, keeping in mMsgList a window
 * that starts at index mStart of the conversation. The constructor loads the newest page;
 * dropDownToRefresh prepends the page before the window and records its size in mOffset, and
 * refreshStartPosition must run after it to move mStart back by that size, or the next drop-down
 * loads the same page again. The add and remove methods keep each message id at most once and
 * redraw. Receipt counts kept by server id drive the status line of sent rows, and one MediaPlayer
 * at a time plays voice clips until stopMediaPlayer releases it.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OnlineChatPicActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.utils.NativeImageLoader;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.BitmapLoader;
import com.qm.bitdata.pro.utils.L;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;

/**
 * The messages of one conversation for a chat list: the last PAGE_MESSAGE_COUNT at first, one
 * more page each time dropDownToRefresh runs. Sent messages sit on the right, received ones on
 * the left under the other side's name. A picture opens full screen, a voice message plays.
 */
public class ChattingListAdapter extends BaseAdapter {

    /**
     * Called on a long press of a row's text or picture, with the row's list position and the
     * pressed view.
     */
    public interface ContentLongClickListener {
        void onContentLongClick(int position, View view);
    }

    /**
     * Size of the first load and of each drop-down page; with 50 messages the first window holds
     * indexes 32 to 49.
     */
    private static final int PAGE_MESSAGE_COUNT = 18;
    /**
     * The two row types; getViewTypeCount returns 2 so a recycled send row is only reused for
     * another sent message, since the two layouts differ.
     */
    private static final int TYPE_SEND = 0;
    private static final int TYPE_RECEIVE = 1;

    private final Activity mContext;
    private final Conversation mConv;
    private final ContentLongClickListener mLongClickListener;
    private final String mRealName;
    private final String mTargetName;
    private final String mFrom;
    private final LayoutInflater mInflater;
    private final List<Message> mMsgList = new ArrayList<>();
    /** Unread receipts of sent messages, by server message id. */
    private final Map<Long, Integer> mReceiptCount = new HashMap<>();
    /** Index in the conversation of the first message shown. */
    private int mStart;
    /** Messages the last page added. */
    private int mOffset;
    /**
     * True when the last drop-down added at least one message.
     */
    private boolean mHasLastPage;
    /**
     * The player of the clip now playing, or null; playVoice replaces it and stopMediaPlayer
     * releases and clears it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Thumbnail edge in pixels, 140 dp times the screen density: 420 at density 3.
     */
    private final int mPictureSize;

    /**
     * @param realName   the other side's name shown over received messages
     * @param targetName shown instead when realName is empty; the conversation title otherwise
     * @param from       the screen using the adapter, for its log lines
     */
    public ChattingListAdapter(Activity context, Conversation conv, ContentLongClickListener longClickListener,
                               String realName, String targetName, String from) {
        mContext = context;
        mConv = conv;
        mLongClickListener = longClickListener;
        mRealName = realName;
        mTargetName = targetName;
        mFrom = from;
        mInflater = LayoutInflater.from(context);
        mPictureSize = (int) (140 * context.getResources().getDisplayMetrics().density);
        // A null conversation gives an empty list. With 10 messages mStart is 0 and all 10 show.
        // addAll copies the references into mMsgList, so later adds and removals here leave the
        // conversation's own list as it is.
        List<Message> all = conv == null ? new ArrayList<Message>() : conv.getAllMessage();
        mStart = Math.max(0, all.size() - PAGE_MESSAGE_COUNT);
        mMsgList.addAll(all.subList(mStart, all.size()));
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message id; indexOf compares the same id to keep duplicates out.
        return mMsgList.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mMsgList.get(position).getDirect() == MessageDirect.send ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Message msg = mMsgList.get(position);
        boolean send = getItemViewType(position) == TYPE_SEND;
        ViewHolder holder;
        // findViewById gives null when a layout lacks the view, which is why name and status are
        // checked before use below.
        if (convertView == null) {
            convertView = mInflater.inflate(send ? R.layout.item_chat_send : R.layout.item_chat_receive, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.tv_chat_name);
            holder.content = convertView.findViewById(R.id.tv_chat_content);
            holder.picture = convertView.findViewById(R.id.iv_chat_picture);
            holder.status = convertView.findViewById(R.id.tv_chat_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder.name != null) {
            holder.name.setText(senderName(msg));
        }
        // A recycled row may have shown a picture or a voice clip before, so visibility and click
        // listeners are reset; otherwise an old listener would open or play another message.
        holder.content.setVisibility(View.VISIBLE);
        holder.picture.setVisibility(View.GONE);
        holder.content.setOnClickListener(null);
        holder.picture.setOnClickListener(null);
        ContentType type = msg.getContentType();
        switch (type) {
            case image:
                holder.content.setVisibility(View.GONE);
                holder.picture.setVisibility(View.VISIBLE);
                // A null thumbnail leaves the ImageView empty.
                holder.picture.setImageBitmap(thumbnail((ImageContent) msg.getContent()));
                holder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPicture(msg);
                    }
                });
                break;
            case voice:
                final VoiceContent voice = (VoiceContent) msg.getContent();
                holder.content.setText(mContext.getString(R.string.chat_voice_message, voice.getDuration()));
                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVoice(voice.getLocalPath());
                    }
                });
                break;
            default:
                holder.content.setText(text(msg));
                break;
        }
        // The long press goes to whichever view is visible; returning true consumes it, so no
        // click fires after it.
        View contentView = type == ContentType.image ? holder.picture : holder.content;
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mLongClickListener != null) {
                    mLongClickListener.onContentLongClick(position, v);
                }
                return true;
            }
        });
        if (holder.status != null) {
            holder.status.setText(status(msg));
        }
        return convertView;
    }

    /**
     * Picks the first non-empty of realName and targetName, then the message target's display name
     * when it is a UserInfo, else the conversation title.
     */
    private String senderName(Message msg) {
        if (!TextUtils.isEmpty(mRealName)) {
            return mRealName;
        }
        if (!TextUtils.isEmpty(mTargetName)) {
            return mTargetName;
        }
        Object target = msg.getTargetInfo();
        return target instanceof UserInfo ? ((UserInfo) target).getDisplayName() : mConv.getTitle();
    }

    /**
     * Text for every type but picture and voice; an event notification without a "msg" extra shows
     * an empty line.
     */
    private String text(Message msg) {
        switch (msg.getContentType()) {
            case text:
                return ((TextContent) msg.getContent()).getText();
            case prompt:
                return ((PromptContent) msg.getContent()).getPromptText();
            case eventNotification:
                String notice = ((EventNotificationContent) msg.getContent()).getStringExtra("msg");
                return notice == null ? "" : notice;
            case location:
                return mContext.getString(R.string.chat_location_message);
            case file:
                return mContext.getString(R.string.chat_file_message);
            default:
                return mContext.getString(R.string.chat_unknown_message);
        }
    }

    /** "Failed", "Unread" or "Read" for a sent message, "" otherwise. */
    private String status(Message msg) {
        if (msg.getDirect() != MessageDirect.send) {
            return "";
        }
        // A message whose JSON fails to parse gets an empty object, so optString gives "" and the
        // row is not marked failed.
        JSONObject json = json(msg);
        if ("send_fail".equals(json.optString("status"))) {
            return mContext.getString(R.string.chat_send_failed);
        }
        // No receipt entry shows nothing; a count of 1 shows unread, 0 shows read.
        Integer unread = mReceiptCount.get(msg.getServerMessageId());
        if (unread == null) {
            return "";
        }
        return mContext.getString(unread > 0 ? R.string.chat_unread : R.string.chat_read);
    }

    private static JSONObject json(Message msg) {
        try {
            return new JSONObject(msg.toJson());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Looks the thumbnail path up with NativeImageLoader first; on a miss with a non-null path it
     * decodes via BitmapLoader at mPictureSize both ways and hands the result to
     * putBitmapToMemCache.
     */
    private Bitmap thumbnail(ImageContent content) {
        String path = content.getLocalThumbnailPath();
        Bitmap bitmap = NativeImageLoader.getInstance().getBitmapFromMemCache(path);
        if (bitmap == null && path != null) {
            bitmap = BitmapLoader.getBitmapFromFile(path, mPictureSize, mPictureSize);
            NativeImageLoader.getInstance().putBitmapToMemCache(path, bitmap);
        }
        return bitmap;
    }

    /** Full screen, with the ids of every picture of the list. */
    private void openPicture(Message msg) {
        // Only pictures in the loaded window are collected, so the viewer can page among those
        // alone; msgId marks the tapped one, and targetAppKey is added only when the target is a
        // UserInfo.
        ArrayList<Integer> ids = new ArrayList<>();
        for (Message m : mMsgList) {
            if (m.getContentType() == ContentType.image) {
                ids.add(m.getId());
            }
        }
        Intent intent = new Intent(mContext, OnlineChatPicActivity.class);
        intent.putExtra("targetId", mConv.getTargetId());
        Object target = mConv.getTargetInfo();
        if (target instanceof UserInfo) {
            intent.putExtra("targetAppKey", ((UserInfo) target).getAppKey());
        }
        intent.putExtra("msgId", msg.getId());
        intent.putIntegerArrayListExtra("msgIDs", ids);
        mContext.startActivity(intent);
    }

    /**
     * Stopping first keeps at most one clip playing; on completion or on any failure the player is
     * released, and a failure passes mFrom and the exception text to L.e.
     */
    private void playVoice(String path) {
        stopMediaPlayer();
        if (path == null) {
            return;
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopMediaPlayer();
                }
            });
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            L.e(mFrom, "play voice failed: " + e);
            stopMediaPlayer();
        }
    }

    public void stopMediaPlayer() {
        if (mMediaPlayer != null) {
            // stop throws IllegalStateException when the player never started; release still runs
            // and the field is cleared, so a second call does nothing.
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Not started yet.
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Linear search by message id; -1 when absent.
     */
    private int indexOf(Message msg) {
        for (int i = 0; i < mMsgList.size(); i++) {
            if (mMsgList.get(i).getId() == msg.getId()) {
                return i;
            }
        }
        return -1;
    }

    public void addMsgToList(Message msg) {
        // A message already in the list by id is skipped, but the list still redraws.
        if (msg != null && indexOf(msg) < 0) {
            mMsgList.add(msg);
        }
        notifyDataSetChanged();
    }

    public void addMsgListToList(List<Message> msgs) {
        if (msgs != null) {
            for (Message msg : msgs) {
                // Each message is checked against the list as it grows, so duplicates inside msgs
                // are also dropped.
                if (indexOf(msg) < 0) {
                    mMsgList.add(msg);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** Adds a sent message that asked for a read receipt: it starts unread. */
    public void addMsgFromReceiptToList(Message msg) {
        if (msg != null) {
            // The count is stored before the add so the first drawing of the row already shows
            // unread.
            mReceiptCount.put(msg.getServerMessageId(), 1);
        }
        addMsgToList(msg);
    }

    /** Sends a message made for this conversation (a picture, say) and adds it. */
    public void setSendMsgs(Message msg) {
        // Asks for a read receipt, sends, and adds the message at the end as soon as sendMessage
        // returns.
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNeedReadReceipt(true);
        JMessageClient.sendMessage(msg, options);
        addMsgToList(msg);
    }

    public void setUpdateReceiptCount(long serverMsgId, int unReceiptCnt) {
        // A count of 0 turns the row's status to read on the redraw.
        mReceiptCount.put(serverMsgId, unReceiptCnt);
        notifyDataSetChanged();
    }

    public void clearMsgList() {
        mMsgList.clear();
        // With mStart at 0 a later drop-down finds nothing before it: the page is empty and
        // isHasLastPage becomes false.
        mStart = 0;
        notifyDataSetChanged();
    }

    /** A message the sender took back leaves the list. */
    public void delMsgRetract(Message msg) {
        removeMessage(msg);
    }

    public void removeMessage(Message msg) {
        int index = indexOf(msg);
        if (index >= 0) {
            mMsgList.remove(index);
            notifyDataSetChanged();
        }
    }

    public Message getLastMsg() {
        // Null when no message is loaded.
        return mMsgList.isEmpty() ? null : mMsgList.get(mMsgList.size() - 1);
    }

    /** The message at this list position, or null. */
    public Message getMessage(int position) {
        return position >= 0 && position < mMsgList.size() ? mMsgList.get(position) : null;
    }

    /**
     * Puts the page of messages before the first one shown at the top of the list; getOffset
     * tells how many, isHasLastPage whether there were any.
     */
    public void dropDownToRefresh() {
        // With 50 messages and mStart 32: end 32, from 14, page 14 to 31, offset 18. After
        // refreshStartPosition mStart is 14; the next page is 0 to 13, offset 14; then mStart 0
        // gives an empty page. min guards against a conversation that shrank below mStart.
        List<Message> all = mConv == null ? new ArrayList<Message>() : mConv.getAllMessage();
        int end = Math.min(mStart, all.size());
        int from = Math.max(0, end - PAGE_MESSAGE_COUNT);
        List<Message> page = all.subList(from, end);
        mMsgList.addAll(0, page);
        mOffset = page.size();
        mHasLastPage = mOffset > 0;
        notifyDataSetChanged();
    }

    /** Makes the page dropDownToRefresh loaded the new start of the list. */
    public void refreshStartPosition() {
        // Must run once after each dropDownToRefresh; a second run would move mStart back past
        // messages not loaded.
        mStart -= mOffset;
    }

    public int getOffset() {
        return mOffset;
    }

    public boolean isHasLastPage() {
        return mHasLastPage;
    }

    /**
     * View references cached per row; name and status are null when the row's layout lacks them.
     */
    private static class ViewHolder {
        TextView name;
        TextView content;
        ImageView picture;
        TextView status;
    }
}
