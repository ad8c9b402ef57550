/*
 * A compound LinearLayout that inflates a fixed layout into itself, caches its text views once,
 * and fills them from a Basicintroduction object each time setData is called. Both constructors
 * inflate before init because init looks up child views that only exist after inflation. Calling
 * setData again overwrites every field, so one instance can show different coins.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.singlecurrency.modle.Basicintroduction;

/**
 * 基本介绍
 */
public class BasicIntroductionView extends LinearLayout {

    /**
     * Kept only for the resource string lookups in setData.
     */
    private Context context;

    private TextView name_tv, full_name_tv, introduction_tv, volume_flow_tv, volume_publish_view_tv,
            exchange_num_tv, publish_ts_tv, white_paper_url_tv, website_url_tv, website_block_url_tv;

    public BasicIntroductionView(Context context) {
        super(context);
        // Attaches the layout's children to this view; init's findViewById calls would find
        // nothing if this ran after them.
        inflate(context, R.layout.include_basic_introduction_layout, this);
        this.context = context;
        init();
    }

    public BasicIntroductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.include_basic_introduction_layout, this);
        this.context = context;
        init();
    }

    private void init() {

        name_tv = findViewById(R.id.name_tv);
        full_name_tv = findViewById(R.id.full_name_tv);
        introduction_tv = findViewById(R.id.introduction_tv);
        volume_flow_tv = findViewById(R.id.volume_flow_tv);
        volume_publish_view_tv = findViewById(R.id.volume_publish_view_tv);
        exchange_num_tv = findViewById(R.id.exchange_num_tv);
        publish_ts_tv = findViewById(R.id.publish_ts_tv);
        white_paper_url_tv = findViewById(R.id.white_paper_url_tv);
        website_url_tv = findViewById(R.id.website_url_tv);
        website_block_url_tv = findViewById(R.id.website_block_url_tv);
    }

    /**
     * Each labelled row is built as a localized label, a full-width colon, then the value, e.g.
     * the circulating-supply label, "：" and "1000".
     */
    public void setData(Basicintroduction data) {
        String cname = TextUtils.isEmpty(data.getCname()) ? "" : data.getCname();
        // For example, cname "A" with fullname "B" shows "A(B)"; an empty fullname shows just "A",
        // with no empty parentheses.
        String fullname = TextUtils.isEmpty(data.getFullname()) ? "" : "(" + data.getFullname() + ")";
        name_tv.setText(data.getName());
        full_name_tv.setText(cname + fullname);
        // Content is parsed as HTML so its markup shows as styled text; empty content is shown as
        // blank.
        introduction_tv.setText(TextUtils.isEmpty(data.getContent()) ? "" : Html.fromHtml(data.getContent()));
        volume_flow_tv.setText(context.getResources().getString(R.string.circulating_supply) +
                "：" + data.getVolume_flow_view());
        volume_publish_view_tv.setText(context.getResources().getString(R.string.total_supply) +
                "：" + data.getVolume_publish_view());
        exchange_num_tv.setText(context.getResources().getString(R.string.online_exchange) +
                "：" + data.getExchange_num_view());
        publish_ts_tv.setText(context.getResources().getString(R.string.project_start_date) +
                "：" + data.getPublish_ts_view());
        // Only the white paper row is hidden when its value is empty. VISIBLE is set explicitly so
        // that a later call with a URL brings back a row an earlier call hid.
        if (!TextUtils.isEmpty(data.getWhite_paper_url())) {
            white_paper_url_tv.setVisibility(View.VISIBLE);
            white_paper_url_tv.setText(context.getResources().getString(R.string.whitepaper) +
                    "：" + data.getWhite_paper_url());
        } else {
            white_paper_url_tv.setVisibility(View.GONE);
        }
        website_url_tv.setText(context.getResources().getString(R.string.website) +
                "：" + data.getWebsite_url());
        website_block_url_tv.setText(context.getResources().getString(R.string.explorer) +
                "：" + data.getWebsite_block_url());
    }
}
