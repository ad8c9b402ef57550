/*
 * Binds fiat record rows of AccountOtcRecordBean.ListBean into item_legal_financial_record. Type
 * "120" rows show an order id row and no cancel control, while other types hide the order id and
 * show cancel only for status "0". Both tv_cancel and llayOrderId are registered as child click
 * targets, and the amount is rounded and formatted before display.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.utils.StringUtils;

import java.util.List;

public class LegalFinancialRecordAdapter extends BaseQuickAdapter<AccountOtcRecordBean.ListBean, BaseViewHolder> {

    private Context context;

    public LegalFinancialRecordAdapter(List<AccountOtcRecordBean.ListBean> data, Context context) {
        super(R.layout.item_legal_financial_record, data);
        this.context = context;
    }

    /**
     * Left empty; binding is done in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, AccountOtcRecordBean.ListBean item, int position) {
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountOtcRecordBean.ListBean item) {
        TextView mTvType = helper.getView(R.id.tv_type);
        TextView mTvCancel = helper.getView(R.id.tv_cancel);
        TextView mTvNum = helper.getView(R.id.tv_num);
        TextView mTvStatus = helper.getView(R.id.tv_state);
        TextView mTvTime = helper.getView(R.id.tv_time);
        LinearLayout mllayOrderId = helper.getView(R.id.llayOrderId);
        TextView mtvOrderId = helper.getView(R.id.tvOrderId);

        helper.addOnClickListener(R.id.tv_cancel);
        helper.addOnClickListener(R.id.llayOrderId);

        mTvType.setText(item.getType_view());
        /*
        0待受理 1成功 2失败 3撤销
         */
        if ("120".equals(item.getType())) {//法币充提提币时显示
            mTvCancel.setVisibility(View.GONE);
            mllayOrderId.setVisibility(View.VISIBLE);
            mtvOrderId.setText(item.getOrder_id());
        } else {

            mllayOrderId.setVisibility(View.GONE);
            if ("0".equals(item.getStatus())) {
                mTvCancel.setVisibility(View.VISIBLE);
            } else {
                mTvCancel.setVisibility(View.GONE);
            }
        }
        // Unlike the top-up adapter, the amount is rounded with StringUtils.VALUE_PRECISION_8 and
        // then passed through StringUtils.formatDot before it is shown.
        mTvNum.setText(StringUtils.formatDot(StringUtils.round(item.getAmount_view(), StringUtils.VALUE_PRECISION_8)));
        mTvStatus.setText(item.getStatus_view());
        // Shows at most the first 16 characters of the datetime text; shorter text is shown whole.
        if (item.getDatetime_view().length() > 16) {
            mTvTime.setText(item.getDatetime_view().substring(0, 16));//交易时间
        } else {
            mTvTime.setText(item.getDatetime_view());
        }
    }
}
