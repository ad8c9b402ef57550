/*
 * Runs the internal coin transfer screen, where a user sends a chosen coin to another account by
 * its username, with an optional memo. The host passes the coin id and name as arguments;
 * getFundsInfo then loads that coin's balance, minimum amount and decimal limit, and changeView
 * writes them to the labels. MyTextWatcher checks the amount against those values and enables the
 * submit button. Submitting runs in order through a tip dialog, checkTakeCoinLimit (KYC level,
 * email, phone and Google checks), a verification dialog with a slider check and code sending, and
 * then takeCoin, which posts EventBus events when it succeeds. Coin and address pickers send their
 * results back through EventBus subscribers.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment;

import android.annotation.SuppressLint;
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
import androidx.annotation.NonNull;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.ChooseCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.FundsInfoBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ChooseCoinBackEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.TakeCoinInnerFinishEvent;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.user.modle.CaptchaResult;
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle;
import com.qm.bitdata.pro.business.user.modle.LoginModle;
import com.qm.bitdata.pro.business.wallet.event.ChooseAddressBackEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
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
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2;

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
 * Fragment that holds the form state in fields shared by the click listener, the text watchers and
 * the network callbacks, all of which run on the main thread.
 */
public class InnerTakCoinFragment extends BaseFragment {
    /**
     * Tag attached to every XLogManager entry written by this screen.
     */
    private static final String TAG = "InnerTakCoin";

    private View mView;
    private TextView mTvIntroduce,mTvAll,mTvPasState,mTvRelState,mTvKnow,mTvChooseCoin,
            mTvMinTip,mTvMinNumCoin,mTvHandFreeCoin,mTvCanUse,mTvMinNumUnit,mTvAccountNumUnit;
    private TextView mTvHandFree;
    private EditText mEtAddress,mEtSign,mEtMinNum;
    private LinearLayout mLlSignTip,mLlAccountIntro,mLlChooseCoin;
    private RelativeLayout mRlSign,mRlMinNum;
    private Dialog mDialogInnerTransfer,mDialog,mTipDialog;
    private ImageView mIvDismiss,mIvTipDismiss;
    private Button mBtToSafeEenter,mBtTakeCoin,mBtTipSure;
    private String mFund_password, mCoinbase_name;
    private int mLevel;
    private CustomDialog mDialogInnerAccount;
    private String mChooseCoinId,mCoinbaseName;
    /**
     * Raw list from the last successful funds response; only its first element is used.
     */
    private ArrayList<FundsInfoBean> mFundsInfoBeanList;
    private FundsInfoBean mFundsInfoBean1;
    /**
     * Coin record that the amount checks run against; it stays null until getFundsInfo succeeds,
     * and until then the watcher skips the decimal, balance and minimum checks.
     */
    private FundsInfoBean mSelectedFundsInfoBean = null;
    /**
     * True only when the amount text has at most one dot, does not end with a dot, and lies
     * between the minimum and the balance; changeView and the button state both read it.
     */
    private boolean mIsInputNumOk;
    /**
     * Amount shown in the receive label, parsed from the amount field inside changeView.
     */
    private Double  mReceiveNum =0.0;
    /**
     * Running total for countStr, which adds to this field as it recurses, so it must be reset to
     * 0 before each top-level call.
     */
    private int counter=0;

    private CustomDialog noEmailTipDialog;
    private CustomDialog noKycTipDialog;
    private CustomDialog noGoogleTipDialog;
    private VerifyEmailOtherOneDialog verifyDialog;

