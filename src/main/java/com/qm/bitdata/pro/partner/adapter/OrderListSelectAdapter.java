/*
 * Shows a list of selectable options, each row a single text view whose label is item_view. The
 * view's selected state mirrors the item's flag, so a state-list drawable or colour can mark the
 * chosen option. The adapter never changes the flag itself; callers update it with
 * ItemBean.setSelect and refresh the list.
 */
package com.qm.bitdata.pro.partner.adapter;

import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;

import java.io.Serializable;
import java.util.List;

public class OrderListSelectAdapter extends BaseQuickAdapter<OrderListSelectAdapter.ItemBean, BaseViewHolder> {

    public OrderListSelectAdapter(List<ItemBean> data) {
        super(R.layout.layout_order_list_select_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item, int position) {
        TextView tvItem = helper.getView(R.id.tvItem);
        tvItem.setText(item.getItem_view());
        tvItem.setSelected(item.isSelect());
    }


    /**
     * Being Serializable lets option lists be put into an Intent or Bundle; item holds the integer
     * value and item_view its label.
     */
    public static class ItemBean implements Serializable {
        private int item;
        private String item_view;
        private boolean isSelect;

        public int getItem() {
            return item;
        }

        public void setItem(int item) {
            this.item = item;
        }

        public String getItem_view() {
            return item_view;
        }

        public void setItem_view(String item_view) {
            this.item_view = item_view;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
