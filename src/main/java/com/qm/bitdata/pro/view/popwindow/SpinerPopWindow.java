package com.qm.bitdata.pro.view.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qm.bitdata.pro.R;

import java.util.List;

/**
 * Drop-down list shown under an anchor view, as wide as the anchor. Each row is inflated from the
 * layout given to the constructor and filled by the subclass in setData. Tapping a row reports the
 * row's item and position; the caller decides whether to dismiss.
 */
public abstract class SpinerPopWindow<T> extends PopupWindow {

    private final List<T> list;
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(Object item, int position);
    }

    public SpinerPopWindow(Context context, List<T> list, int itemLayoutResId) {
        super(context);
        this.list = list;
        View content = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        ListView listView = content.findViewById(R.id.listview);
        listView.setAdapter(new SpinerAdapter(context, list, itemLayoutResId, this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(SpinerPopWindow.this.list.get(position), position);
                }
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is needed for taps outside and Back to close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Fills one row; the holder finds the row's views by id.
     */
    public abstract void setData(SpinerAdapter.SpinerHolder helper, int position);

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showPopupWindow(View anchor) {
        setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        showAsDropDown(anchor);
    }

    /**
     * Inflates the rows and hands each to the popup's setData.
     */
    public static class SpinerAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final List<?> list;
        private final int itemLayoutResId;
        private final SpinerPopWindow<?> owner;

        SpinerAdapter(Context context, List<?> list, int itemLayoutResId, SpinerPopWindow<?> owner) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            this.itemLayoutResId = itemLayoutResId;
            this.owner = owner;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpinerHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutResId, parent, false);
                holder = new SpinerHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SpinerHolder) convertView.getTag();
            }
            owner.setData(holder, position);
            return convertView;
        }

        /**
         * Finds views of one row by id and remembers them.
         */
        public static class SpinerHolder {
            private final View itemView;
            private final SparseArray<View> views = new SparseArray<>();

            SpinerHolder(View itemView) {
                this.itemView = itemView;
            }

            public View getView(int viewId) {
                View view = views.get(viewId);
                if (view == null) {
                    view = itemView.findViewById(viewId);
                    views.put(viewId, view);
                }
                return view;
            }
        }
    }
}
