package com.qm.bitdata.pro.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.qm.bitdata.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing choices under an optional title, with a cancel row. Tapping a choice
 * closes the sheet and reports the choice's index in the list given to setItems.
 */
public abstract class ListSheetDialog<T> extends DialogFragment {

    private List<T> items = new ArrayList<>();
    private String title;
    private boolean showTitle = true;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void itemClick(int position);
    }

    /** Shows the item in its row. */
    protected abstract void bindItem(TextView itemTv, T item);

    /**
     * The list is kept by reference, so changes the caller makes to it show the next time the
     * sheet opens.
     */
    public void setItems(List<T> items, String title) {
        this.items = items != null ? items : new ArrayList<T>();
        this.title = title;
    }

    public void showTitleLayout(boolean show) {
        this.showTitle = show;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The same instance is reused by its callers; a second tap while it is open is ignored.
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.normal_dialog_layout, container, false);
        View titleLayout = view.findViewById(R.id.title_layout);
        TextView titleTv = view.findViewById(R.id.title_tv);
        LinearLayout itemsLayout = view.findViewById(R.id.items_layout);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);

        titleTv.setText(title);
        titleLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        itemsLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView itemTv = (TextView) inflater.inflate(R.layout.item_normal_dialog_layout, itemsLayout, false);
            bindItem(itemTv, items.get(i));
            final int position = i;
            itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position);
                    }
                }
            });
            itemsLayout.addView(itemTv);
        }

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogWindows.bottomSheet(getDialog());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The items and listener live only in this instance, so nothing is saved for a restore.
    }
}
