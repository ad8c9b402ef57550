/*
 * Reserves a gap after each row of a RecyclerView and paints the divider drawable into it.
 * getItemOffsets and onDraw both skip rows through the same isLast test, so each gap that is made
 * gets a line and no row gets a line without a gap. Until setDrawable is called, rows get no gap
 * and nothing is drawn.
 */
package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider after every item except the last one. Orientation 1 (VERTICAL) draws lines
 * under items, 0 (HORIZONTAL) draws lines to their right. A drawable without its own size (such as
 * a ColorDrawable) is drawn 1dp thick.
 */
public class NoLastDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    private final int orientation;
    private final int defaultThickness;
    private Drawable divider;
    /**
     * Reused by every onDraw call and refilled for each child by getDecoratedBoundsWithMargins, so
     * no Rect is allocated per frame.
     */
    private final Rect bounds = new Rect();

    public NoLastDividerItemDecoration(Context context, int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation: " + orientation);
        }
        this.orientation = orientation;
        // One dp converted to pixels and floored at 1, because the int cast can round to 0 on
        // low-density screens (0.75 px becomes 0 and then 1).
        this.defaultThickness = Math.max(1, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics()));
    }

    public void setDrawable(@NonNull Drawable drawable) {
        this.divider = drawable;
    }

    private int thickness() {
        // Only called after divider has been checked for null. A ColorDrawable reports -1 here, so
        // it falls back to defaultThickness.
        int size = orientation == VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return size > 0 ? size : defaultThickness;
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Also counts as last when there is no adapter or the child has no adapter position (for
        // example while it is being removed), so such children get neither a gap nor a line. With
        // 5 items, only position 4 matches the count check.
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (divider == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, thickness());
        } else {
            outRect.set(0, 0, thickness(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        int thickness = thickness();
        canvas.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // These bounds include the offsets set in getItemOffsets, so their bottom (or right)
            // edge is the far edge of the gap.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == VERTICAL) {
                // Adding the translation keeps the line attached to a row that is moving during an
                // item animation.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The line fills the last thickness pixels of the decorated bounds, which is the
                // gap, and spans the parent's width inside its padding.
                divider.setBounds(parent.getPaddingLeft(), bottom - thickness,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - thickness, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
        canvas.restore();
    }
}
