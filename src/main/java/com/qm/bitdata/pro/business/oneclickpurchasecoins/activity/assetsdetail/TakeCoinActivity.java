/*
 * Runs a withdrawal form for one coin: it loads the coin's per-chain funds entries, lets the user
 * pick one of up to four chain buttons, and collects an address, an optional tag and an amount
 * that is checked on every keystroke. initData calls getFundsInfo, which fills mFundsInfoBean1..4
 * and mSelectedFundsInfoBean; chain clicks and MyTextWatcher then call changeView to redraw the
 * labels from the selected entry. Submitting opens a tip dialog, and its confirm runs
 * checkTakeCoinLimit, which shows either a KYC, email or Google prompt or showVerifyDialog. That
 * dialog's confirm calls takeCoin, and if the server asks for a face check, the face result is
 * sent on through checkExtractCreateContinue. The @Subscribe handlers take address and coin
 * choices from other screens.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bradebex.library.adapter.util.FastClickUtils;
import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FundsInfoBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ChooseCoinBackEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.model.ExtractCreateModel;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.view.TakeCoinCheckDialog;
import com.qm.bitdata.pro.business.polymerization.modle.AssetsSpotBalance;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.ScanActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.user.activity.VipLevelActivity;
import com.qm.bitdata.pro.business.user.modle.CaptchaResult;
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.business.wallet.event.ChooseAddressBackEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.facelivestill.BDFaceCheckManager;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.request.PolymerizationRequest;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.LogActionMsg;
import com.qm.bitdata.pro.utils.LogActionType;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.utils.XLogManager;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.proNew.business.SecurityCenterV2Activity;
import com.qm.bitdata.proNew.dialog.NoKycEmailTipDialog;
import com.qm.bitdata.proNew.dialog.NoKycGoogleTipDialog;
import com.qm.bitdata.proNew.dialog.VerifyEmailOtherOneDialog;
import com.qm.bitdata.proNew.flow.ResetSecretActivity;
import com.qm.bitdata.proNew.flow.google.OpenGoogleOneActivity;
import com.qm.bitdata.proNew.flow.google.VerifyGoogleCaptchaActivity;
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils;
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2;
import com.qm.bitdata.proNew.view.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提币
 */
public class TakeCoinActivity extends BaseAcyivity implements TakeCoinCheckDialog.OnsureClickListener {

    /**
     * Entries from the last successful getFundsInfo call, one per chain; indexes 0 to 3 become
     * mFundsInfoBean1 to mFundsInfoBean4.
     */
    private ArrayList<FundsInfoBean> mFundsInfoBeanList;
    /**
     * Chain entries behind mTvOmni, mTvErc20, mTvTrc20 and mSolana, in that order. getFundsInfo
     * sets entries 3 and 4 to null when the list is too short to hold them.
     */
    private FundsInfoBean mFundsInfoBean1
            , mFundsInfoBean2
            ,mFundsInfoBean3
            ,mFundsInfoBean4;

    /**
     * Coin id sent as coin_id by getFundsInfo and takeCoin. It starts as the "ChooseCoinId" intent
     * extra and is replaced when a ChooseCoinBackEvent brings a different id.
     */
    private String mChooseCoinId;
    /**
     * Set to "one" when the safety tip is confirmed and to "two" when the first check-dialog step
     * is confirmed.
     */
    private String mCheckStep = "";
    private Dialog mDialog;
    private Dialog mTipDialog;
    private TakeCoinCheckDialog mTakeCoinCheckDialog;
    /**
     * changeView sets this from the selected entry. It is passed as coin_name to the check dialog
     * and inside the captcha ext payload.
     */
    private String mCoinbase_name;// 可用商户币名称
    /**
     * Comes from the launching intent or from ChooseCoinBackEvent, and is used only in the balance
     * and daily-amount labels.
     */
    private String mCoinbaseName;// 币种名称
    /**
     * KYC level. onCreate reads it from cache, getUserInfo refreshes it on each resume, and
     * checkTakeCoinLimit reads it again. Any value below 2 blocks the withdrawal.
     */
    private int mLevel;
    private String mFund_password;
    /**
     * True only when the amount text is a well-formed number that passes the balance, minimum and
     * daily checks. It gates the submit button and the received-amount calculation in changeView.
     */
    private boolean mIsInputNumOk;
    /**
     * Index 1 to 4 of the highlighted chain button; it matches the suffix of mFundsInfoBean1..4.
     */
    private int mSelectedPos = 1;
    /**
     * Entry whose balance, minimum, daily limit, decimals and fee apply to the amount, and whose
     * block_chain is submitted. It stays unchanged when a clicked chain has no entry.
     */
    private FundsInfoBean mSelectedFundsInfoBean = null;
    /**
     * Result of takeCoin. When a face check is required, its biz_id and auth_type are forwarded by
     * MyBDFaceResultListener.onSuccess.
     */
    private ExtractCreateModel extractCreateModel;
    /**
     * Created only the first time a takeCoin response returns auth_type "3". It is reused for
     * later attempts and released after the continue request succeeds.
     */
    private BDFaceCheckManager bdFaceCheckManager;
    /**
     * Amount minus fee, computed in changeView; it is displayed only when positive.
     */
    private Double mReceiveNum = 0d;
    /**
     * Latest primary captcha, from the check dialog's first step or from the verify dialog's
     * confirm.
     */
    private String mCaptcha;

    /**
     * Running total used by countStr. Because countStr adds to it across recursive calls, it must
     * be set to 0 before each top-level call.
     */
    private int counter = 0;
    private String bUSDAvailable = "0";
    /**
     * Whether Google authentication is on. It is refreshed like mLevel, and together with phone
     * binding it decides whether checkTakeCoinLimit asks the user to enable it.
     */
    private boolean isOpenGoogle = false;
    /**
     * Built in onCreate from getActivityResultRegistry. Before each captcha send, its verify step
     * runs and supplies the ticket and randstr.
     */
    private SlideVerifyUtilsV2 slideVerifyUtils;

    /**
     * A new instance is created by each showVerifyDialog call. takeCoin and
     * checkExtractCreateContinue cancel it on success, and sendCaptcha reports sent codes to it.
     */
    private VerifyEmailOtherOneDialog verifyDialog;
    private TipDialog usdcTipDialog;

