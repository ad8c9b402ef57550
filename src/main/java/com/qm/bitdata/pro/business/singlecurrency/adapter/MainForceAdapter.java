/*
 * Binds MainForceModle.ListModle entries to ranked rows of item_main_force_layout, each showing an
 * address with its coin amount and value. A row with a non-empty transaction list shows a
 * right-hand summary of its latest transaction and can show every transaction in a
 * MainForceItemView. A row without transactions shows a placeholder layout instead. The unit label
 * and coin base name are fixed when the adapter is built and used in every row.
 */
package com.qm.bitdata.pro.business.singlecurrency.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.MainForceModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.MainForceItemView;

import java.util.List;

/**
 * Description: 主力动向
 */
public class MainForceAdapter extends BaseQuickAdapter<MainForceModle.ListModle, BaseViewHolder> {
    private Context context;
    /**
     * Read from SPUtils once in the constructor; a later unit change is not seen until a new
     * adapter is built.
     */
    private String unit;
    /**
     * Passed through to MainForceItemView.setData together with each row's transaction list.
     */
    private String coinbase_name;

    public MainForceAdapter(List<MainForceModle.ListModle> data, Context context,String coinbase_name) {
        super(R.layout.item_main_force_layout, data);
        this.context = context;
        this.unit = SPUtils.getUnitLable(context);
        this.coinbase_name = coinbase_name;
    }


    @Override
    protected void convert(BaseViewHolder holder, MainForceModle.ListModle modle) {
        // look_more_tv is wired to the adapter's child click callbacks on every row, whether or
        // not it has transactions.
        holder.addOnClickListener(R.id.look_more_tv);
        TextView number_tv = (TextView) holder.getView(R.id.number_tv);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        // Same rank colors as the other list adapters: its own color for each of positions 0 to 2,
        // and one fixed hex color after that.
        if (holder.getAdapterPosition() == 0) {
            gd.setColor(ContextCompat.getColor(context, R.color.color_00cdc6));
        } else if (holder.getAdapterPosition() == 1) {
            gd.setColor(ContextCompat.getColor(context, R.color.color_ffaa4d));
        } else if (holder.getAdapterPosition() == 2) {
            gd.setColor(ContextCompat.getColor(context, R.color.color_ff686e));
        } else {
            gd.setColor(Color.parseColor("#c3d0e2"));
        }
        number_tv.setText(holder.getAdapterPosition() + 1 + "");
        number_tv.setBackground(gd);
        holder.setText(R.id.address_tv, modle.getAddress());
        // Builds one string from the coin_amount text, the quantity, two spaces, the value text
        // and the unit in parentheses, followed by a full-width colon and the amount.
        holder.setText(R.id.num_money_tv, context.getResources().getString(R.string.coin_amount) + modle.getQuanlity() + "  " + context.getResources().getString(R.string.value) + "(" + unit + ")：" + modle.getAmount());
        // Null and empty lists are both treated as having no transactions, which guards the get(0)
        // below.
        boolean isExpend = modle.getTxns_list() != null && modle.getTxns_list().size() != 0;
        //动向
        LinearLayout right_layout = (LinearLayout) holder.getView(R.id.right_layout);
        LinearLayout main_force_layout = (LinearLayout) holder.getView(R.id.place_layout);
        MainForceItemView mainForceItemView = (MainForceItemView) holder.getView(R.id.main_force_view);
        right_layout.setVisibility(isExpend ? View.VISIBLE : View.GONE);
        main_force_layout.setVisibility(isExpend ? View.GONE : View.VISIBLE);
        // The detail view needs both transactions and the model's expand flag; the flag alone
        // shows nothing on a row without transactions.
        mainForceItemView.setVisibility(isExpend && modle.isExpand() ? View.VISIBLE : View.GONE);
        //最后一笔信息
        if (isExpend) {
            // Entry 0 is taken as the latest transaction, and its direction picks every in/out
            // label and color below.
            MainForceModle.TxnsListModle last_txns = modle.getTxns_list().get(0);
            // Only direction 1 counts as a transfer in; any other code is shown as out.
            boolean isIn = last_txns.getDirection() == 1;
            TextView total_tv = (TextView) holder.getView(R.id.total_tv);
            holder.setText(R.id.time_tv, context.getResources().getString(isIn?R.string.Final_roll_in_time:R.string.Final_roll_out_time) + last_txns.getTxn_time());
            holder.setText(R.id.exchange_tv, last_txns.getTo_address());
            mainForceItemView.setData(modle.getTxns_list(),coinbase_name);
            total_tv.setText(context.getResources().getString(isIn?R.string.main_deposit:R.string.withdraw) + "(" + unit + ")" + last_txns.getAmount());
            total_tv.setTextColor(AppConstantUtils.getRedOrGreen(context, isIn));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MainForceModle.ListModle modle, int position) {
    }
}
