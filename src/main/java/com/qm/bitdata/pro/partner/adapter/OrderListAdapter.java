/*
 * Binds order rows: product name, purchase quantity, creation time, order id and a status badge,
 * plus an optional unpaid-notice strip. Status 2 picks the user_un_sign_bg badge and any other
 * status picks user_sign_bg. When an unpaid description is present, the strip is shown and the
 * info block's top padding shrinks from 15dp to 5dp. Both padding values are set on each bind so a
 * reused row does not keep the previous row's spacing.
 */
package com.qm.bitdata.pro.partner.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.partner.modle.OrderListItemBean;
import com.qm.bitdata.pro.utils.ScreenUtils;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListItemBean, BaseViewHolder> {

    /**
     * Supplied by the constructor and used for drawables and dp-to-pixel conversion; inside this
     * class it hides the base class field of the same name.
     */
    private Context mContext;

    public OrderListAdapter(Context mContext, List<OrderListItemBean> datas) {
        super(R.layout.layout_order_list_item, datas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListItemBean item) {

    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListItemBean item, int position) {
        TextView itemTitle = helper.getView(R.id.tvItemTitle);
        TextView tvStatus = helper.getView(R.id.tvStatus);
        TextView tvBuynum = helper.getView(R.id.tvBuyNum);
        TextView tvBuyTime = helper.getView(R.id.tvBuyTime);
        ConstraintLayout clInfo = helper.getView(R.id.clInfo);
        TextView tvOrderId = helper.getView(R.id.tvOrderId);
        LinearLayout llayTips = helper.getView(R.id.llayTips);
        TextView tvTips = helper.getView(R.id.tvTips);
        itemTitle.setText(item.getName());
        tvBuynum.setText(item.getPurchase_quantity_view());
        tvBuyTime.setText(item.getCreated_at());
        tvStatus.setText(item.getStatus_view());
        tvOrderId.setText(item.getOrder_id());
        if (item.getStatus() == 2) {
            tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.user_un_sign_bg));
        } else {
            tvStatus.setBackground(ContextCompat.getDrawable(mContext, R.drawable.user_sign_bg));
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the strip.
        if (!TextUtils.isEmpty(item.getUnpaid_desc())) {
            llayTips.setVisibility(View.VISIBLE);
            tvTips.setText(item.getUnpaid_desc());
            clInfo.setPadding(0, ScreenUtils.dp2px(mContext, 5), 0, ScreenUtils.dp2px(mContext, 15));
        } else {
            llayTips.setVisibility(View.GONE);
            clInfo.setPadding(0, ScreenUtils.dp2px(mContext, 15), 0, ScreenUtils.dp2px(mContext, 15));
        }
    }
}
