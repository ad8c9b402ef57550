/*
 * Runs the coin withdrawal form: it loads one funds entry per chain for the chosen coin, lets the
 * user pick a chain and enter an address, an optional tag and an amount, and checks that amount
 * against the selected chain's balance, minimum and daily limit as the user types. The submit
 * button opens a safety tip, then `checkTakeCoinLimit` checks KYC level, email, phone and Google
 * binding and either shows a dialog that explains what is missing or opens the verification
 * dialog. That dialog runs slide verification, sends a captcha through `sendCaptcha`, and hands
 * the codes to `takeCoin`. If the server answers with code -1 and auth type "3", a face check runs
 * and `checkExtractCreateContinue` completes the request. Coin changes, picked addresses and
 * completion signals travel over EventBus, so the fragment registers itself when its view is
 * created.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ChooseCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.TakeCoinAddressActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FundsInfoBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ChooseCoinBackEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.TakeCoinInnerFinishEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.model.ExtractCreateModel;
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
 * 法币提币二级页面 —— 通用Fragment
 */
public class CommonTakCoinFragment extends BaseFragment {

    private LinearLayout mLlChooseCoin, mLlChianName, mLlSignTip, mLlUpdateTakeAmount;
    private TextView mTvChooseCoin, mTvOmni, mTvErc20, mTvTrc20, mTvHandFree, mTvHandFreeCoin, mTvMinNumCoin, mTvMinNumUnit, mTvAll, mTvMinTip;
    private TextView mTvCanUse, mTvDayLeftAmount, mTvDayMostAmount, mTvAccountNumUnit, mSolana;
    private EditText mEtAddress, mEtSign, mEtMinNum;
    private ImageView mIvScan, mIvContract;
    private RelativeLayout mRlSign, mRlMinNum;
    private Button mBtTakeCoin;
    private View mView;
    private LinearLayout llayUsdcTip;

    private BDFaceCheckManager bdFaceCheckManager;
    /**
     * `mCoinbaseName` comes from the arguments or a `ChooseCoinBackEvent` and labels balances.
     * `mCoinbase_name` is copied from the selected funds entry by `changeView` and is sent in the
     * captcha request's `ext` JSON.
     */
    private String mCoinbaseName, mChooseCoinId, mFund_password, mCoinbase_name;
    /**
     * Holds the server's funds list for the current coin, one entry per chain. It is replaced on
     * each successful `getFundsInfo` that returns a non-empty list.
     */
    private ArrayList<FundsInfoBean> mFundsInfoBeanList;
    /**
     * Entries 0 to 3 of `mFundsInfoBeanList`, shown in that order on `mTvOmni`, `mTvErc20`,
     * `mTvTrc20` and `mSolana`. Slots 3 and 4 are set to null when the list is too short for them.
     */
    private FundsInfoBean mFundsInfoBean1, mFundsInfoBean2, mFundsInfoBean3, mFundsInfoBean4;
    /**
     * KYC level. It is read from stored user info in `initData` and `checkTakeCoinLimit`, and from
     * the server in `getUserInfo`. A value of 2 or more passes the KYC gate.
     */
    private int mLevel;

    /**
     * Ranges from 1 to 4 and matches the highlighted chain button. It is reset to 1 by
     * `resetSelect` whenever funds info loads.
     */
    private int mSelectedPos = 1;
    /**
     * The chain entry whose balance, minimum, daily limit and decimal count validate the amount,
     * and whose `block_chain` is sent by `takeCoin`. It stays null until `getFundsInfo` returns a
     * non-null first entry.
     */
    private FundsInfoBean mSelectedFundsInfoBean = null;

    private TipDialog usdcTipDialog;
    private Button mBtTipSure, mBtToSafeEenter;
    private Dialog mDialog, mTipDialog;
    private ImageView mIvDismiss, mIvTipDismiss;
    private TextView mTvPasState, mTvRelState;

    /**
     * True only when the amount text has at most one dot, does not end in a dot, and passes the
     * balance, minimum and daily checks. Together with a non-empty address, it enables the submit
     * button.
     */
    private boolean mIsInputNumOk;
    /**
     * The amount minus the selected chain's fee, as computed in `changeView`. It is shown as the
     * received amount only when it is above zero.
     */
    private Double mReceiveNum = 0.0;
    private SlideVerifyUtilsV2 slideVerifyUtils;
    /**
     * The last successful submit response. `MyBDFaceResultListener.onSuccess` reads `biz_id` and
     * `auth_type` from it, so a face check can only complete after `takeCoin` has stored a code -1
     * response here.
     */
    private com.qm.bitdata.pro.business.oneclickpurchasecoins.model.ExtractCreateModel extractCreateModel;
    /**
     * A new dialog is created on each `showVerifyDialog`. `sendCaptcha`, the success path of
     * `takeCoin` and the face success callback all call it, so they depend on that dialog having
     * been created first.
     */
    private VerifyEmailOtherOneDialog verifyDialog;
    private CustomDialog noKycTipDialog;
    private CustomDialog noGoogleTipDialog;
    private CustomDialog noEmailTipDialog;
    /**
     * The email captcha most recently confirmed in the verification dialog. It is passed straight
     * on to `takeCoin`.
     */
    private String mCaptcha;
    private static final String TAG = "CommonTakCoin";

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, so the root layout params are not taken from `container`.
        mView = inflater.inflate(R.layout.fragment_legal_take_coin, null);

