/*
 * Inflates lock_period_view, keeps its three time TextViews and fills them through setValue. The
 * times are shown exactly as passed, with no parsing or formatting.
 */
package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qm.bitdata.pro.R;

/**
 * Timeline of a product's lock period: subscription start, start of earning (production) and end.
 */
public class LockPeriodView extends ConstraintLayout {

    private TextView tvStartTime;
    private TextView tvProductionTime;
    private TextView tvEndTime;

    public LockPeriodView(Context context) {
        super(context);
        initView(context);
    }

    public LockPeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Runs in both constructors, so the views exist before setValue.
     */
    private void initView(Context context) {
        inflate(context, R.layout.lock_period_view, this);
        tvStartTime = findViewById(R.id.tvStartTime);
        tvProductionTime = findViewById(R.id.tvProductionTime);
        tvEndTime = findViewById(R.id.tvEndTime);
    }

    /**
     * Sets all three in one call, in start, production, end order, so callers must pass every
     * value together.
     */
    public void setValue(String startTime, String productionTime, String endTime) {
        tvStartTime.setText(startTime);
        tvProductionTime.setText(productionTime);
        tvEndTime.setText(endTime);
    }
}
