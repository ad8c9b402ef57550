/*
 * Inflates a fixed layout into itself, keeps its five child views and passes each setter's
 * argument straight to one of them. No state is kept beyond those references, so each call simply
 * replaces what is shown.
 */
package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.qm.bitdata.pro.R;

/**
 * One coin of the partner account: icon, name and three amounts (left, middle, right) under the
 * labels the layout gives them.
 */
public class PartnerAssetItemView extends ConstraintLayout {

    private ImageView ivCoin;
    private TextView tvCoinName;
    private TextView tvLeftValue;
    private TextView tvMiddleValue;
    private TextView tvRightValue;

    public PartnerAssetItemView(Context context) {
        super(context);
        initView(context);
    }

    public PartnerAssetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Must run before the lookups below, which search the inflated children.
        inflate(context, R.layout.partner_asset_item_view, this);
        ivCoin = findViewById(R.id.ivCoin);
        tvCoinName = findViewById(R.id.tvCoinName);
        tvLeftValue = findViewById(R.id.tvLeftValue);
        tvMiddleValue = findViewById(R.id.tvMiddleValue);
        tvRightValue = findViewById(R.id.tvRightValue);
    }

    public void setCoinName(String name) {
        tvCoinName.setText(name);
    }

    public void setImageUrl(String url) {
        // The placeholder shows while the image loads, and the request is bound to this view.
        Glide.with(this).load(url).placeholder(R.mipmap.ic_defoult_bit).into(ivCoin);
    }

    /**
     * The amounts arrive as finished strings; no formatting happens here.
     */
    public void setLeftValue(String value) {
        tvLeftValue.setText(value);
    }

    public void setMiddleValue(String value) {
        tvMiddleValue.setText(value);
    }

    public void setRightValue(String value) {
        tvRightValue.setText(value);
    }
}
