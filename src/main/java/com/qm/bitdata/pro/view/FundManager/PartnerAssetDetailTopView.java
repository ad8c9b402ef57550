/*
 * Inflates a fixed layout into itself and keeps references to its icon and text views. The hosting
 * page then writes texts, captions and visibility straight into the views the getters return. Only
 * the coin icon has its own setter, which loads an image URL. The view stores no data of its own,
 * so whatever the page last set is what shows.
 */
package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.qm.bitdata.pro.R;

/**
 * Header of a partner coin's asset page: coin icon, total amount, yesterday's and total earnings
 * (the "score" row), and the value in BTC and in the user's currency. The page fills the labels
 * and values through the getters.
 */
public class PartnerAssetDetailTopView extends ConstraintLayout {

    private ImageView ivCoinIcon;
    private TextView tvTotalAsset;
    private LinearLayout llayScore;
    private TextView labelYesterdayEarnings;
    private TextView tvYesterdayEarnings;
    private TextView labelTotalEarning;
    private TextView tvTotalEarnings;
    private TextView labelTransToBtc;
    private TextView tvTransToBtc;
    private TextView labelTransToCny;
    private TextView tvTransToCny;

    public PartnerAssetDetailTopView(Context context) {
        super(context);
        initView(context);
    }

    public PartnerAssetDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout's views as children of this view, which must happen before the
        // findViewById calls below, since they search those children.
        inflate(context, R.layout.partner_asset_detail_top_view, this);
        ivCoinIcon = findViewById(R.id.ivCoinIcon);
        tvTotalAsset = findViewById(R.id.tvTotalAsset);
        llayScore = findViewById(R.id.llayScore);
        labelYesterdayEarnings = findViewById(R.id.labelYesterdayEarnings);
        tvYesterdayEarnings = findViewById(R.id.tvYesterdayEarnings);
        labelTotalEarning = findViewById(R.id.labelTotalEarning);
        tvTotalEarnings = findViewById(R.id.tvTotalEarnings);
        labelTransToBtc = findViewById(R.id.labelTransToBtc);
        tvTransToBtc = findViewById(R.id.tvTransToBtc);
        labelTransToCny = findViewById(R.id.labelTransToCny);
        tvTransToCny = findViewById(R.id.tvTransToCny);
    }

    public void setCoinIcon(String url) {
        // The request is bound to this view's lifecycle, and the placeholder shows while the image
        // loads.
        Glide.with(this).load(url).placeholder(R.mipmap.ic_defoult_bit).into(ivCoinIcon);
    }

    public TextView getTvTotalAsset() {
        return tvTotalAsset;
    }

    /**
     * Returned as the container of the whole earnings row, so the page can hide or show both
     * earnings together.
     */
    public LinearLayout getLlayScore() {
        return llayScore;
    }

    /**
     * Captions are exposed apart from their values, so the page can change a caption without
     * touching the amount beside it.
     */
    public TextView getLabelYesterdayEarnings() {
        return labelYesterdayEarnings;
    }

    public TextView getTvYesterdayEarnings() {
        return tvYesterdayEarnings;
    }

    public TextView getLabelTotalEarning() {
        return labelTotalEarning;
    }

    public TextView getTvTotalEarnings() {
        return tvTotalEarnings;
    }

    public TextView getLabelTransToBtc() {
        return labelTransToBtc;
    }

    public TextView getTvTransToBtc() {
        return tvTransToBtc;
    }

    public TextView getLabelTransToCny() {
        return labelTransToCny;
    }

    public TextView getTvTransToCny() {
        return tvTransToCny;
    }
}
