/*
 * Binds each exchange tweet: the publish time, the original summary and a translated summary, both
 * parsed as HTML. The translation is visible only while the item's translate flag is set, and the
 * button text switches between collapse and click-to-translate to match.
 */
package com.qm.bitdata.pro.business.Quotation.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeTwitterModle;

import java.util.List;

public class ExchangeTwitterAdapter extends BaseQuickAdapter<ExchangeTwitterModle.ModleData, BaseViewHolder> {
    public ExchangeTwitterAdapter(List<ExchangeTwitterModle.ModleData> data) {
        super(R.layout.item_exchange_twitter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeTwitterModle.ModleData item) {
        // Clicks on the translate button go to the adapter's child click listener. This adapter
        // only reads isTranslate, so that listener must flip the flag and refresh the row for the
        // toggle to show.
        helper.addOnClickListener(R.id.translate_tv);
        helper.setText(R.id.time_tv, item.getPublish_ts_view());
        helper.setText(R.id.en_tv, Html.fromHtml(item.getSummary()));
        helper.setText(R.id.cn_tv, Html.fromHtml(item.getSummary_view()));
        TextView cnTv = helper.getView(R.id.cn_tv);
        helper.setText(R.id.translate_tv, mContext.getResources().getString(item.isTranslate()? R.string.collapse: R.string.click_to_translate));
        // The visibility is set on every bind, so a recycled row never keeps a previous item's
        // expanded state.
        cnTv.setVisibility(item.isTranslate() ?View.VISIBLE:View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeTwitterModle.ModleData item, int position) {
    }
}
