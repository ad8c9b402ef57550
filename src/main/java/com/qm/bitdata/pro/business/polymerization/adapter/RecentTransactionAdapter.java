/*
 * Binds recent trades into rows of time, price and amount. The time is built from a seconds
 * timestamp, and price and amount are formatted through StringUtils. The price colour is chosen
 * from the side field.
 */
package com.qm.bitdata.pro.business.polymerization.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.websocket.modle.PloyRecentTransModle;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class RecentTransactionAdapter extends BaseQuickAdapter<PloyRecentTransModle.DataBean, BaseViewHolder> {
    private Context context;
    private final DecimalFormat mDecimalFormat;

    public RecentTransactionAdapter(List<PloyRecentTransModle.DataBean> data, Context context) {
        super(R.layout.item_recent_transaction, data);
        this.context = context;
        mDecimalFormat = new DecimalFormat("0.######");
    }

    @Override
    protected void convert(BaseViewHolder helper, PloyRecentTransModle.DataBean data) {
        // 时间
        TextView tvTime = helper.getView(R.id.tv_time);
        // 价格
        TextView tvPrice = helper.getView(R.id.tv_price);
        // 数量
        TextView tvVolume = helper.getView(R.id.tv_volume);
        
        // Only the exact string "buy" counts as a buy. Any other side, including null, gets the
        // sell colour.
        boolean flag = "buy".equals(data.getSide());
        
        // 时间
        tvTime.setText(DateUtil.formatTime(new Date(data.getTs() * 1000L)));
        // 价格
        if (!TextUtils.isEmpty(data.getPrice())) {
            // Price is formatted with StringUtils.VALUE_PRECISION_8. Empty values skip the call
            // and leave the view's existing text.
            tvPrice.setText(StringUtils.moneyAmountFormat(data.getPrice(), StringUtils.VALUE_PRECISION_8));
        }
        // 数量
        if (!TextUtils.isEmpty(data.getAmount())) {
            tvVolume.setText(StringUtils.coinAmountFormat(data.getAmount()));
        }

        // The colour is set even when the price text was skipped above.
        tvPrice.setTextColor(AppConstantUtils.getRedOrGreen(context, flag));
    }

    @Override
    protected void convert(BaseViewHolder helper, PloyRecentTransModle.DataBean data, int position) {

    }
}
