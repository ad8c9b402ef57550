/*
 * Binds each exchange notice to a row showing its title, summary and publish time, with no click
 * handling or state of its own.
 */
package com.qm.bitdata.pro.business.Quotation.adapter;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeNoticeModle;

import java.util.List;

public class ExchangeNoticeAdapter extends BaseQuickAdapter<ExchangeNoticeModle.ModleData, BaseViewHolder> {
    public ExchangeNoticeAdapter(List<ExchangeNoticeModle.ModleData> data) {
        super(R.layout.item_exchange_notice_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeNoticeModle.ModleData item) {
        // All three texts are shown exactly as the model supplies them; the time arrives already
        // formatted as the view string.
        helper.setText(R.id.title_tv, item.getTitle());
        helper.setText(R.id.content_tv, item.getSummary());
        helper.setText(R.id.time_tv, item.getPublish_ts_view());
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeNoticeModle.ModleData item, int position) {
    }
}
