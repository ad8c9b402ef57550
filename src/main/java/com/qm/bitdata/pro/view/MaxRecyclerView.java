/*
 * RecyclerView that measures to the full height of all its items instead of scrolling on its own,
 * for use inside another scrolling parent. It also ignores failures when restoring saved state.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MaxRecyclerView(Context context) {
        super(context);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by two to
        // fit the remaining bits. AT_MOST with that size lets every child be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any exception while restoring is dropped, which leaves the list in its default state.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
        }
    }
}
