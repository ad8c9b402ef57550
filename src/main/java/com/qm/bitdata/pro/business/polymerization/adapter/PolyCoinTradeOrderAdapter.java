/*
 * Binds open orders into list rows with a cancel button and, for stop-limit orders, a trigger row.
 * The item's action and cancel_status fields decide whether the cancel button shows and how it
 * looks. Taps on it are registered as child clicks on the adapter. Spec values fill the price,
 * amount, filled amount and trigger fields. Headers use the coin names given through setName,
 * which must be called before binding.
 */
package com.qm.bitdata.pro.business.polymerization.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import java.util.List;

public class PolyCoinTradeOrderAdapter extends BaseQuickAdapter<TradeOrderModle, BaseViewHolder> {

    private Context context;
    private String baseName;
    private String quoteName;

    public PolyCoinTradeOrderAdapter(List<TradeOrderModle> data, Context context) {
        super(R.layout.item_trade_order_poly_coin_layout, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, TradeOrderModle data) {
        // A null item binds nothing, so the row keeps whatever it showed before.
        if (data != null) {
            // Registers cancle_tv as a child view, so taps reach the adapter's child-click
            // listener instead of the row click.
            helper.addOnClickListener(R.id.cancle_tv);
            TextView direction = helper.getView(R.id.direction_tv);
            boolean flag = data.getDirection() == 2;
            // isBuyMarket is 1 for market buys only. Together with flag, it decides
            // whether the amount header names the quote coin.
            int isBuyMarket = "buy-market".equals(data.getType()) ? 1 : 0;

            //触发
            RelativeLayout rlTrigger = helper.getView(R.id.rl_trigger);
            TextView tvTriggerNum = helper.getView(R.id.tv_trigger_num);
            ImageView ivTriggerTpe = helper.getView(R.id.iv_trigger_type);
            TextView tvTriggerType = helper.getView(R.id.tv_trigger_type);

            //止盈止损限价订单 才显示触发
            if ("buy-stop-limit".equals(data.getType())
                    || "sell-stop-limit".equals(data.getType())) {
                rlTrigger.setVisibility(View.VISIBLE);
            } else {
                rlTrigger.setVisibility(View.GONE);
            }

            direction.setText(context.getResources().getString(flag ? R.string.bid : R.string.ask));
            direction.setTextColor(AppConstantUtils.getRedOrGreen(context, flag));
            helper.setText(R.id.date_tv, data.getDatetime_view());
            TextView state = helper.getView(R.id.tv_state);
            TextView cancle = helper.getView(R.id.cancle_tv);
            //action 1可撤
            if ("1".equals(data.getAction())) {
                cancle.setVisibility(View.VISIBLE);
                if ("1".equals(data.getCancel_status())) {
                    //允许撤单状态
                    cancle.setVisibility(View.VISIBLE);
                    cancle.setEnabled(true);
                    cancle.setTextColor(context.getResources().getColor(R.color.color_036FE2));
                    cancle.setBackground(context.getResources().getDrawable(R.drawable.corn_c3d0e2_23_shape));
                } else if ("2".equals(data.getCancel_status())) {
                    //不允许撤单状态
                    cancle.setVisibility(View.GONE);
                    cancle.setTextColor(context.getResources().getColor(R.color.textColor2));
                    cancle.setEnabled(false);
                    cancle.setBackground(context.getResources().getDrawable(R.drawable.corn_c3d0e2_23_shape));
                } else if ("3".equals(data.getCancel_status())) {
                    //已经撤单
                    cancle.setVisibility(View.VISIBLE);
                    cancle.setTextColor(context.getResources().getColor(R.color.textColor9));
                    cancle.setEnabled(false);
                    cancle.setBackground(null);
                }

            } else {
                cancle.setVisibility(View.GONE);
            }
            // The label text is set from the item whether or not the button is shown.
            cancle.setText(data.getCancel_status_view());
            state.setText(data.getState_view());

            // Without spec, the price, amount and trigger views aren't updated.
            if (null != data.getSpec()) {
                helper.setText(R.id.price_tv, data.getSpec().getPrice_view());
                helper.setText(R.id.volume_tv, data.getSpec().getAmount_view());
                helper.setText(R.id.deal_amount_tv, data.getSpec().getDeal_amount_view());
                //触发价格及触发状态
                tvTriggerNum.setText(data.getSpec().getStop_price_view());
                tvTriggerType.setText(data.getSpec().getStop_limit_status_view());
                //2已触发
                if ("2".equals(data.getSpec().getStop_limit_status())) {
                    ivTriggerTpe.setImageResource(R.mipmap.has_triggered);
                } else {
                    ivTriggerTpe.setImageResource(R.mipmap.trigger_current_lock);
                }
            }

            helper.setText(R.id.price_view, context.getResources().getString(R.string.price) + " (" + quoteName + ")");
            String volume = context.getResources().getString(R.string.trading_amount);
            // For BTC/USDT, a bid of type "buy-market" makes isBuyMarket 1 and names USDT. Every
            // other order names BTC.
            if (flag && isBuyMarket != 0) {
                volume += " (" + quoteName + ")";
            } else {
                volume += " (" + baseName + ")";
            }
            helper.setText(R.id.volume_view, volume);
            helper.setText(R.id.amount_view, context.getResources().getString(R.string.actual_transaction) + " (" + baseName + ")");
        }
    }


    /**
     * Sets the pair names read by the headers. Call it before the list binds rows.
     */
    public void setName(String baseName, String quoteName) {
        this.baseName = baseName;
        this.quoteName = quoteName;
    }

    /**
     * Left empty. Binding is done in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, TradeOrderModle item, int position) {

    }
}
