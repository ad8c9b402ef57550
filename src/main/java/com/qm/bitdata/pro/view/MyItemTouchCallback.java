/*
 * ItemTouchHelper callback that lets the user reorder the items of a SelectedExchangeAdapter by
 * dragging. In non-grid layouts it also removes items by swiping. Moves and removals change the
 * adapter's data list first and are then reported to the RecyclerView, so the data and the display
 * stay in step.
 */
package com.qm.bitdata.pro.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.business.Quotation.adapter.SelectedExchangeAdapter;

import java.util.Collections;

public class MyItemTouchCallback extends ItemTouchHelper.Callback {
    private SelectedExchangeAdapter adapter;

    public MyItemTouchCallback(SelectedExchangeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;
        // In a grid, items drag in all four directions and swiping is off. In any other layout
        // manager, drag is vertical only and swipe works toward start or end.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder target) {
        //得到当拖拽的viewHolder的Position
        int fromPosition = from.getAdapterPosition();
        //拿到当前拖拽到的item的Position
        int toPosition = target.getAdapterPosition();
        // Adjacent swaps shift the item one step at a time, so the other items keep their order.
        // Example: moving from 1 to 4 swaps 1-2, 2-3 and 3-4. The dragged item ends at 4, and the
        // items that were at 2, 3 and 4 each move up one place.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(adapter.getData(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(adapter.getData(), i, i - 1);
            }
        }
        recyclerView.getAdapter().notifyItemMoved(fromPosition, toPosition);

        // Returning true tells ItemTouchHelper the move was applied.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        // A swipe in either horizontal direction removes the item from the data list and reports
        // the removal at the same position.
        if (direction == ItemTouchHelper.END | direction == ItemTouchHelper.START) {
            adapter.getData().remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // When a drag or swipe ends, the item's background is set to color 0, which is fully
        // transparent.
        viewHolder.itemView.setBackgroundColor(0);
    }

}
