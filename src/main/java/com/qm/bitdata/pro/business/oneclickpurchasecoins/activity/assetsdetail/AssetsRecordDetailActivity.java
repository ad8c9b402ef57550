/*
 * Shows one withdrawal record passed in by the caller and lets the user cancel it while it is
 * still pending. The record (ListBean) and its coin info (InfoBean) arrive as Serializable intent
 * extras "recordDetail" and "info". initData copies them into the labels and shows the cancel
 * button only for status "0". Tapping cancel opens a confirm dialog. Its right button sends the
 * cancel request with the record id; on status 200 the screen closes and posts a
 * "coin_detail_refresh" MessageEvent so other screens can reload.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.CustomDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AssetsRecordDetailActivity extends BaseAcyivity {
    /**
     * Kept as a field because the cancel request later reads its id.
     */
    private AccountOtcRecordBean.ListBean mRecordDetailBean; //提币记录详情
    private TextView tvTitle;
    private TextView mTvNum; //提币数量
    private TextView mTvType; //种类
    private TextView mTvDes; //说明
    private TextView mTvState; //状态
    private TextView mTvTime; //时间
    private Button mBtCancelTakeCoin; //撤销提币

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_record_detail);
        // initView runs first and assigns mToolBar, the toolbar field inherited from the base
        // activity, before initCustomToolBar is called.
        initView();
        initCustomToolBar(true);
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's up arrow closes the screen. The item is still passed on to the superclass.
        if (i == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        tvTitle.setText(getResources().getString(R.string.assets_detail_assets_record_detail));
        mTvNum = findViewById(R.id.tv_num);
        mTvType = findViewById(R.id.tv_type);
        mTvDes = findViewById(R.id.tv_des);
        mTvState = findViewById(R.id.tv_state);
        mTvTime = findViewById(R.id.tv_time);
        mBtCancelTakeCoin = findViewById(R.id.bt_cancel_take_coin);
        mBtCancelTakeCoin.setOnClickListener(mOnClickFastListener);
    }

    private void initData() {
        if (getIntent() != null) {
            AccountOtcRecordBean.InfoBean infoBean = (AccountOtcRecordBean.InfoBean) getIntent().getSerializableExtra("info");
            mRecordDetailBean = (AccountOtcRecordBean.ListBean) getIntent().getSerializableExtra("recordDetail");
            // Both extras are required; if either is missing, no label is filled and the cancel
            // button keeps its layout visibility.
            if (mRecordDetailBean != null && infoBean!=null) {
                // Status is compared as the string "0", which is the only value that offers
                // cancellation.
                if ("0".equals(mRecordDetailBean.getStatus())) {
                    mBtCancelTakeCoin.setVisibility(View.VISIBLE);
                } else {
                    mBtCancelTakeCoin.setVisibility(View.GONE);
                }
                // The amount is rounded to VALUE_PRECISION_8 and followed by a space and the coin
                // name from the info extra.
                mTvNum.setText(StringUtils.round(mRecordDetailBean.getAmount_view(), StringUtils.VALUE_PRECISION_8) + " " + infoBean.getCoinbase_name());
                mTvType.setText(mRecordDetailBean.getType_view());
                // The description row is made visible only when there is text to show.
                if (!TextUtils.isEmpty(mRecordDetailBean.getDesc())) {
                    mTvDes.setVisibility(View.VISIBLE);
                    mTvDes.setText(mRecordDetailBean.getDesc());
                }
                mTvState.setText(mRecordDetailBean.getStatus_view());
                mTvTime.setText(mRecordDetailBean.getDatetime_view());
            }
        }
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(mBtCancelTakeCoin)) {
                // The confirm dialog gets an empty title, and its two empty strings are passed as
                // the button labels, which leaves the button text to CustomDialog.
                final CustomDialog customDialog = CustomDialog.showNormalDialog(AssetsRecordDetailActivity.this, "", getResources().getString(R.string.assets_detail_ensure_cancel_take_coin), "", "", true, true);
                customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                    @Override
                    public void rightClick() {
                        // The dialog is closed before the request is sent, so the request's own
                        // progress handling is what the user sees next.
                        customDialog.cancel();
                        cancelTakeCoin();
                    }
                });
            }
        }
    };

    /**
     * 撤销提现
     */
    private void cancelTakeCoin() {
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<Object> baseResponse, Call call, Response response) {
                try {
                    if (baseResponse.status == 200) {
                        // The screen closes first and the refresh event is posted afterwards.
                        // Subscribers listening for "coin_detail_refresh" then reload the record
                        // list that no longer has this entry pending.
                        finish();
                        EventBus.getDefault().post(new MessageEvent("coin_detail_refresh"));
                    } else {
                        if (!TextUtils.isEmpty(baseResponse.message)) {
                            showToast(baseResponse.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        // Without a record the request is sent with no id parameter.
        if (mRecordDetailBean != null) {
            httpParams.put("id", mRecordDetailBean.getId());
        }
        HomeRequest.getInstance().accountExtractCancel(this, httpParams, callback);

    }
}
