/*
 * Binds one asset record row: title, rounded amount, status, date, an info line built from the
 * order id and user info, and an optional frozen description. The record type decides which amount
 * field is shown and how the info line is sized and built.
 */
package com.qm.bitdata.pro.partner.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.modle.AssetRecordBean;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.List;

/**
 * 资产页面-记录
 */
public class AssetDetailRecordAdapter extends BaseQuickAdapter<AssetRecordBean, BaseViewHolder> {

    public AssetDetailRecordAdapter(List<AssetRecordBean> data) {
        super(R.layout.layout_partner_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetRecordBean item,int position) {
        TextView tvItemTitle = (TextView)helper.getView(R.id.tvItemTitle);
        TextView tvCount = (TextView)helper.getView(R.id.tvCount);
        TextView tvStatus = (TextView)helper.getView(R.id.tvStatus);
        TextView tvTime = (TextView)helper.getView(R.id.tvTime);
        TextView tvInfo = (TextView)helper.getView(R.id.tvInfo);
        TextView tvStatusDesc = (TextView)helper.getView(R.id.tvStatusDesc);

        tvItemTitle.setText(item.getType_view());
        // Type 12 shows the raw amount and every other type shows amount_view; both are rounded
        // with StringUtils.round at VALUE_PRECISION_8.
        if (item.getType() == 12) {
            tvCount.setText(StringUtils.round(item.getAmount(), StringUtils.VALUE_PRECISION_8));
        } else {
            tvCount.setText(StringUtils.round(item.getAmount_view(), StringUtils.VALUE_PRECISION_8));
        }
        tvStatus.setText(item.getStatus_view());
        tvTime.setText(item.getDate());
        // Cleared first so a recycled row keeps no old text when the record has neither an order
        // id nor user info.
        tvInfo.setText("");
        // Type 22 gets 12dp info text and all other types 9.5dp. The size is set on every bind for
        // the same recycling reason.
        if (22 == item.getType()) {
            tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        } else {
            tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,9.5f);
        }
        if (!TextUtils.isEmpty(item.getOrder_id()) || !TextUtils.isEmpty(item.getUser_info())) {
            StringBuilder sb = new StringBuilder();
            // Type 22 never shows the order id. For order "A1" and user "u", type 5 gives
            // "Order ID A1\nu" and type 22 gives "u". The newline appears only when both are present.
            if (22 != item.getType() && !TextUtils.isEmpty(item.getOrder_id())) {
                sb.append(mContext.getString(R.string.assets_detail_order_id)).append(' ').append(item.getOrder_id());
                if (!TextUtils.isEmpty(item.getUser_info())) {
                    sb.append("\n");
                }
            }
            if (!TextUtils.isEmpty(item.getUser_info())) {
                sb.append(item.getUser_info());
            }
            tvInfo.setText(sb.toString());
        }

        // The status description appears only when a frozen description is present.
        if (!TextUtils.isEmpty(item.getFrozen_desc())) {
            tvStatusDesc.setVisibility(View.VISIBLE);
            tvStatusDesc.setText(item.getFrozen_desc());
        } else {
            tvStatusDesc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetRecordBean item) {

    }
}
