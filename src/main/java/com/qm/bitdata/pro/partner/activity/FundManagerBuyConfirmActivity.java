/*
 * Drives the purchase confirmation screen for one product, whose data arrives as a ConfirmData
 * parcel in the launching Intent. initView fills the views from that parcel and fetches the
 * account balance of the pay coin. Each edit of the amount field runs calculateManagerCost, which
 * stores exceptBuyNum and managerCost and updates the fee and tips text. The confirm button opens
 * a dialog that shows the same total, and its sure button calls buy(), which sends exceptBuyNum to
 * the server. Both network calls first make sure a user token exists, and EventBus messages either
 * close the screen or reload the balance.
 */
package com.qm.bitdata.pro.partner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FundsTransferActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.modle.AccountBalanceBean;
import com.qm.bitdata.pro.partner.modle.PlaceOrderBean;
import com.qm.bitdata.pro.request.PartnerRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.FundManager.TradeTwoInfoText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一键理财购买确认
 */

public class FundManagerBuyConfirmActivity extends BaseAcyivity {
    /**
     * Log tag for the calculateManagerCost, buy and getAccountBalance log lines.
     */
    private static final String TAG = "FundManagerBuyConfirmAc";
    private Button btnConfirm;
    /**
     * Intent extra key, written by startConfirmActivity and read back in initView, so both sides
     * must use this same constant.
     */
    private static final String PARAMS_DATA="params_data";
    private EditText etBuyAmount;
    private ConfirmData confirmData;
    private TextView tvCoinType,tvMaxBtn,tvManagerCost,tvAccountUseable,tvBtnTrans,tvTips;
    private LinearLayout llayManagerCost;
    private TradeTwoInfoText ttitExceptYear,ttitTime,ttitUnlockTime;

    /**
     * Stays null until the first balance response succeeds, and until then the max button does
     * nothing.
     */
    private BigDecimal accountBalance;
    private BigDecimal confirmMinBuy;
    /**
     * confirmMaxBuy and managerCostPer are built once in initView from ConfirmData, and
     * managerCostPer is used as a fraction of the amount, so 0.02 means a 2 percent fee.
     */
    private BigDecimal confirmMaxBuy;
    private BigDecimal managerCostPer;
    /**
     * managerCost and exceptBuyNum start at zero, so the confirm dialog shows a total of 0 if
     * nothing has been typed yet.
     */
    private BigDecimal managerCost=new BigDecimal(0);
    private BigDecimal exceptBuyNum=new BigDecimal(0);

    /**
     * Entry point that packs ConfirmData into the Intent; launching the screen any other way
     * leaves confirmData null and initView fails at getName.
     */
    public static void startConfirmActivity(Context context, ConfirmData confirmData){
        Intent intent=new Intent(context, FundManagerBuyConfirmActivity.class);
        intent.putExtra(PARAMS_DATA,confirmData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering the same instance twice with EventBus.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_fund_manager_buy_confirm);
        // The title is blanked here and replaced with the product name once initView has read the
        // parcel.
        setCustomTitle("");
        initView();
    }

