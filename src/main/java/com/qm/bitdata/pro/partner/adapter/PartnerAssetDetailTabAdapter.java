/*
 * Lays out a row of tab titles whose minimum width splits a measured RecyclerView width evenly
 * among the tabs; the selected tab shows its underline view and selected text state. The
 * constructor reads the language once, from the "language" preference key or else the device
 * language, and only Chinese gets 5dp side padding. setRecycleViewWidth must be called with the
 * real width for the even split to apply; until then the minimum width is 0.
 */
package com.qm.bitdata.pro.partner.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.List;
import java.util.Locale;

public class PartnerAssetDetailTabAdapter extends BaseQuickAdapter<PartnerAssetDetailTabAdapter.TabTitleItem, BaseViewHolder> {
    private Context mContext;
    private String languae = "zh";
    private int padding = 10;
    private int recyleViewWidth = 0;

    public PartnerAssetDetailTabAdapter(Context context, List<TabTitleItem> data) {
        super(R.layout.layout_partner_asset_detail_tab_title_item, data);
        this.mContext = context;
        languae = SPUtils.get(mContext, "language", Locale.getDefault().getLanguage()).toString();
        // dp2px converts 5dp to pixels, replacing the field's initial 10.
        padding = ScreenUtils.dp2px(mContext, 5);
    }

    /**
     * Non-positive widths are ignored. A valid width rebinds all rows, e.g. 1080 px over 4 tabs
     * gives each tab a minimum width of 270 px.
     */
    public void setRecycleViewWidth(int width) {
        if (width > 0) {
            this.recyleViewWidth = width;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TabTitleItem item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, TabTitleItem item, int position) {
        ConstraintLayout clRoot = helper.getView(R.id.clRoot);
        TextView tvTabTitle = helper.getView(R.id.tvTabTitle);
        View vLine = helper.getView(R.id.vLine);
        clRoot.setMinWidth(recyleViewWidth / mData.size());

        if ("zh".equals(languae)) {
            clRoot.setPadding(padding, 0, padding, 0);
        }
        tvTabTitle.setText(item.getTitle());
        vLine.setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
        tvTabTitle.setSelected(item.isSelect());
    }


    public static class TabTitleItem {
        private String title;
        private int type;
        private boolean isSelect = false;

        public TabTitleItem() {
        }

        public TabTitleItem(String title, int type, boolean isSelect) {
            this.title = title;
            this.type = type;
            this.isSelect = isSelect;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
