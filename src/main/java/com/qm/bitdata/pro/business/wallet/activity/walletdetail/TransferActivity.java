/*
 * Lets the user send a coin from a local wallet address to another address. The transaction is
 * built and signed on the device, and the raw hex goes to a server for broadcasting. On start it
 * reads the coin record from the intent and routes by chain: Bitcoin main coin, token on the
 * Bitcoin block, Ether, or token on the Ether block. For Bitcoin routes it loads unspent outputs,
 * and it loads a fee table when the caller did not pass one. A range bar picks the fee rate, text
 * watchers gate the confirm button, and a password dialog with a stored five-try lockout guards
 * signing. After a successful broadcast it opens the detail screen with a pending record.
 */
package com.qm.bitdata.pro.business.wallet.activity.walletdetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.event.HomeDataInstance;
import com.qm.bitdata.pro.business.polymerization.modle.GetDeepPloyAddressModle;
import com.qm.bitdata.pro.business.user.activity.ScanActivity;
import com.qm.bitdata.pro.business.wallet.bean.btctrans.BTCUtils;
import com.qm.bitdata.pro.business.wallet.bean.btctrans.KeyPair;
import com.qm.bitdata.pro.business.wallet.bean.btctrans.Transaction;
import com.qm.bitdata.pro.business.wallet.bean.btctrans.UnspentOutputInfo;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.GetEthFeeBean;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.ReadyBtcSendBean;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.TransRecordBean;
import com.qm.bitdata.pro.business.wallet.event.ChooseAddressBackEvent;
import com.qm.bitdata.pro.business.wallet.manager.WalletManager;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.WalletRequest;
import com.qm.bitdata.pro.utils.EncodeUtil;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.KeyboardUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.RangeBar;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.crypto.WalletUtils;
import org.web3j.utils.Numeric;

/**
 * Fee slider moves reach onProgressChanged through the RangeBar listener interface.
 */
public class TransferActivity extends BaseAcyivity implements RangeBar.OnRangeBarChangeListener {
    private TextView mTvTitle;

    private EditText mEtReceiveAddress;
    private EditText mEtInputNum;
    private TextView mTvLeftType;
    private TextView mTvLeftNum;

    private String mUnit;
    private String mUnitSign = "";
    private DecimalFormat mDfFour;

    private Button mBtSure;
    private EditText mEtPassword;
    private Dialog mDialog;
    private TextView mTvProcess;
    private RangeBar mRbProcess;
    private TextView mTvLeftNotEnough;//余额不足
    private TextView mTvDeepMinRecharge;//深度兑换最低充值
    private TextView mTvDeepAddressProvide;//深度兑换地址的提供方

    private MoneyTableBean mMoneyTableBean;
    /**
     * Low, medium and high fee rates plus the coin price, all as strings. It is null until it
     * comes from the intent or a fee request, and every fee computation checks it first.
     */
    private GetEthFeeBean mGetEthFeeBean;//eth和btc的基台

    private boolean mIsInputNumOk = false;//输入的币数量是否满足
    private boolean mIsReceiveAddressOk = false;//地址是否满足
    private boolean mIsNumOk;

    private RawTransaction mRawTransaction;
    private String mTokenTransferData = null;
    /**
     * Both are filled in startSentEth. value is the amount in the token's smallest unit (amount ×
     * 10^mDecimal), and gasPrice is mProcess × 1e9.
     */
    double value = 0;
    double gasPrice = 0;
    private String mDecimal;
    private String contract_address = "";
    /**
     * Passed to web3j in the gas limit position and multiplied into the displayed Ether fee. It is
     * 60000 for the Ether main coin and 100000 for Ether-block tokens, and stays 0 for Bitcoin
     * routes.
     */
    private long mCoinType;
    private String mPrice;//每个币的单价
    /**
     * Fee in whole coins as last shown. It is also stored as gas_price in the record built by
     * transferSuccess.
     */
    private double mNum;//判断转账的eth数量，用于传值
    /**
     * Estimated Bitcoin transaction size in bytes, set in showOriginalData. Multiplied by the fee
     * rate, it gives the fee in satoshis.
     */
    private int mSize;//size字节数！
    private ArrayList<ReadyBtcSendBean> mReadyBtcSendList;
    /**
     * Current fee rate. It is set from the medium rate, then from every slider move, and read when
     * the transaction is signed.
     */
    private double mProcess;//默认滚动条的值

    private KeyPair keyPair;//btckeypair
    Transaction btcSpendTx;
    private String mBtcPrivateKey;//用私钥得到btckeypair
    private String mBtcHex;//签名后的hex

    private TextView mTvAdvice;//建议手续费

    /**
     * Cleared when the unspent-output request returns no list. Because the watcher needs it true,
     * the confirm button then stays disabled for the rest of this screen.
     */
    private boolean mIsNotShowBtcNotEnough = true;//是否显示btc余额不足
    private String mDeepMinAmount = "";//深度交易兑换最小值

