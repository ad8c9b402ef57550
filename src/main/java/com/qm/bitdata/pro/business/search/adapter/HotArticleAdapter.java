/*
 * Binds hot-article models to rows built from item_hot_article_layout, writing each model's title
 * into title_tv and nothing else.
 */
package com.qm.bitdata.pro.business.search.adapter;

import android.content.Context;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.search.modle.HotArticleMoldle;

import java.util.List;

public class HotArticleAdapter extends BaseQuickAdapter<HotArticleMoldle,BaseViewHolder> {

    private Context context;

    public HotArticleAdapter(List<HotArticleMoldle> data, Context context) {
        super(R.layout.item_hot_article_layout,data);
        this.context=context;
    }

    /**
     * The two-argument convert is the one that fills the row. The positional overload below is
     * empty, so per-position rendering has to be added there or handled here.
     */
    @Override
    protected void convert(BaseViewHolder helper, HotArticleMoldle item) {
        helper.setText(R.id.title_tv,item.getTitle());
    }

    @Override
    protected void convert(BaseViewHolder helper, HotArticleMoldle item, int position) {

    }
}
