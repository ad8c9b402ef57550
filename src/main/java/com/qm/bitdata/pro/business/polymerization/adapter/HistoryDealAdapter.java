/*
 * Binds finished orders into list rows for one coin pair. The column headers get their coin names
 * from setName, which must be called before rows are bound or the headers read "null". Direction 2
 * counts as a bid. Order type, direction and exchange id pick which coin the amount and fee
 * headers name. Values come from the order's spec object, and those fields are blanked when it is
 * missing. State text gets a colour from the raw state string.
 */
package com.qm.bitdata.pro.business.polymerization.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.modle.TradeOrderModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;

import java.util.List;

public class HistoryDealAdapter extends BaseQuickAdapter<TradeOrderModle, BaseViewHolder> {
    private Context context;
    private String baseName;
    private String quoteName;

    /**
     * Given at construction and compared as a string to pick the fee-unit rule.
     */
    private String exchangeid;

    public HistoryDealAdapter(List<TradeOrderModle> data, Context context, String exchangeid) {
        super(R.layout.item_historydeal_layout, data);
        this.context = context;
        this.exchangeid = exchangeid;

    }

    @Override
    protected void convert(BaseViewHolder helper, TradeOrderModle data) {
        if (data == null) {
            return;
        }
        // Direction 2 is a bid. Any other value is shown as an ask.
        boolean isBid = data.getDirection() == 2;
        boolean isBuyMarket = "buy-market".equals(data.getType());
        //交易所10的手续费币种与其他交易所相反
        boolean isLin = "10".equals(exchangeid);
        boolean isYbk = "5".equals(exchangeid);
        boolean isYunJuBao = "43".equals(exchangeid);

        helper.setText(R.id.coinpair_tv, baseName + "/" + quoteName);
        helper.setText(R.id.price_view, context.getResources().getString(R.string.price) + " (" + quoteName + ")");
        String volume = context.getResources().getString(R.string.trading_amount);
        // A market buy is sized in the quote coin. For BTC/USDT, a bid of type "buy-market" gives
        // "(USDT)", and every other order gives "(BTC)".
        if (isBid && isBuyMarket) {
            volume += " (" + quoteName + ")";
        } else {
            volume += " (" + baseName + ")";
        }
        helper.setText(R.id.volume_view, volume);
        helper.setText(R.id.deal_amount_view, context.getResources().getString(R.string.actual_transaction) + " (" + baseName + ")");
        helper.setText(R.id.avr_price_view, context.getResources().getString(R.string.average_transaction_price) + " (" + quoteName + ")");
        String fee = context.getResources().getString(R.string.trading_fee);
        // Normally a bid's fee is named in the base coin and an ask's in the quote coin.
        if (isBid) {
            fee += " (" + baseName + ")";
        } else {
            fee += " (" + quoteName + ")";
        }
        helper.setText(R.id.fee_view, fee);

        // Exchange "10" swaps that rule and overwrites the header just set. For BTC/USDT its bid
        // shows the fee in USDT.
        if (isLin) {
            String feeL = context.getResources().getString(R.string.trading_fee);
            if (!isBid) {
                feeL += " (" + baseName + ")";
            } else {
                feeL += " (" + quoteName + ")";
            }
            helper.setText(R.id.fee_view, feeL);
        }

        TextView direction = helper.getView(R.id.direction_tv);
        direction.setText(context.getResources().getString(isBid ? R.string.bid : R.string.ask));
        direction.setTextColor(AppConstantUtils.getRedOrGreen(context, isBid));


        TextView stateTV = helper.getView(R.id.state_tv);
        stateTV.setText(data.getState_view());
        // Colour defaults to textColor2 for unknown states. Any state containing "canceled" as a
        // substring gets the cancelled colour.
        if (!TextUtils.isEmpty(data.getState())) {
            int colorRes = R.color.textColor2;
            if ("filled".equals(data.getState())) {
                colorRes = R.color.filledColor;
            } else if ("part_filled".equals(data.getState())) {
                colorRes = R.color.partFilledColor;
            } else if (data.getState().contains("canceled")) {
                colorRes = R.color.canceledColor;
            }
            stateTV.setTextColor(context.getResources().getColor(colorRes));
        }

        helper.setText(R.id.date_tv, data.getDatetime_view());
        // Without spec, the value fields are cleared so a recycled view shows no stale values.
        if (data.getSpec() != null) {
            helper.setText(R.id.price_tv, data.getSpec().getPrice_view());
            helper.setText(R.id.volume_tv, data.getSpec().getAmount_view());
            helper.setText(R.id.deal_amount_tv, data.getSpec().getDeal_amount_view());
            helper.setText(R.id.avr_price_tv, data.getSpec().getDeal_price_avg_view());
            helper.setText(R.id.fee_tv, data.getSpec().getDeal_fees_view());

            // This header takes its quote-coin name at bind time, like the others.
            helper.setText(R.id.tv_deal_amount_view, context.getResources().getString(R.string.assets_detail_success_account) + "(" + quoteName + ")");
            helper.setText(R.id.tv_deal_amount, data.getSpec().getDeal_cash_amount_view());

        } else {
            helper.setText(R.id.price_tv, "");
            helper.setText(R.id.volume_tv, "");
            helper.setText(R.id.deal_amount_tv, "");
            helper.setText(R.id.avr_price_tv, "");
            helper.setText(R.id.fee_tv, "");
            helper.setText(R.id.tv_deal_amount, "");
        }
    }


    /**
     * Stores the pair names that every header reads in convert. Rows bound before this call show
     * "null".
     */
    public void setName(String baseName, String quoteName) {
        this.baseName = baseName;
        this.quoteName = quoteName;
    }

    /**
     * Left empty. All binding is in the two-argument convert.
     */
    @Override
    protected void convert(BaseViewHolder helper, TradeOrderModle item, int position) {

    }
}
