/*
 * Shows up to three transaction rows from a list of MainForceModle.TxnsListModle entries, plus the
 * column labels for volume and value. setData decides from the list size which rows, separator
 * lines and look-more text are visible. It then fills each visible row through setItemData. The
 * constructor runs init first, so the layout is inflated before setData can be called.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.MainForceModle;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.TextViewUtil;

import java.util.List;

public class MainForceItemView extends LinearLayout {
    private Context context;

    private View line_one,line_two,line_three;
    private LinearLayout one_layout,two_layout,three_layout;
    private TextView look_more_tv;
    /**
     * Replaced on each setData call. In this class it is only used in the amount column label.
     */
    private String coinbase_name;

    public MainForceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.view_mainforce_item_layout, this);
        one_layout = (LinearLayout) findViewById(R.id.item_one_layout);
        two_layout = (LinearLayout) findViewById(R.id.item_two_layout);
        three_layout = (LinearLayout) findViewById(R.id.item_three_layout);

        line_one = findViewById(R.id.line_one);
        line_two = findViewById(R.id.line_two);
        line_three = findViewById(R.id.line_three);

        look_more_tv = (TextView) findViewById(R.id.look_more_tv);

    }

    /**
     * Visibility by list size: with 0 entries every row is hidden. With 2, rows one and two and
     * line_one show. With 3 or more, all rows, all three lines and the look-more text show. The
     * list must not be null, since its size is read first.
     */
    public void setData(List<MainForceModle.TxnsListModle> mList,String coinbase_name) {
        this.coinbase_name = coinbase_name;
        int size = mList.size();
        one_layout.setVisibility(size > 0?VISIBLE:GONE);
        two_layout.setVisibility(size > 1?VISIBLE:GONE);
        three_layout.setVisibility(size > 2?VISIBLE:GONE);

        line_one.setVisibility(size > 1?VISIBLE:GONE);
        line_two.setVisibility(size > 2?VISIBLE:GONE);
        line_three.setVisibility(size > 2?VISIBLE:GONE);

        look_more_tv.setVisibility(size > 2?VISIBLE:GONE);
        // TextViewUtil.addLine is applied on every call, whether or not the text is visible.
        TextViewUtil.addLine(look_more_tv);
        for (int i = 0;i < Math.min(size, 3);i++) {
            // Only the first three entries are shown, one per row; later entries are not shown.
            setItemData(i == 0 ? one_layout : (i == 1?two_layout:three_layout), mList.get(i));
        }
        ((TextView)findViewById(R.id.num_lable_tv)).setText(context.getResources().getString(R.string.trading_amount) + "(" + coinbase_name + ")");
        ((TextView)findViewById(R.id.money_lable_tv)).setText(context.getResources().getString(R.string.value) + "(" + SPUtils.getUnitLable(context) + ")");
    }

    /**
     * Looks up the row's text views inside the given layout, so all three row layouts must contain
     * the same child ids.
     */
    private void setItemData(LinearLayout layout,MainForceModle.TxnsListModle modle) {
        TextView time_tv = layout.findViewById(R.id.time_tv);
        TextView direction_tv = layout.findViewById(R.id.direction_tv);
        TextView num_tv = layout.findViewById(R.id.num_tv);
        TextView money_tv = layout.findViewById(R.id.money_tv);
        TextView to_tv = layout.findViewById(R.id.to_tv);

        // Direction 1 is shown as a deposit and any other value as a withdrawal. The color
        // getRedOrGreen returns for that flag is applied to direction, volume and amount, but not
        // to time or address.
        int color = AppConstantUtils.getRedOrGreen(context, modle.getDirection() == 1);
        time_tv.setText(modle.getTxn_time());
        direction_tv.setText(context.getResources().getString(modle.getDirection() == 1?R.string.main_deposit:R.string.withdraw));
        num_tv.setText(modle.getVol());
        money_tv.setText(modle.getAmount());
        to_tv.setText(modle.getTo_address());
        direction_tv.setTextColor(color);
        num_tv.setTextColor(color);
        money_tv.setTextColor(color);
    }
}
