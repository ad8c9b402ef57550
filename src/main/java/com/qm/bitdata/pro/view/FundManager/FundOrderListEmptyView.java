package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qm.bitdata.pro.R;

/**
 * Shown instead of an empty order list: a short notice and a button that leads to the products.
 */
public class FundOrderListEmptyView extends ConstraintLayout {

    private View tvGoBuy;

    public FundOrderListEmptyView(Context context) {
        super(context);
        initView(context);
    }

    public FundOrderListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.fund_order_list_empty_view, this);
        tvGoBuy = findViewById(R.id.tvGoBuy);
    }

    /**
     * The listener is called when the button is tapped.
     */
    public void setClickListner(View.OnClickListener listener) {
        tvGoBuy.setOnClickListener(listener);
    }
}
