/*
 * Shows one asset record handed over in the intent, lets the user copy several of its fields,
 * reload it by pull-to-refresh and cancel it when its type and status allow. onCreate binds the
 * views and listeners, sets up the toolbar, then reads the "info" and "recordDetail" extras and
 * passes both to loadDataToUI, which decides each row's visibility and text. A refresh queries the
 * server by order id and replaces mRecordDetailBean with the first record returned before
 * redrawing. A successful cancel posts an EventBus message, opens a success screen and closes this
 * one.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AssetsRecordDetailStateActivity extends BaseAcyivity {

    private TextView mTvState;
    private TextView mTvNum;
    private TextView mTvType;
    private RelativeLayout rlChainName;
    private View vChainNameBottom;
    private TextView tvChainName;
    private LinearLayout mLlAddress;
    private TextView mTvAddress;
    private TextView mTvStateReason;
    private LinearLayout mLlHandFree;
    private TextView mTvHandFree;
    private LinearLayout mLlTxId;
    private TextView mTvTxId;
    private TextView mTvTime;
    private TextView tvOrderId;
    private TextView tvTitle;
    private LinearLayout llayOrderId;
    private LinearLayout llayMethod;
    private LinearLayout llayAccount;
    private LinearLayout llayRemark;
    private LinearLayout llayHash;
    private TextView tvMethod;
    private TextView tvPhone;
    private TextView tvEmail;
    private TextView tvRemark;
    private TextView tvHash;
    private TextView mTvCancel;

    /**
     * One listener serves every clickable view, dispatching on view identity. Each copy branch
     * copies the trimmed text of the matching TextView, not the row itself, and shows the same
     * copy-success toast. The cancel branch asks for confirmation and does nothing if no record
     * was loaded; only the dialog's right button dismisses it and sends the cancel request with
     * the record's order id.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(mTvStateReason)) {
                StringUtils.copy(AssetsRecordDetailStateActivity.this, mTvStateReason.getText().toString().trim());
                AssetsRecordDetailStateActivity.this.showToast(getResources().getString(R.string.wallet_copy_success));
            } else if (v.equals(mLlTxId)) {
                StringUtils.copy(AssetsRecordDetailStateActivity.this, mTvTxId.getText().toString().trim());
                AssetsRecordDetailStateActivity.this.showToast(getResources().getString(R.string.wallet_copy_success));
            } else if (v.equals(mLlAddress)) {
                StringUtils.copy(AssetsRecordDetailStateActivity.this, mTvAddress.getText().toString().trim());
                AssetsRecordDetailStateActivity.this.showToast(getResources().getString(R.string.wallet_copy_success));
            } else if (v.equals(llayOrderId)) {
                StringUtils.copy(AssetsRecordDetailStateActivity.this, tvOrderId.getText().toString().trim());
                AssetsRecordDetailStateActivity.this.showToast(getResources().getString(R.string.wallet_copy_success));
            } else if (v.equals(llayHash)) {
                StringUtils.copy(AssetsRecordDetailStateActivity.this, tvHash.getText().toString().trim());
                AssetsRecordDetailStateActivity.this.showToast(getResources().getString(R.string.wallet_copy_success));
            } else if (v.equals(mTvCancel)) {
                if (mRecordDetailBean != null) {
                    CustomDialog customDialog = CustomDialog.showNormalDialog(AssetsRecordDetailStateActivity.this, "", getResources().getString(R.string.assets_detail_ensure_cancel_take_coin), "", "", true, true);
                    customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                        @Override
                        public void rightClick() {
                            customDialog.cancel();
                            cancelTakeCoin(mRecordDetailBean.getOrder_id());
                        }
                    });
                }
            }

        }
    };
    private SmartRefreshLayout recordRefresh;
    /**
     * Coin info from the intent; it supplies the coin name for the amount text and the coin id for
     * refreshes, and is never replaced after initData.
     */
    private AccountOtcRecordBean.InfoBean info;
    /**
     * The record being shown; it comes from the intent and is overwritten by the first entry of
     * each successful refresh, so the cancel button always uses the latest order id.
     */
    private AccountOtcRecordBean.ListBean mRecordDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_record_detail_state);

        // Views must be bound before initData, because loadDataToUI writes to them and an unbound
        // field would throw a NullPointerException. initView also assigns mToolBar before the
        // toolbar setup call.
        initView();
        initCustomToolBar(true);
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        recordRefresh = findViewById(R.id.recordRefresh);
        mToolBar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        mTvNum = findViewById(R.id.tv_num);
        mTvType = findViewById(R.id.tv_type);
        mTvState = findViewById(R.id.tv_state);
        rlChainName = findViewById(R.id.rlChainName);
        vChainNameBottom = findViewById(R.id.vChainNameBottom);
        mLlAddress = findViewById(R.id.ll_address);
        mTvAddress = findViewById(R.id.tv_address);
        mTvStateReason = findViewById(R.id.tv_state_reason);
        mLlHandFree = findViewById(R.id.ll_hand_free);
        mTvHandFree = findViewById(R.id.tv_hand_free);
        mLlTxId = findViewById(R.id.ll_tx_id);
        mTvTxId = findViewById(R.id.tv_tx_id);
        mTvTime = findViewById(R.id.tv_time);
        llayMethod = findViewById(R.id.llayMethod);
        llayAccount = findViewById(R.id.llayAccount);
        llayRemark = findViewById(R.id.llayRemark);
        llayOrderId = findViewById(R.id.llayOrderId);
        llayHash = findViewById(R.id.llayHash);
        tvMethod = findViewById(R.id.tvMethod);
        tvPhone = findViewById(R.id.tvPhone);
        tvEmail = findViewById(R.id.tvEmail);
        tvRemark = findViewById(R.id.tvRemark);
        tvOrderId = findViewById(R.id.tvOrderId);
        tvHash = findViewById(R.id.tvHash);
        tvChainName = findViewById(R.id.tvChainName);
        mTvCancel = findViewById(R.id.tvCancel);

        // Only the state reason, tx id, order id, hash, address and cancel views get the listener;
        // fee, method, account and remark rows are display only.
        mTvStateReason.setOnClickListener(mOnClickFastListener);
        mLlTxId.setOnClickListener(mOnClickFastListener);

        llayOrderId.setOnClickListener(mOnClickFastListener);
        llayHash.setOnClickListener(mOnClickFastListener);
        mTvCancel.setOnClickListener(mOnClickFastListener);

        mLlAddress.setOnClickListener(mOnClickFastListener);

        // Only pull-down refresh is used; load-more stays off because the screen shows a single
        // record.
        recordRefresh.setEnableRefresh(true);
        recordRefresh.setEnableLoadMore(false);
        recordRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // False means no progress dialog is requested; the refresh header is stopped in
                // the request callbacks instead.
                refreshData(false);
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            // Opened from the screen whose name is passed as "FillCoinRecordActivity", the title
            // is left blank; from anywhere else it shows the record-detail string.
            if ("FillCoinRecordActivity".equals(getIntent().getStringExtra("from"))) {
                tvTitle.setText("");
            } else {
                tvTitle.setText(getResources().getString(R.string.assets_detail_assets_record_detail));
            }
            // If either extra is absent the cast yields null and loadDataToUI returns at once,
            // leaving the layout's default content.
            info = (AccountOtcRecordBean.InfoBean) getIntent().getSerializableExtra("info");
            mRecordDetailBean = (AccountOtcRecordBean.ListBean) getIntent().getSerializableExtra("recordDetail");
            loadDataToUI(info, mRecordDetailBean);
        }
    }


    private void loadDataToUI(AccountOtcRecordBean.InfoBean info, AccountOtcRecordBean.ListBean listBean) {
        // Both objects are required because the amount line combines the record's amount with the
        // coin name; on an early return the views keep whatever they showed before.
        if (info == null || listBean == null) {
            return;
        }

        AccountOtcRecordBean.ExtractItem extract = listBean.getExtract();
        if (listBean != null) {
            mLlAddress.setVisibility(TextUtils.isEmpty(listBean.getAddress()) ? View.GONE : View.VISIBLE);
            mTvStateReason.setVisibility(TextUtils.isEmpty(listBean.getDesc()) ? View.GONE : View.VISIBLE);
            // When the record has an extract object, its hash row is used and the tx id row stays
            // hidden even if a txid exists.
            if (extract == null) {
                mLlTxId.setVisibility(TextUtils.isEmpty(listBean.getTxid()) ? View.GONE : View.VISIBLE);
            } else {
                mLlTxId.setVisibility(View.GONE);
            }
            mLlHandFree.setVisibility(TextUtils.isEmpty(listBean.getFee_view()) ? View.GONE : View.VISIBLE);
        }

        String amount = listBean.getAmount();
        // The coin name is stripped so that only the numeric part is formatted, and the name is
        // then appended once after a space.
        amount = amount.replace(info.getCoinbase_name(), "");


        try {
            // Parsing the raw amount only decides the branch. If it parses, the stripped amount is
            // formatted with StringUtils.formatDot, a "+" is put in front when the stripped text
            // contains one, and the coin name follows. If it throws, the raw amount is shown
            // unformatted.
            double aDouble = Double.parseDouble(listBean.getAmount());
            if (amount.contains("+")) {
                mTvNum.setText("+" + StringUtils.formatDot(amount) + " " + info.getCoinbase_name());
            } else {
                mTvNum.setText(StringUtils.formatDot(amount) + " " + info.getCoinbase_name());
            }
        } catch (Exception e) {
            amount = listBean.getAmount();
            mTvNum.setText(amount);
        }

        String type = listBean.getType();
        String status = listBean.getStatus();
        // The cancel button shows only for type "3" with status "0". This is recomputed on every
        // load, so a refresh that returns another status hides it again.
        if ("3".equals(type) && "0".equals(status)) {
            mTvCancel.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }

        mTvType.setText(listBean.getType_view());
        mTvState.setText(listBean.getStatus_view());
        mTvAddress.setText(listBean.getAddress());
        mTvStateReason.setText(listBean.getDesc());
        mTvTxId.setText(listBean.getTxid());
        mTvHandFree.setText(listBean.getFee_view());
        mTvTime.setText(listBean.getDatetime_view());

        // An empty order id hides its row, so the copy action on that row never copies an empty id
        // from this record.
        if (TextUtils.isEmpty(listBean.getOrder_id())) {
            llayOrderId.setVisibility(View.GONE);
        } else {
            llayOrderId.setVisibility(View.VISIBLE);
            tvOrderId.setText(listBean.getOrder_id());
        }

        // The chain-name row and its bottom divider are toggled together so that no stray divider
        // is left when there is no chain.
        if (TextUtils.isEmpty(listBean.getBlock_chain())) {
            rlChainName.setVisibility(View.GONE);
            vChainNameBottom.setVisibility(View.GONE);
        } else {
            rlChainName.setVisibility(View.VISIBLE);
            vChainNameBottom.setVisibility(View.VISIBLE);
            tvChainName.setText(listBean.getBlock_chain());
        }

        // The account row shows if either phone or email is present, and each line inside is
        // hidden when empty. For example, with no phone and an email present, the row and the
        // email line show and the phone line is gone. All texts are set even on hidden rows.
        if (extract != null) {
            llayHash.setVisibility(TextUtils.isEmpty(extract.getHash()) ? View.GONE : View.VISIBLE);
            llayMethod.setVisibility(TextUtils.isEmpty(extract.getType()) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(extract.getPhone()) && TextUtils.isEmpty(extract.getEmail())) {
                llayAccount.setVisibility(View.GONE);
            } else {
                llayAccount.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(extract.getPhone())) {
                    tvPhone.setVisibility(View.GONE);
                } else {
                    tvPhone.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(extract.getEmail())) {
                    tvEmail.setVisibility(View.GONE);
                } else {
                    tvEmail.setVisibility(View.VISIBLE);
                }

            }
            if (TextUtils.isEmpty(extract.getRemark())) {
                llayRemark.setVisibility(View.GONE);
            } else {
                llayRemark.setVisibility(View.VISIBLE);
            }
            tvMethod.setText(extract.getType());
            tvPhone.setText(extract.getPhone());
            tvEmail.setText(extract.getEmail());
            tvRemark.setText(extract.getRemark());
            tvHash.setText(extract.getHash());
        } else {
            // Without an extract object, all four extract rows are hidden, but their old texts are
            // not cleared.
            llayMethod.setVisibility(View.GONE);
            llayAccount.setVisibility(View.GONE);
            llayRemark.setVisibility(View.GONE);
            llayHash.setVisibility(View.GONE);
        }
    }

    /**
     * Without mRecordDetailBean only the refresh header is stopped, because its order id is
     * required. The coin id and token are sent only when coin info exists.
     */
    private void refreshData(boolean isShowDialog) {
        if (mRecordDetailBean == null) {
            recordRefresh.finishRefresh();
            return;
        }
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<AccountOtcRecordBean>>(context, isShowDialog) {
            @Override
            public void onSuccess(BaseResponse<AccountOtcRecordBean> response, Call call, okhttp3.Response httpResponse) {
                // The header is stopped before the status is examined, so it closes whatever the
                // server answers.
                recordRefresh.finishRefresh();
                try {
                    if (response.status == 200) {
                        AccountOtcRecordBean responseInfo = response.data;
                        if (responseInfo != null && responseInfo.getList() != null && !responseInfo.getList().isEmpty()) {
                            // Only the first list entry is used. An empty or missing list leaves
                            // the current record and view unchanged.
                            mRecordDetailBean = responseInfo.getList().get(0);
                            loadDataToUI(AssetsRecordDetailStateActivity.this.info, mRecordDetailBean);
                        }
                    } else if (60002 == response.code) {
                        // token expired: renew it, then reload
                        getAccountUserLogin();
                        // The retry is registered with false, so it shows no dialog; each further
                        // 60002 answer repeats the token renewal and retry.
                        setOnUserTokenListener(new OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                refreshData(false);
                            }
                        });
                    } else if (20106 == response.code) {
                        // This code opens the login screen on top, and this activity stays open
                        // underneath it.
                        Intent intent1 = new Intent(AssetsRecordDetailStateActivity.this.context, LoginRegistActivity.class);
                        startActivity(intent1);
                    } else if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    // Failures while handling the response are only logged; the view stays as it
                    // was.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                // The base error handling runs first, and the header is then closed marked as
                // failed.
                recordRefresh.finishRefresh(false);
            }
        };

        HttpParams params = new HttpParams();
        if (info != null) {
            params.put("coin_id", info.getCoinbase_id());
            params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        }
        params.put("order_id", mRecordDetailBean.getOrder_id());
        HomeRequest.getInstance().getSuperexAssetsRecord(this, params, dialogCallback);
    }

    /**
     * Sends the cancel request with a blocking progress dialog; no error override is given, so
     * network failures use the base callback's handling.
     */
    private void cancelTakeCoin(String order_id) {
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<AccountOtcRecordBean.ListBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<AccountOtcRecordBean.ListBean> response, Call call, okhttp3.Response httpResponse) {
                try {
                    if (response.status == 200) {
                        // The "coin_detail_refresh" event is posted before this screen finishes,
                        // so subscribers can reload the list the record came from; then the
                        // success screen opens with the cancel tip.
                        EventBus.getDefault().post(new MessageEvent("coin_detail_refresh"));
                        ActionSuccessActivity.Companion.startActivity(AssetsRecordDetailStateActivity.this, getString(R.string.withdraw_coin_cancel_success_tip));
                        AssetsRecordDetailStateActivity.this.finish();
                    } else if (!TextUtils.isEmpty(response.message)) {
                        // On any non-200 status the screen stays open, and the server message is
                        // shown only when it is non-empty.
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // Only the order id is sent; unlike a refresh, no coin id or token is added here.
        params.put("order_id", order_id);
        HomeRequest.getInstance().accountSuperexExtractCancel(this, params, dialogCallback);
    }
}
