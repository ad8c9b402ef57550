package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * The chat's message list: pulling down while the first row is at the top shows a loading row
 * and asks the OnDropDownListener for earlier messages, until onDropDownComplete. Once a page
 * came back empty (setOffset(0)), pulling asks no more.
 */
public class DropDownListView extends ListView {

    public interface OnDropDownListener {
        void onDropDown();
    }

    private OnDropDownListener mOnDropDownListener;
    private final LinearLayout mHeader;
    private final ProgressBar mProgress;
    private final int mHeaderHeight;
    private boolean mLoading;
    private boolean mHasMore = true;
    private float mDownY;

    public DropDownListView(Context context) {
        this(context, null);
    }

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        mHeader.addView(mProgress, new LinearLayout.LayoutParams(mHeaderHeight * 3 / 4, mHeaderHeight * 3 / 4));
        mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeader, null, false);
        setDivider(null);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
    }

    public void setOnDropDownListener(OnDropDownListener listener) {
        mOnDropDownListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mLoading && mHasMore && mOnDropDownListener != null && ev.getY() - mDownY > mHeaderHeight
                        && isAtTop()) {
                    startLoading();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void startLoading() {
        mLoading = true;
        setHeaderHeightPx(mHeaderHeight);
        mProgress.setVisibility(VISIBLE);
        mOnDropDownListener.onDropDown();
    }

    /** Hides the loading row. */
    public void onDropDownComplete() {
        mLoading = false;
        mProgress.setVisibility(GONE);
        setHeaderHeightPx(0);
    }

    /** Height of the loading row while it shows. */
    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    /** How many rows the last page added; 0 means there are no earlier messages. */
    public void setOffset(int offset) {
        mHasMore = offset > 0;
    }

    private void setHeaderHeightPx(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = height;
        mHeader.setLayoutParams(lp);
    }
}