    private int addTime = 0;
    /**
     * Remaining password attempts. It is loaded from preferences in onCreate (default 5),
     * decremented in passWordOk, and written back after each failure.
     */
    private int mLiftChance;//剩余密码次数
    /**
     * A single listener shared by every clickable view, including the two buttons of the password
     * dialog.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();

                    break;
                case R.id.iv_scan:
                    Intent scanIntent = new Intent(TransferActivity.this, ScanActivity.class);
                    // Request code 1024 must match the check in onActivityResult, which copies the
                    // scanned text into the address field.
                    startActivityForResult(scanIntent, 1024);

                    break;
                case R.id.rl_receive_address:
                    Intent goContractIntent = new Intent(TransferActivity.this, ContractActivity.class);
                    goContractIntent.putExtra("mMoneyTableSub", mMoneyTableBean);
                    startActivity(goContractIntent);

                    break;
                case R.id.bt_sure:
                    // The watcher only checks that the address is non-empty. Chain-specific
                    // validation happens here, and the password dialog opens only if it passes.
                    if(isValidAddress(mEtReceiveAddress.getText().toString().trim())){
                        showPasswordDialog();
                    }else {
                        if(mMoneyTableBean!=null){
                            showToast(String.format(getResources().getString(R.string.wallet_please_input_right_address),mMoneyTableBean.getCoin_short_name()));
                        }
                    }

                    break;
                case R.id.bt_dialog_sure:
                    // The dialog is dismissed before any check, so each retry needs a new tap on
                    // the confirm button.
                    mDialog.dismiss();
                    //关闭键盘
                    KeyboardUtils.hideSoftInput(TransferActivity.this);

                    if (TextUtils.isEmpty(mEtPassword.getText().toString().trim())) {
                        showToast(getResources().getString(R.string.wallet_please_input_password));
                        return;
                    }

                    // This key holds the time of the fifth wrong password, or 0 after a success.
                    // Any positive value starts the one-hour wait.
                    if (SPUtils.get(TransferActivity.this, Constant.WRONG_PASSWORD_MORE_THAN_FIVE + App.getInstance().getId(), Long.valueOf(String.valueOf(0))) != null) {
                        long waste = Long.valueOf(String.valueOf(SPUtils.get(TransferActivity.this, Constant.WRONG_PASSWORD_MORE_THAN_FIVE + App.getInstance().getId(), Long.valueOf(String.valueOf(0)))));
                        if (waste > 0) {
                            // Integer division gives whole hours elapsed. After 59 minutes escape
                            // is 0 and the user is refused; after 61 minutes it is 1 and the
                            // password is checked.
                            long escape = (System.currentTimeMillis() - waste) / (60 * 60 * 1000);
                            if (escape >= 1) {
                                passWordOk();
                            } else {
                                showToast(getResources().getString(R.string.wallet_wrong_password_left_chance_zero_wait_hour));
                            }
                        } else {
                            passWordOk();
                        }
                    } else {
                        passWordOk();
                    }

                    break;

                case R.id.iv_dismiss:
                    mDialog.dismiss();

                    break;
                case R.id.tv_advice:
                    showOriginalData();

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        initView();
        initData();

        // Read after initData. Only the password flow uses it, and that needs a tap first.
        mLiftChance = (Integer) SPUtils.get(this, Constant.LEFT_CHANCE + App.getInstance().getId(), 5);//初始化
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        ImageView ivScan = (ImageView) findViewById(R.id.iv_scan);
        mTvLeftNotEnough = (TextView) findViewById(R.id.tv_left_not_enough);
        mTvDeepMinRecharge = (TextView) findViewById(R.id.tv_deep_min_recharge);
        mTvDeepAddressProvide = (TextView) findViewById(R.id.tv_deep_address_provide);
        mTvLeftType = (TextView) findViewById(R.id.tv_left_type);
        mTvLeftNum = (TextView) findViewById(R.id.tv_left_num);
        mEtInputNum = (EditText) findViewById(R.id.et_input_num);
        RelativeLayout rlReceiveAddress = (RelativeLayout) findViewById(R.id.rl_receive_address);
        mEtReceiveAddress = (EditText) findViewById(R.id.et_receive_address);
        mTvProcess = (TextView) findViewById(R.id.tv_process);
        mRbProcess = (RangeBar) findViewById(R.id.rb_process);
        mRbProcess.setIsTextShow(false);
        mRbProcess.setOnRangeBarChangeListener(this);
        mTvAdvice = (TextView) findViewById(R.id.tv_advice);

        ivBack.setOnClickListener(mOnClickFastListener);
        ivScan.setOnClickListener(mOnClickFastListener);
        rlReceiveAddress.setOnClickListener(mOnClickFastListener);

        mEtInputNum.addTextChangedListener(new MyTextWatcher(R.id.et_input_num));
        mEtReceiveAddress.addTextChangedListener(new MyTextWatcher(R.id.et_receive_address));

        mBtSure = (Button) findViewById(R.id.bt_sure);
        mBtSure.setOnClickListener(mOnClickFastListener);
        mTvAdvice.setOnClickListener(mOnClickFastListener);

        // Enabled only by MyTextWatcher, once amount, address and Bitcoin-output checks all pass.
        mBtSure.setEnabled(false);
    }

    private void initData() {
        // Defaults to USD. Any unit other than USD or CNY leaves mUnitSign empty, so prices show
        // without a sign.
        mUnit = SPUtils.get(this, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
        // Shows at least two and at most six decimals, with US symbols, so there is a dot and no
        // grouping. For example, 1234.5 becomes "1234.50" and 0.0000374 becomes "0.000037". The
        // plain form lets the watcher parse the balance text back with Double.parseDouble.
        mDfFour = new DecimalFormat("0.00####", new DecimalFormatSymbols(Locale.US));
        if (getIntent() != null) {
            mMoneyTableBean = (MoneyTableBean) getIntent().getSerializableExtra("mMoneyTableSub");
            mGetEthFeeBean = (GetEthFeeBean) getIntent().getSerializableExtra("getEthFeeBean");
            mReadyBtcSendList = (ArrayList<ReadyBtcSendBean>) getIntent().getSerializableExtra("readyBtcSendList");
            mDecimal = getIntent().getStringExtra("decimal");
            if (mMoneyTableBean != null) {
                // Block id "0" marks a main-chain coin, and the coinbase id names it. Otherwise
                // the block id names the host chain of a token.
                if ("0".equals(mMoneyTableBean.getBlockid())) {//主链币
                    if (Constant.BTC.equals(mMoneyTableBean.getCoinbase_id())) {
                        if (mGetEthFeeBean == null) {
                            // Unspent outputs are fetched first. The fee request follows from its
                            // callback, so the size estimate can use the output count.
                            getBtcSend("wallet/btc/send");
                        } else {
                            showOriginalData();
                        }
                    } else if (Constant.ETH.equals(mMoneyTableBean.getCoinbase_id())) {
                        // Gas limit for a plain Ether transfer.
                        mCoinType = 60000L;
                        if (mGetEthFeeBean == null) {
                            getBtcEthFee("wallet/eth/fee");
                        } else {
                            showOriginalData();
                        }
                    }
                } else if (Constant.BTC.equals(mMoneyTableBean.getBlockid())) {
                    if (mGetEthFeeBean == null) {
                        // Tokens on the Bitcoin block use the omni endpoints for both outputs and
                        // fee.
                        getBtcSend("wallet/omni/send");
                    } else {
                        showOriginalData();
                    }
                } else if (Constant.ETH.equals(mMoneyTableBean.getBlockid())) {
                    // Token transfers call a contract, so they get the larger gas limit.
                    mCoinType = 100000L;
                    if (mGetEthFeeBean == null) {
                        getBtcEthFee("wallet/eth/fee");
                    } else {
                        showOriginalData();
                    }
                }
                mTvTitle.setText(String.format(getString(R.string.wallet_icon_type_transfer), mMoneyTableBean.getCoin_short_name()));
                mTvLeftType.setText(String.format(getString(R.string.wallet_some_one_left_money), mMoneyTableBean.getCoin_short_name()));
                // The balance is shown in the mDfFour form because the amount watcher later parses
                // this text as the spendable limit.
                mTvLeftNum.setText(mDfFour.format(mMoneyTableBean.getCoin_number()));
                mEtReceiveAddress.setHint(String.format(getString(R.string.wallet_input_or_copy_address), mMoneyTableBean.getCoin_short_name()));

                //如果有币并且是深度币则显示“最小充值”和“提供方”
                if (HomeDataInstance.getInstance().getGetDeepPloyAddressModleList() != null) {
                    // The minimum-recharge and provider lines appear whenever the shared
                    // deep-exchange address list is non-empty, whatever coin is on screen.
                    if (HomeDataInstance.getInstance().getGetDeepPloyAddressModleList().size() > 0) {
                        mTvDeepMinRecharge.setVisibility(View.VISIBLE);
                        mTvDeepAddressProvide.setVisibility(View.VISIBLE);
                        // The provider text is set only for exchange id "12". Otherwise the view
                        // keeps its layout text.
                        if ("12".equals(HomeDataInstance.getInstance().getDeep_exchange_id())) {
                            mTvDeepAddressProvide.setText(String.format(getResources().getString(R.string.trade_receive_address), "Lbank"));
                        }
                        for (int i = 0; i < HomeDataInstance.getInstance().getGetDeepPloyAddressModleList().size(); i++) {
                            GetDeepPloyAddressModle getDeepPloyAddressModle = HomeDataInstance.getInstance().getGetDeepPloyAddressModleList().get(i);
                            // Each entry overwrites mDeepMinAmount. The label shows the last
                            // Bitcoin or Ether entry in the list.
                            mDeepMinAmount = getDeepPloyAddressModle.getMin_amount();
                            if (getDeepPloyAddressModle != null) {
                                if (Constant.BTC.equals(getDeepPloyAddressModle.getId())) {
                                    mTvDeepMinRecharge.setText(String.format(getResources().getString(R.string.trade_min_num_recharge), mDeepMinAmount + Constant.BTC_NAME));
                                } else if (Constant.ETH.equals(getDeepPloyAddressModle.getId())) {
                                    mTvDeepMinRecharge.setText(String.format(getResources().getString(R.string.trade_min_num_recharge), mDeepMinAmount + Constant.ETH_NAME));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void getBtcSend(String url) {
        // On status 200 it stores the unspent outputs. It then requests the Bitcoin or omni fee
        // table, depending on the block id. Other statuses show the server message, if any.
        DialogCallback<BaseResponse<ArrayList<ReadyBtcSendBean>>> dialogCallback = new DialogCallback<BaseResponse<ArrayList<ReadyBtcSendBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<ArrayList<ReadyBtcSendBean>> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        mReadyBtcSendList = response.data;
                        // With no outputs, nothing can be spent. The warning is shown and
                        // mIsNotShowBtcNotEnough locks the confirm button.
                        if (mReadyBtcSendList == null) {
                            mTvLeftNotEnough.setVisibility(View.VISIBLE);
                            mTvLeftNotEnough.setText(getResources().getString(R.string.wallet_please_ensure_btc_num));
                            mIsNotShowBtcNotEnough = false;
                        }
                        if ("0".equals(mMoneyTableBean.getBlockid())) {
                            getBtcEthFee("wallet/btc/fee");
                        } else {
                            getBtcEthFee("wallet/omni/fee");
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        // Sends the wallet address so the server can return the outputs spendable from it.
        httpParams.put("method", "getTransactionCount");
        if (mMoneyTableBean != null) {
            httpParams.put("address", mMoneyTableBean.getAddress());
        }
        WalletRequest.getInstance().startSendAndSentBtc(this, httpParams, dialogCallback, url);
    }

    private void getBtcHex() {
        try {
            // Scans the stored Bitcoin wallet map for the key equal to this coin's address, with
            // no prefix added. The last matching entry wins.
            for (Map.Entry entry : WalletManager.shared().getAllBtcWalletFile(this, App.getInstance().getId()).entrySet()) {
                System.out.println("Key = " + entry.getKey());
                if (mMoneyTableBean.getAddress().equals((String) entry.getKey())) {
                    mBtcPrivateKey = (String) entry.getValue();
                }
            }

            BTCUtils.PrivateKeyInfo decoded = BTCUtils.decodePrivateKey(mBtcPrivateKey, false);
            if (decoded != null) {
                // keyPair is built only when decoding returns a key. It signs each input and
                // supplies the change address.
                keyPair = new KeyPair(decoded, 1);
            }
            java.util.ArrayList<UnspentOutputInfo> outputInfos = new java.util.ArrayList<>();
            //构造一个交易比特币的对象
            if (mReadyBtcSendList != null) {
                for (int i = 0; i < mReadyBtcSendList.size(); i++) {
                    ReadyBtcSendBean readyBtcSendBean = mReadyBtcSendList.get(i);
                    // Transaction hashes are shown in reversed byte order, so they are reversed
                    // back to the order used inside a transaction.
                    byte[] re_hash = BTCUtils.reverse(BTCUtils.fromHex(readyBtcSendBean.getTx_hash()));
                    Transaction.Script scr = new Transaction.Script(BTCUtils.fromHex(readyBtcSendBean.getScript()));
                    long sat = readyBtcSendBean.getValue();
                    int txn = readyBtcSendBean.getTx_output_n();
                    // Each server output becomes one input: previous hash, locking script, value
                    // in satoshis, and output index.
                    outputInfos.add(new UnspentOutputInfo(keyPair, re_hash, scr, sat, txn));//txn-交易输出索引
                }
            }
            // Converts the typed amount to satoshis. 0.015 becomes 1500000. Rounding keeps 0.29 ×
            // 1e8 (28999999.999…) at 29000000.
            long amount = Math.round(Double.parseDouble(mEtInputNum.getText().toString().trim()) * 100000000);
            if (Constant.BTC.equals(mMoneyTableBean.getCoinbase_id())) {
                // Change goes back to the sender's own address. The fee in satoshis is rate ×
                // size, for example 10 × 374 = 3740.
                btcSpendTx = BTCUtils.createTransaction(outputInfos, mEtReceiveAddress.getText().toString().trim(), keyPair.address.addressString, amount,
                        mProcess * mSize, 2);
                mBtcHex = BTCUtils.toHex(btcSpendTx.getBytes());
            } else if (Constant.USDT.equals(mMoneyTableBean.getCoinbase_id())) {
                if (mReadyBtcSendList != null) {
                    // Omni tokens are signed by signUsdt with the same satoshi amount and fee. If
                    // there is no output list, mBtcHex keeps its earlier value.
                    mBtcHex = BTCUtils.signUsdt(mBtcPrivateKey, mMoneyTableBean.getAddress(), mProcess * mSize, mEtReceiveAddress.getText().toString().trim(), mReadyBtcSendList, amount);
                }
            }
            // The broadcast endpoint follows the block id, just as the output and fee requests do.
            if ("0".equals(mMoneyTableBean.getBlockid())) {
                startBtcSend("wallet/btc/send");
            } else {
                startBtcSend("wallet/omni/send");
            }
        } catch (Exception e) {
            // Any failure while finding the key, decoding or signing ends the send and shows the
            // exception text. Nothing is broadcast.
            L.e(e.toString());
            showToast(e.toString());
        }
    }

    private void getBtcEthFee(String url) {
        // Sends no parameters to the given fee endpoint. On status 200 it stores the table and
        // redraws the slider and fee labels through showOriginalData.
        DialogCallback<BaseResponse<GetEthFeeBean>> dialogCallback = new DialogCallback<BaseResponse<GetEthFeeBean>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<GetEthFeeBean> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        mGetEthFeeBean = response.data;
                        showOriginalData();
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        WalletRequest.getInstance().getEthBtcFee(this, null, url, dialogCallback);
    }

    private void showOriginalData() {
        if (mGetEthFeeBean != null) {
            L.e("TransferActivity", GsonConvertUtil.toJson(mGetEthFeeBean));
            // Nothing is drawn unless both the medium rate and the price are present.
            if (!TextUtils.isEmpty(mGetEthFeeBean.getMedium()) && !TextUtils.isEmpty(mGetEthFeeBean.getPrice())) {
                if (mGetEthFeeBean != null &&
                        (Constant.ETH.equals(mMoneyTableBean.getBlockid()) || Constant.ETH.equals(mMoneyTableBean.getCoinbase_id()))) {
                    mPrice = mGetEthFeeBean.getPrice();
                    // A medium rate of 0 would start the slider at 0, so it falls back to 1.
                    mProcess = Double.parseDouble(mGetEthFeeBean.getMedium()) != 0 ? Double.parseDouble(mGetEthFeeBean.getMedium()) : 1;
                    mRbProcess.setMaxAndMin(Double.parseDouble(mGetEthFeeBean.getHigh()), Double.parseDouble(mGetEthFeeBean.getLow()));
                    mRbProcess.setProgress(mProcess);
                    // Ether fee = rate × gas limit / 1e9. At medium 20 and limit 60000 that is
                    // 0.0012 ETH, and at price 2000 the line shows ≈ 2.4 in the chosen unit.
                    mNum = Double.parseDouble(mGetEthFeeBean.getMedium()) * mCoinType / 1000000000;
                    double deposit = mNum * Double.parseDouble(mPrice);
                    mTvProcess.setText(mDfFour.format(mNum) + " ETH ≈ " + mUnitSign + mDfFour.format(deposit));
                    // The advice line keeps the medium-rate fee. Tapping it reruns this method and
                    // puts the slider back at medium.
                    mTvAdvice.setText(getResources().getString(R.string.wallet_advice_content) + mDfFour.format(mNum) + " ETH ≈ " + mUnitSign + mDfFour.format(deposit));
                } else if (mGetEthFeeBean != null &&
                        (Constant.BTC.equals(mMoneyTableBean.getBlockid()) || Constant.BTC.equals(mMoneyTableBean.getCoinbase_id()))) {
                    if (mReadyBtcSendList != null) {
                        // Size is 148 bytes per unspent output plus 78. Two outputs give 374
                        // bytes. When there is no list, 226 is used, the value for one output.
                        mSize = mReadyBtcSendList.size() * 148 + 78;//总的字节数
                    } else {
                        mSize = 226;
                    }
                    mPrice = mGetEthFeeBean.getPrice();
                    mProcess = Double.parseDouble(mGetEthFeeBean.getMedium()) != 0 ? Double.parseDouble(mGetEthFeeBean.getMedium()) : 1;
                    mRbProcess.setMaxAndMin(Double.parseDouble(mGetEthFeeBean.getHigh()), Double.parseDouble(mGetEthFeeBean.getLow()));
                    mRbProcess.setProgress(mProcess);
                    // Bitcoin fee = rate × size / 1e8. A rate of 10 over 374 bytes gives 3740
                    // satoshis, shown as 0.000037 BTC.
                    mNum = Double.parseDouble(mGetEthFeeBean.getMedium()) * mSize / 100000000;
                    double deposit = mNum * Double.parseDouble(mPrice);
                    mTvProcess.setText(mDfFour.format(mNum) + " BTC ≈ " + mUnitSign + mDfFour.format(deposit));
                    mTvAdvice.setText(getResources().getString(R.string.wallet_advice_content) + mDfFour.format(mNum) + " BTC ≈ " + mUnitSign + mDfFour.format(deposit));
                }
            }
        }
    }

    private void getNonce() {
        // The server returns the address's transaction count as a decimal string. It becomes the
        // nonce for startSentEth, so signing waits for this reply.
        DialogCallback<BaseResponse<String>> dialogCallback = new DialogCallback<BaseResponse<String>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        String result = response.data;
                        startSentEth(result);

                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                    showToast(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("method", "getTransactionCount");
        if (mMoneyTableBean != null) {
            httpParams.put("address", mMoneyTableBean.getAddress());
        }
        WalletRequest.getInstance().startNonceAndSentEth(this, httpParams, dialogCallback);
    }

    private void startBtcSend(String url) {
        // On status 200 the returned transaction hash goes to transferSuccess. Other statuses only
        // show the server message.
        DialogCallback<BaseResponse<String>> dialogCallback = new DialogCallback<BaseResponse<String>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        String result = response.data;
                        transferSuccess(result);

                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("method", "sendRawTransaction");
        if (mMoneyTableBean != null) {
            httpParams.put("address", mMoneyTableBean.getAddress());
        }
        Map<String, String> params = new HashMap<>();
        params.put("hex", mBtcHex);
        // The signed hex goes as a JSON object {"hex": …} in the params field, next to the method
        // name and sender address.
        httpParams.put("params", GsonConvertUtil.toJson(params));
        WalletRequest.getInstance().startSendAndSentBtc(this, httpParams, dialogCallback, url);
    }

    private void transferSuccess(String result) {
        // Builds a pending record: status "0", with "~" for block number and time, which are not
        // yet known. gas_price carries the fee shown on screen, in coins.
        TransRecordBean transRecordBean = new TransRecordBean();
        transRecordBean.setStatus("0");
        transRecordBean.setFrom(mMoneyTableBean.getAddress());
        transRecordBean.setTo(mEtReceiveAddress.getText().toString());
        transRecordBean.setGas_price(mDfFour.format(mNum));
        transRecordBean.setTx_hash(result);
        transRecordBean.setBlock_number("~");
        transRecordBean.setTransaction_time("~");
        // The amount is reparsed from the field and formatted like the balance, so "1.5" is stored
        // as "1.50".
        transRecordBean.setAmount_view(mDfFour.format(Double.parseDouble(mEtInputNum.getText().toString().trim())));

        Intent transferIntent = new Intent(TransferActivity.this, TransferDetailActivity.class);
        transferIntent.putExtra("from", "TransferActivity");
        if ("0".equals(mMoneyTableBean.getBlockid())) {
            if (Constant.ETH.equals(mMoneyTableBean.getCoinbase_id())) {
                transferIntent.putExtra("mainType", Constant.ETH);
            } else if (Constant.BTC.equals(mMoneyTableBean.getCoinbase_id())) {
                transferIntent.putExtra("mainType", Constant.BTC);
            }
        } else {
            if (Constant.ETH.equals(mMoneyTableBean.getBlockid())) {
                transferIntent.putExtra("mainType", Constant.ETH);
            } else if (Constant.BTC.equals(mMoneyTableBean.getBlockid())) {
                // Tokens on the Bitcoin block are reported to the detail screen as USDT.
                transferIntent.putExtra("mainType", Constant.USDT);
            }
        }
        transferIntent.putExtra("TransRecordBean", transRecordBean);
        // Finishing first means back from the detail screen does not return to this form.
        finish();
        startActivity(transferIntent);
    }

    private void startSentEth(String nonce) {
        if (!TextUtils.isEmpty(mDecimal)) {
            // Converts the amount to the token's smallest unit. For example, 1.5 with decimal 18
            // gives 1.5e18. These fields update only when a decimal count was passed in the
            // intent.
            value = Double.parseDouble(mEtInputNum.getText().toString()) * (Math.pow(10, Double.parseDouble(mDecimal)));
            // The fee rate is treated as gwei and turned into wei for the gas price.
            gasPrice = mProcess * 1000000000;
        }

        Credentials credentials = Credentials.create(getPrivateKey());

        // A "0" pattern prints a double as a whole number with no exponent or grouping, which the
        // BigInteger constructor requires.
        DecimalFormat decimalFormat=new DecimalFormat("0");//取整，不带小数
        if (mCoinType == 100000L) {
            // For tokens, the recipient and amount go inside the call data. The transaction itself
            // goes to the token contract and carries no Ether value.
            mTokenTransferData = createTokenTransferData(mEtReceiveAddress.getText().toString(), new BigInteger(""+decimalFormat.format(value)));
            contract_address=mMoneyTableBean.getContract_address();
            mRawTransaction = RawTransaction.createTransaction(new BigInteger(nonce), new BigInteger(""+decimalFormat.format(gasPrice)),  new BigInteger( "" + mCoinType), contract_address, mTokenTransferData);
        } else if (mCoinType == 60000L) {
            contract_address=mEtReceiveAddress.getText().toString();
            // A plain Ether transfer goes straight to the recipient and carries the value in wei.
            mRawTransaction = RawTransaction.createEtherTransaction(
                    new BigInteger(nonce),
                    new BigInteger("" + decimalFormat.format(gasPrice)), new BigInteger("" + mCoinType), mEtReceiveAddress.getText().toString(),
                    new BigInteger("" + decimalFormat.format(value)));
        }
        // Signs with the key found by getPrivateKey, using the nonce from getNonce. The bytes are
        // encoded as 0x-prefixed hex for broadcasting.
        byte[] signedMessage = TransactionEncoder.signMessage(mRawTransaction, credentials);
        String hexValue = Numeric.toHexString(signedMessage);

        DialogCallback<BaseResponse<String>> dialogCallback = new DialogCallback<BaseResponse<String>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        String result = response.data;
                        transferSuccess(result);

                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("method", "sendRawTransaction");
        if (mMoneyTableBean != null) {
            httpParams.put("address", mMoneyTableBean.getAddress());
        }
        Map<String, String> params = new HashMap<>();
        params.put("hex", hexValue);
        httpParams.put("params", GsonConvertUtil.toJson(params));
        // It goes through the same request helper as the nonce lookup, with method
        // sendRawTransaction. Success leads to transferSuccess.
        WalletRequest.getInstance().startNonceAndSentEth(this, httpParams, dialogCallback);
    }

    // 用于代币转账的
    public static String createTokenTransferData(String toAddress, BigInteger tokenAmount) {
        // Builds ABI call data for transfer(address,uint256): a 4-byte function selector, then the
        // address and amount, each padded to 32 bytes. The result is a 0x-prefixed hex string used
        // as the transaction data.
        List<Type> params = Arrays.<Type>asList(new Address(toAddress), new Uint256(tokenAmount));
        List<TypeReference<?>> returnTypes = Collections.<TypeReference<?>>singletonList(new TypeReference<Bool>() {
        });
        Function function = new Function("transfer", params, returnTypes);
        return FunctionEncoder.encode(function);
    }

    /**
     * 根据地址取出ethPrivateKey
     */
    private String getPrivateKey() {
        // Ether wallet keys are stored without the 0x prefix, so it is added before comparing with
        // the coin's address. It returns the first matching key, or null when none matches.
        for (Map.Entry entry : WalletManager.shared().getAllEthWalletFile(this, App.getInstance().getId()).entrySet()) {
            System.out.println("Key = " + entry.getKey());
            if (mMoneyTableBean != null && mMoneyTableBean.getAddress().equals("0x" + (String) entry.getKey())) {
                return (String) entry.getValue();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the scanner (request 1024) with non-empty text replaces
        // the address.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            if (data != null) {
                String content = data.getStringExtra("result");
                if (!TextUtils.isEmpty(content)) {
                    // setText fires the address watcher, which re-evaluates the confirm button.
                    mEtReceiveAddress.setText(content);
                    mEtReceiveAddress.setSelection(content.length());
                }
            }
        }
    }

