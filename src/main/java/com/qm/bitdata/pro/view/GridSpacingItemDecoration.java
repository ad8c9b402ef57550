/*
 * Adds evenly split gaps around the items of a grid with spanCount columns. Each item's left and
 * right insets are derived from its column, so that adjacent insets sum to one spacing.
 * includeEdge chooses whether the outer border and first row also get spacing.
 */
package com.qm.bitdata.pro.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;  //列数
    private int spacing;    //间距
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        // Assumes every item takes exactly one column and that spanCount is above zero.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Example with 3 columns, spacing 30: columns 0, 1 and 2 get left/right insets of
            // 30/10, 20/20 and 10/30, so every inner gap and both edges are 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // With edges, only the first row gets top spacing, and every item adds bottom spacing
            // below itself.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Example with 3 columns, spacing 30: insets are 0/20, 10/10 and 20/0, so inner gaps
            // are 30 and the outer edges are 0; the first row gets no top spacing.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
