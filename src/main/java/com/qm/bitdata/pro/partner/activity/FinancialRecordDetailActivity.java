/*
 * Shows the detail of one asset record, labelled with its coin name. startActivity packs the
 * record and the coin info as Parcelable extras. initView reads them back, fills the text views,
 * and shows the order-id row only for record types 22 and 18.
 */
package com.qm.bitdata.pro.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.partner.modle.AssetRecordBean;
import com.qm.bitdata.pro.partner.modle.PartnerAccountAssetInfoBean;
import com.qm.bitdata.pro.utils.StringUtils;

/**
 * 资金明细详情
 */
public class FinancialRecordDetailActivity extends BaseAcyivity {

    /**
     * The keys are private, so startActivity is the only shown way to build a valid intent.
     */
    private static final String PARAMS_DATA = "params_data";
    private static final String PARAMS_COIN_INFO = "params_coin_info";
    private TextView tvValue;
    private TextView tvType;
    private TextView tvStatus;
    private TextView tvTime;
    private LinearLayout llayOrderId;
    private TextView tvOrderId;
    private TextView tvTitle;

    public static void startActivity(Context context, PartnerAccountAssetInfoBean.ListBean coinInfo, AssetRecordBean assetRecordBean) {
        Intent intent = new Intent(context, FinancialRecordDetailActivity.class);
        intent.putExtra(PARAMS_DATA, assetRecordBean);
        intent.putExtra(PARAMS_COIN_INFO, coinInfo);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_record_detail);

        initView();
        initCustomToolBar(true);
    }

    private void initView() {
        mToolBar = findViewById(R.id.toolbar);
        tvValue = findViewById(R.id.tvValue);
        tvType = findViewById(R.id.tvType);
        tvStatus = findViewById(R.id.tvStatus);
        tvTime = findViewById(R.id.tvTime);
        llayOrderId = findViewById(R.id.llayOrderId);
        tvOrderId = findViewById(R.id.tvOrderId);

        // If the record extra is missing, every view keeps its layout default.
        AssetRecordBean data = getIntent().getParcelableExtra(PARAMS_DATA);
        PartnerAccountAssetInfoBean.ListBean coinInfo = getIntent().getParcelableExtra(PARAMS_COIN_INFO);

        if (data != null) {
            // The amount is rounded with VALUE_PRECISION_8 and followed by the coin name. coinInfo
            // is dereferenced without a null check, so callers must pass both objects.
            tvValue.setText(StringUtils.round(data.getAmount(), StringUtils.VALUE_PRECISION_8) + " " + coinInfo.getCoinbase_name());
            tvType.setText(data.getType_view());
            tvStatus.setText(data.getStatus_view());
            tvTime.setText(data.getDate());

            // For example, type 22 shows the row with the cleaned order id, while type 5 hides it
            // completely.
            if (22 == data.getType() || 18 == data.getType()) {
                llayOrderId.setVisibility(View.VISIBLE);
                tvOrderId.setText(data.getOrder_id_clean());
            } else {
                llayOrderId.setVisibility(View.GONE);
            }
        }
    }
}