    @Override
    public void onProgressChanged(double process) {
        // The new rate is kept for signing even if the fee label below is not redrawn.
        mProcess = process;
        L.e("progress=======================" + mProcess);
        try {
            if (mGetEthFeeBean != null &&
                    (Constant.ETH.equals(mMoneyTableBean.getBlockid()) || Constant.ETH.equals(mMoneyTableBean.getCoinbase_id()))) {
                if (!TextUtils.isEmpty(mGetEthFeeBean.getMedium()) && !TextUtils.isEmpty(mGetEthFeeBean.getPrice())) {
                    // For example, a rate of 30 with gas limit 100000 gives 0.003 ETH. Unlike
                    // showOriginalData, the advice line is not changed.
                    mNum = (mProcess * mCoinType) / 1000000000;
                    double deposit = mNum * Double.parseDouble(mGetEthFeeBean.getPrice());
                    mTvProcess.setText(mDfFour.format(mNum) + " ETH ≈ " + mUnitSign + mDfFour.format(deposit));
                }
            } else if (mGetEthFeeBean != null &&
                    (Constant.BTC.equals(mMoneyTableBean.getBlockid()) || Constant.BTC.equals(mMoneyTableBean.getCoinbase_id()))) {
                if (!TextUtils.isEmpty(mGetEthFeeBean.getMedium()) && !TextUtils.isEmpty(mGetEthFeeBean.getPrice())) {
                    // For example, a rate of 20 over 226 bytes gives 4520 satoshis, shown as
                    // 0.0000452 BTC.
                    mNum = (mProcess * mSize) / 100000000;
                    double deposit = mNum * Double.parseDouble(mGetEthFeeBean.getPrice());
                    mTvProcess.setText(mDfFour.format(mNum) + " BTC ≈ " + mUnitSign + mDfFour.format(deposit));
                }
            }
        } catch (Exception e) {
            // Parse errors from the fee table are only logged, so the label keeps its last value.
            L.e(e.toString());
        }
    }