        // greenrobot EventBus throws if a subscriber registers twice, and this method can run
        // again when the view is recreated, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mView;
    }

    @Override
    protected void initData() {
        // The slide verifier is bound to the host activity's result registry, so `getActivity()`
        // must be non-null when `initData` runs.
        slideVerifyUtils = new SlideVerifyUtilsV2(requireContext(), getActivity().getActivityResultRegistry());
        mLevel = AppConstantUtils.getLevel(requireContext());
        // This is the starting value. `getUserInfo` and `checkTakeCoinLimit` overwrite it later
        // with the server value or the refreshed stored value.
        isOpenGoogle = AppConstantUtils.isOpenGoogleAuth(requireContext());

        mTvChooseCoin = mView.findViewById(R.id.tv_choose_coin_name);
        mLlChooseCoin = mView.findViewById(R.id.ll_choose_coin);
        mLlChianName = mView.findViewById(R.id.ll_chain_name);
        mTvOmni = mView.findViewById(R.id.tv_omni);
        mTvErc20 = mView.findViewById(R.id.tv_erc20);
        mTvTrc20 = mView.findViewById(R.id.tv_trc20);
        mSolana = mView.findViewById(R.id.tv_solana);
        mEtAddress = mView.findViewById(R.id.et_address);
        mIvScan = mView.findViewById(R.id.iv_scan);
        mIvContract = mView.findViewById(R.id.iv_contract);
        mLlSignTip = mView.findViewById(R.id.ll_sign);
        mRlSign = mView.findViewById(R.id.rl_sign);
        mEtSign = mView.findViewById(R.id.et_sign);
        mRlMinNum = mView.findViewById(R.id.rl_min_num);
        mTvMinTip = mView.findViewById(R.id.tv_min_tip);
        mEtMinNum = mView.findViewById(R.id.et_min_num);
        mTvMinNumCoin = mView.findViewById(R.id.tv_min_num_coin_name);
        mTvAll = mView.findViewById(R.id.tv_all);
        mTvCanUse = mView.findViewById(R.id.tv_can_use);
        mTvDayLeftAmount = mView.findViewById(R.id.tv_today_left_amount);
        mTvHandFree = mView.findViewById(R.id.tv_hand_free);
        mTvHandFreeCoin = mView.findViewById(R.id.tv_hand_free_coin_name);
        mTvMinNumUnit = mView.findViewById(R.id.tv_min_num_unit);
        mTvAccountNumUnit = mView.findViewById(R.id.tv_account_num_unit);
        RelativeLayout rlDayMostAmount = mView.findViewById(R.id.rl_day_most_amount);
        mTvDayMostAmount = mView.findViewById(R.id.tv_day_most_amount);
        mLlUpdateTakeAmount = mView.findViewById(R.id.ll_update_take_amount);
        mBtTakeCoin = mView.findViewById(R.id.bt_take_coin);
        llayUsdcTip = mView.findViewById(R.id.llayUsdcTip);

        // These views share `mOnClickFastListener`, which tells them apart by comparing view
        // identity.
        mLlChooseCoin.setOnClickListener(mOnClickFastListener);
        mTvOmni.setOnClickListener(mOnClickFastListener);
        mTvErc20.setOnClickListener(mOnClickFastListener);
        mTvTrc20.setOnClickListener(mOnClickFastListener);
        mIvScan.setOnClickListener(mOnClickFastListener);
        mIvContract.setOnClickListener(mOnClickFastListener);
        mTvAll.setOnClickListener(mOnClickFastListener);
        mBtTakeCoin.setOnClickListener(mOnClickFastListener);
        mLlUpdateTakeAmount.setOnClickListener(mOnClickFastListener);

        // Each watcher carries the id of its field. Only the amount field triggers amount
        // validation, but every watcher re-evaluates whether the submit button is enabled.
        mEtAddress.addTextChangedListener(new MyTextWatcher(R.id.et_address));
        mEtSign.addTextChangedListener(new MyTextWatcher(R.id.et_sign));
        mEtMinNum.addTextChangedListener(new MyTextWatcher(R.id.et_min_num));

        // Without arguments, `mChooseCoinId` stays unset and no funds info is requested until a
        // `ChooseCoinBackEvent` arrives.
        if (null != getArguments()) {
            mChooseCoinId = getArguments().getString("ChooseCoinId");
            mCoinbaseName = getArguments().getString("coinbase_name");
            getFundsInfo();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // User info is refreshed each time the page becomes visible. The pager reports the first
        // page visible before it is attached; onResume reports it again once it is.
        if (context != null) {
            getUserInfo();
        }
    }

    /**
     * 获取BUSD可用数量
     */
    private void getBusdAvailable() {
        DialogCallback<BaseResponse<AssetsSpotBalance>> callback = new DialogCallback<BaseResponse<AssetsSpotBalance>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<AssetsSpotBalance> response, Call call, okhttp3.Response response1) {
                try {
                    if (200 == response.status) {
                        bUSDAvailable = response.data.getCoinbase_amount();
                        mTvCanUse.setText(String.format(getResources().getString(R.string.assets_detail_useful_num),
                                StringUtils.coinAmountFormat(response.data.getCoinbase_amount()), "BUSD"));
                    } else {
                        if (60002 == response.code) {
                            getAccountUserLogin();
                            setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                                @Override
                                public void UserTokenListener() {
                                    getBusdAvailable();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };

        HttpParams params = new HttpParams();
        if (!TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin())) {
            params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
            params.put("coinbase_id", Constant.BUSD);
            params.put("coinquote_id", Constant.USDT);
            PolymerizationRequest.getInstance().getSuperAsssetsSpotBalance(context, params, callback);
        }
    }

    /**
     * 获取用户充币信息
     */
    private void getFundsInfo() {
        // Loads the per-chain funds entries for `mChooseCoinId`. It selects the first entry, fills
        // the balance, tag and limit views, and then shows between one and four chain buttons to
        // match the list length.
        DialogCallback<BaseResponse<List<FundsInfoBean>>> callback = new DialogCallback<BaseResponse<List<FundsInfoBean>>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<List<FundsInfoBean>> response, Call call, okhttp3.Response response1) {
                try {
                    if (200 == response.status) {
                        mFundsInfoBeanList = (ArrayList) response.data;
                        // A null or empty list returns early, so the views and entries from the
                        // previous coin stay as they were.
                        if (null == mFundsInfoBeanList || mFundsInfoBeanList.isEmpty()) {
                            return;
                        }
                        // The first entry becomes the default selection. `resetSelect` then
                        // highlights the first button and calls `changeView` to fill the
                        // coin-specific labels.
                        mFundsInfoBean1 = mFundsInfoBeanList.get(0);
                        if (null != mFundsInfoBean1) {
                            mSelectedFundsInfoBean = mFundsInfoBean1;
                            mTvOmni.setText(mFundsInfoBean1.getBlock_chain_view());
                            resetSelect();
                            mTvCanUse.setText(String.format(getResources().getString(R.string.assets_detail_useful_num),
                                    StringUtils.coinAmountFormat(mFundsInfoBean1.getBalance()), mCoinbaseName));
                            // An `extract_tag` of "1" shows the tag hint and input row. Any other
                            // value hides both.
                            if ("1".equals(mFundsInfoBean1.getExtract_tag())) {
                                mLlSignTip.setVisibility(View.VISIBLE);
                                mRlSign.setVisibility(View.VISIBLE);
                            } else {
                                mLlSignTip.setVisibility(View.GONE);
                                mRlSign.setVisibility(View.GONE);
                            }
                            mTvDayLeftAmount.setText(String.format(getResources().getString(R.string.vip_today_left_take_coin_amount),
                                    StringUtils.coinAmountFormat(mFundsInfoBean1.getAvailable_extract_amount()), mCoinbaseName));
                            mTvDayMostAmount.setText(String.format(getResources().getString(R.string.vip_today_top_take_coin_amount),
                                    StringUtils.coinAmountFormat(mFundsInfoBean1.getToday_extract_amount()), mCoinbaseName));

                            setAllEnable(false);

                            // The upgrade link is shown only when the entry's `next_level` differs
                            // from its `level`. Tapping it opens `VipLevelActivity`.
                            if (mFundsInfoBean1.getLevel() == mFundsInfoBean1.getNext_level()) {
                                mLlUpdateTakeAmount.setVisibility(View.GONE);
                            } else {
                                mLlUpdateTakeAmount.setVisibility(View.VISIBLE);
                            }
                        }

                        // With a single entry, the chain row is hidden except for `Constant.BLT`,
                        // which shows only the first button. The method stops here, so
                        // `mFundsInfoBean2` to `mFundsInfoBean4` are not reassigned on this path.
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
                        // Example: a list of 3 entries shows buttons one to three, hides `mSolana`
                        // and sets `mFundsInfoBean4` to null.
                        mFundsInfoBean2 = mFundsInfoBeanList.get(1);
                        mTvErc20.setText(mFundsInfoBean2.getBlock_chain_view());
                        mTvErc20.setVisibility(View.VISIBLE);
                        mLlChianName.setVisibility(View.VISIBLE);
                        if (mFundsInfoBeanList.size() >= 3) {
                            mFundsInfoBean3 = mFundsInfoBeanList.get(2);
                            mTvTrc20.setText(mFundsInfoBean3.getBlock_chain_view());
                            mTvTrc20.setVisibility(View.VISIBLE);
                        } else {
                            mFundsInfoBean3 = null;
                            mTvTrc20.setVisibility(View.GONE);
                        }
                        if (mFundsInfoBeanList.size() >= 4) {
                            mFundsInfoBean4 = mFundsInfoBeanList.get(3);
                            mSolana.setText(mFundsInfoBean4.getBlock_chain_view());
                            mSolana.setVisibility(View.VISIBLE);
                        } else {
                            mFundsInfoBean4 = null;
                            mSolana.setVisibility(View.GONE);
                        }
                    } else if (60002 == response.code) {
                        getAccountUserLogin();
                        setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                getFundsInfo();
                            }
                        });
                    } else if (20106 == response.code) {
                        Intent intent = new Intent(context, LoginRegistActivity.class);
                        startActivity(intent);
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

        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("coin_id", mChooseCoinId);
        // The request is sent with `type` 2 and the current login token.
        params.put("type", 2);
        HomeRequest.getInstance().getSuperexAssetsDespositInfo(context, params, callback);
    }

    /**
     * 重置充值选择
     */
    private void resetSelect() {
        // Puts the highlight back on the first chain button and dims the other three. It also
        // moves the selection to `mFundsInfoBean1` and refreshes the labels through `changeView`.
        mTvOmni.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4);
        mTvOmni.setTextColor(ContextCompat.getColor(context, R.color.white));
        mTvErc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
        mTvErc20.setTextColor(ContextCompat.getColor(context, R.color.black));
        mTvTrc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
        mTvTrc20.setTextColor(ContextCompat.getColor(context, R.color.black));
        mSolana.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
        mSolana.setTextColor(ContextCompat.getColor(context, R.color.black));
        mSelectedPos = 1;
        if (null != mFundsInfoBean1) {
            mSelectedFundsInfoBean = mFundsInfoBean1;
            changeView(mFundsInfoBean1);
        }

    }

    /**
     * 通过币种变换
     *
     * @param fundsInfoBean1
     */
    private void changeView(FundsInfoBean fundsInfoBean1) {
        // Copies the coin name, fee and minimum into hints and labels, then recomputes the
        // received amount. Example: amount 10 and fee 0.5 give 9.5. If the amount is 0.5 or less,
        // the "0.00" label set above stays.
        if (null != fundsInfoBean1) {
            mCoinbase_name = fundsInfoBean1.getCoinbase_name();
            mTvChooseCoin.setText(fundsInfoBean1.getCoinbase_name());
            mEtAddress.setHint(String.format(getResources().getString(R.string.wallet_input_or_copy_address), fundsInfoBean1.getCoinbase_name()));
            mEtMinNum.setHint(String.format(getResources().getString(R.string.assets_detail_min_take_coin_num),
                    StringUtils.coinAmountFormat(fundsInfoBean1.getMin_extract_amount())));
            mTvMinNumCoin.setText(fundsInfoBean1.getCoinbase_name());
            mTvHandFree.setText(StringUtils.coinAmountFormat(fundsInfoBean1.getFee()));
            mTvHandFreeCoin.setText(fundsInfoBean1.getCoinbase_name());
            mTvMinNumUnit.setText(String.format(getResources().getString(R.string.assets_detail_min_take_coin_num_unit),
                    StringUtils.coinAmountFormat(fundsInfoBean1.getMin_extract_amount()), fundsInfoBean1.getCoinbase_name()));
            mTvAccountNumUnit.setText("0.00" + " " + fundsInfoBean1.getCoinbase_name());
            // The received amount is recomputed only when the current text passed validation, so
            // `Double.parseDouble` sees a well-formed number here.
            if (mIsInputNumOk && !TextUtils.isEmpty(mEtMinNum.getText().toString().trim())) {
                mReceiveNum = StringUtils.sub(Double.parseDouble(mEtMinNum.getText().toString().trim()), Double.parseDouble(fundsInfoBean1.getFee()));
                if (mReceiveNum > 0.0) {
                    mTvAccountNumUnit.setText(StringUtils.coinAmountFormat(mReceiveNum.toString()) + " " + fundsInfoBean1.getCoinbase_name());
                }
            }
        }
    }

    /**
     * 提币
     *
     * @param secondCaptchaType 二次验证类型：1-短信；3-谷歌
     * @param captcha           验证码
     * @param google_captcha    二次验证码（谷歌或短信）
     */
    private void takeCoin(int secondCaptchaType, String captcha, String google_captcha) {
        // Handles the submit response. With no model or a code other than -1, the withdrawal is
        // complete: the verify dialog closes and the finish and refresh events are posted. With
        // code -1, `auth_type` decides the next step.
        DialogCallback<BaseResponse<ExtractCreateModel>> callback = new DialogCallback<BaseResponse<ExtractCreateModel>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<ExtractCreateModel> response, Call call, okhttp3.Response response1) {
                try {
                    if (200 == response.status) {
                        extractCreateModel = response.data;
                        // A null `extractCreateModel` counts as success. Because the null check
                        // comes first, `getCode()` is never called on null.
                        if (null == extractCreateModel || extractCreateModel.getCode() != -1) {
                            verifyDialog.cancel();
                            XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "无需人脸认证，提币操作成功", TAG));
                            EventBus.getDefault().post(new TakeCoinInnerFinishEvent());
                            showToast(getResources().getString(R.string.assets_detail_take_coin_submit));
                            EventBus.getDefault().post(new MessageEvent("submit_take_coin_success"));
                            EventBus.getDefault().post(new MessageEvent("coin_detail_refresh"));
                            return;
                        }
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "进行人脸认证，code:" + extractCreateModel.getCode() + " ,authType:" + response.data.getAuth_type(), TAG));
                        //1 提示错误类型;3 人脸
                        if ("1".equals(response.data.getAuth_type())) {
                            showToast("error type:" + response.data.getAuth_type());
                            return;
                        }
                        if ("3".equals(extractCreateModel.getAuth_type())) {
                            // The face check manager and its listener are created once and reused
                            // for later submissions. `checkExtractCreateContinue` releases it
                            // after a successful continuation.
                            if (null == bdFaceCheckManager) {
                                bdFaceCheckManager = new BDFaceCheckManager(requireActivity());
                                bdFaceCheckManager.setResultListener(new MyBDFaceResultListener());
                            }
                            bdFaceCheckManager.start();
                        }
                    } else if (60002 == response.code) {
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "刷新Token：" + response.message, TAG));
                        getAccountUserLogin();
                        setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                // After the token refresh, the same captcha values are sent again
                                // with the new token.
                                takeCoin(secondCaptchaType, captcha, google_captcha);
                            }
                        });
                    } else if (20106 == response.code) {
                        Intent intent = new Intent(context, LoginRegistActivity.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                            XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "提币操作失败：" + response.message, TAG));
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "提币操作异常：" + e.getMessage(), TAG));
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("coin_id", mChooseCoinId);
        // `block_chain` is sent only when a chain entry is selected. The amount, tag and address
        // are trimmed from the inputs.
        if (null != mSelectedFundsInfoBean) {
            params.put("block_chain", mSelectedFundsInfoBean.getBlock_chain());
        }
        params.put("amount", mEtMinNum.getText().toString().trim());
        params.put("extract_tag", mEtSign.getText().toString().trim());
        params.put("to_address", mEtAddress.getText().toString().trim());
        params.put("username", AppConstantUtils.getEmail(requireContext()));
        params.put("captcha", captcha);
        // Type 3 sends `google_captcha`. Type 1 sends `phone_captcha` and the stored phone number.
        // Any other type sends only the email captcha.
        if (secondCaptchaType == 3) {
            params.put("google_captcha", google_captcha);
        }
        if (secondCaptchaType == 1) {
            params.put("phone_captcha", google_captcha);
            params.put("phone_number", AppConstantUtils.getPhone(requireContext()));
        }
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "提交提币申请", TAG));
        HomeRequest.getInstance().getAssetsExtractCreate(context, params, callback);
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Without a login, no request is made and the stored level and Google flag stay as they
        // were.
        if (!AppConstantUtils.isLogin(context)) {
            return;
        }
        DialogCallback<BaseResponse<LoginModle>> callback = new DialogCallback<BaseResponse<LoginModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> response, Call call, okhttp3.Response response1) {
                try {
                    if (200 == response.status) {
                        // The response is stored first, because `checkTakeCoinLimit` reads level
                        // and Google state back from stored user info rather than from these
                        // fields.
                        AppConstantUtils.addUserInfo(response.data, context);
                        if (null != response.data) {
                            if (response.data.getUser_ext() != null) {
                                mLevel = response.data.getUser_ext().getLevel();
                                isOpenGoogle = response.data.getExt().getGoogleAuth() == 1;
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().getUserinfo(context, null, callback);
    }

    /**
     * 检查并提币
     */
    private void checkTakeCoinLimit() {
        // The gates run in a fixed order, and only the first one that fails shows a dialog.
        // Example: level 1 with no email shows the combined dialog. Level 2 with email but no
        // phone and no Google shows the Google dialog. Level 2 with email and phone opens the
        // verify dialog.
        mLevel = AppConstantUtils.getLevel(context);
        isOpenGoogle = AppConstantUtils.isOpenGoogleAuth(context);
        boolean emailBind = AppConstantUtils.isbindingEmail(context);
        boolean isbindingPhone = AppConstantUtils.isbindingPhone(context);
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "检查提币限制，KYC、邮箱状态：" + "kycLevel：" + mLevel + "emailBind：" + emailBind + ",phoneBind:" + isbindingPhone + ",isOpenGoogle:" + isOpenGoogle, TAG));
        if (mLevel < 2 && !emailBind) {
            showNoKycEmailTipDialog();
            return;
        }
        if (mLevel < 2) {
            showNoKycTipDialog();
            return;
        }
        if (!emailBind) {
            showNoEmailDialog();
            return;
        }
        // A bound phone or enabled Google auth is enough to reach the verify dialog. The Google
        // dialog appears only when both are missing.
        if (!isbindingPhone && !isOpenGoogle) {
            showNoGoogleDialog();
            return;
        }
        showVerifyDialog();
    }

    /**
     * Google auth state. It is set in `initData`, `getUserInfo` and `checkTakeCoinLimit`, and read
     * by the last gate in `checkTakeCoinLimit`.
     */
    private boolean isOpenGoogle = false;

    /**
     * 显示KYC、邮箱验证弹窗
     */
    private void showNoKycEmailTipDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "显示KYC、邮箱验证弹窗", TAG));
        NoKycEmailTipDialog noKycEmailTipDialog = new NoKycEmailTipDialog(requireContext());
        noKycEmailTipDialog.setActionCallBack(new NoKycEmailTipDialog.ActionListener() {
            @Override
            public void toKyc(NoKycEmailTipDialog dialog) {
                // The tip dialog is cancelled before the KYC state request starts.
                dialog.cancel();
                checkToKyc();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "去做KYC", TAG));
            }
        });
        noKycEmailTipDialog.show();
    }

    /**
     * 显示邮箱绑定弹窗
     */
    private void showNoEmailDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "显示邮箱绑定弹窗", TAG));
        // The dialog is kept in a field so that its own click listener can cancel it.
        noEmailTipDialog = CustomDialog.showConfirmV2(requireContext(), getString(R.string.no_bind_email_tip), getString(R.string.cancel), getString(R.string.bind_now), false);
        noEmailTipDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                noEmailTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "去绑定邮箱", TAG));
                SecurityCenterV2Activity.startActivity(requireContext());
            }

            @Override
            protected void leftClick() {
                noEmailTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "取消绑定邮箱", TAG));
            }
        });
    }

    /**
     * 显示谷歌和KYC验证弹窗
     */
    private void showNoKycGoogleTipDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "显示KYC、Google验证弹窗", TAG));
        NoKycGoogleTipDialog noKycGoogleTipDialog = new NoKycGoogleTipDialog(requireContext());
        noKycGoogleTipDialog.setActionCallBack(new NoKycGoogleTipDialog.ActionListener() {
            @Override
            public void toKyc(NoKycGoogleTipDialog dialog) {
                dialog.cancel();
                SecurityCenterV2Activity.Companion.startActivity(requireContext());
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "打开安全中心", TAG));
            }
        });
        noKycGoogleTipDialog.show();
    }

    /**
     * 显示KYC弹窗
     */
    private void showNoKycTipDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "显示KYC弹窗", TAG));
        // The right button cancels this dialog and starts `checkToKyc`. The left button only
        // cancels.
        noKycTipDialog = CustomDialog.showConfirmV2(requireContext(), getString(R.string.no_kyc_tip), getString(R.string.cancel), getString(R.string.kyc_now));
        noKycTipDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                noKycTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "去做KYC", TAG));
                checkToKyc();
            }

            @Override
            protected void leftClick() {
                noKycTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "取消KYC", TAG));
            }
        });
    }

    /**
     * 弹出开启Google验证Dialog
     */
    private void showNoGoogleDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "显示谷歌验证弹窗", TAG));
        noGoogleTipDialog = CustomDialog.showConfirmV2(requireContext(), getString(R.string.take_coin_no_google_tip), getString(R.string.cancel), getString(R.string.open_now));
        noGoogleTipDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            public void rightClick() {
                noGoogleTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "去开启谷歌验证", TAG));
                // The result comes back through `openGoogleLauncher`, which reopens the verify
                // dialog on success.
                OpenGoogleOneActivity.startForResult(requireContext(), openGoogleLauncher, null);
            }

            @Override
            protected void leftClick() {
                noGoogleTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "取消开启谷歌验证", TAG));
            }
        });
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is being
     * created. AndroidX requires result launchers to be registered before the fragment is started.
     */
    private final ActivityResultLauncher<Intent> openGoogleLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                // Only a RESULT_OK with the success extra set to true reopens verification. Any
                // other result leaves the user at the form.
                boolean success = data.getBooleanExtra(VerifyGoogleCaptchaActivity.Companion.getKEY_RESULT_SUCCESS(), false);
                if (success) {
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "Google验证开启成功，重新显示验证弹框", TAG));
                    showToast(getString(R.string.google_auth_opened));
                    showVerifyDialog();
                }
            }
        }
    });


    /**
     * 显示验证Dialog
     */
    private void showVerifyDialog() {
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "显示验证弹窗", TAG));
        // Each call replaces `verifyDialog`. Later callbacks such as `sendCaptcha` and `takeCoin`
        // then act on this newest instance.
        verifyDialog = new VerifyEmailOtherOneDialog(requireContext());
        verifyDialog.setActionCallback(new VerifyEmailOtherOneDialog.ActionCallback() {
            @Override
            public void sendNormalCaptcha(VerifyEmailOtherOneDialog dialog, int type) {
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "发送验证码：type:" + type, TAG));
                // The slide check must pass before a captcha is sent. Its ticket and random string
                // are forwarded to `sendCaptcha` along with the dialog's send type.
                slideVerifyUtils.verify(1, new SlideVerifyUtilsV2.OnVerifyListener() {
                    @Override
                    public void onResult(int requestCode, String ticket, String randStr) {
                        sendCaptcha(type, ticket, randStr);
                    }
                });
            }


            @Override
            public void onConfirmClick(VerifyEmailOtherOneDialog dialog, int secondCaptchaType, String captcha, String googleCaptcha) {
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "提币验证码输入确认," + "提币请求：secondCaptchaType:" + secondCaptchaType + " ,captcha:" + captcha + " ,googleCaptcha:" + googleCaptcha, TAG));
                mCaptcha = captcha;
                // `secondCaptchaType` decides in `takeCoin` whether the second code is sent as a
                // Google or a phone captcha.
                takeCoin(secondCaptchaType, mCaptcha, googleCaptcha);
            }

            @Override
            public void clipIsEmpty() {
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "剪贴板空", TAG));
                showToast(getString(R.string.clipboard_empty));
            }

            @Override
            public void secretUnavailable(VerifyEmailOtherOneDialog dialog) {
                dialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "安全验证不可用", TAG));
                // The verify dialog is cancelled before the reset flow opens, so a later
                // withdrawal starts again from the tip dialog.
                ResetSecretActivity.Companion.startActivity(requireContext());
            }

        });
        verifyDialog.show();
    }


    /**
     * 去进行KYC认证
     */
    private void checkToKyc() {
        // Requests the user's verification state. On status 200, it opens
        // `UserAuthenticationActivity` with that state as JSON and `params_need_close` set to
        // true. Otherwise it shows the message and logs the response.
        DialogCallback<BaseResponse<CheckUserStateModle>> callback = new DialogCallback<BaseResponse<CheckUserStateModle>>(requireContext(), true) {

            @Override
            public void onSuccess(BaseResponse<CheckUserStateModle> response, Call call, okhttp3.Response response1) {
                try {
                    if (200 == response.status) {
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "KYC状态检查成功，去KYC", TAG));
                        Intent intent = new Intent(requireContext(), UserAuthenticationActivity.class);
                        intent.putExtra("stateModle", GsonConvertUtil.toJson(response.data));
                        intent.putExtra("params_need_close", true);
                        startActivity(intent);
                    } else {
                        if (!response.message.isEmpty()) {
                            showToast(response.message);
                        }
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "KYC状态检查失败，接口数据：" + GsonConvertUtil.toJson(response), TAG));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "KYC状态检查异常，信息：" + e.getMessage(), TAG));
                }
            }
        };
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "检查KYC状态", TAG));
        // The host context is cast to `BaseAcyivity`, so this fragment must be hosted by such an
        // activity. Otherwise the cast throws before the request starts.
        UserRequest.getInstance().getCheckState((BaseAcyivity) context, null, callback);
    }

    /**
     * 发送验证码
     *
     * @param sendType 手机：1；邮箱：2
     */
    private void sendCaptcha(int sendType, String ticket, String randStr) {
        DialogCallback<BaseResponse<CaptchaResult>> callback = new DialogCallback<BaseResponse<CaptchaResult>>(requireContext()) {
            @Override
            public void onSuccess(BaseResponse<CaptchaResult> response, Call call, okhttp3.Response response1) {
                try {
                    if (200 == response.status) {
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "验证码发送成功," + "序号：" + response.data.getSms_number(), TAG));
                        // Tells the verify dialog which channel the code went to and the returned
                        // `sms_number`, so the dialog can update its state for that channel.
                        verifyDialog.notifyCaptchaSent(response.data.getSms_number(), sendType);
                    } else {
                        if (!response.message.isEmpty()) {
                            showToast(response.message);
                        }
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "验证码发送失败," + "接口数据：" + GsonConvertUtil.toJson(response), TAG));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "验证码发送异常：" + e.getMessage(), TAG));
                }
            }
        };
        // `selectType` is used only for the log line. A `sendType` of 1 sends type 9 with the
        // phone number, and 2 sends type 99 with the email. Any other value sends neither and is
        // logged as phone.
        String selectType;
        final HttpParams params = new HttpParams();
        if (sendType == 1) {//手机
            params.put("type", 9);
            params.put("username", AppConstantUtils.getPhone(requireContext()));
        }
        if (sendType == 2) {//邮箱
            params.put("type", 99);
            params.put("username", AppConstantUtils.getEmail(requireContext()));
            selectType = "邮箱";
        } else {
            selectType = "手机";
        }
        // The `ext` field carries the amount text and the coin name from `changeView` as a JSON
        // object, e.g. amount "10" with the current coin name.
        Map map = new HashMap();
        map.put("amount", mEtMinNum.getText().toString().trim());
        map.put("coin_name", mCoinbase_name);

        params.put("ticket", ticket);
        params.put("randstr", randStr);
        params.put("ext", GsonConvertUtil.toJson(map));
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "发送验证码，selectType:" + selectType + " ,params: " + params.toString(), TAG));
        UserRequest.getInstance().getCaptcha((BaseAcyivity) context, params, callback);
    }

    /**
     * 弹出USDC提示
     */
    private void showUsdcTipDialog() {
        if (null == usdcTipDialog) {
            usdcTipDialog = new TipDialog(requireContext());
            usdcTipDialog.getBinding().tvContent.setText(R.string.take_usdc_tip);
        }
        if (!usdcTipDialog.isShowing()) {
            usdcTipDialog.show();
        }
    }


    /**
     * 显示安全中心弹窗（资金密码、实名认证状态）
     */
    private void showSafeDialog() {
        if (null == mDialog) {
            View view = View.inflate(context, R.layout.take_coin_safe_dialog, null);
            mDialog = CustomDialog.showDialog(context, view, false);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (TextUtils.isEmpty(mFund_password) || mLevel < 2) {
                        EventBus.getDefault().post(new TakeCoinInnerFinishEvent());
                    }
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
            mTvRelState.setText(getResources().getString(R.string.unset));
            mTvRelState.setTextColor(getResources().getColor(R.color.color_FB2323));
        }
    }

    /**
     * 弹出提示
     */
    private void showTipDialog() {
        // Each call inflates a new tip dialog and replaces `mTipDialog`, `mIvTipDismiss` and
        // `mBtTipSure`. The click listener compares against these newest references.
        View view = View.inflate(context, R.layout.take_coin_tip_dialog, null);
        mTipDialog = CustomDialog.showDialog(context, view, false);
        mIvTipDismiss = view.findViewById(R.id.iv_dismiss);
        mBtTipSure = view.findViewById(R.id.bt_ensure);

        mIvTipDismiss.setOnClickListener(mOnClickFastListener);
        mBtTipSure.setOnClickListener(mOnClickFastListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1024 matches the scan launch in the click listener. A non-empty `result`
        // extra replaces the address and puts the cursor at its end. The address watcher then
        // re-evaluates the submit button.
        if (1024 == requestCode && null != data) {
            String scanResult = data.getStringExtra("result");
            if (!TextUtils.isEmpty(scanResult)) {
                mEtAddress.setText(scanResult);
                mEtAddress.setSelection(scanResult.length());
            }
        }
    }

    /**
     * Running total for `countStr`. It is a field, not a local, so callers must reset it to 0
     * before each call, as `onTextChanged` does.
     */
    private int counter = 0;

    /**
     * 检索小数点位数
     *
     * @param str
     * @param target
     * @return
     */
    private int countStr(String str, String target) {
        // Each recursive call counts one match and searches the text after it. The nested return
        // value is ignored, and the field holds the total. Example: "1.2.3" yields 2. "12" yields
        // 0 and leaves `counter` unchanged.
        if (str.indexOf(target) == -1) {
            return 0;
        } else if (str.indexOf(target) != -1) {
            counter++;
            countStr(str.substring(str.indexOf(target) + target.length()), target);
            return counter;
        }
        return 0;
    }

    private String bUSDAvailable = "0";

    /**
     * Fills the address chosen on the address screen. Setting the text triggers the address
     * watcher, so the submit button state is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChooseAddressBackEvent event) {
        if (null != event) {
            mEtAddress.setText(event.getAddress());
            if (!TextUtils.isEmpty(event.getAddress())){
                mEtAddress.setSelection(event.getAddress().length());
            }
        }
    }

    /**
     * Reloads funds info only for a non-empty coin id that differs from the current one. Picking
     * the same coin again keeps the current form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChooseCoinBackEvent event) {
        if (null != event) {
            if (!TextUtils.isEmpty(event.getCoinbase_id()) && !event.getCoinbase_id().equals(mChooseCoinId)) {
                mChooseCoinId = event.getCoinbase_id();
                mCoinbaseName = event.getCoinbase_name();
                getFundsInfo();
            }
        }
    }

    /******************************************** 点击监听 Start **********************************************************/
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(mLlUpdateTakeAmount)) {
                startActivity(new Intent(context, VipLevelActivity.class));
                return;
            }
            if (v.equals(mLlChooseCoin)) {
                Intent intent = new Intent(context, ChooseCoinActivity.class);
                intent.putExtra("from", "TakeCoinActivity");
                startActivity(intent);
                return;
            }
            // Each chain branch moves the highlight to its button. The selection and labels change
            // only when that slot's entry is non-null.
            if (v.equals(mTvOmni)) {
                mTvOmni.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4);
                mTvOmni.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                mTvErc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvErc20.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                mTvTrc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvTrc20.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                mSolana.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mSolana.setTextColor(ContextCompat.getColor(context, R.color.black));
                mSelectedPos = 1;
                // Resets the selection to entry 0 and refreshes the labels. This also recomputes
                // the received amount with the first chain's fee.
                if (null != mFundsInfoBean1) {
                    mSelectedFundsInfoBean = mFundsInfoBean1;
                    changeView(mFundsInfoBean1);
                }

                return;
            }
            if (v.equals(mTvErc20)) {
                mTvOmni.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvOmni.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                mTvErc20.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4);
                mTvErc20.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                mTvTrc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvTrc20.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                mSolana.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mSolana.setTextColor(ContextCompat.getColor(context, R.color.black));

                mSelectedPos = 2;
                if (null != mFundsInfoBean2) {
                    mSelectedFundsInfoBean = mFundsInfoBean2;
                    changeView(mFundsInfoBean2);
                }
                return;
            }
            if (v.equals(mTvTrc20)) {
                mTvOmni.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvOmni.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                mTvErc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvErc20.setTextColor(ContextCompat.getColor(requireContext(), R.color.black));
                mTvTrc20.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4);
                mTvTrc20.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
                mSolana.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mSolana.setTextColor(ContextCompat.getColor(context, R.color.black));

                mSelectedPos = 3;
                if (null != mFundsInfoBean3) {
                    mSelectedFundsInfoBean = mFundsInfoBean3;
                    changeView(mFundsInfoBean3);
                }
                return;
            }
            if (v.equals(mSolana)) {
                mTvOmni.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvOmni.setTextColor(ContextCompat.getColor(context, R.color.black));
                mTvErc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvErc20.setTextColor(ContextCompat.getColor(context, R.color.black));
                mTvTrc20.setBackgroundResource(R.drawable.bg_solid_e6e6e6_corners_4);
                mTvTrc20.setTextColor(ContextCompat.getColor(context, R.color.black));
                mSolana.setBackgroundResource(R.drawable.bg_solid_5f51f0_corners_4);
                mSolana.setTextColor(ContextCompat.getColor(context, R.color.white));

                mSelectedPos = 4;
                if (null != mFundsInfoBean4) {
                    mSelectedFundsInfoBean = mFundsInfoBean4;
                    changeView(mFundsInfoBean4);
                }
                return;
            }
            if (v.equals(mIvScan)) {
                //跳转扫一扫
                Intent intent = new Intent(context, ScanActivity.class);
                startActivityForResult(intent, 1024);
                return;
            }
            if (v.equals(mIvContract)) {
                //跳转选择联系人
                Intent intent = new Intent(context, TakeCoinAddressActivity.class);
                // The coin id and name are added only once funds info has loaded. Before that, the
                // contacts screen opens without them.
                if (null != mFundsInfoBean1) {
                    intent.putExtra("coinbase_id", mChooseCoinId);
                    intent.putExtra("coinbase_name", mFundsInfoBean1.getCoinbase_name());
                }
                startActivity(intent);
                return;
            }
            if (v.equals(mTvAll)) {
                // Fills the amount with the full balance of the selected chain. The amount watcher
                // then validates it as if it had been typed.
                if (null == mSelectedFundsInfoBean || TextUtils.isEmpty(mSelectedFundsInfoBean.getBalance())) {
                    return;
                }
                mEtMinNum.setText(mSelectedFundsInfoBean.getBalance());
                return;
            }
            if (v.equals(mBtTakeCoin)) {
                // A non-empty `disable_msg` on the selected chain blocks the withdrawal before any
                // dialog opens and shows that message.
                if (null != mSelectedFundsInfoBean && !TextUtils.isEmpty(mSelectedFundsInfoBean.getDisable_msg())) {
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "修改账号信息，禁止提币：" + mSelectedFundsInfoBean.getDisable_msg(), TAG));
                    showToast(mSelectedFundsInfoBean.getDisable_msg());
                    return;
                }
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "显示提币安全提示", TAG));
                // The safety tip is the first step. Its confirm button leads to
                // `checkTakeCoinLimit`.
                showTipDialog();
                return;
            }
            if (v.equals(mIvDismiss)) {
                if (null != mDialog) {
                    mDialog.dismiss();
                    // Closing this dialog also posts `TakeCoinInnerFinishEvent`.
                    EventBus.getDefault().post(new TakeCoinInnerFinishEvent());

                }
                return;
            }
            if (v.equals(mBtToSafeEenter)) {
                return;
            }
            if (v.equals(mIvTipDismiss)) {
                if (null != mTipDialog) {
                    mTipDialog.dismiss();
                }
                return;
            }
            if (v.equals(mBtTipSure)) {
                //提示页面确定，检查提币限制
                if (null != mTipDialog) {
                    mTipDialog.dismiss();
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin, "提币安全提示，确认", TAG));
                    checkTakeCoinLimit();
                }
                return;
            }
        }
    };

    /******************************************** 点击监听 End **********************************************************/

    class MyTextWatcher implements TextWatcher {

        /**
         * The resource id of the field this watcher is attached to. It is compared with
         * `R.id.et_min_num` to decide whether to validate the amount.
         */
        private int id;

        public MyTextWatcher(int id) {
            this.id = id;
        }

        @Override
        public void afterTextChanged(Editable arg0) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (id == R.id.et_min_num) {
                if (!TextUtils.isEmpty(mEtMinNum.getText().toString().trim())) {
                    // A leading dot gets a zero in front, e.g. ".5" becomes "0.5". The `setText`
                    // call re-enters this watcher, and that nested call validates the new text.
                    if (mEtMinNum.getText().toString().trim().startsWith(".")) {
                        mEtMinNum.setText("0" + mEtMinNum.getText().toString().trim());
                        mEtMinNum.setSelection(mEtMinNum.getText().toString().trim().length());
                    }
                    // Strips leading zeros from whole numbers, e.g. "007" becomes "7" and "00"
                    // becomes "0". Text containing a dot, such as "0.5", is left alone.
                    if (s.length() > 1 && s.toString().startsWith("0") && !s.toString().contains(".")) {
                        String number = s.toString().replaceFirst("^0*", "");
                        if (TextUtils.isEmpty(number)) {
                            mEtMinNum.setText("0");
                        } else {
                            mEtMinNum.setText(number);
                        }
                        mEtMinNum.setSelection(mEtMinNum.getText().toString().trim().length());
                    }
                    // Caps the decimals at the selected chain's `extract_decimal` by calling
                    // `StringUtils.round`. Example: with a limit of 2, "1.2345" has 4 decimals, so
                    // it is rounded to 2.
                    if (null != mSelectedFundsInfoBean && mEtMinNum.getText().length() > 0 && mEtMinNum.getText().toString().trim().contains(".")) {
                        try {
                            String number = mEtMinNum.getText().toString().trim();
                            String[] numbers = number.split("\\.");
                            if (numbers.length > 1 && numbers[1].length() > mSelectedFundsInfoBean.getExtract_decimal()) {
                                number = StringUtils.round(mEtMinNum.getText().toString().trim(), mSelectedFundsInfoBean.getExtract_decimal());
                                mEtMinNum.setText(number);
                                mEtMinNum.setSelection(number.length());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e("CommonTakCoinFragment", e.getMessage());
                        }
                    }
                    // `counter` must be zeroed before `countStr`. Example: "1.2" passes, while
                    // "1." and "1.2.3" fail the format check.
                    counter = 0;
                    if (countStr(mEtMinNum.getText().toString().trim(), ".") <= 1 && !mEtMinNum.getText().toString().trim().endsWith(".")) {
                        mIsInputNumOk = true;
                    } else {
                        mIsInputNumOk = false;
                    }
                } else {
                    mIsInputNumOk = false;
                }
                // The limits are checked in a fixed order: balance, then minimum withdrawal, then
                // today's remaining amount. Only the first one broken is shown, and any of them clears
                // `mIsInputNumOk`. Example: balance 5, minimum 10, input 8 shows the balance
                // message, not the minimum one.
                if (mIsInputNumOk) {
                    if (null != mSelectedFundsInfoBean) {
                        String balance = mSelectedFundsInfoBean.getBalance();
                        if (Double.parseDouble(mEtMinNum.getText().toString().trim()) > Double.parseDouble(balance)) {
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
                // Refreshes the received amount using the new `mIsInputNumOk`. A rejected amount
                // shows "0.00".
                changeView(mSelectedFundsInfoBean);
            }
            // This runs for all three fields. An address edit re-evaluates the button using the
            // last amount result.
            if (!TextUtils.isEmpty(mEtAddress.getText().toString().trim()) && mIsInputNumOk) {
                mBtTakeCoin.setEnabled(true);
            } else {
                mBtTakeCoin.setEnabled(false);
            }

            if (TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
                setAllEnable(false);
            } else {
                // A non-empty address enables the tag and amount fields and gives their rows the
                // active background.
                mEtSign.setEnabled(true);
                mRlSign.setBackgroundResource(R.drawable.choose_coin_type_shape);
                mEtMinNum.setEnabled(true);
                mRlMinNum.setBackgroundResource(R.drawable.choose_coin_type_shape);
            }
        }
    }

    private void setAllEnable(boolean b) {

    }

    // 活体检测监听
    private class MyBDFaceResultListener implements BDFaceCheckManager.BDFaceResultListener {
        @Override
        public void beginInit() {
            // Loading is shown while the face check initialises and hidden in `endInit`, whatever
            // its result.
            showLoading();
        }

        @Override
        public void endInit(boolean b) {
            dismissLoading();
        }

        @Override
        public void onSuccess(String meglive_data) {
            L.e(TAG, "loginToken present:" + !TextUtils.isEmpty(ConstantInstance.getInstance().getAccountUserLogin()));
            // Closes the verification dialog and continues the stored withdrawal using `biz_id`
            // and `auth_type` from `extractCreateModel`. The face data is read back from
            // `bdFaceCheckManager` in `checkExtractCreateContinue`.
            verifyDialog.cancel();
            checkExtractCreateContinue(ConstantInstance.getInstance().getAccountUserLogin(), extractCreateModel.getBiz_id(), extractCreateModel.getAuth_type());
        }

        @Override
        public void onError() {
            showToast(getString(R.string.face_plus_error_verify_error));
        }
    }

    /**
     * 确定人脸认证
     *
     * @param token
     * @param biz_id
     * @param auth_type 认证类型，3 为人脸认证
     */
    private void checkExtractCreateContinue(String token, String biz_id, String auth_type) {
        // On status 200, releases the face manager and posts the same finish and refresh events as
        // a submit that needs no face check. Otherwise it shows the server message.
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response1) {
                if (200 == response.status) {
                    if (null != bdFaceCheckManager) {
                        bdFaceCheckManager.release();
                    }
                    EventBus.getDefault().post(new TakeCoinInnerFinishEvent());
                    showToast(getResources().getString(R.string.assets_detail_take_coin_submit));
                    EventBus.getDefault().post(new MessageEvent("submit_take_coin_success"));
                    EventBus.getDefault().post(new MessageEvent("coin_detail_refresh"));
                } else {
                    if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                }
                // Runs after both successful and failed responses, but not on `onError`, which
                // only shows the exception message.
                InfoRecordUtils.INSTANCE.addFaceRecordCount(requireContext());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showToast(e.getMessage());
                }
            }
        };
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("biz_id", biz_id);//业务序列号
        params.put("auth_type", auth_type);
        // The face data is attached only for auth type "3", and only when a face check manager
        // exists.
        if ("3".equals(auth_type) && null != bdFaceCheckManager) {
            params.put("meglive_data", bdFaceCheckManager.getSavedImageFile());
        }
        // Sends a POST to the continuation path through the shared request manager, using the host
        // activity and the callback above.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", requireActivity(), "superex/assets/extract-create-continue", params, callback);
    }

}
