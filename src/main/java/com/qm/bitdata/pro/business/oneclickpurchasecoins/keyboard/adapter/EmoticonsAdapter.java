/*
 * Adapts a list of EmojiBean to grid cells: one TextView per emoji plus a trailing delete cell. A
 * cell is created only when convertView is null; otherwise the old cell is reused. Each bind
 * resets the cell's text and click listener, so a reused cell never keeps the data of its old
 * position.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.interfaces.EmoticonClickListener;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.model.Constants;
import com.sj.emoji.EmojiBean;

import java.util.List;

/**
 * The emoji grid of the chat keyboard; its last cell is the delete key. A tap goes to the
 * EmoticonClickListener.
 */
public class EmoticonsAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<EmojiBean> mEmojiList;
    private final EmoticonClickListener mListener;

    public EmoticonsAdapter(Context context, List<EmojiBean> emojiList, EmoticonClickListener listener) {
        mContext = context;
        mEmojiList = emojiList;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // The extra cell is the delete key, so an empty list still gives one cell.
        return mEmojiList.size() + 1;
    }

    /** The emoji of this cell, or null for the delete key. */
    @Override
    public Object getItem(int position) {
        return position < mEmojiList.size() ? mEmojiList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(mContext);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // Converts 44dp to pixels: at density 2.0 this is 88 px, and the cast drops any
            // fraction.
            int h = (int) (44 * mContext.getResources().getDisplayMetrics().density);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
        final boolean isDel = position >= mEmojiList.size();
        // The text is set on every bind because the cell may be a recycled one showing another
        // position.
        cell.setText(isDel ? "\u232B" : mEmojiList.get(position).emoji);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // For the delete cell getItem returns null, so the listener receives no
                    // emoticon together with isDel true.
                    mListener.onEmoticonClick(getItem(position), Constants.EMOTICON_CLICK_TEXT, isDel);
                }
            }
        });
        return cell;
    }
}