    /**
     * Whether Google authentication is on; set from stored values in initData and
     * checkTakeCoinLimit and from the server in getUserInfo.
     */
    private boolean isOpenGoogle = false;
    /**
     * Last email or phone code confirmed in the verification dialog; it is passed on to takeCoin.
     */
    private String mCaptcha;
    /**
     * Slider check that must pass before a code can be sent; sendCaptcha runs from its result
     * listener.
     */
    private SlideVerifyUtilsV2 slideVerifyUtils;

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is created. It handles the return from the Google setup screen.
     */
    private final ActivityResultLauncher<Intent> openGoogleLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // The success flag is read under the key that VerifyGoogleCaptchaActivity
                        // defines; a missing extra counts as false.
                        boolean googleAuthOpened = data.getBooleanExtra(VerifyGoogleCaptchaActivity.Companion.getKEY_RESULT_SUCCESS(), false);
                        if (googleAuthOpened) {
                            showToast(getString(R.string.google_auth_opened));
                            // Once Google auth is on, the phone-or-Google condition in
                            // checkTakeCoinLimit holds, so the flow goes straight on to the
                            // verification dialog without checking again.
                            showVerifyDialog();
                        }
                    }
                }
            }
    );

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in mView because initData looks up every widget through it.
        mView = inflater.inflate(R.layout.fragment_inner_take_coin,null);
        // EventBus throws if the same subscriber registers twice, so this guard keeps a second
        // initView call from registering the fragment again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    protected void initData() {
        // The slider helper registers its launchers on the host activity's result registry, so
        // getActivity() must not be null here.
        slideVerifyUtils = new SlideVerifyUtilsV2(requireContext(), getActivity().getActivityResultRegistry());
        mLevel = AppConstantUtils.getLevel(requireContext());
        isOpenGoogle = AppConstantUtils.isOpenGoogleAuth(requireContext());

        mTvIntroduce = mView.findViewById(R.id.tv_introduce);
        mTvChooseCoin = mView.findViewById(R.id.tv_choose_coin_name);
        mLlChooseCoin = mView.findViewById(R.id.ll_choose_coin);
        mLlAccountIntro = mView.findViewById(R.id.ll_account_introduce);
        mEtAddress = mView.findViewById(R.id.et_address);
        mLlSignTip = mView.findViewById(R.id.ll_sign);
        mRlSign = mView.findViewById(R.id.rl_sign);
        mEtSign = mView.findViewById(R.id.et_sign);
        mRlMinNum = mView.findViewById(R.id.rl_min_num);
        mTvMinTip = mView.findViewById(R.id.tv_min_tip);
        mEtMinNum = mView.findViewById(R.id.et_min_num);
        mTvMinNumCoin = mView.findViewById(R.id.tv_min_num_coin_name);
        mTvAll = mView.findViewById(R.id.tv_all);
        mTvCanUse = mView.findViewById(R.id.tv_can_use);
        mTvHandFree = mView.findViewById(R.id.tv_hand_free);
        mTvHandFreeCoin = mView.findViewById(R.id.tv_hand_free_coin_name);
        mTvMinNumUnit = mView.findViewById(R.id.tv_min_num_unit);
        mTvAccountNumUnit = mView.findViewById(R.id.tv_account_num_unit);
        mBtTakeCoin = mView.findViewById(R.id.bt_take_coin);

        mTvIntroduce.setOnClickListener(mOnClickFastListener);
        mLlAccountIntro.setOnClickListener(mOnClickFastListener);
        mLlChooseCoin.setOnClickListener(mOnClickFastListener);
        mTvAll.setOnClickListener(mOnClickFastListener);
        mBtTakeCoin.setOnClickListener(mOnClickFastListener);

        mEtAddress.addTextChangedListener(new MyTextWatcher(R.id.et_address));
        mEtSign.addTextChangedListener(new MyTextWatcher(R.id.et_sign));
        mEtMinNum.addTextChangedListener(new MyTextWatcher(R.id.et_min_num));

        // Without arguments no coin id is known and nothing is loaded; a coin then comes only from
        // a ChooseCoinBackEvent.
        if (getArguments()!=null){
            mChooseCoinId = getArguments().getString("ChooseCoinId");
            mCoinbaseName = getArguments().getString("coinbase_name");

            // Needs mChooseCoinId and mCoinbaseName set first, because the request and the balance
            // label use them.
            getFundsInfo();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Refreshes KYC level and Google status each time the page becomes visible, so changes
        // made on other screens are picked up.
        getUserInfo();
    }

    /**
     * Requests the funds record for mChooseCoinId and fills the form from the first element of the
     * result. Code 60002 refreshes the token and then calls this method again; code 20106 opens
     * the login screen.
     */
    private void getFundsInfo() {

        DialogCallback dialogCallback=new DialogCallback<BaseResponse<List<FundsInfoBean>>>(context,true) {
            @Override
            public void onSuccess(BaseResponse<List<FundsInfoBean>> listBaseResponse, Call call, Response response) {
                try {
                    if (listBaseResponse.status==200){
                        mFundsInfoBeanList= (ArrayList<FundsInfoBean>) listBaseResponse.data;
                        // An empty or null list leaves the earlier selection and labels unchanged.
                        if (mFundsInfoBeanList!=null&&mFundsInfoBeanList.size()>0) {
                            mFundsInfoBean1 = mFundsInfoBeanList.get(0);

                            if (mFundsInfoBean1 !=null) {
                                mSelectedFundsInfoBean = mFundsInfoBean1;
                                mTvCanUse.setText(String.format(getResources().getString(R.string.assets_detail_useful_num),
                                        StringUtils.coinAmountFormat(mFundsInfoBean1.getBalance()), mCoinbaseName));
                                changeView(mFundsInfoBean1);
                                // Only an extract tag equal to "1" shows the memo tip and memo
                                // field; any other value, including null, hides both.
                                if ("1".equals(mFundsInfoBean1.getExtract_tag())) {
                                    mLlSignTip.setVisibility(View.VISIBLE);
                                    mRlSign.setVisibility(View.VISIBLE);
                                } else {
                                    mLlSignTip.setVisibility(View.GONE);
                                    mRlSign.setVisibility(View.GONE);
                                }
                                setAllEnable(false);
                            }
                        }
                    }else if (60002==listBaseResponse.code){
                        // getAccountUserLogin fetches a new token; the listener set next runs once
                        // it arrives and sends the same request again.
                        getAccountUserLogin();
                        setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                getFundsInfo();
                            }
                        });
                    }else if(20106==listBaseResponse.code){
                        Intent intent = new Intent(context, LoginRegistActivity.class);
                        startActivity(intent);
                    }else{
                        if (!TextUtils.isEmpty(listBaseResponse.message)){
                            showToast(listBaseResponse.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        // The token is read when the request is built, so a retry after a refresh sends the new
        // token.
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("coin_id", mChooseCoinId);
        // The type value is sent as is; only the coin id changes between calls.
        params.put("type", 2);
        HomeRequest.getInstance().getSuperexAssetsDespositInfo(context, params, dialogCallback);
    }

    /**
     * Copies the coin name, minimum amount and receive amount into the labels. When the amount is
     * valid and above zero, the receive label shows the entered amount itself; for example, 3
     * shows as the formatted 3 and the coin name. Otherwise it shows 0.00 and the coin name.
     */
    private void changeView(FundsInfoBean fundsInfoBean) {
        if (fundsInfoBean!=null) {
          mCoinbase_name = fundsInfoBean.getCoinbase_name();
            mTvChooseCoin.setText(fundsInfoBean.getCoinbase_name());

            mEtMinNum.setHint(String.format(getResources().getString(R.string.assets_detail_min_trans_coin_num), StringUtils.coinAmountFormat(fundsInfoBean.getMin_extract_amount())));
            mTvMinNumCoin.setText(fundsInfoBean.getCoinbase_name());
            mTvHandFreeCoin.setText(fundsInfoBean.getCoinbase_name());
            mTvMinNumUnit.setText(String.format(getResources().getString(R.string.assets_detail_min_trans_coin_num_unit), StringUtils.coinAmountFormat(fundsInfoBean.getMin_extract_amount()), fundsInfoBean.getCoinbase_name()));
            // Set first as the default, then overwritten below when the input passes.
            mTvAccountNumUnit.setText("0.00"+" "+fundsInfoBean.getCoinbase_name());
            if (mIsInputNumOk) {
                // The assignment inside the condition stores the parsed amount in mReceiveNum, so
                // a value of 0 or less leaves the default label in place.
                if (!TextUtils.isEmpty(mEtMinNum.getText().toString().trim()) && (mReceiveNum = Double.parseDouble(mEtMinNum.getText().toString().trim()))>0) {
                    mTvAccountNumUnit.setText(StringUtils.coinAmountFormat(mReceiveNum.toString()) + " " + fundsInfoBean.getCoinbase_name());
                }
            }
        }
    }

    /**
     * Sends the internal transfer request with the amount, the target username and the codes.
     * secondCaptchaType chooses how the third argument is sent: 3 sends it as google_captcha, 1
     * sends it as phone_captcha together with the phone number, and any other value sends only the
     * normal captcha.
     */
    private void takeCoin(final int secondCaptchaType, final String normalCaptcha, final String googleCaptcha) {
        DialogCallback dialogCallback=new DialogCallback<BaseResponse<Object>>(context,true) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                try {
                    if (objectBaseResponse.status==200){
                        // The verification dialog closes only when the server accepts the request,
                        // so the user can fix a wrong code and confirm again.
                        verifyDialog.cancel();
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                                "内部划转，无需人脸认证，提币操作成功",
                                TAG));
                        // Listeners for the finish event and the two message events close the flow
                        // and refresh the asset views.
                        EventBus.getDefault().post(new TakeCoinInnerFinishEvent());
                        showToast(getResources().getString(R.string.assets_detail_take_coin_submit));
                        EventBus.getDefault().post(new MessageEvent("submit_take_coin_success"));
                        EventBus.getDefault().post(new MessageEvent("coin_detail_refresh"));
                    }else if (60002==objectBaseResponse.code){
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                                "刷新Token："+objectBaseResponse.message,
                                TAG));
                        // Refreshes the token, then repeats this call with the same captured
                        // codes.
                        getAccountUserLogin();
                        setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                // The retry reads the amount and address from the fields again, so
                                // edits made during the refresh are included.
                                takeCoin(secondCaptchaType, normalCaptcha, googleCaptcha);
                            }
                        });
                    }else if(20106==objectBaseResponse.code){

                        Intent intent = new Intent(context, LoginRegistActivity.class);
                        startActivity(intent);

                    }else{
                        if (!TextUtils.isEmpty(objectBaseResponse.message)){
                            showToast(objectBaseResponse.message);
                            XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                                    "提币操作失败："+objectBaseResponse.message,
                                    TAG));
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                            "提币操作异常："+e.getMessage(),
                            TAG));
                }
            }
        };

        // The fields are read now, not when the dialog was opened.
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("coin_id", mChooseCoinId);
        params.put("amount", mEtMinNum.getText().toString().trim());
        params.put("to_username", mEtAddress.getText().toString().trim());
        // The sender is identified by the stored email, not by the phone number.
        params.put("username", AppConstantUtils.getEmail(requireContext()));
        // The email or phone code from the verification dialog goes in the captcha parameter
        // whatever secondCaptchaType is.
        params.put("captcha", normalCaptcha);
        if (secondCaptchaType == 3){
            params.put("google_captcha", googleCaptcha);
        }
        if (secondCaptchaType == 1){
            params.put("phone_captcha", googleCaptcha);
            params.put("phone_number", AppConstantUtils.getPhone(requireContext()));
        }
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                "提交提币申请",
                TAG));
        HomeRequest.getInstance().getAssetsExtractInternal(context, params,dialogCallback);
    }

    /**
     * Loads the user profile when logged in, stores it through AppConstantUtils and updates mLevel
     * and isOpenGoogle. It runs with no progress dialog.
     */
    private void getUserInfo() {
        // Logged-out users make no request, and both flags keep their stored values.
        if (!AppConstantUtils.isLogin(context)) {
            return;
        }
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<LoginModle>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<LoginModle> loginModleBaseResponse, Call call, Response response) {
                try {
                    if (loginModleBaseResponse.status == 200) {
                        AppConstantUtils.addUserInfo(loginModleBaseResponse.data, InnerTakCoinFragment.this.context);
                        // The level is read from user_ext, while the Google flag is read from ext;
                        // a value of 1 means on.
                        if (loginModleBaseResponse.data != null && loginModleBaseResponse.data.getUser_ext() != null) {
                            mLevel = loginModleBaseResponse.data.getUser_ext().getLevel();
                            isOpenGoogle = loginModleBaseResponse.data.getExt().getGoogleAuth() == 1;
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        UserRequest.getInstance().getUserinfo(context, null, dialogCallback);
    }

    /**
     * One listener serves the screen and every dialog it builds. It tells the source apart by
     * comparing identity with the widget fields, which are reassigned each time a dialog is
     * inflated.
     */
    private OnClickFastListener mOnClickFastListener =new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            // Builds a new intro dialog on each tap and stores its close button in mTvKnow, so
            // that the next branch matches it.
            if (view.equals(mTvIntroduce)){

                View mDialogView = inflater.inflate(R.layout.dialog_inner_transfer_introduce,null);
                mTvKnow = mDialogView.findViewById(R.id.tv_know);
                mTvKnow.setOnClickListener(mOnClickFastListener);
                mDialogInnerTransfer = CustomDialog.showDialog(context, mDialogView, true);
                mDialogInnerTransfer.show();

            }else if (view.equals(mTvKnow)){

                if (mDialogInnerTransfer!=null) {
                    mDialogInnerTransfer.dismiss();
                }
            }else if (view.equals(mLlAccountIntro)){

                // Single-button info dialog; the button only closes it.
                mDialogInnerAccount = CustomDialog.showSingleDialog(context,getResources().getString(R.string.online_inner_take_coin_account),
                        getResources().getString(R.string.online_inner_take_coin_account_introduce),
                        getResources().getString(R.string.wallet_i_know),true, true);
                if (mDialogInnerAccount!=null) {
                    mDialogInnerAccount.setSingleCilckListener(new CustomDialog.SelectOnclikLisener() {
                        @Override
                        public void rightClick() {
                            mDialogInnerAccount.dismiss();
                        }
                    });
                }
            }else if (view.equals(mLlChooseCoin)){

                // The chosen coin comes back as a ChooseCoinBackEvent and is handled by the
                // subscriber at the bottom of the file.
                Intent intent = new Intent(context, ChooseCoinActivity.class);
                intent.putExtra("from", "TakeCoinActivity");
                startActivity(intent);
            }else if (view.equals(mTvAll)){
                // Puts the full balance into the amount field; that sets off the watcher, which
                // checks it against the minimum and the decimal limit.
                if (mSelectedFundsInfoBean!=null) {
                    mEtMinNum.setText(mSelectedFundsInfoBean.getBalance());
                }
            }else if(view.equals(mBtTakeCoin)){
                // Submitting always starts with the tip dialog; its confirm button leads to the
                // permission checks.
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "显示提币安全提示",
                        TAG));

                showTipDialog();
            }else if (view.equals(mIvDismiss)){
                // Closing the safety dialog with its X posts the finish event on top of any event
                // its dismiss listener posts.
                if (mDialog!=null) {
                    mDialog.dismiss();
                    EventBus.getDefault().post(new TakeCoinInnerFinishEvent());
                }
            }else if (view.equals(mBtToSafeEenter)){
                // no action
            }else if (view.equals(mIvTipDismiss)){
                if (mTipDialog!=null) {
                    mTipDialog.dismiss();
                }
            }else if (view.equals(mBtTipSure)){

                // The checks run only after the tip dialog is closed, so a follow-up dialog never
                // opens on top of it.
                if (mTipDialog!=null) {
                    mTipDialog.dismiss();

                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                            "提币安全提示，确认",
                            TAG));

                    checkTakeCoinLimit();
                }
            }
        }
    };

    /**检查提币权限*/
    private void checkTakeCoinLimit(){

        // Reads the level and flags from stored values instead of the fields, so this check uses
        // the latest values saved by getUserInfo or by other screens.
        mLevel = AppConstantUtils.getLevel(context);
        isOpenGoogle = AppConstantUtils.isOpenGoogleAuth(context);
        boolean emailBind = AppConstantUtils.isbindingEmail(context);
        boolean phoneBind = AppConstantUtils.isbindingPhone(context);
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                "检查提币限制，KYC、邮箱状态："
                        +"kycLevel："+mLevel
                        +"emailBind："+emailBind
                        +",phoneBind:"+phoneBind
                        +",isOpenGoogle:"+isOpenGoogle,
                TAG));
        // Branch order sets the priority: missing KYC and missing email share one dialog, then KYC
        // alone, then email alone, then the phone-or-Google check. A user with level 2 or more, a
        // bound email and either a bound phone or Google auth reaches the verification dialog.
        if (mLevel < 2 && !emailBind) {
            showNoKycEmailTipDialog();
        } else if (mLevel < 2) {
            showNoKycTipDialog();
        } else if (!emailBind) {
            showNoEmailDialog();
        } else if (!phoneBind && !isOpenGoogle) {
            showNoGoogleDialog();
        } else {
            showVerifyDialog();
        }
    }

    /**显示未完成KYC和邮箱绑定弹窗*/
    private void showNoKycEmailTipDialog() {

        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                "显示KYC、邮箱验证弹窗",
                TAG));

        // Combined dialog; its single action runs the KYC state check and does not open email
        // binding.
        NoKycEmailTipDialog noKycEmailTipDialog = new NoKycEmailTipDialog(requireContext());
        noKycEmailTipDialog.setActionCallBack(new NoKycEmailTipDialog.ActionListener() {
            @Override
            public void toKyc(@NonNull NoKycEmailTipDialog dialog) {
                dialog.cancel();
                // Closes the dialog first so the KYC screen does not open behind it.
                checkToKyc();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "去做KYC",
                        TAG));
            }
        });
        noKycEmailTipDialog.show();
    }

    /**
     * Shown when KYC is done but no email is bound. The right button opens the security center,
     * and the dialog is not reshown on return.
     */
    private void showNoEmailDialog() {

        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                "显示邮箱绑定弹窗",
                TAG));

        // The trailing false is passed on to CustomDialog unchanged.
        noEmailTipDialog = CustomDialog.showConfirmV2(requireContext(),
                getString(R.string.no_bind_email_tip),
                getString(R.string.cancel),
                getString(R.string.bind_now),
                false
                );
        noEmailTipDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            protected void leftClick() {
                noEmailTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "取消绑定邮箱",
                        TAG));
            }

            @Override
            public void rightClick() {
                noEmailTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "去绑定邮箱",
                        TAG));
                // The user has to submit again after binding.
                SecurityCenterV2Activity.startActivity(requireContext());
            }
        });
    }

    /**显示未完成KYC和谷歌验证弹窗*/
    private void showNoKycGoogleTipDialog() {

        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                "显示KYC、Google验证弹窗",
                TAG));

        // Dialog for missing KYC and Google auth; its action opens the security center.
        NoKycGoogleTipDialog noKycGoogleTipDialog = new NoKycGoogleTipDialog(requireContext());
        noKycGoogleTipDialog.setActionCallBack(new NoKycGoogleTipDialog.ActionListener() {
            @Override
            public void toKyc(@NonNull NoKycGoogleTipDialog dialog) {
                dialog.cancel();
                SecurityCenterV2Activity.Companion.startActivity(requireContext());
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "打开安全中心",
                        TAG));
            }
        });
        noKycGoogleTipDialog.show();
    }

    private void showNoKycTipDialog() {

        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                "显示KYC弹窗",
                TAG));

        // Confirm dialog shown when the level is below 2 but an email is bound.
        noKycTipDialog = CustomDialog.showConfirmV2(requireContext(), getString(R.string.no_kyc_tip),
                getString(R.string.cancel),
                getString(R.string.kyc_now));
        noKycTipDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            protected void leftClick() {
                noKycTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "取消KYC",
                        TAG));
            }

            @Override
            public void rightClick() {
                noKycTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "去做KYC",
                        TAG));
                // The dialog is cancelled before the KYC state request starts.
                checkToKyc();
            }
        });
    }

    /**显示谷歌验证弹窗*/
    private void showNoGoogleDialog() {

        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                "显示谷歌验证弹窗",
                TAG));

        // Shown when neither a phone nor Google auth is set up.
        noGoogleTipDialog = CustomDialog.showConfirmV2(requireContext(),
                getString(R.string.take_coin_no_google_tip),
                getString(R.string.cancel),
                getString(R.string.open_now));
        noGoogleTipDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
            @Override
            protected void leftClick() {
                noGoogleTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "取消开启谷歌验证",
                        TAG));
            }

            @Override
            public void rightClick() {
                noGoogleTipDialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "去开启谷歌验证",
                        TAG));
                // The result comes back to openGoogleLauncher, which reopens the verification
                // dialog on success.
                OpenGoogleOneActivity.startForResult(requireContext(), openGoogleLauncher, null);
            }
        });
    }

    /**
     * Builds a new verification dialog each time and stores it in verifyDialog, which sendCaptcha
     * and takeCoin later use to report back.
     */
    private void showVerifyDialog() {

        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                "显示验证弹窗",
                TAG));

        verifyDialog = new VerifyEmailOtherOneDialog(requireContext());

        verifyDialog.setActionCallback(new VerifyEmailOtherOneDialog.ActionCallback() {
            @Override
            public void sendNormalCaptcha(@NonNull VerifyEmailOtherOneDialog dialog, final int type) {
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "发送验证码：type:" + type,
                        TAG));
                // A code is sent only after the slider check passes; the requested type is
                // captured and passed on to sendCaptcha.
                slideVerifyUtils.verify(1, new SlideVerifyUtilsV2.OnVerifyListener() {
                    @Override
                    public void onResult(int requestCode, String ticket, String randStr) {
                        sendCaptcha(type, ticket, randStr);
                    }
                });
            }

            @Override
            public void clipIsEmpty() {
                showToast(getString(R.string.clipboard_empty));
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "剪贴板空",
                        TAG));
            }

            @Override
            public void secretUnavailable(@NonNull VerifyEmailOtherOneDialog dialog) {//安全验证不可用，忘记安全密码
                dialog.cancel();
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "安全验证不可用",
                        TAG));
                ResetSecretActivity.Companion.startActivity(requireContext());
            }

            @Override
            public void onConfirmClick(@NonNull VerifyEmailOtherOneDialog dialog, final int secondCaptchaType, final String normalCaptcha, final String googleCaptcha) {
                // The log shows only whether each code was entered, never the code itself.
                XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                        "提币验证码输入确认,提币请求：secondCaptchaType:" + secondCaptchaType
                                + " ,captcha:" + (TextUtils.isEmpty(normalCaptcha) ? "" : "***")
                                + " ,googleCaptcha:" + (TextUtils.isEmpty(googleCaptcha) ? "" : "***"),
                        TAG));
                // Stored before the request so the value outlives the dialog callback.
                mCaptcha = normalCaptcha;
                takeCoin(secondCaptchaType, mCaptcha, googleCaptcha);
            }
        });
        verifyDialog.show();

    }

    /**
     * - kyc状态检查
     */
    private void checkToKyc() {
        // Asks the server for the user's KYC state and, on status 200, opens the authentication
        // screen with that state serialized to JSON.
        DialogCallback callback = new DialogCallback<BaseResponse<CheckUserStateModle>>(requireContext(), true) {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseResponse<CheckUserStateModle> objectBaseResponse, Call call, Response response) {
                try {
                    // Any status other than 200 shows the message and logs the full response; no
                    // screen opens.
                    if (objectBaseResponse.status == 200) {
                        //跳转到KYC认证
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                                "KYC状态检查成功，去KYC",
                                TAG));
                        // params_need_close is passed as true to the authentication screen.
                        Intent intent = new Intent(requireContext(), UserAuthenticationActivity.class);
                        intent.putExtra("stateModle", GsonConvertUtil.toJson(objectBaseResponse.data));
                        intent.putExtra("params_need_close", true);
                        startActivity(intent);
                    } else {
                        if (!objectBaseResponse.message.isEmpty()) {
                            showToast(objectBaseResponse.message);
                        }
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                                "KYC状态检查失败，接口数据："+GsonConvertUtil.toJson(objectBaseResponse),
                                TAG));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                            "KYC状态检查异常，信息："+e.getMessage(),
                            TAG));
                }
            }
        };
        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                "检查KYC状态",
                TAG));
        // The cast requires the fragment to be hosted in a BaseAcyivity; any other host throws
        // ClassCastException here.
        UserRequest.getInstance().getCheckState((BaseAcyivity) context, null, callback);
    }

    /**
     * Sends an email or phone code after the slider check, with the amount and coin name attached
     * as a JSON ext parameter. On status 200 it passes the returned sms number and the send type
     * to the verification dialog.
     */
    private void sendCaptcha(final int sendType, String ticket, String randStr) {
        // Built with only the context, unlike the other requests here, which also pass a boolean
        // flag.
        DialogCallback callback = new DialogCallback<BaseResponse<CaptchaResult>>(requireContext()) {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(BaseResponse<CaptchaResult> objectBaseResponse, Call call, Response response) {
                try {
                    if (objectBaseResponse.status == 200) {
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                                "验证码发送成功,序号："+objectBaseResponse.data.getSms_number(),
                                TAG));
                        verifyDialog.notifyCaptchaSent(objectBaseResponse.data.getSms_number(), sendType);
                    } else {
                        if (!objectBaseResponse.message.isEmpty()) {
                            showToast(objectBaseResponse.message);
                        }
                        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                                "验证码发送失败,接口数据："+GsonConvertUtil.toJson(objectBaseResponse),
                                TAG));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                            "验证码发送异常："+e.getMessage(),
                            TAG));
                }
            }
        };
        HttpParams params = new HttpParams();
        // typeName is used only in the log text; it stays the phone label unless sendType is 2.
        String typeName = "手机";
        // sendType 1 uses the stored phone number as username; the type value is sent as is.
        if (sendType == 1) {//手机
            params.put("type", 9);
            params.put("username", AppConstantUtils.getPhone(requireContext()));
        }
        // sendType 2 uses the stored email; any other sendType leaves both type and username
        // unset.
        if (sendType == 2) {//邮箱
            params.put("type", 99);
            params.put("username", AppConstantUtils.getEmail(requireContext()));
            typeName = "邮箱";
        }

        // The amount and coin name are read when the code is requested, so editing the amount
        // afterwards does not change this ext payload.
        Map map = new HashMap();
        map.put("amount", mEtMinNum.getText().toString().trim());
        map.put("coin_name", mCoinbase_name);
        params.put("ext", GsonConvertUtil.toJson(map));

        // Ticket and random string come from the slider check result.
        params.put("ticket", ticket);
        params.put("randstr", randStr);

        XLogManager.i(new LogActionMsg(LogActionType.WithdrawalsCoin,
                "发送验证码，selectType:" + typeName + " ,params: " + params.toString(),
                TAG));
        UserRequest.getInstance().getCaptcha((BaseAcyivity) context, params, callback);
    }

    /**
     * Builds the safety dialog once and keeps it in mDialog, then refreshes its two status labels
     * on every call.
     */
    private void showSafeDialog() {
        if (mDialog==null) {
            View mDialogView = View.inflate(context, R.layout.take_coin_safe_dialog, null);
            mDialog = CustomDialog.showDialog(context, mDialogView, false);
            // Closing the dialog, by any route, posts the finish event when the fund password is
            // empty or the level is below 2.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (TextUtils.isEmpty(mFund_password) || mLevel < 2
                            ){
                        EventBus.getDefault().post(new TakeCoinInnerFinishEvent());
                    }
                }
            });
            mIvDismiss = mDialogView.findViewById(R.id.iv_dismiss);
            mTvPasState = mDialogView.findViewById(R.id.tv_password_state);
            mTvRelState = mDialogView.findViewById(R.id.tv_state_real);
            mBtToSafeEenter = mDialogView.findViewById(R.id.bt_to_safe_center);
            mIvDismiss.setOnClickListener(mOnClickFastListener);
            mBtToSafeEenter.setOnClickListener(mOnClickFastListener);
        }

        // The password label shows set only when mFund_password has text.
        if (!TextUtils.isEmpty(mFund_password)){
            mTvPasState.setText(getResources().getString(R.string.setted));
            mTvPasState.setTextColor(getResources().getColor(R.color.color_14A48F));
        }else{
            mTvPasState.setText(getResources().getString(R.string.unset));
            mTvPasState.setTextColor(getResources().getColor(R.color.color_FB2323));
        }
        // The real-name label shows set only at level exactly 2; any other level, higher ones
        // included, shows unset.
        if (2 == mLevel) {
            mTvRelState.setText(getResources().getString(R.string.setted));
            mTvRelState.setTextColor(getResources().getColor(R.color.color_14A48F));
        } else {
            mTvRelState.setText(getResources().getString(R.string.unset));
            mTvRelState.setTextColor(getResources().getColor(R.color.color_FB2323));
        }
    }

    /**
     * Inflates a new tip dialog on each submit tap and points mIvTipDismiss and mBtTipSure at its
     * buttons, so the shared listener matches the latest dialog.
     */
    private void showTipDialog() {
        View mDialogView = View.inflate(context, R.layout.take_coin_tip_dialog, null);
        mTipDialog = CustomDialog.showDialog(context, mDialogView, false);
        mIvTipDismiss = mDialogView.findViewById(R.id.iv_dismiss);
        mBtTipSure = mDialogView.findViewById(R.id.bt_ensure);
        mIvTipDismiss.setOnClickListener(mOnClickFastListener);
        mBtTipSure.setOnClickListener(mOnClickFastListener);
    }

    /**
     * One watcher per input, told apart by view id. Only the amount field gets the normalizing and
     * range checks; all three update the submit button.
     */
    class MyTextWatcher implements TextWatcher {
        /**
         * View id of the field this watcher is attached to.
         */
        private int id;
        public MyTextWatcher(int id){
            this.id = id;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Calling setText inside this callback runs the watcher again on the new text. Each
         * rewrite below is therefore checked again before the later steps use the value.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (id == R.id.et_min_num){
                if (!TextUtils.isEmpty(mEtMinNum.getText().toString().trim())){

                    // Adds a leading zero; for example, ".5" becomes "0.5".
                    if (mEtMinNum.getText().toString().trim().startsWith(".")) {
                        mEtMinNum.setText("0" + mEtMinNum.getText().toString().trim());
                        mEtMinNum.setSelection(mEtMinNum.getText().toString().trim().length());
                    }

                    // Strips leading zeros from whole numbers: "007" becomes "7", and "000"
                    // becomes an empty string, so it is set to "0". Text with a dot such as "0.5"
                    // is left alone.
                    if (s.length() > 1 && s.toString().startsWith("0") && !s.toString().contains(".")) {
                        String stringStart = s.toString().replaceFirst("^0*", "");
                        if (TextUtils.isEmpty(stringStart)) {
                            mEtMinNum.setText("0");
                        } else {
                            mEtMinNum.setText(stringStart);
                        }
                        mEtMinNum.setSelection(mEtMinNum.getText().toString().trim().length());
                    }

                    // The decimal limit is known only after the funds record has loaded.
                    if (mSelectedFundsInfoBean != null) {
                        if (mEtMinNum.getText().length() > 0) {
                            if (mEtMinNum.getText().toString().trim().contains(".")) {
                                try {
                                    String arr[] = mEtMinNum.getText().toString().trim().split("\\.");
                                    // For example, with a limit of 2, "1.2345" has four decimals
                                    // and is rewritten by StringUtils.round to 2 places; "1.23" is
                                    // left alone.
                                    if (arr.length > 1 && arr[1].length() > mSelectedFundsInfoBean.getExtract_decimal()) {
                                        String str = StringUtils.round(mEtMinNum.getText().toString().trim(), mSelectedFundsInfoBean.getExtract_decimal());
                                        mEtMinNum.setText(str);
                                        mEtMinNum.setSelection(str.length());
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    L.e("InnerTakCoinFragment",e.getMessage());
                                }
                            }
                        }
                    }
                    // Resets the shared counter before countStr fills it.
                    counter = 0;
                    int n = countStr(mEtMinNum.getText().toString().trim(), ".");
                    // "1.2.3" (two dots) and "5." (trailing dot) both fail here. Either can be
                    // typed, so they are caught before any parsing.
                    if (n > 1 || mEtMinNum.getText().toString().trim().endsWith(".")){
                        mIsInputNumOk = false;
                    }else{
                        mIsInputNumOk = true;
                    }
                }else{
                    mIsInputNumOk = false;
                }

                // The format check must pass first, because Double.parseDouble below would throw
                // on text like "1.2.3".
                if (mIsInputNumOk){
                    if (mSelectedFundsInfoBean!=null) {
                        // The balance check comes first. With a balance of 8 and a minimum of 1,
                        // 10 shows the balance tip, 0.5 shows the minimum tip, and 5 hides the
                        // tip.
                        if (Double.parseDouble(mEtMinNum.getText().toString().trim()) > Double.parseDouble(mSelectedFundsInfoBean.getBalance())) {

                            mTvMinTip.setVisibility(View.VISIBLE);
                            mTvMinTip.setText(getResources().getString(R.string.assets_detail_balance_not_available));
                            mIsInputNumOk = false;
                        }else if (Double.parseDouble(mSelectedFundsInfoBean.getMin_extract_amount()) > Double.parseDouble(mEtMinNum.getText().toString().trim())){

                            // Amounts below the minimum fail validation even when the balance
                            // covers them.
                            mTvMinTip.setVisibility(View.VISIBLE);
                            mTvMinTip.setText(getResources().getString(R.string.assets_detail_min_withdrawal_amount));
                            mIsInputNumOk = false;
                        }else {
                            mTvMinTip.setVisibility(View.INVISIBLE);
                        }
                    }
                }else{
                    mTvMinTip.setVisibility(View.INVISIBLE);
                }
                // Runs on every amount change, so the receive label follows the input.
                changeView(mSelectedFundsInfoBean);
            }

            // The button needs both a non-empty address and a valid amount, whichever field
            // changed.
            if (!TextUtils.isEmpty(mEtAddress.getText().toString().trim()) && mIsInputNumOk) {
                mBtTakeCoin.setEnabled(true);
            } else {
                mBtTakeCoin.setEnabled(false);
            }
            // An empty address sends the form to setAllEnable(false); a non-empty one enables the
            // memo and amount fields and their background.
            if (TextUtils.isEmpty(mEtAddress.getText().toString().trim())) {
                setAllEnable(false);
            } else {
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
     * Counts the non-overlapping occurrences of str2 in str1 by recursing on the rest after each
     * match. The result builds up in the counter field, and each call returns its current value;
     * for example, "1.2.3" with "." gives 2 when counter starts at 0.
     */
    private int countStr(String str1,String str2)
    {
        //第一次出现的位置
        if(str1.indexOf(str2) == -1)
        {
            return 0;
        }else if(str1.indexOf(str2) != -1)
        {
            //每找到一次在进行累加
            counter++;
            //并且把找到的计算下去
            countStr(str1.substring(str1.indexOf(str2)+str2.length()), str2);
            // Returns the field after the recursive calls have added to it.
            return counter;
        }
        return 0;
    }
    private void setAllEnable(boolean showImg){
    }

    /**
     * Runs on the main thread because it writes to the address field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChooseAddressBackEvent event){
        if (event!=null){
            // setText runs the address watcher, which updates the button and the field states.
            mEtAddress.setText(event.getAddress());
            if (!TextUtils.isEmpty(event.getAddress())) {
                mEtAddress.setSelection(event.getAddress().length());
            }
        }
    }

    /**
     * Delivered on the main thread because getFundsInfo updates views when the response arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ChooseCoinBackEvent event){
        // Reloads only when a different coin is picked, and mChooseCoinId may still be null
        // here. The old selection stays until the new list arrives with at least one element.
        if (event!=null&&!TextUtils.isEmpty(event.getCoinbase_id())&&!event.getCoinbase_id().equals(mChooseCoinId)){
            mChooseCoinId = event.getCoinbase_id();
            mCoinbaseName = event.getCoinbase_name();
            getFundsInfo();
        }
    }
}
