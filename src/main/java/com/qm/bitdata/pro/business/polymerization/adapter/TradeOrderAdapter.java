/*
 * Binds trade-order records into list rows, showing the side label and its colour, the date, a
 * state text that doubles as a cancel control, price and amount figures, and a trigger block that
 * appears only for stop-limit order types. The coin names in the column headings come from two
 * fields that setName fills. convert reads those fields on every bind, so a new pair of names
 * applies to each row bound after the call. Taps on the state text go to the adapter's item-child
 * click listener.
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
import com.qm.bitdata.pro.utils.TextViewUtil;

import java.util.List;

public class TradeOrderAdapter extends BaseQuickAdapter<TradeOrderModle, BaseViewHolder> {

    private Context context;

    /**
     * Each row inflates item_trade_order_layout, and the given list becomes the adapter's backing
     * data.
     */
    public TradeOrderAdapter(List<TradeOrderModle> data, Context context) {
        super(R.layout.item_trade_order_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeOrderModle item) {
        if (item != null) {
            // Registers the state text as a child click target, so a tap on it reaches the
            // item-child click listener instead of the whole-row listener.
            helper.addOnClickListener(R.id.cancle_tv);
            TextView directionTv = helper.getView(R.id.direction_tv);

            // Only direction 2 picks the bid label and getRedOrGreen(context, true). Any other
            // value, such as 0 or 1, shows the ask label with the opposite colour.
            boolean direction = item.getDirection() == 2;
            // For buy-market orders with direction 2, the amount label uses the quote coin name
            // instead of the base coin name.
            boolean flag = "buy-market".equals(item.getType());

            RelativeLayout rlTrigger = helper.getView(R.id.rl_trigger);
            TextView tvTriggerNum = helper.getView(R.id.tv_trigger_num);
            ImageView ivTriggerType = helper.getView(R.id.iv_trigger_type);
            TextView tvTriggerType = helper.getView(R.id.tv_trigger_type);

            // Rows are reused, so visibility is set in both branches. Otherwise a plain order
            // could keep the trigger block left over from a stop-limit row.
            if ("buy-stop-limit".equals(item.getType()) ||
                    "sell-stop-limit".equals(item.getType())){
                rlTrigger.setVisibility(View.VISIBLE);
            } else {
                rlTrigger.setVisibility(View.GONE);
            }

            directionTv.setText(context.getResources().getString(direction ? R.string.bid : R.string.ask));
            directionTv.setTextColor(AppConstantUtils.getRedOrGreen(context, direction));
            helper.setText(R.id.date_tv, item.getDatetime_view());

            TextView cancleTv = helper.getView(R.id.cancle_tv);
            cancleTv.setText(item.getState_view());

            // Only state strings "1" and "2" make the text enabled, dark and underlined. Every
            // other state, including null, disables it, greys it and removes the line, so each
            // reused row is fully reset.
            if ("1".equals(item.getState()) || "2".equals(item.getState())) {
                cancleTv.setTextColor(context.getResources().getColor(R.color.textColor1));
                cancleTv.setEnabled(true);
                TextViewUtil.addLine(cancleTv);
            } else {
                cancleTv.setEnabled(false);
                cancleTv.setTextColor(context.getResources().getColor(R.color.textColor2));
                TextViewUtil.removeLine(cancleTv);
            }
            // The price, amount, dealt amount and trigger values all come from spec, so none of
            // them are written when spec is null.
            if (item.getSpec() != null) {
                helper.setText(R.id.price_tv, item.getSpec().getPrice_view());
                helper.setText(R.id.volume_tv, item.getSpec().getAmount_view());
                helper.setText(R.id.deal_amount_tv, item.getSpec().getDeal_amount_view());

                tvTriggerNum.setText(item.getSpec().getStop_price_view());
                tvTriggerType.setText(item.getSpec().getStop_limit_status_view());
                // Only a stop_limit_status of "2" shows the has_triggered icon; any other value
                // shows the lock icon.
                if ("2".equals(item.getSpec().getStop_limit_status())){
                    ivTriggerType.setImageResource(R.mipmap.has_triggered);
                } else {
                    ivTriggerType.setImageResource(R.mipmap.trigger_current_lock);
                }
            }
            // For example, with base "BTC" and quote "USDT" the price heading reads "<price
            // string> (USDT)" and the dealt heading reads "<actual_transaction string> (BTC)".
            helper.setText(R.id.price_view, context.getResources().getString(R.string.price) + " (" + quoteName + ")");
            helper.setText(R.id.volume_view,
                    context.getResources().getString(R.string.trading_amount) + " (" + (direction && flag ? quoteName : baseName) + ")");
            helper.setText(R.id.amount_view, context.getResources().getString(R.string.actual_transaction) + " (" + baseName + ")");
        }
    }

    /**
     * This overload binds nothing; all row binding happens in the two-argument convert above.
     */
    @Override
    protected void convert(BaseViewHolder helper, TradeOrderModle item, int pos) {

    }

    private String baseName;
    private String quoteName;

    /**
     * Call this before rows bind, because until then both fields are null and string concatenation
     * writes "null" into the headings. It does not redraw rows that are already bound.
     */
    public void setName(String baseName, String quoteName) {
        this.baseName = baseName;
        this.quoteName = quoteName;
    }

}