    private void initView() {
        // Every view text and BigDecimal below depends on confirmData, so it must be read before
        // anything else in this method.
        confirmData = getIntent().getParcelableExtra(PARAMS_DATA);
        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        etBuyAmount = (EditText) findViewById(R.id.etBuyAmount);
        tvCoinType = (TextView) findViewById(R.id.tvCoinType);
        tvMaxBtn = (TextView) findViewById(R.id.tvMaxBtn);
        tvManagerCost = (TextView) findViewById(R.id.tvManagerCost);
        tvAccountUseable = (TextView) findViewById(R.id.tvAccountUseable);
        tvBtnTrans = (TextView) findViewById(R.id.tvBtnTrans);
        tvTips = (TextView) findViewById(R.id.tvTips);
        llayManagerCost = (LinearLayout) findViewById(R.id.llayManagerCost);

        ttitExceptYear = (TradeTwoInfoText) findViewById(R.id.ttitExceptYear);
        ttitTime = (TradeTwoInfoText) findViewById(R.id.ttitTime);
        ttitUnlockTime = (TradeTwoInfoText) findViewById(R.id.ttitUnlockTime);

        setCustomTitle(confirmData.getName());

        ttitExceptYear.rightTextView().setText(confirmData.getExceptPercent());
        ttitTime.rightTextView().setText(confirmData.getInComeStartTime());
        ttitUnlockTime.rightTextView().setText(confirmData.getUnLockTime());

        tvCoinType.setText(confirmData.getPayCoinType());
        // The tips line starts with an amount of 0 in the pay coin and is rewritten by
        // calculateManagerCost once an amount is typed.
        tvTips.setText(String.format(Locale.getDefault(),getString(R.string.money_will_pay_from_account),
                String.format(Locale.getDefault(),"%s %s","0",confirmData.getPayCoinType())));

        // The min and max come from int fields, so product limits are whole units, for example 500
        // becomes 500 with no decimals.
        confirmMinBuy = new BigDecimal(confirmData.getMinBuyNum());
        confirmMaxBuy = new BigDecimal(confirmData.getMaxBuyNum());
        // The fee rate arrives as text and must be a decimal string, because new BigDecimal
        // rejects null or non-numeric input.
        managerCostPer = new BigDecimal(confirmData.getManagerCostPer());

        // The first balance fetch passes true so a loading dialog shows, while refreshes from
        // Event pass false and load silently.
        getAccountBalance(confirmData.getCoinId(),true);

        btnConfirm.setOnClickListener(clickListener);
        tvMaxBtn.setOnClickListener(clickListener);
        tvBtnTrans.setOnClickListener(clickListener);

        // The watcher runs on every change, including setText from the max button, so filling the
        // max also updates the fee row and tips.
        etBuyAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means input of only spaces counts as empty and hides the fee row.
                String exceptBuyValue = s.toString().trim();

                calculateManagerCost(exceptBuyValue);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void Event(MessageEvent messageEvent) {

        // Putting the literal first means a null message matches neither branch and is ignored.
        if ("msg_partner_order_flow_close".equals(messageEvent.getMessage())) {
            finish();
        } else if ("coin_detail_refresh".equals(messageEvent.getMessage())) {
            // Reloads the balance without a loading dialog and reuses the coin id from the launch
            // data.
            getAccountBalance(confirmData.getCoinId(),false);
        }
    }
    /**
     * 计算管理费
     * @param exceptBuyValue
     */
    private void calculateManagerCost(String exceptBuyValue) {
        try{
            // Empty input hides the fee row and resets exceptBuyNum and managerCost to zero. The
            // tips text keeps its last value, and the confirm dialog reads those fields.
            if(exceptBuyValue.length()>0){
                llayManagerCost.setVisibility(View.VISIBLE);

                // Text that is not a number, such as ".", throws here. The catch then resets the
                // amount and fee to zero and leaves the views as they were.
                exceptBuyNum = new BigDecimal(exceptBuyValue);

                // The fee is kept at full precision, for example 0.02 × 50 = 1.00, and only the
                // displayed copy below is rounded.
                managerCost = managerCostPer.multiply(exceptBuyNum);

                // Display rounds to 4 places HALF_UP and strips zeros, so 0.123456 shows as 0.1235
                // and 1.00 shows as 1.
                tvManagerCost.setText(String.format(Locale.getDefault(),"%s %s",
                        managerCost.setScale(4,RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(),
                        confirmData.getPayCoinType()));

                // The tips total uses the unrounded fee, for example 50 + 1.00 shows as 51 after
                // stripping zeros.
                tvTips.setText(String.format(Locale.getDefault(),getString(R.string.money_will_pay_from_account),
                        String.format(Locale.getDefault(),"%s %s",
                                exceptBuyNum.add(managerCost).stripTrailingZeros().toPlainString(),
                                confirmData.getPayCoinType())));

            }else{
                llayManagerCost.setVisibility(View.GONE);
                exceptBuyNum = new BigDecimal(0);
                managerCost = new BigDecimal(0);
            }
        }catch (Exception e){
            exceptBuyNum = new BigDecimal(0);
            managerCost = new BigDecimal(0);
            // Only logged; the user sees no message when the text cannot be parsed.
            L.i(TAG,"calculateManagerCost_ex"+e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * The dialog text repeats the tips calculation from the current exceptBuyNum and managerCost,
     * with cancel on the left and sure on the right.
     */
    private void showConfirmDialog() {
        final CustomDialog customDialog = CustomDialog.showNormalDialog(this, "",
                String.format(Locale.getDefault(),getString(R.string.money_will_pay_from_account),
                        String.format(Locale.getDefault(),"%s %s",
                                exceptBuyNum.add(managerCost).stripTrailingZeros().toPlainString(),
                                confirmData.getPayCoinType())),
                getString(R.string.cancel), getString(R.string.sure), true, true);
        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                // Dismiss comes before buy() so the dialog is gone before the order request
                // starts.
                customDialog.dismiss();

                buy();
            }
        });
    }

    private void buy() {
        // Without a user token, this registers a callback that calls buy() again, asks for the
        // token and returns without sending anything.
        if (TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            setOnUserTokenListener(() -> buy());
            //去获取UserToken
            getAccountUserLogin();
            return;
        }

        // Passing true shows a loading dialog while the order request runs.
        DialogCallback callback=new DialogCallback<BaseResponse<PlaceOrderBean>>(context,true) {
            @Override
            public void onSuccess(BaseResponse<PlaceOrderBean> response, Call call, Response response2) {
                try{
                    if(response.status==200){
                        // Only an order of type 3 opens the success screen with the order id and
                        // closes this one; any other type leaves the screen as it is.
                        if(response.data.getType()==3){
                            FundOrderSuccessActivity.startSuccessActivit(FundManagerBuyConfirmActivity.this.context,response.data.getOrder_id());
                            finish();
                        }
                    }else{
                        // A non-200 status shows the server message as a toast, or nothing if that
                        // message is empty.
                        if(!TextUtils.isEmpty(response.message)){
                            showToast(response.message);
                        }
                    }
                }catch (Exception e){
                    L.e(TAG,"buy_ex:"+e.getMessage());
                    if(!TextUtils.isEmpty(e.getMessage())){
                        showToast(e.getMessage());
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);

                // Runs after the base error handling of DialogCallback.
                timeOutCheckNet();
            }
        };

        // The amount is sent as plain text without trailing zeros, for example 100.00 becomes 100
        // and never 1E+2.
        PartnerRequest.getInstance().takeOrder(this,ConstantInstance.getInstance().getAccountUserLogin(),
                exceptBuyNum.stripTrailingZeros().toPlainString(),
                confirmData.getItemType(),confirmData.getProductId(),callback);
    }

    @Override
    protected void leftBack() {
        // The title bar back button and the system back button both go through the same
        // confirmation dialog.
        interceptBack();
    }

    @Override
    public void onBackPressed() {

        interceptBack();

    }
    /**
     * Back asks for confirmation first: the left button closes the screen after its base handling,
     * and the right button only dismisses the dialog.
     */
    private void interceptBack(){
        final CustomDialog customDialog=CustomDialog.showNormalDialog(this,"",
                getString(R.string.money_back_confirm_intercept),
                getString(R.string.money_confirm_logout),getString(R.string.cancel),true,true);
        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            protected void leftClick() {
                super.leftClick();

                finish();
            }

            @Override
            public void rightClick() {
                customDialog.dismiss();
            }
        });
    }

    /**
     * One listener serves all three clickable views and picks the action by comparing the clicked
     * view.
     */
    private OnClickFastListener clickListener=new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if(v.equals(tvBtnTrans)){
                // 资金管理一键划转

                Intent intent = new Intent(FundManagerBuyConfirmActivity.this, FundsTransferActivity.class);
                // The transfer screen receives the coin id and name inside an InfoBean together
                // with type 7.
                AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                infoBean.setCoinbase_id(String.valueOf(confirmData.getCoinId()));
                infoBean.setCoinbase_name(String.valueOf(confirmData.getPayCoinType()));
                intent.putExtra("infoBean", infoBean);
                intent.putExtra("type", 7);
                startActivity(intent);

            }else if(v.equals(btnConfirm)){
                showConfirmDialog();

            }else if(v.equals(tvMaxBtn)){
                // Without a loaded balance there is no cap to compute, so the tap is ignored.
                if(accountBalance!=null){
                    BigDecimal realMaxBuyVal;

                    // BigDecimal compareTo returns -1, 0 or 1, so this takes the product max only
                    // when it is strictly below the balance; a tie takes the balance.
                    if(confirmMaxBuy.compareTo(accountBalance)==-1){
                        realMaxBuyVal = confirmMaxBuy;
                    }else{
                        //账户余额小于产品最大购买KEY
                        realMaxBuyVal = accountBalance;
                    }

                    // The cap must also cover the fee, so the amount times (1 + fee rate) is
                    // checked against the balance. For example, with balance 100, rate 0.02 and
                    // max 500, the cap is 100. That costs 102 with the fee, so the amount drops to
                    // 100 / 1.02 = 98.0392 (4 places, DOWN).
                    BigDecimal totalWithCost = realMaxBuyVal.multiply(managerCostPer.add(new BigDecimal(1)));

                    // A value of 1 means the amount plus fee strictly exceeds the balance, so an
                    // exact match is kept.
                    if(totalWithCost.compareTo(accountBalance)==1){
                        //购买KEY+管理费>余额
                        realMaxBuyVal = accountBalance.divide(managerCostPer.add(new BigDecimal(1)),4, RoundingMode.DOWN);
                    }

                    // setText triggers the watcher, which recalculates the fee and tips for the
                    // capped amount.
                    etBuyAmount.setText(realMaxBuyVal.stripTrailingZeros().toPlainString());
                }
            }
        }
    };
    /**
     * 账户中某币种的余额
     */
    private void getAccountBalance(String coinbase_id, final boolean isShowEd) {
        // Same token handling as buy(): the callback captures coinbase_id and isShowEd so the
        // retry uses the original arguments.
        if (TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            setOnUserTokenListener(() -> getAccountBalance(coinbase_id,isShowEd));
            //去获取UserToken
            getAccountUserLogin();
            return;
        }
        // isShowEd decides whether the loading dialog is shown during the request.
        DialogCallback callback=new DialogCallback<BaseResponse<AccountBalanceBean>>(context,isShowEd) {

            @Override
            public void onSuccess(BaseResponse<AccountBalanceBean> baseResponse, Call call, Response response) {
                try {
                    if (baseResponse.status == 200) {
                        if (baseResponse.data != null) {
                            // Trailing zeros are stripped so a balance text of 100.5000 shows as
                            // 100.5 and is compared as that value; if parsing fails, the catch
                            // keeps the previous balance.
                            accountBalance = new BigDecimal(baseResponse.data.getBalance()).stripTrailingZeros();
                            L.i(TAG, "账户余额：" + accountBalance.toString());

                            tvAccountUseable.setText(String.format(Locale.getDefault(),"%s %s",
                                    accountBalance.toPlainString(),confirmData.getPayCoinType()));
                        }
                    } else {
                        if (!TextUtils.isEmpty(baseResponse.message)) {
                            showToast(baseResponse.message);
                        }
                    }
                } catch (Exception e) {
                    L.i(TAG,"getAccountBalance_ex:"+e.getMessage());
                    e.printStackTrace();
                }
            }
        };

        // The balance is requested for the coin id passed in, which initView and Event both take
        // from confirmData.
        PartnerRequest.getInstance().getAccountCoinBalance(this, ConstantInstance.getInstance().getAccountUserLogin(),
                coinbase_id, callback);

    }

    /**
     * Carries the product details from the launching screen to this one. writeToParcel and the
     * Parcel constructor must handle fields in exactly the same order, so a new field has to go in
     * at the same position in both.
     */
    public static class ConfirmData implements Parcelable{
        /**
         * 理财产品名称
         */
        private String name;
        /**
         * 币种的ID
         */
        private String coinId;
        /**
         * 支付币种
         */
        private String payCoinType;
        /**
         * 收益开始计算时间
         */
        private String inComeStartTime;
        /**
         * 解锁时间
         */
        private String unLockTime;
        /**
         * 预期年化收益率
         */
        private String exceptPercent;
        /**
         * 最大购买量
         */
        private int maxBuyNum;
        /**
         * 最小购买量
         */
        private int minBuyNum;
        /**
         * 产品管理费
         */
        private String managerCostPer;
        /**
         * 理财类型
         */
        private String itemType;
        /**
         * 产品的ID
         */
        private String productId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCoinId() {
            return coinId;
        }

        public void setCoinId(String coinId) {
            this.coinId = coinId;
        }

        public String getPayCoinType() {
            return payCoinType;
        }

        public void setPayCoinType(String payCoinType) {
            this.payCoinType = payCoinType;
        }

        public String getInComeStartTime() {
            return inComeStartTime;
        }

        public void setInComeStartTime(String inComeStartTime) {
            this.inComeStartTime = inComeStartTime;
        }

        public String getUnLockTime() {
            return unLockTime;
        }

        public void setUnLockTime(String unLockTime) {
            this.unLockTime = unLockTime;
        }

        public String getExceptPercent() {
            return exceptPercent;
        }

        public void setExceptPercent(String exceptPercent) {
            this.exceptPercent = exceptPercent;
        }

        public int getMaxBuyNum() {
            return maxBuyNum;
        }

        public void setMaxBuyNum(int maxBuyNum) {
            this.maxBuyNum = maxBuyNum;
        }

        public int getMinBuyNum() {
            return minBuyNum;
        }

        public void setMinBuyNum(int minBuyNum) {
            this.minBuyNum = minBuyNum;
        }

        public String getManagerCostPer() {
            return managerCostPer;
        }

        public void setManagerCostPer(String managerCostPer) {
            this.managerCostPer = managerCostPer;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public ConfirmData() {
        }

        @Override
        public int describeContents() {
            // No special objects such as file descriptors are written, so 0 is returned.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order: six strings, the max and min ints, then the fee rate, item type and
            // product id strings.
            dest.writeString(this.name);
            dest.writeString(this.coinId);
            dest.writeString(this.payCoinType);
            dest.writeString(this.inComeStartTime);
            dest.writeString(this.unLockTime);
            dest.writeString(this.exceptPercent);
            dest.writeInt(this.maxBuyNum);
            dest.writeInt(this.minBuyNum);
            dest.writeString(this.managerCostPer);
            dest.writeString(this.itemType);
            dest.writeString(this.productId);
        }

        /**
         * Reads back in the write order above; any change in order shifts every later field.
         */
        protected ConfirmData(Parcel in) {
            this.name = in.readString();
            this.coinId = in.readString();
            this.payCoinType = in.readString();
            this.inComeStartTime = in.readString();
            this.unLockTime = in.readString();
            this.exceptPercent = in.readString();
            this.maxBuyNum = in.readInt();
            this.minBuyNum = in.readInt();
            this.managerCostPer = in.readString();
            this.itemType = in.readString();
            this.productId = in.readString();
        }

        /**
         * Android rebuilds the object through this CREATOR when getParcelableExtra is called in
         * initView.
         */
        public static final Parcelable.Creator<ConfirmData> CREATOR = new Parcelable.Creator<ConfirmData>() {
            @Override
            public ConfirmData createFromParcel(Parcel source) {
                return new ConfirmData(source);
            }

            @Override
            public ConfirmData[] newArray(int size) {
                return new ConfirmData[size];
            }
        };
    }
}