    /**
     * Held as fields so that their own click listeners can cancel them.
     */
    private CustomDialog noKycTipDialog,noEmailTipDialog,noGoogleTipDialog;
    private static final String TAG = "TakeCoin";

/*
* 币种
* */
    private TextView mTvChooseCoin;// 选择币种
    private LinearLayout mLlChooseCoin;// 选择币种模块
    /*
    * 平台
    * */
    private LinearLayout mLlChianName;// 链名称
    private TextView mTvOmni;// omni
    private TextView mTvErc20;// erc20
    private TextView mTvTrc20;// trc20
    private TextView mSolana; // solana
    /*
    * 提币地址
    * */
    private EditText mEtAddress;//  提币地址
    private ImageView mIvScan;// 扫面按钮
    private ImageView mIvContract;// 通讯录按钮
    /*
    * Hash
    * */
    private LinearLayout mLlSignTip;//hash标签
    private RelativeLayout mRlSign;// hash模块
    private EditText mEtSign;//  hash
    /*
     * 提币数量
    * */
    private RelativeLayout mRlMinNum;// 提币数量模块
    private TextView mTvMinTip;// 提币数量错误提示
    private EditText mEtMinNum;//  提币数量
    private TextView mTvMinNumCoin;// 提币数量内部选择币种
    private TextView mTvAll;// 全部提币
    private TextView mTvCanUse;//  可用余额：xxx BUSD
    private TextView mTvDayLeftAmount;//  今日剩余可提：xxxx
    private TextView mTvHandFree;//  手续费：xxxx
    private TextView mTvHandFreeCoin;//  手续费币名称
    private TextView mTvMinNumUnit;//  最小提币数量 xxx BUSD
    private TextView mTvAccountNumUnit;// 到账数量  xxx BUSD
    private LinearLayout llayUsdcTip;
    /*
    * 日提币总量
    * */
    private RelativeLayout mRlDayMostAmount;// 日提币总量模块
    private TextView mTvDayMostAmount;// 今日已提币数量
    /*
    * 升级提币额度
    * */
    private LinearLayout mLlUpdateTakeAmount;// 升级提币额度
    /*
    * 提币按钮
    * */
    private Button mBtTakeCoin;// 提币按钮

    /*
    * 弹窗提币选择功能
    * */
    private ImageView mIvDismiss;// 取消按钮
    private TextView mTvPasState;// 提币密码
    private TextView mTvRelState;// 实名认证
    private Button mBtToSafeEenter;// 去安全中心
    /*
    * 弹窗提示
    * */
    private ImageView mIvTipDismiss;
    private Button mBtTipSure;
    /**
     * Single click handler for every tappable view, including views inside the tip and safety
     * dialogs. Branches match by comparing the tapped view with the stored view fields, so those
     * fields must point at the views currently shown.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // 升级提币额度
            if (v.equals(mLlUpdateTakeAmount)) {
                startActivity(new Intent(TakeCoinActivity.this, VipLevelActivity.class));
                // 选择币种
            } else if (v.equals(mLlChooseCoin)) {
                Intent intent = new Intent(TakeCoinActivity.this, ChooseCoinActivity.class);
                intent.putExtra("from", "TakeCoinActivity");
                startActivity(intent);
                // omni
            } else if (v.equals(mTvOmni)) {
                // The four chain branches differ only in which button is highlighted, the position
                // stored and which entry becomes selected. If the chosen entry is null, the
                // highlight still moves but the previous selection and labels stay.
                mTvOmni.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4);
                mTvOmni.setTextColor(ContextCompat.getColor(context, R.color.white));
                mTvErc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvErc20.setTextColor(ContextCompat.getColor(context,R.color.black));
                mTvTrc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvTrc20.setTextColor(ContextCompat.getColor(context,R.color.black));
                mSolana.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mSolana.setTextColor(ContextCompat.getColor(context,R.color.black));
                mSelectedPos = 1;
                if (mFundsInfoBean1 != null) {
                    mSelectedFundsInfoBean = mFundsInfoBean1;
                    changeView(mFundsInfoBean1);
                    // Re-setting the same amount text fires MyTextWatcher, so the amount is
                    // checked again against the new chain's balance, minimum, daily limit and
                    // decimals.
                    revalidateAmount();
                }
                // erc20
            } else if (v.equals(mTvErc20)) {
                mTvOmni.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvOmni.setTextColor(ContextCompat.getColor(context,R.color.black));
                mTvErc20.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4);
                mTvErc20.setTextColor(ContextCompat.getColor(context, R.color.white));
                mTvTrc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvTrc20.setTextColor(ContextCompat.getColor(context,R.color.black));
                mSolana.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mSolana.setTextColor(ContextCompat.getColor(context,R.color.black));
                mSelectedPos = 2;
                if (mFundsInfoBean2 != null) {
                    mSelectedFundsInfoBean = mFundsInfoBean2;
                    changeView(mFundsInfoBean2);
                    revalidateAmount();
                }
                // trc20
            } else if (v.equals(mTvTrc20)) {
                mTvOmni.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvOmni.setTextColor(ContextCompat.getColor(context,R.color.black));
                mTvErc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvErc20.setTextColor(ContextCompat.getColor(context,R.color.black));
                mTvTrc20.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4);
                mTvTrc20.setTextColor(ContextCompat.getColor(context,R.color.white));
                mSolana.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mSolana.setTextColor(ContextCompat.getColor(context,R.color.black));
                mSelectedPos = 3;
                if (mFundsInfoBean3 != null) {
                    mSelectedFundsInfoBean = mFundsInfoBean3;
                    changeView(mFundsInfoBean3);
                    revalidateAmount();
                }
                // solana
            } else if (v.equals(mSolana)) {
                mTvOmni.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvOmni.setTextColor(ContextCompat.getColor(context,R.color.black));
                mTvErc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvErc20.setTextColor(ContextCompat.getColor(context,R.color.black));
                mTvTrc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvTrc20.setTextColor(ContextCompat.getColor(context,R.color.black));
                mSolana.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4);
                mSolana.setTextColor(ContextCompat.getColor(context,R.color.white));
                mSelectedPos = 4;
                if (mFundsInfoBean4 != null) {
                    mSelectedFundsInfoBean = mFundsInfoBean4;
                    changeView(mFundsInfoBean4);
                    revalidateAmount();
                }
                // 扫描按钮
            } else if (v.equals(mIvScan)) {
                Intent intent = new Intent(TakeCoinActivity.this, ScanActivity.class);
                // Request code 1024 is the one onActivityResult matches to put the scanned text
                // into the address field.
                startActivityForResult(intent, 1024);
                // 通讯录按钮
            } else if (v.equals(mIvContract)) {
                Intent intent = new Intent(TakeCoinActivity.this, TakeCoinAddressActivity.class);
                // Extras are added only once the first entry has loaded. The coin name comes from
                // the first entry whichever chain is highlighted.
                if (mFundsInfoBean1 != null) {
                    intent.putExtra("coinbase_id", mChooseCoinId);
                    intent.putExtra("coinbase_name", mFundsInfoBean1.getCoinbase_name());
                }
                startActivity(intent);
                // 全部提币
            } else if (v.equals(mTvAll)) {
                // Copies the selected entry's balance into the amount field. The watcher then
                // rounds it to the chain's decimals and validates it like typed input.
                if (mSelectedFundsInfoBean != null && !TextUtils.isEmpty(mSelectedFundsInfoBean.getBalance())) {
                    mEtMinNum.setText(mSelectedFundsInfoBean.getBalance());
                }
                // 提币按钮
            } else if (v.equals(mBtTakeCoin)) {
                // A non-empty disable_msg on the selected entry stops the withdrawal and shows
                // that message instead of the safety tip.
                if (mSelectedFundsInfoBean != null && !TextUtils.isEmpty(mSelectedFundsInfoBean.getDisable_msg())) {
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"修改账号信息，禁止提币："+ mSelectedFundsInfoBean.getDisable_msg(), TAG));
                    showToast(mSelectedFundsInfoBean.getDisable_msg());
                    return;
                } else {
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"显示提币安全提示", TAG));
                    showTipDialog();
                }
                // 取消 弹窗
            } else if (v.equals(mIvDismiss)) {
                // mDialog is only created by showSafeDialog; closing it from this button also
                // finishes the activity.
                if (mDialog != null) {
                    mDialog.dismiss();
                    finish();
                }
                // 提示 取消
            } else if (v.equals(mIvTipDismiss)) {
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                }
                // 提示 确认
            } else if (v.equals(mBtTipSure)) {
                // The tip's confirm button starts the gated flow: it marks step "one" and hands
                // off to checkTakeCoinLimit.
                if (mTipDialog != null) {
                    mTipDialog.dismiss();
                    mCheckStep = "one";
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"提币安全提示，确认", TAG));
                    checkTakeCoinLimit();
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置contentView
        setContentView(R.layout.activity_legal_take_coin);
        // Created during onCreate from the activity's result registry, before any verification can
        // be requested.
        slideVerifyUtils = new SlideVerifyUtilsV2(this, getActivityResultRegistry());
        initSystemBarTint(true, R.color.white);
        // 初始化
        mLevel = AppConstantUtils.getLevel(TakeCoinActivity.this);
        isOpenGoogle = AppConstantUtils.isOpenGoogleAuth(TakeCoinActivity.this);
        // 初始化view
        initView();
        // 初始化数据
        initData();
    }

    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }


    /**
     * 初始化view
     */
    private void initView() {
        // 初始化标题
        setCustomTitle(getResources().getString(R.string.assets_detail_take_coin));

        // 初始化币种
        mTvChooseCoin = findViewById(R.id.tv_choose_coin_name);
        mLlChooseCoin = findViewById(R.id.ll_choose_coin);

        // 初始化链名称
        mLlChianName = findViewById(R.id.ll_chain_name);
        mTvOmni = findViewById(R.id.tv_omni);
        mTvErc20 = findViewById(R.id.tv_erc20);
        mTvTrc20 = findViewById(R.id.tv_trc20);

        mSolana = findViewById(R.id.tv_solana);
        // 初始化提币地址
        mEtAddress = findViewById(R.id.et_address);
        mIvScan = findViewById(R.id.iv_scan);
        mIvContract = findViewById(R.id.iv_contract);
        // 初始化hash
        mLlSignTip = findViewById(R.id.ll_sign);
        mRlSign = findViewById(R.id.rl_sign);
        mEtSign= findViewById(R.id.et_sign);
        // 初始化提币数量
        mRlMinNum = findViewById(R.id.rl_min_num);
        mTvMinTip = findViewById(R.id.tv_min_tip);
        mEtMinNum = findViewById(R.id.et_min_num);
        mTvMinNumCoin = findViewById(R.id.tv_min_num_coin_name);
        mTvAll = findViewById(R.id.tv_all);
        mTvCanUse = findViewById(R.id.tv_can_use);
        mTvDayLeftAmount = findViewById(R.id.tv_today_left_amount);
        mTvHandFree = findViewById(R.id.tv_hand_free);
        mTvHandFreeCoin = findViewById(R.id.tv_hand_free_coin_name);
        mTvMinNumUnit = findViewById(R.id.tv_min_num_unit);
        mTvAccountNumUnit = findViewById(R.id.tv_account_num_unit);

        llayUsdcTip = findViewById(R.id.llayUsdcTip);

        // 初始化日提币总量
        mRlDayMostAmount = findViewById(R.id.rl_day_most_amount);
        mTvDayMostAmount = findViewById(R.id.tv_day_most_amount);
        // 升级提币额度
        mLlUpdateTakeAmount = findViewById(R.id.ll_update_take_amount);
        // 提币按钮
        mBtTakeCoin = findViewById(R.id.bt_take_coin);


        /*
        * 事件
        * */
        // 选择币种点击
        mLlChooseCoin.setOnClickListener(mOnClickFastListener);
        // 链名称点击
        mTvOmni.setOnClickListener(mOnClickFastListener);
        mTvErc20.setOnClickListener(mOnClickFastListener);
        mTvTrc20.setOnClickListener(mOnClickFastListener);
        mSolana.setOnClickListener(mOnClickFastListener);
        // 扫描点击
        mIvScan.setOnClickListener(mOnClickFastListener);
        // 通讯录
        mIvContract.setOnClickListener(mOnClickFastListener);
        // 全部提币点击
        mTvAll.setOnClickListener(mOnClickFastListener);
        // 提币按钮点击
        mBtTakeCoin.setOnClickListener(mOnClickFastListener);
        // 升级提币点击
        mLlUpdateTakeAmount.setOnClickListener(mOnClickFastListener);

        /*
        * 输入事件
        * */
        mEtAddress.addTextChangedListener(new MyTextWatcher(R.id.et_address));
        // Each watcher is tagged with its field id. Only et_min_num triggers amount validation,
        // but all three update the submit button and the field enabling.
        mEtSign.addTextChangedListener(new MyTextWatcher(R.id.et_sign));
        mEtMinNum.addTextChangedListener(new MyTextWatcher(R.id.et_min_num));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so a level or Google change made in another screen is seen when the
        // user comes back.
        getUserInfo();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Reads the coin id and display name from the launching intent, then loads that coin's
        // funds entries.
        if (getIntent() != null) {
            mChooseCoinId = getIntent().getStringExtra("ChooseCoinId");
            mCoinbaseName = getIntent().getStringExtra("coinbase_name");
            getFundsInfo();
        }
    }

