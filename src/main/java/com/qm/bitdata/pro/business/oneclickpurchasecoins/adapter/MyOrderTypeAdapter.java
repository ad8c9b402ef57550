/*
 * Binds order rows of GetPayStatusBean into item_my_order_type: merchant name, a trust badge,
 * datetime, description, total price and a state label. The label's text and color come from the
 * status code, and for statuses 0, 2 and 5 the text also depends on the side code. The type string
 * passed to the constructor and the listener set through setOnTimeChangeListener are kept in
 * fields.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.GetPayStatusBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.MyOrderTypeBean;

import java.util.List;

public class MyOrderTypeAdapter extends BaseQuickAdapter<GetPayStatusBean, BaseViewHolder> {

    private Context context;
    private String mType;
    private long mDif;
    /**
     * 设置监听
     */
    private onTimeChangeListener mOnTimeChangeListener;
    public MyOrderTypeAdapter(List<GetPayStatusBean> data, Context context, String mType) {
        super(R.layout.item_my_order_type, data);
        this.context = context;
        this.mType = mType;
    }


    @Override
    protected void convert(BaseViewHolder helper, GetPayStatusBean item) {
        TextView mName = helper.getView(R.id.tv_name);
        ImageView mTvTrust = helper.getView(R.id.iv_trust);
        TextView mTime = helper.getView(R.id.tv_time);
        TextView mcoinType = helper.getView(R.id.tv_coin_type);
        TextView mState = helper.getView(R.id.tv_state);
        TextView mMoney = helper.getView(R.id.tv_money);
        LinearLayout llLeftTime = helper.getView(R.id.ll_left_time);
        ImageView ivLeftTime = helper.getView(R.id.iv_left_time);
        TextView tvLeftTime = helper.getView(R.id.tv_left_time);

        mName.setText(item.getMerchant_name());
        // Only the exact string "1" shows the trust badge; any other value, including null, hides
        // it.
        if ("1".equals(item.getMerchant_auth())) {
            mTvTrust.setVisibility(View.VISIBLE);//0未认证1认证
        } else {
            mTvTrust.setVisibility(View.GONE);//0未认证1认证
        }
        mTime.setText(item.getDatetime_view());
        mcoinType.setText(item.getDesc());
        /*
        买1、卖2
         */
        /**
         * 订单状态：0待支付1已完成2待放币3查询4已取消5待确认
         */
        if ("0".equals(item.getStatus())) {//0待支付
            // The pending-payment wording depends on side: "1" and "2" pick different strings, and
            // any other side leaves the label text unchanged while the color is still set to red.
            if ("1".equals(item.getSide())) {//买
                mState.setText(context.getResources().getString(R.string.one_click_enable_pay));
            } else if ("2".equals(item.getSide())) {//卖
                mState.setText(context.getResources().getString(R.string.one_click_sell_waite_buyer_pay));
            }
            // Statuses waiting on a party (0, 2, 5) are shown in red; finished, querying and
            // cancelled orders use textColor2.
            mState.setTextColor(context.getResources().getColor(R.color.redColor));
            llLeftTime.setVisibility(View.GONE);
        } else if ("1".equals(item.getStatus())) {//1已完成
            mState.setText(context.getResources().getString(R.string.one_click_order_finished));
            mState.setTextColor(context.getResources().getColor(R.color.textColor2));
            llLeftTime.setVisibility(View.GONE);
        } else if ("2".equals(item.getStatus()) || "5".equals(item.getStatus())) {//2待放币 5带商家确认
            if ("1".equals(item.getSide())) {//买
                mState.setText(context.getResources().getString(R.string.one_click_waite_for_coin));
            } else if ("2".equals(item.getSide())) {//卖
                mState.setText(context.getResources().getString(R.string.one_click_sell_waite_let_go));
            }
            mState.setTextColor(context.getResources().getColor(R.color.redColor));
            llLeftTime.setVisibility(View.GONE);
        } else if ("3".equals(item.getStatus())) {//3查询
            mState.setText(context.getResources().getString(R.string.one_click_asking));
            mState.setTextColor(context.getResources().getColor(R.color.textColor2));
            ivLeftTime.setVisibility(View.GONE);
        } else if ("4".equals(item.getStatus())) {//4已取消
            mState.setText(context.getResources().getString(R.string.one_click_order_canceled));
            mState.setTextColor(context.getResources().getColor(R.color.textColor2));
            llLeftTime.setVisibility(View.GONE);
        }
        mMoney.setText(item.getTotal_price_view());

    }

    /**
     * 倒计时监听
     */
    public interface onTimeChangeListener {
        /**
         * 待支付
         */
        void onUnpaid(MyOrderTypeBean bean);

        /**
         * 待确认放币
         */
        void onWaiteAllow(MyOrderTypeBean bean);
    }

    /**
     * Replaces any previously set listener.
     */
    public void setOnTimeChangeListener(onTimeChangeListener onTimeChangeListener) {
        mOnTimeChangeListener = onTimeChangeListener;
    }

    /**
     * Left empty; binding is done in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, GetPayStatusBean item, int position) {

    }
}
