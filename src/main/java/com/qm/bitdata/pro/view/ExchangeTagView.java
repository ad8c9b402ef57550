/*
 * Shows an exchange's tags as coloured chips, arranged by FlowLayoutManager inside a
 * MaxRecyclerView. One list instance is handed to TagAdapter, and setTags refills it in place and
 * notifies the adapter, so no new list is ever passed. Each chip's text colour and background are
 * picked by comparing its text with localized strings for the known trading categories. Any other
 * text gets a fallback style.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeTagView extends LinearLayout {



    /**
     交易所标签组件
     */
    private List<String> list;
    private Context context;
    private MaxRecyclerView recyclerview;
    private TagAdapter adapter;

    public ExchangeTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_exchange_tag_layout, this);
        this.context = context;
        recyclerview = findViewById(R.id.recyclerviewExchangeTag);

        list = new ArrayList<String>();
        adapter = new TagAdapter(list);
        // Nested scrolling is turned off so that scrolling is left to the enclosing screen.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setLayoutManager(new FlowLayoutManager());
        recyclerview.setAdapter(adapter);
    }

    public void setTags(List<String> data) {
        // A null list is ignored and the previous tags stay, while an empty list clears them.
        if (list != null && data != null) {
            list.clear();
            list.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TagAdapter(List<String> data) {
            super(R.layout.item_tag_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tag_tv = helper.getView(R.id.tag_tv);
            // Matching uses equals against the string for the current locale, so a tag only gets
            // its category colour when its text is exactly that resource in the active language;
            // anything else reaches the default branch.
            if (item.equals(context.getString(R.string.spot_trading))) {
                tag_tv.setText(item);
                tag_tv.setTextColor(context.getResources().getColor(R.color.color_00cdc6));
                tag_tv.setBackground(context.getResources().getDrawable(R.drawable.exchange_green_tag));
            } else if (item.equals(context.getString(R.string.margin_trading))) {
                tag_tv.setText(item);
                tag_tv.setTextColor(context.getResources().getColor(R.color.color_ffaa4d));
                tag_tv.setBackground(context.getResources().getDrawable(R.drawable.exchange_yellow_tag));
            } else if (item.equals(context.getString(R.string.fiat_trading))) {
                tag_tv.setText(item);
                tag_tv.setTextColor(context.getResources().getColor(R.color.color_ff514c));
                tag_tv.setBackground(context.getResources().getDrawable(R.drawable.exchange_red_tag));
            } else if (item.equals(context.getString(R.string.minable))) {
                tag_tv.setText(item);
                tag_tv.setTextColor(context.getResources().getColor(R.color.color_5f51f0));
                tag_tv.setBackground(context.getResources().getDrawable(R.drawable.exchange_blue_tag));
            } else if (item.equals(context.getString(R.string.decentralized))) {
                tag_tv.setText(item);
                tag_tv.setTextColor(context.getResources().getColor(R.color.color_46A7EA));
                tag_tv.setBackground(context.getResources().getDrawable(R.drawable.exchange_decentralized_tag));
            } else if (item.equals(context.getString(R.string.otc_trading))) {
                tag_tv.setText(item);
                tag_tv.setTextColor(context.getResources().getColor(R.color.color_0E54D3));
                tag_tv.setBackground(context.getResources().getDrawable(R.drawable.exchange_0e54d3_tag));
            }else{
                tag_tv.setText(item);
                tag_tv.setTextColor(ContextCompat.getColor(context, R.color.color_5f51f0));
                tag_tv.setBackground(ContextCompat.getDrawable(context, R.drawable.money_manager_fund_tag_bg));

            }
        }

        /**
         * This overload has an empty body, so nothing is styled through it.
         */
        @Override
        protected void convert(BaseViewHolder helper, String item, int position) {
        }
    }
}
