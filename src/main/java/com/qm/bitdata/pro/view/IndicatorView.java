/*
 * Shows a row of page-indicator dots in a horizontal RecyclerView, one per page, with a single dot
 * highlighted. setTotalNumber rebuilds the list with the first dot selected, and setCurrentIndex
 * moves the highlight. type chooses between the banner and indicator drawables when each dot is
 * bound.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout {
    private Context context;
    private RecyclerView recyclerview;
    private IndicatorAdapter adapter;
    private List<IndicatorModle> data;
    private int type;//0:banner样式;其他:indicator样式

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.view_indicator_layout, this);
        recyclerview = findViewById(R.id.recyclerview);
        data = new ArrayList<>();
        // The adapter holds this same list object, so setTotalNumber and setCurrentIndex change it
        // in place and then notify the adapter.
        adapter = new IndicatorAdapter(data);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerview.setAdapter(adapter);
    }

    /**
     * Replaces every dot, so the selection resets to the first one; a number of zero or less
     * leaves the row empty.
     */
    public void setTotalNumber(int number) {
        data.clear();
        for (int i = 0; i < number; i++) {
            data.add(new IndicatorModle(i == 0));
        }
        adapter.notifyDataSetChanged();
    }

    public void setCurrentIndex(int index) {
        // Out-of-range indexes are ignored and the current highlight stays, and since an empty
        // list has no valid index, every call is ignored then.
        if (index >= 0 && index <= data.size() - 1) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(i == index ? true : false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Takes effect only for dots bound afterwards, because nothing here refreshes the adapter;
     * call it before setTotalNumber so the rebuilt row uses it.
     */
    public void setType(int type) {
        this.type = type;
    }

    class IndicatorAdapter extends BaseQuickAdapter<IndicatorModle, BaseViewHolder> {

        public IndicatorAdapter(List<IndicatorModle> data) {
            super(R.layout.item_indicator_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, IndicatorModle modle) {
            View view = baseViewHolder.getView(R.id.view);
            // The type is read at bind time, so each dot takes its selected or unselected drawable
            // from whatever type is set when it is bound.
            if(type==0){
                view.setBackground(context.getResources().getDrawable(modle.isSelected?R.drawable.banner_selected_bg:R.drawable.banner_unselected_bg));
            }else{
                view.setBackground(context.getResources().getDrawable(modle.isSelected?R.drawable.indicator_selected_bg:R.drawable.indicator_unselected_bg));
            }

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, IndicatorModle modle, int position) {
        }
    }

    class IndicatorModle {
        public boolean isSelected;

        public IndicatorModle(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

    }
}
