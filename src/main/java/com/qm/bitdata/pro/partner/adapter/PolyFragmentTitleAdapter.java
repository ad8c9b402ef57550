/*
 * Binds title tabs where the selected item shows bold text and the selected view state, and the
 * other items show normal weight.
 */
package com.qm.bitdata.pro.partner.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;

import java.util.List;

import javax.annotation.Nullable;

public class PolyFragmentTitleAdapter extends BaseQuickAdapter<PolyFragmentTitleAdapter.PolyTitleItem, BaseViewHolder> {
    public PolyFragmentTitleAdapter(@Nullable List<PolyTitleItem> data) {
        super(R.layout.poly_frag_title_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PolyTitleItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, PolyTitleItem item, int position) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setText(item.getTitle());
        tvTitle.setSelected(item.isSelect());
        // Bold is applied twice, as a bold default typeface and as fake-bold paint. Both are reset
        // on unselected rows so a reused view never stays bold.
        tvTitle.setTypeface(Typeface.defaultFromStyle(item.isSelect() ? Typeface.BOLD : Typeface.NORMAL));
        tvTitle.getPaint().setFakeBoldText(item.isSelect());
    }

    /**
     * Plain holder of a title and its selected flag; the adapter only reads them, so callers
     * change the selection and refresh.
     */
    public static class PolyTitleItem {
        private String title;
        private boolean select;

        public PolyTitleItem() {
        }

        public PolyTitleItem(String title, boolean select) {
            this.title = title;
            this.select = select;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