    private void getTransferAccount() {
    }

    /**
     * BUSD 余额
     */
    private void getBusdAvailable() {
        // Fetches the spot balance for the Constant.BUSD coin quoted in Constant.USDT, keeps the
        // raw amount in bUSDAvailable and shows it formatted with a "BUSD" label.
        DialogCallback callback = new DialogCallback<BaseResponse<AssetsSpotBalance>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<AssetsSpotBalance> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        bUSDAvailable = response.data.getCoinbase_amount();
                        mTvCanUse.setText(String.format(getResources().getString(R.string.assets_detail_useful_num), StringUtils.coinAmountFormat(response.data.getCoinbase_amount()), "BUSD"));
                    } else {
                        // For code 60002, it calls getAccountUserLogin and registers a listener
                        // that runs this whole request again; returning skips any other handling.
                        if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    getBusdAvailable();
                                }
                            });
                            return;
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        // Without a stored login token, no request is sent and the label keeps its old text.
        if (!TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
            params.put("coinbase_id", Constant.BUSD);// 币id
            params.put("coinquote_id", Constant.USDT);// 计价币
            PolymerizationRequest.getInstance().getSuperAsssetsSpotBalance(context, params, callback);
        }
    }


    /**
     * 得到用户交易余额
     */
    private void getFundsInfo() {
        DialogCallback callback = new DialogCallback<BaseResponse<List<FundsInfoBean>>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<List<FundsInfoBean>> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        // The cast assumes the parsed list is an ArrayList; any other list type
                        // throws, and the catch below logs it.
                        mFundsInfoBeanList = (ArrayList<FundsInfoBean>) response.data;

                        // A null or empty list returns early, leaving the earlier entries, labels
                        // and selection as they were.
                        if (mFundsInfoBeanList == null || mFundsInfoBeanList.isEmpty()) return;

                        mFundsInfoBean1 = mFundsInfoBeanList.get(0);
                        if (mFundsInfoBean1 != null) {
                            // 用户默认第一个币种
                            mSelectedFundsInfoBean = mFundsInfoBean1;
                            // omni
                            mTvOmni.setText(mFundsInfoBean1.getBlock_chain_view());


                            // Highlights the first button, selects entry 1 and redraws the labels
                            // through changeView before the balance and limit texts are filled.
                            resetSelect();
                            mTvCanUse.setText(String.format(getResources().getString(R.string.assets_detail_useful_num), StringUtils.coinAmountFormat(mFundsInfoBean1.getBalance()), mCoinbaseName));

                            // An extract_tag of "1" shows the tag label and input; any other value
                            // hides both.
                            if ("1".equals(mFundsInfoBean1.getExtract_tag())) {
                                mLlSignTip.setVisibility(View.VISIBLE);
                                mRlSign.setVisibility(View.VISIBLE);
                            } else {
                                mLlSignTip.setVisibility(View.GONE);
                                mRlSign.setVisibility(View.GONE);
                            }

                            mTvDayLeftAmount.setText(String.format(getResources().getString(R.string.vip_today_left_take_coin_amount), StringUtils.coinAmountFormat(mFundsInfoBean1.getAvailable_extract_amount()), mCoinbaseName));
                            // A null today amount is shown as "0" rather than passed to the
                            // formatter.
                            mTvDayMostAmount.setText(String.format(getResources().getString(R.string.vip_today_top_take_coin_amount), mFundsInfoBean1.getToday_extract_amount() == null ? "0" : StringUtils.coinAmountFormat(mFundsInfoBean1.getToday_extract_amount()), mCoinbaseName));

                            setAllEnable(false);
                            // 等级相同时，不显示升级到当前等级
                            if (mFundsInfoBean1.getLevel() == mFundsInfoBean1.getNext_level()) {
                                mLlUpdateTakeAmount.setVisibility(View.GONE);
                            } else {
                                mLlUpdateTakeAmount.setVisibility(View.VISIBLE);
                            }

                        }

                        // With one entry, the chain row shows only the first button for
                        // Constant.BLT; for any other coin the whole row is hidden.
                        if (mFundsInfoBeanList.size() < 2) {
                            if (mChooseCoinId.equals(Constant.BLT)) {
                                mLlChianName.setVisibility(View.VISIBLE);
                                mTvOmni.setVisibility(View.VISIBLE);
                                mTvErc20.setVisibility(View.GONE);
                                mTvTrc20.setVisibility(View.GONE);
                                mSolana.setVisibility(View.GONE);

                            } else {
                                mLlChianName.setVisibility(View.GONE);
                            }

                            return;
                        }

                        // From two entries on, the second and first buttons and the chain row are
                        // shown; buttons 3 and 4 depend on the list size below.
                        mFundsInfoBean2 = mFundsInfoBeanList.get(1);
                        // erc20
                        mTvErc20.setText(mFundsInfoBean2.getBlock_chain_view());
                        mTvErc20.setVisibility(View.VISIBLE);
                        mLlChianName.setVisibility(View.VISIBLE);

                        // List size decides the remaining buttons. For example, three entries show
                        // button 3 and set entry 4 to null, while four entries show all four.
                        if (mFundsInfoBeanList.size() >= 3) {
                            // trc20
                            mFundsInfoBean3 = mFundsInfoBeanList.get(2);
                            mTvTrc20.setText(mFundsInfoBean3.getBlock_chain_view());
                            mTvTrc20.setVisibility(View.VISIBLE);
                        } else {
                            mFundsInfoBean3 = null;
                            mTvTrc20.setVisibility(View.GONE);
                        }

                        if (mFundsInfoBeanList.size() >= 4) {
                            // solana
                            mFundsInfoBean4 = mFundsInfoBeanList.get(3);
                            mSolana.setText(mFundsInfoBean4.getBlock_chain_view());
                            mSolana.setVisibility(View.VISIBLE);
                        } else {
                            mFundsInfoBean4 = null;
                            mSolana.setVisibility(View.GONE);
                        }
                    } else {
                        // Handles code 60002 like getBusdAvailable: it calls getAccountUserLogin,
                        // then repeats this request from the token listener.
                        if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    getFundsInfo();
                                }
                            });
                            return;
                        }
                        // Code 20106 opens the login screen and shows no toast; any other failure
                        // shows the server message if it has one.
                        if (20106 == response.code) {
                            Intent loginIntent = new Intent(context, LoginRegistActivity.class);
                            startActivity(loginIntent);
                            return;

                        }
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("coin_id", mChooseCoinId);
        params.put("type", 2);

        HomeRequest.getInstance().getSuperexAssetsDespositInfo(this, params, callback);

    }

    /**
     * Redraws every coin-specific label from the given entry: name, address hint, minimum hint and
     * unit, fee and received amount. A null entry changes nothing. The received amount starts as
     * "0.00" and is replaced only when mIsInputNumOk is true and amount minus fee is positive. For
     * example, amount 100 and fee 1.5 show 98.5, while amount 1 and fee 1.5 keep "0.00".
     */
    private void changeView(FundsInfoBean mFundsInfoBean) {
        if (mFundsInfoBean != null) {
            mCoinbase_name = mFundsInfoBean.getCoinbase_name();

            mTvChooseCoin.setText(mFundsInfoBean.getCoinbase_name());

            mEtAddress.setHint(String.format(getResources().getString(R.string.wallet_input_or_copy_address), mFundsInfoBean.getCoinbase_name()));

            mEtMinNum.setHint(String.format(getResources().getString(R.string.assets_detail_min_take_coin_num), StringUtils.coinAmountFormat(mFundsInfoBean.getMin_extract_amount())));

            mTvMinNumCoin.setText(mFundsInfoBean.getCoinbase_name());

            mTvHandFree.setText(StringUtils.coinAmountFormat(mFundsInfoBean.getFee()));

            mTvHandFreeCoin.setText(mFundsInfoBean.getCoinbase_name());

            mTvMinNumUnit.setText(String.format(getResources().getString(R.string.assets_detail_min_take_coin_num_unit), StringUtils.coinAmountFormat(mFundsInfoBean.getMin_extract_amount()), mFundsInfoBean.getCoinbase_name()));

            mTvAccountNumUnit.setText("0.00" + " " + mFundsInfoBean.getCoinbase_name());

            if(mIsInputNumOk) {
                if(!TextUtils.isEmpty(mEtMinNum.getText().toString().trim())) {
                    // The fee string is parsed on each call, so a non-numeric fee throws here.
                    mReceiveNum = StringUtils.sub(Double.parseDouble(mEtMinNum.getText().toString().trim()), Double.parseDouble(mFundsInfoBean.getFee()));
                    if (mReceiveNum > 0) {
                        mTvAccountNumUnit.setText(StringUtils.coinAmountFormat(mReceiveNum.toString()) + " " + mFundsInfoBean.getCoinbase_name());
                    }
                }
            }
        }
    }

    private void setAllEnable(boolean isEnable) {
    }

    /**
     * Setting the text to its current value still fires onTextChanged, which runs the full
     * validation again; the cursor is then moved to the end.
     */
    private void revalidateAmount() {
        String amount = mEtMinNum.getText().toString();
        mEtMinNum.setText(amount);
        mEtMinNum.setSelection(mEtMinNum.getText().length());
    }


    /**
     * 提币
     */
    private void takeCoin(int secondCaptchaType, String mCaptcha, String mGoogleCaptcha) {
        // On status 200, the verify dialog closes. A null model or any code other than -1 means
        // the withdrawal is done: it shows a toast, posts the two refresh events and finishes.
        // Code -1 means extra authentication is needed and the auth_type branch runs.
        DialogCallback callback = new DialogCallback<BaseResponse<ExtractCreateModel>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<ExtractCreateModel> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        verifyDialog.cancel();
                        extractCreateModel = response.data;
                        if (extractCreateModel == null || extractCreateModel.getCode() != -1) {
                            XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"无需人脸认证，提币操作成功", TAG));
                            showToast(getResources().getString(R.string.assets_detail_take_coin_submit));
                            EventBus.getDefault().post(new MessageEvent("submit_take_coin_success"));
                            EventBus.getDefault().post(new MessageEvent("coin_detail_refresh"));
                            finish();
                        } else {
                            XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"进行人脸认证，code:" + extractCreateModel.getCode() + " ,authType:" + response.data.getAuth_type(), TAG));
                            // Only auth_type "3" starts the face check. "1" shows an error toast,
                            // and any other value does nothing.
                            if ("1".equals(response.data.getAuth_type())) {
                                showToast("error type:" + response.data.getAuth_type());
                            } else if ("3".equals(extractCreateModel.getAuth_type())) {
                                if (bdFaceCheckManager == null) {
                                    bdFaceCheckManager = new BDFaceCheckManager(TakeCoinActivity.this);
                                    bdFaceCheckManager.setResultListener(new MyBDFaceResultListener());
                                }
                                // bdFaceCheckManager reports through MyBDFaceResultListener, whose
                                // onSuccess sends the continue request with this response's biz_id
                                // and auth_type.
                                bdFaceCheckManager.start();
                            }
                        }
                    } else {
                        if (60002 == response.code) {
                            XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"刷新Token："+ response.message, TAG));
                            getAccountUserLogin();
                            setOnUserTokenListener(new OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    // The retry after the token refresh sends the same captchas
                                    // and reads the form fields again.
                                    takeCoin(secondCaptchaType, mCaptcha, mGoogleCaptcha);
                                }
                            });
                            return;

                        }
                        if (20106 == response.code) {
                            Intent loginIntent = new Intent(context, LoginRegistActivity.class);
                            startActivity(loginIntent);
                            return;

                        }
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                            XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"提币操作失败："+ response.message, TAG));
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"提币操作异常："+ e.getMessage(), TAG));
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("coin_id", mChooseCoinId);
        // block_chain is sent only when an entry is selected, so it identifies the chosen chain.
        if (mSelectedFundsInfoBean != null) {
            params.put("block_chain", mSelectedFundsInfoBean.getBlock_chain());
        }
        params.put("amount", mEtMinNum.getText().toString().trim());
        params.put("extract_tag", mEtSign.getText().toString().trim());
        params.put("to_address", mEtAddress.getText().toString().trim());
        // The account email is sent as username.
        params.put("username", AppConstantUtils.getEmail(TakeCoinActivity.this));
        params.put("captcha", mCaptcha);


        // The third argument carries the second code. Type 3 sends it as google_captcha, type 1
        // sends it as phone_captcha together with the stored phone number, and any other type
        // sends only captcha.
        if (secondCaptchaType == 3) {
            params.put("google_captcha", mGoogleCaptcha);

        }
        if (secondCaptchaType == 1) {
            params.put("phone_captcha", mGoogleCaptcha);
            params.put("phone_number", AppConstantUtils.getPhone(this));

        }
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"提交提币申请", TAG));
        HomeRequest.getInstance().getAssetsExtractCreate(this, params, callback);
    }

    /**
     * 提示框布局
     */
    private void showTipDialog() {
        // Inflates a new tip view on every call and rebinds mIvTipDismiss and mBtTipSure, so the
        // shared click listener compares against the buttons of the newest dialog.
        View view = View.inflate(TakeCoinActivity.this, R.layout.take_coin_tip_dialog, null);
        mTipDialog = CustomDialog.showDialog(TakeCoinActivity.this, view, false);
        mIvTipDismiss = view.findViewById(R.id.iv_dismiss);
        mBtTipSure = view.findViewById(R.id.bt_ensure);

        mIvTipDismiss.setOnClickListener(mOnClickFastListener);
        mBtTipSure.setOnClickListener(mOnClickFastListener);
    }



    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // Logged-out users skip the refresh, so the cached mLevel and isOpenGoogle stay in effect.
        if(!AppConstantUtils.isLogin(context)) {
            return;
        }
        DialogCallback callback = new DialogCallback<BaseResponse<LoginModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> result, Call call, Response response) {
                try {
                    if (result.status == 200) {
                        // The whole user model is cached first; mLevel and isOpenGoogle are copied
                        // only when data and user_ext are present.
                        AppConstantUtils.addUserInfo(result.data, context);
                        if (result.data == null) return;
                        if (result.data.getUser_ext() == null) return;
                        mLevel = result.data.getUser_ext().getLevel();
                        isOpenGoogle = result.data.getExt().getGoogleAuth() == 1;
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().getUserinfo(this, null, callback);
    }

    /**
     * Checks run in a fixed order using freshly cached values, and the first failing check shows
     * its prompt and stops. For example, level 1 without email shows the combined KYC-and-email
     * prompt; level 2 with email but no phone and Google off shows the Google prompt; level 2 with
     * email and phone bound goes straight to the verify dialog.
     */
    private void checkTakeCoinLimit() {
        // 获取当前KYC等级、是否绑定邮箱
        mLevel = AppConstantUtils.getLevel(context);
        isOpenGoogle = AppConstantUtils.isOpenGoogleAuth(context);
        boolean emailBind = AppConstantUtils.isbindingEmail(context);
        boolean phoneBind = AppConstantUtils.isbindingPhone(context);
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"检查提币限制，KYC、邮箱状态：kycLevel："+mLevel+"emailBind："+emailBind+",phoneBind:"+phoneBind+",isOpenGoogle:"+isOpenGoogle, TAG));
        // 未kyc且未绑定邮箱 提示验证需要项
        if (mLevel < 2 && !emailBind) {
            showNoKycEmailTipDialog();
            return;
        }
        // 未KYC 提示验证KYC信息
        if (mLevel < 2) {
            showNoKycTipDialog();
            return;
        }
        // 未绑定邮箱 去绑定邮箱
        if (!emailBind) {
            showNoEmailDialog();
            return;
        }
        // 未绑定手机且未开启谷歌，提示开启谷歌验证
        if (!phoneBind && !isOpenGoogle) {
            showNoGoogleDialog();
            return;
        }
        showVerifyDialog();
    }


    /**
     * Restores the default state after a load: button 1 is highlighted, position 1 is set, and
     * entry 1 is selected and drawn when present.
     */
    private void resetSelect() {
        // 默认用户第一个币
        mTvOmni.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4);
        mTvOmni.setTextColor(ContextCompat.getColor(context, R.color.white));
        mTvErc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
        mTvErc20.setTextColor(ContextCompat.getColor(context,R.color.black));
        mTvTrc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
        mTvTrc20.setTextColor(ContextCompat.getColor(context,R.color.black));
        mSolana.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
        mSolana.setTextColor(ContextCompat.getColor(context,R.color.black));
        mSelectedPos = 1;
        if (mFundsInfoBean1 != null) {
            mSelectedFundsInfoBean = mFundsInfoBean1;
            changeView(mFundsInfoBean1);
        }
    }


    /**
     * The dialog and its text are created once; later calls show it again only if it is not
     * already visible.
     */
    private void showUsdcTipDialog() {
        if (usdcTipDialog == null) {
            usdcTipDialog = new TipDialog(this);
            usdcTipDialog.getBinding().tvContent.setText(R.string.take_usdc_tip);
        }
        if (!usdcTipDialog.isShowing()){
            usdcTipDialog.show();
        }
    }

    /**
     * The dialog is built once and reused. Closing it finishes the activity unless a fund password
     * is set and mLevel is at least 2. Its two state labels are refreshed on every call, and only
     * a level of exactly 2 counts as verified.
     */
    private void showSafeDialog() {
        if (mDialog == null) {
            View view = View.inflate(TakeCoinActivity.this, R.layout.take_coin_safe_dialog, null);
            mDialog = CustomDialog.showDialog(TakeCoinActivity.this,view,false);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (!TextUtils.isEmpty(mFund_password) && mLevel >= 2) {
                        return;
                    }
                    finish();
                }
            });
            mIvDismiss = view.findViewById(R.id.iv_dismiss);
            mTvPasState = view.findViewById(R.id.tv_password_state);
            mTvRelState = view.findViewById(R.id.tv_state_real);
            mBtToSafeEenter = view.findViewById(R.id.bt_to_safe_center);

            mIvDismiss.setOnClickListener(mOnClickFastListener);
            mBtToSafeEenter.setOnClickListener(mOnClickFastListener);
        }


        if (!TextUtils.isEmpty(mFund_password)) {
            mTvPasState.setText(getResources().getString(R.string.setted));
            mTvPasState.setTextColor(getResources().getColor(R.color.color_14A48F));
        } else {
            mTvPasState.setText(getResources().getString(R.string.unset));
            mTvPasState.setTextColor(getResources().getColor(R.color.color_FB2323));
        }
        if (2 == mLevel) {
            mTvRelState.setText(getResources().getString(R.string.setted));
            mTvRelState.setTextColor(getResources().getColor(R.color.color_14A48F));
        } else {
            mTvRelState.setText(getResources().getString(R.string.unsets));
            mTvRelState.setTextColor(getResources().getColor(R.color.color_FB2323));
        }
    }

    /**
     * A new check dialog is made for each step. It receives the step name, the current amount text
     * and the selected coin name, and reports back through sureClickListener.
     */
    private void showCheckDialog(String checkStep) {
        mTakeCoinCheckDialog = new TakeCoinCheckDialog();
        Bundle bundle = new Bundle();
        bundle.putString("checkStep",checkStep);
        bundle.putString("num",mEtMinNum.getText().toString().trim());
        bundle.putString("coin_name",mCoinbase_name);
        mTakeCoinCheckDialog.setArguments(bundle);
        mTakeCoinCheckDialog.show(getSupportFragmentManager(),"TakeCoinCheckDialog");
        mTakeCoinCheckDialog.setOnsureClickListener(this);
    }

    @Override
    public void sureClickListener(String captch,String checkStep) {
        // Taps that FastClickUtils reports as too quick after the previous one are ignored.
        if (FastClickUtils.getInstance().isNotFastClick()) {
            // Step "one" stores the captcha and opens step "two"; step "two" writes a log entry.
            if ("one".equals(checkStep)) {
                mCaptcha = captch;
                mCheckStep = "two";
                showCheckDialog("two");
            } else if ("two".equals(checkStep)) {
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"开始提币请求", TAG));
            }
        }
    }

    /**
     * The toKyc action closes the prompt, then checkToKyc fetches the KYC state before opening the
     * verification screen.
     */
    private void showNoKycEmailTipDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"显示KYC、邮箱验证弹窗", TAG));
        NoKycEmailTipDialog dialog = new NoKycEmailTipDialog(this);
        dialog.setActionCallBack(new NoKycEmailTipDialog.ActionListener() {
            @Override
            public void toKyc(NoKycEmailTipDialog dialog) {
                dialog.cancel();
                checkToKyc();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"去做KYC", TAG));
            }
        });
        dialog.show();
    }

    /**
     * Its action closes the prompt and opens SecurityCenterV2Activity, without a KYC state check.
     */
    private void showNoKycGoogleTipDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"显示KYC、Google验证弹窗", TAG));
        NoKycGoogleTipDialog dialog = new NoKycGoogleTipDialog(this);
        dialog.setActionCallBack(new NoKycGoogleTipDialog.ActionListener() {
            @Override
            public void toKyc(NoKycGoogleTipDialog dialog) {
                dialog.cancel();
                // 跳转安全中心
                SecurityCenterV2Activity.startActivity(TakeCoinActivity.this);
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"打开安全中心", TAG));
            }
        });
        dialog.show();
    }

    private void showNoKycTipDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"显示KYC弹窗", TAG));
        // Right button starts the KYC state check; left button only closes the prompt.
        noKycTipDialog = CustomDialog.showConfirmV2(TakeCoinActivity.this,
                getString(R.string.no_kyc_tip),
                getString(R.string.cancel),
                getString(R.string.kyc_now));
        noKycTipDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                // 去KYC
                noKycTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"去做KYC", TAG));
                checkToKyc();
            }
            @Override
            protected void leftClick() {
                noKycTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"取消KYC", TAG));
            }
        });
    }

    private void showNoEmailDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"显示邮箱绑定弹窗", TAG));
        // Right button opens SecurityCenterV2Activity so the user can bind an email; left button
        // only closes the prompt.
        noEmailTipDialog = CustomDialog.showConfirmV2(TakeCoinActivity.this,
                getString(R.string.no_bind_email_tip),
                getString(R.string.cancel),
                getString(R.string.bind_now),false);
        noEmailTipDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                // 去绑定邮箱
                noEmailTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"去绑定邮箱", TAG));
                SecurityCenterV2Activity.startActivity(TakeCoinActivity.this);
            }
            @Override
            protected void leftClick() {
                noEmailTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"取消绑定邮箱", TAG));
            }
        });
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as the activity result API requires. Only RESULT_OK with the success
     * extra set to true reopens the verify dialog, and it goes there directly without running
     * checkTakeCoinLimit again.
     */
    private final ActivityResultLauncher<Intent> openGoogleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null && data.getBooleanExtra(VerifyGoogleCaptchaActivity.Companion.getKEY_RESULT_SUCCESS(), false)) {
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"Google验证开启成功，重新显示验证弹框", TAG));
                showToast(getString(R.string.google_auth_opened));
                showVerifyDialog();
            }
        }
    });
    private void showNoGoogleDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"显示谷歌验证弹窗", TAG));
        // Right button launches OpenGoogleOneActivity through openGoogleLauncher, so a successful
        // result comes back to that launcher's callback.
        noGoogleTipDialog = CustomDialog.showConfirmV2(TakeCoinActivity.this,
                getString(R.string.take_coin_no_google_tip),
                getString(R.string.cancel),
                getString(R.string.open_now));
        noGoogleTipDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                noGoogleTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"去开启谷歌验证", TAG));
                OpenGoogleOneActivity.startForResult(TakeCoinActivity.this, openGoogleLauncher, null);
            }
            @Override
            protected void leftClick() {
                noGoogleTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"取消开启谷歌验证", TAG));
            }
        });
    }

    /**
     * Text watcher for the address, tag and amount fields; the id passed in decides whether amount
     * validation runs before the button and field state is updated.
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
            // 提币数量
            if (id == R.id.et_min_num) {
                if (!TextUtils.isEmpty(mEtMinNum.getText().toString().trim())) {
                    // A leading dot gets a "0" in front, so ".5" becomes "0.5". Each setText here
                    // re-enters onTextChanged with the new text before this call continues.
                    if (mEtMinNum.getText().toString().trim().startsWith(".")) {
                        mEtMinNum.setText("0" + mEtMinNum.getText().toString().trim());
                        mEtMinNum.setSelection(mEtMinNum.getText().toString().trim().length());
                    }
                    // Strips leading zeros from integers longer than one character. "007" becomes
                    // "7", and "000" strips to empty and becomes "0"; "0.5" is kept because it has
                    // a dot.
                    if (s.length() > 1 && s.toString().startsWith("0") && !s.toString().contains(".")) {

                        String num = s.toString().replaceFirst("^0*", "");

                        if (TextUtils.isEmpty(num)) {
                            mEtMinNum.setText("0");
                        } else {
                            mEtMinNum.setText(num);
                        }
                        mEtMinNum.setSelection(mEtMinNum.getText().toString().trim().length());
                    }
                    if (mSelectedFundsInfoBean != null && mEtMinNum.getText().length() > 0) {
                        if (mEtMinNum.getText().toString().trim().contains(".")) {
                            try {
                                String[] nums = mEtMinNum.getText().toString().trim().split("\\.");
                                if (nums.length > 1) {
                                    // Extra fraction digits are cut back with StringUtils.round to
                                    // the entry's extract_decimal. With 2 decimals, "1.2345" is
                                    // rewritten to two fraction digits and the cursor is moved to
                                    // the end.
                                    if (nums[1].length() > mSelectedFundsInfoBean.getExtract_decimal()) {
                                        String newNum = StringUtils.round(mEtMinNum.getText().toString().trim(), mSelectedFundsInfoBean.getExtract_decimal());
                                        mEtMinNum.setText(newNum);
                                        mEtMinNum.setSelection(newNum.length());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                L.e("TakeCoinActivity", e.getMessage());
                            }

                        }
                    }
                    // countStr adds to the counter field, so it is zeroed before counting dots.
                    counter = 0;
                    // More than one dot or a trailing dot marks the amount as not ready. "1." and
                    // "1.2.3" fail this check, while "1.2" passes on to the limit checks.
                    if (countStr(mEtMinNum.getText().toString().trim(), ".") > 1 ||
                            mEtMinNum.getText().toString().trim().endsWith(".")) {
                        mIsInputNumOk = false;
                    } else {
                        mIsInputNumOk = true;
                    }

                } else {
                    mIsInputNumOk = false;
                }
                // Checks run in this order and the first failure picks the message: more than the
                // balance, below the chain minimum, then more than getAvailable_extract_amount. Each
                // failure also clears mIsInputNumOk so the submit button stays disabled.
                if (mIsInputNumOk) {
                    if (mSelectedFundsInfoBean != null) {
                        // 余额
                        String mBalance = mSelectedFundsInfoBean.getBalance();
                        // Example: balance 50, minimum 10, daily available 30. An amount of 60
                        // gets the balance message, 5 gets the minimum message, 40 gets the
                        // daily-limit message, and 20 hides the tip.
                        if (Double.parseDouble(mEtMinNum.getText().toString().trim()) > Double.parseDouble(mBalance)) {
                            mTvMinTip.setVisibility(View.VISIBLE);
                            mTvMinTip.setText(getResources().getString(R.string.assets_detail_balance_not_available));
                            mIsInputNumOk = false;
                        } else if (Double.parseDouble(mSelectedFundsInfoBean.getMin_extract_amount()) > Double.parseDouble(mEtMinNum.getText().toString().trim())) {
                            mTvMinTip.setVisibility(View.VISIBLE);
                            mTvMinTip.setText(getResources().getString(R.string.assets_detail_min_withdrawal_amount));
                            mIsInputNumOk = false;
                        } else if (Double.parseDouble(mEtMinNum.getText().toString().trim()) > Double.parseDouble(mSelectedFundsInfoBean.getAvailable_extract_amount())) {
                            mTvMinTip.setVisibility(View.VISIBLE);
                            mTvMinTip.setText(getResources().getString(R.string.vip_over_day_take_coin_amount));
                            mIsInputNumOk = false;
                        } else {
                            mTvMinTip.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    mTvMinTip.setVisibility(View.INVISIBLE);
                }
                // Runs after every amount change, so the received amount follows the latest
                // validity and the selected entry's fee.
                changeView(mSelectedFundsInfoBean);

            }

            // The submit button is enabled only with a non-empty address and a valid amount. This
            // check runs on changes in all three fields, so clearing the address disables it too.
            if (!TextUtils.isEmpty(mEtAddress.getText().toString().trim()) && mIsInputNumOk) {
                mBtTakeCoin.setEnabled(true);
            } else {
                mBtTakeCoin.setEnabled(false);
            }

            if (TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
                setAllEnable(false);
            } else {
                // A non-empty address enables the tag and amount inputs and sets their boxes to
                // the active background.
                mEtSign.setEnabled(true);
                mRlSign.setBackgroundResource(R.drawable.choose_coin_type_shape);
                mEtMinNum.setEnabled(true);
                mRlMinNum.setBackgroundResource(R.drawable.choose_coin_type_shape);
            }


        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * Counts occurrences of str by recursion. Each match adds one to counter and repeats the count
     * on the text after that match, and the top-level call returns the total. For "1.2.3" with
     * ".", counter becomes 1, then 2 while "2.3" is searched, then the search of "3" returns 0, so
     * 2 is returned. The result is correct only if counter was 0 beforehand.
     */
    private int countStr(String string, String str) {
        if (string.indexOf(str) == -1) {
            return 0;
        } else if (string.indexOf(str) != -1) {
            counter++;
            countStr(string.substring(string.indexOf(str) + str.length()), str);
            return counter;
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner result (request 1024) is handled. A non-empty "result" extra replaces
        // the address and moves the cursor to the end, which fires the address watcher.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 扫一扫
                case 1024:
                    if (data != null) {
                        String result = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(result)) {
                            mEtAddress.setText(result);
                            mEtAddress.setSelection(result.length());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChooseAddressBackEvent mEvent) {
        if (mEvent != null) {
            // The address chosen in the address book replaces the field's text; the cursor moves
            // to the end only when the address is non-empty.
            mEtAddress.setText(mEvent.getAddress());
            if (!TextUtils.isEmpty(mEvent.getAddress())) {
                mEtAddress.setSelection(mEvent.getAddress().length());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChooseCoinBackEvent mEvent) {

        // Reloads only for a non-empty coin id that differs from the current one, so choosing the
        // same coin again keeps the form as it is.
        if (mEvent != null && !TextUtils.isEmpty(mEvent.getCoinbase_id()) && !mEvent.getCoinbase_id().equals(mChooseCoinId)) {
            mChooseCoinId = mEvent.getCoinbase_id();
            mCoinbaseName = mEvent.getCoinbase_name();
            // 币余额
            getFundsInfo();
        }
    }

    /**
     * Shows the loading indicator during face-check setup and hides it when setup ends. A
     * successful check continues the pending withdrawal, and an error only shows a toast.
     */
    private class MyBDFaceResultListener implements BDFaceCheckManager.BDFaceResultListener{
        @Override
        public void beginInit() {
            showLoading();
        }

        @Override
        public void endInit(boolean isSuccess) {
            dismissLoading();
        }

        @Override
        public void onSuccess(String msg) {
            L.e(TAG, "face check success");
            // The biz_id and auth_type come from the takeCoin response that started this check, so
            // extractCreateModel must not be replaced in between.
            checkExtractCreateContinue(ConstantInstance.getInstance().getAccountUserLogin(), extractCreateModel.getBiz_id(), extractCreateModel.getAuth_type());
        }

        @Override
        public void onError() {
            showToast(getString(R.string.face_plus_error_verify_error));
        }
    }


    private void checkExtractCreateContinue(String token, String biz_id, String auth_type){
        // On status 200, it releases the face manager, closes the verify dialog, finishes and
        // posts the same two refresh events as a direct success. Any other status shows the server
        // message. The face-record counter is incremented after any parsed response, successful or
        // not.
        DialogCallback callback = new DialogCallback<BaseResponse<Object>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response1) {
                if (200 == response.status) {
                    if (bdFaceCheckManager != null) {
                        bdFaceCheckManager.release();
                    }
                    verifyDialog.cancel();
                    finish();
                    showToast(getResources().getString(R.string.assets_detail_take_coin_submit));
                    EventBus.getDefault().post(new MessageEvent("submit_take_coin_success"));
                    EventBus.getDefault().post(new MessageEvent("coin_detail_refresh"));
                } else {
                    if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                }

                InfoRecordUtils.INSTANCE.addFaceRecordCount(TakeCoinActivity.this);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A transport error shows the exception message when it has one.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showToast(e.getMessage());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("biz_id", biz_id);
        params.put("auth_type", auth_type);
        // The saved face-check file is attached as meglive_data only for auth_type "3" and only if
        // the manager exists.
        if ("3".equals(auth_type)) {
            if (bdFaceCheckManager != null) {
                params.put("meglive_data", bdFaceCheckManager.getSavedImageFile());
            }
        }
        // Posted through the generic request manager to a fixed path instead of a wrapper in
        // HomeRequest.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", this, "superex/assets/extract-create-continue", params, callback);
    }


    private void sendCaptcha(final int sendType, String ticket, String randstr) {

        // On success, the verify dialog learns the returned sms_number and which channel sent it;
        // a failure shows the server message and logs the whole response as JSON.
        DialogCallback callback = new DialogCallback<BaseResponse<CaptchaResult>>(this) {

            @Override
            public void onSuccess(BaseResponse<CaptchaResult> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"验证码发送成功,序号："+ response.data.getSms_number(), TAG));
                        verifyDialog.notifyCaptchaSent(response.data.getSms_number(), sendType);
                    } else {
                        if (!response.message.isEmpty()) {
                            showToast(response.message);
                        }
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"验证码发送失败,接口数据："+ GsonConvertUtil.toJson(response), TAG));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"验证码发送异常："+ e.getMessage(), TAG));
                }
            }
        };
        HttpParams params = new HttpParams();

        // sendType 1 sends type 9 with the phone number and sendType 2 sends type 99 with the
        // email. Any other value sends neither field, though the log still names it as phone.
        if (sendType == 1) {
            params.put("type", 9);
            params.put("username", AppConstantUtils.getPhone(this));
        }
        String selectType;
        if (sendType == 2) {
            params.put("type", 99);
            params.put("username", AppConstantUtils.getEmail(this));
            selectType = "邮箱";
        } else {
            selectType = "手机";
        }

        // The amount and coin name go inside a JSON "ext" field, along with the slide-verification
        // ticket and randstr.
        Map<String, String> otherParams = new HashMap<>();
        otherParams.put("amount", mEtMinNum.getText().toString().trim());
        otherParams.put("coin_name", mCoinbase_name);
        params.put("ext", GsonConvertUtil.toJson(otherParams));

        params.put("ticket", ticket);
        params.put("randstr", randstr);
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"发送验证码，selectType:" + selectType + " ,params: " + params.toString(), TAG));
        UserRequest.getInstance().getCaptcha(context, params, callback);
    }


    /**
     * KYC状态检查
     */
    private void checkToKyc() {
        // On success, it opens UserAuthenticationActivity with the fetched state as JSON and
        // params_need_close set to true; a failure shows the message and logs the response.
        DialogCallback callback = new DialogCallback<BaseResponse<CheckUserStateModle>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<CheckUserStateModle> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"KYC状态检查成功，去KYC", TAG));
                        Intent intent = new Intent(TakeCoinActivity.this, UserAuthenticationActivity.class);
                        intent.putExtra("stateModle", GsonConvertUtil.toJson(response.data));
                        intent.putExtra("params_need_close", true);
                        startActivity(intent);
                    } else {
                        if (!response.message.isEmpty()) {
                            showToast(response.message);
                        }
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"KYC状态检查失败，接口数据："+ GsonConvertUtil.toJson(response), TAG));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"KYC状态检查异常，信息："+ e.getMessage(), TAG));
                }
            }
        };
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"检查KYC状态", TAG));
        UserRequest.getInstance().getCheckState(this, null, callback);
    }

    /**
     * Builds a new verify dialog on every call and replaces verifyDialog, so takeCoin and
     * sendCaptcha always act on the most recent one.
     */
    private void showVerifyDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"显示邮箱和其他验证弹窗", TAG));
        verifyDialog = new VerifyEmailOtherOneDialog(this);
        verifyDialog.setActionCallback(new VerifyEmailOtherOneDialog.ActionCallback() {
            @Override
            public void clipIsEmpty() {
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"剪贴板空", TAG));
                showToast(getString(R.string.clipboard_empty));
            }

            @Override
            public void secretUnavailable(VerifyEmailOtherOneDialog dialog) {
                // When the user reports their security method unusable, the dialog closes and the
                // reset-secret flow opens.
                dialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"安全验证不可用", TAG));
                ResetSecretActivity.Companion.startActivity(TakeCoinActivity.this);
            }

            @Override
            public void sendNormalCaptcha(VerifyEmailOtherOneDialog dialog, int type) {
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"发送验证码：type:" + type, TAG));
                // Each code request runs slide verification first; its ticket and randstr, plus
                // the channel type the dialog chose, are passed to sendCaptcha.
                slideVerifyUtils.verify(1, new SlideVerifyUtilsV2.OnVerifyListener() {
                    @Override
                    public void onResult(int requestCode, String ticket, String randstr) {
                        sendCaptcha(type, ticket, randstr);
                    }
                });

            }

            @Override
            public void onConfirmClick(VerifyEmailOtherOneDialog dialog, int secondCaptchaType, String captcha, String googleCaptcha) {
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,"提币验证码输入确认,提币请求：secondCaptchaType:" + secondCaptchaType, TAG));
                // The first code is stored in mCaptcha. The second code arrives as googleCaptcha,
                // and takeCoin sends it as a Google or phone code according to secondCaptchaType.
                mCaptcha = captcha;
                takeCoin(secondCaptchaType,mCaptcha, googleCaptcha);
            }
        });
        verifyDialog.show();
    }

}
