/*
 * Inflates detail_top_info_view into itself in either constructor and keeps eleven TextViews from
 * it. Each public method then writes one value into one of them. Nothing is formatted or checked,
 * so callers pass ready-made display strings, and the view holds no data beyond what its TextViews
 * show.
 */
package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qm.bitdata.pro.R;

/**
 * Header of an order detail page: product title, bought quantity, three value/label columns
 * (left, middle, right), the order id and a status badge.
 */
public class DetailTopInfoView extends ConstraintLayout {

    /**
     * Set once by initView and only read after that. Each field backs exactly one setter.
     */
    private TextView tvItemTitle;
    private TextView tvBuyNum;
    private TextView tvBuyLabel;
    private TextView tvLeftValue;
    private TextView tvLeftLabel;
    private TextView tvMiddleValue;
    private TextView tvMiddleLabel;
    private TextView tvRightValue;
    private TextView tvRightLabel;
    private TextView tvOrderId;
    private TextView tvStatus;

    public DetailTopInfoView(Context context) {
        super(context);
        initView(context);
    }

    public DetailTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as root adds the layout as children, so the lookups below search it.
        // This runs before any setter, so the fields are set by the time any setter uses them.
        inflate(context, R.layout.detail_top_info_view, this);
        tvItemTitle = findViewById(R.id.tvItemTitle);
        tvBuyNum = findViewById(R.id.tvBuyNum);
        tvBuyLabel = findViewById(R.id.tvBuyLabel);
        tvLeftValue = findViewById(R.id.tvLeftValue);
        tvLeftLabel = findViewById(R.id.tvLeftLabel);
        tvMiddleValue = findViewById(R.id.tvMiddleValue);
        tvMiddleLabel = findViewById(R.id.tvMiddleLabel);
        tvRightValue = findViewById(R.id.tvRightValue);
        tvRightLabel = findViewById(R.id.tvRightLabel);
        tvOrderId = findViewById(R.id.tvOrderId);
        tvStatus = findViewById(R.id.tvStatus);
    }

    /**
     * The text is shown as given, and this is true of every setter here.
     */
    public void setItemTitle(String title) {
        tvItemTitle.setText(title);
    }

    /**
     * Quantity and its label are separate views, so callers set them apart, e.g. "10" and its unit
     * label.
     */
    public void setBuyNum(String buyNum) {
        tvBuyNum.setText(buyNum);
    }

    public void setBuyLabel(String label) {
        tvBuyLabel.setText(label);
    }

    /**
     * Each column pairs a value with a label; changing a column's meaning needs both setters.
     */
    public void setLeftValue(String value) {
        tvLeftValue.setText(value);
    }

    public void setLeftLabel(String label) {
        tvLeftLabel.setText(label);
    }

    public void setMiddleValue(String value) {
        tvMiddleValue.setText(value);
    }

    public void setMiddleLabel(String label) {
        tvMiddleLabel.setText(label);
    }

    public void setRightValue(String value) {
        tvRightValue.setText(value);
    }

    public void setRightLabel(String label) {
        tvRightLabel.setText(label);
    }

    /**
     * The id is shown exactly as passed, with no prefix added.
     */
    public void setOrderId(String orderId) {
        tvOrderId.setText(orderId);
    }

    public void setStatus(String status) {
        tvStatus.setText(status);
    }

    /**
     * Only the badge's background can be swapped; the badge text comes from setStatus, so a status
     * change usually calls both.
     */
    public void setStatusBackground(Drawable background) {
        tvStatus.setBackground(background);
    }
}