    /**
     * One watcher per input field, chosen by view id. After either field changes, the confirm
     * button's state is rebuilt from all four flags.
     */
    class MyTextWatcher implements TextWatcher {
        private int id;

        public MyTextWatcher(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (id) {
                case R.id.et_input_num:
                    if (!TextUtils.isEmpty(mEtInputNum.getText().toString())) {
                        if (".".equals(mEtInputNum.getText().toString().trim())) {
                            // A lone dot becomes "0.". This setText runs the watcher again with
                            // the new text.
                            mEtInputNum.setText("0.");
                            mEtInputNum.setSelection(mEtInputNum.getText().toString().trim().length());
                        }
                        // Leading zeros are stripped when there is no dot. "007" becomes "7" and
                        // "00" becomes "0", while "0.5" is left as is.
                        if (s.length() > 1 && s.toString().startsWith("0") && !s.toString().contains(".")) {//兼容：03、012、0777
                            String regex = "^0*";
                            String cs = s.toString().replaceFirst(regex, "");//删除开头的所有0，遇到其他数字就停止
                            if (TextUtils.isEmpty(cs)) {
                                mEtInputNum.setText("0");
                            } else {
                                mEtInputNum.setText(cs);
                            }
                            mEtInputNum.setSelection(mEtInputNum.getText().toString().trim().length());
                        }

                        // countStr adds into the shared counter field, so it must be reset before
                        // each count.
                        counter = 0;//重新初始化值
                        // The number counts as well-formed with at most one dot and no trailing
                        // dot. "1.2" passes, while "1." and "1.2.3" fail.
                        if (countStr(mEtInputNum.getText().toString().trim(), ".") <= 1 && !mEtInputNum.getText().toString().trim().endsWith(".")) {
                            mIsNumOk = true;
                        } else {
                            mIsNumOk = false;
                        }

                        if (mIsNumOk) {
                            // The limit is the balance text parsed back as a number. Amounts above
                            // it, and zero, show the warning and keep the button off.
                            if (Double.parseDouble(mEtInputNum.getText().toString()) > Double.parseDouble(mTvLeftNum.getText().toString()) ||
                                    Double.parseDouble(mEtInputNum.getText().toString()) <= 0) {
                                mTvLeftNotEnough.setVisibility(View.VISIBLE);
                                mIsInputNumOk = false;
                            } else {
                                mTvLeftNotEnough.setVisibility(View.INVISIBLE);
                                mIsInputNumOk = true;
                            }
                        }
                    } else {
                        // Clearing the field hides the warning and invalidates the amount.
                        mTvLeftNotEnough.setVisibility(View.INVISIBLE);
                        mIsInputNumOk = false;
                    }
                    break;

                case R.id.et_receive_address:
                    if (!TextUtils.isEmpty(mEtReceiveAddress.getText().toString())) {
                        // Only non-emptiness is checked here. The format is checked by
                        // isValidAddress on confirm.
                        mIsReceiveAddressOk = true;
                    } else {
                        mIsReceiveAddressOk = false;
                    }
                    break;
            }
            // The button is enabled only when the amount is parseable, in range and the address is
            // non-empty, with no missing-outputs warning.
            if (mIsInputNumOk && mIsReceiveAddressOk && mIsNumOk && mIsNotShowBtcNotEnough) {
                mBtSure.setEnabled(true);
            } else {
                mBtSure.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Running total for countStr. It persists between calls, so callers reset it first.
     */
    private int counter = 0;

    private int countStr(String testStr, String searchStr) {
        // Counts occurrences by finding one, adding to counter, and recursing on the rest of the
        // string. The inner call's return value is ignored because the total lives in counter. For
        // example, "1.2.3" with "." gives 2.
        int flg = testStr.indexOf(searchStr);
        if (flg == -1) {
            return 0;
        } else if (flg != -1) {
            counter += 1;//计数器

            testStr = testStr.substring(testStr.indexOf(searchStr) + searchStr.length());
            countStr(testStr, searchStr);
        }
        return counter;//返回的是searchStr字符串出现的个数
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChooseAddressBackEvent event) {
        if (event != null) {
            mEtReceiveAddress.setText(event.getAddress());
        }
    }

    /**
     * 创建密码弹框
     */
    private void showPasswordDialog() {
        // A new dialog is inflated on each confirm tap. mEtPassword is repointed at it, so
        // passWordOk reads the latest entry.
        View view = View.inflate(this, R.layout.transfer_password_dialog, null);
        mDialog = CustomDialog.showDialog(this, view, false);

        mEtPassword = (EditText) view.findViewById(R.id.et_password);
        Button btDialogSure = (Button) view.findViewById(R.id.bt_dialog_sure);
        ImageView iv_dismiss = (ImageView) view.findViewById(R.id.iv_dismiss);
        // Both dialog buttons go to the shared click listener, which handles dismissal and the
        // lockout check.
        iv_dismiss.setOnClickListener(mOnClickFastListener);
        btDialogSure.setOnClickListener(mOnClickFastListener);
    }

    private void passWordOk() {
        String passwordMainOld = (String) SPUtils.get(this, Constant.WALLET_PASSWORD + App.getInstance().getId(), "");
        String typed = mEtPassword.getText().toString().trim();
        // The wallet password is stored as its SHA-256; one kept by an earlier version, as typed.
        if (EncodeUtil.sha256(typed).equals(passwordMainOld) || typed.equals(passwordMainOld)) {
            // A correct password clears the lockout time and restores five attempts.
            SPUtils.put(this, Constant.WRONG_PASSWORD_MORE_THAN_FIVE + App.getInstance().getId(), Long.valueOf(String.valueOf(0)));
            SPUtils.put(this, Constant.LEFT_CHANCE + App.getInstance().getId(), 5);//初始化
            // Bitcoin and Omni coins are signed locally through getBtcHex. Every other coin takes
            // the nonce-then-sign Ether path.
            if (Constant.BTC.equals(mMoneyTableBean.getCoinbase_id())) {
                getBtcHex();
            } else if (Constant.USDT.equals(mMoneyTableBean.getCoinbase_id())) {
                getBtcHex();
            } else {
                getNonce();
            }
        } else {
            // After a lockout has run out, the count starts again at 5 before this failure is
            // taken off.
            if (mLiftChance <= 0) {
                mLiftChance = 5;
            }
            mLiftChance = mLiftChance - 1;
            // The fifth failure in a row (count 1 → 0) stores the current time, and the one-hour
            // wait in the click listener starts from it.
            if (mLiftChance == 0) {
                SPUtils.put(this, Constant.WRONG_PASSWORD_MORE_THAN_FIVE + App.getInstance().getId(), System.currentTimeMillis());
                showToast(getResources().getString(R.string.wallet_wrong_password_left_chance_zero_wait_hour));
            } else {
                // Earlier failures show how many attempts remain, for example 4 after the first
                // wrong entry.
                showToast(String.format(getResources().getString(R.string.wallet_wrong_password_left_chance), "" + mLiftChance));
            }
            SPUtils.put(this, Constant.LEFT_CHANCE + App.getInstance().getId(), mLiftChance);//进行存储
        }
    }

    /**
     * 验证地址是否正确
     * @param address
     * @return
     */
    private boolean isValidAddress(String address) {
        // Ether-side coins need a non-empty string starting with 0x that also passes web3j's
        // address check.
        if (Constant.ETH.equals(mMoneyTableBean.getBlockid()) || Constant.ETH.equals(mMoneyTableBean.getCoinbase_id())) {
            if(!TextUtils.isEmpty(address) && address.startsWith("0x")){//先确认字符串不为空，再验证是否以"0x"开头
                return WalletUtils.isValidAddress(address);
            }else {
                return false;
            }
        }else if (Constant.BTC.equals(mMoneyTableBean.getBlockid()) || Constant.BTC.equals(mMoneyTableBean.getCoinbase_id())) {
            // Bitcoin-side coins are checked by the wallet's own Address.verify with its flag set
            // to true.
            if(!com.qm.bitdata.pro.business.wallet.bean.btctrans.Address.verify(address, true)){
                return false;
            }else {
                return true;
            }
        }else {
            // Coins on any other chain are not validated here.
            return true;
        }

    }
}
