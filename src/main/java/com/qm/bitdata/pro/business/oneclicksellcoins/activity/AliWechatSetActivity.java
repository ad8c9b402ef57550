/*
 * Runs a screen for binding, editing or unbinding one receiving account of the kind held in
 * mPayWay. The account has a real name, an account number, an uploaded QR image and a verification
 * code requested for the user's stored phone or email. initData picks the kind either from a
 * ReceiveMonListBean passed in the intent (edit mode) or from a "payWay" extra (add mode), and
 * showView fills the labels and any existing values. Every text change and every successful upload
 * calls changeSaveButton, which unlocks the inputs in order: name, then account, then QR, then
 * code and save. Requests go through the base class httpRequest with a request code that onSuccess
 * dispatches on; a successful save or unbind updates the shared payment bean, posts
 * RefreshReceiveMonListEvent and closes the screen.
 */
package com.qm.bitdata.pro.business.oneclicksellcoins.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.elvishew.xlog.XLog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcCategoryBean;
import com.qm.bitdata.pro.business.oneclicksellcoins.bean.ReceiveMonListBean;
import com.qm.bitdata.pro.business.oneclicksellcoins.event.RefreshReceiveMonListEvent;
import com.qm.bitdata.pro.business.user.modle.CaptchaResult;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UploadImageRes;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.GlideEngine;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.ImageCompressEngine;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.TextViewCountDownTimer;
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils;
import com.qm.bitdata.proNew.helpUtil.SlideVerifyUtilsV2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 微信支付宝设置界面
 */
public class AliWechatSetActivity extends BaseAcyivity {

    private static final String TAG = "AliWechatSetActivity";

    /**
     * Request codes handed to httpRequest and matched again in onSuccess, so each one must stay
     * distinct.
     */
    private static final int GET_CAPTCHA_CODE = 0;                  //发送短信验证码
    private static final int ADD_USER_PAYMENT = 3;                  //添加和修改收款方式
    private static final int USER_PAYMENT_CANCEL = 4;                //解绑收款方式

    private SlideVerifyUtilsV2 slideVerifyUtils;

    private EditText mEtRealName;
    private TextView mTvReceiveType;
    private EditText mEtReceiveAccount;
    private RelativeLayout mRlCheckCode;
    private EditText mEtCheckCode;
    private TextView mTvGetCode;
    private TextView mTvReceiveQrType;
    private LinearLayout mLlAddQr;
    private ImageView mIvAddReceiveWay;
    private ImageView mIvQr;
    private Button mBtSave;

    /**
     * mPayWay is compared against these two values; any other value, including null, leaves
     * showView's labels unset and makes both requests send type 2.
     */
    private String mAliPayWay = "ALI";
    private String mWechatPayWay = "WECHAT";

    /**
     * Shared payment bean from ConstantInstance; onSuccess flips its flag for the current kind,
     * and it may be null, which is checked.
     */
    private OtcCategoryBean.ChildrenBean.PaymentBean mPaymentBean;
    private String mPayWay;                 //判断是支付宝还是微信
    private String mPhone;                  //手机号
    private String mEmail;                  //邮箱
    /**
     * URL of the QR image, taken from the existing entry or from the upload response; while it is
     * empty, the code button and save stay locked.
     */
    private String mQrCode;                 //二维码
    /**
     * True only when name, account and mQrCode are all non-empty; set by changeSaveButton and read
     * when the get-code view is clicked.
     */
    private boolean mIsMsgEnable = false;

    private ReceiveMonListBean mReceiveMonListBean;

    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    private TextView tvCaptchaLabel;

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Dispatches on which view was clicked; the QR placeholder and the QR image both open
            // the picker.
            if (v.equals(mTvGetCode)) {
                if (mIsMsgEnable) {
                    // A code can be requested only after slide verification passes; the verifier's
                    // ticket and random string are forwarded to getCaptcha as request fields.
                    slideVerifyUtils.verify(1, new SlideVerifyUtilsV2.OnVerifyListener() {
                        @Override
                        public void onResult(int verifyType, String ticket, String randStr) {
                            getCaptcha(ticket, randStr);
                        }
                    });
                } else {
                    showToast(getResources().getString(R.string.one_click_sell_full_msg));
                }
            } else if (v.equals(mLlAddQr)) {
                choosePic();
            } else if (v.equals(mIvQr)) {
                choosePic();
            } else if (v.equals(mBtSave)) {
                // In edit mode the entry id, converted to a string, turns the save into an update
                // of user/payment/{id}; an empty id creates a new entry.
                if (mReceiveMonListBean != null) {
                    addOrChangeReceiveWay(mReceiveMonListBean.getId() + "");
                } else {
                    addOrChangeReceiveWay("");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_wechat_set);
        // Built here in onCreate with the activity result registry, which must happen before the
        // activity is started.
        slideVerifyUtils = new SlideVerifyUtilsV2(this, getActivityResultRegistry());
        initView();
        initData();
    }

    private void initView() {

        // Registered from initView, which also runs during onCreate, because result launchers must
        // be registered before the STARTED state. The single picked uri is compressed, and the
        // compressed path is uploaded.
        pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), (uri) -> {
            if (uri != null) {
                L.e(TAG, "pickPictureApi33: uri->" + uri);
                L.e(TAG, "pickPictureApi33: path->" + PictureFileUtils.getPath(this, uri));
                ImageCompressEngine compressEngine = new ImageCompressEngine();
                ArrayList<Uri> uriList = new ArrayList<>();
                uriList.add(uri);
                compressEngine.onStartCompress(AliWechatSetActivity.this, uriList, new OnKeyValueResultCallbackListener() {
                    @Override
                    public void onCallback(String source, String compressPath) {
                        L.e(TAG, "pickPictureApi33_压缩: path->" + compressPath);
                        uploadImage(compressPath);
                    }
                });
            } else {
                XLog.e("选择照片:uri为空");
            }
        });


        tvCaptchaLabel = (TextView) findViewById(R.id.tvCaptchaLabel);
        mEtRealName = findViewById(R.id.et_real_name);
        mTvReceiveType = findViewById(R.id.tv_receive_type);
        mEtReceiveAccount = findViewById(R.id.et_receive_account);
        mRlCheckCode = findViewById(R.id.rl_check_code);
        mEtCheckCode = findViewById(R.id.et_check_code);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mTvReceiveQrType = findViewById(R.id.tv_receive_qr_type);
        mLlAddQr = findViewById(R.id.ll_add_qr);
        mIvAddReceiveWay = findViewById(R.id.iv_add_receive_way);
        mIvQr = findViewById(R.id.iv_qr);
        mBtSave = findViewById(R.id.bt_save);

        // All three watchers run changeSaveButton on each change, so the lock state always follows
        // the current field contents.
        mEtRealName.addTextChangedListener(new MyTextWatcher(R.id.et_real_name));
        mEtReceiveAccount.addTextChangedListener(new MyTextWatcher(R.id.et_receive_account));
        mEtCheckCode.addTextChangedListener(new MyTextWatcher(R.id.et_check_code));

        mTvGetCode.setOnClickListener(mOnClickFastListener);
        mLlAddQr.setOnClickListener(mOnClickFastListener);
        mIvQr.setOnClickListener(mOnClickFastListener);
        mBtSave.setOnClickListener(mOnClickFastListener);

        // Starts with everything after the name field locked; later text changes unlock it step by
        // step.
        setAllEnable(false);
    }

    private void initData() {
        // Read before the intent so that onSuccess can update it later.
        mPaymentBean = ConstantInstance.getInstance().getPayment();
        if (getIntent() != null) {
            mReceiveMonListBean = (ReceiveMonListBean) getIntent().getSerializableExtra("receiveMonListBean");
            if (mReceiveMonListBean != null) {
                // Entry type 1 maps to mAliPayWay and 2 to mWechatPayWay; any other type leaves
                // mPayWay null.
                if (1 == mReceiveMonListBean.getType()) {
                    mPayWay = mAliPayWay;
                } else if (2 == mReceiveMonListBean.getType()) {
                    mPayWay = mWechatPayWay;
                }
            } else {
                // Add mode: the kind comes from the caller as a string that should equal one of
                // the two constants.
                mPayWay = getIntent().getStringExtra("payWay");
            }
        }
        // Both values are read once. getCaptcha and addOrChangeReceiveWay use the phone when it is
        // non-empty and fall back to the email otherwise.
        mPhone = AppConstantUtils.getPhone(this);
        mEmail = AppConstantUtils.getEmail(this);

        showView();
    }

    private void showView() {
        if (mAliPayWay.equals(mPayWay)) {
            setCustomTitle(getResources().getString(R.string.one_click_sell_bind_ali));
            // In edit mode the title also gets an unbind label on its right button, which leads to
            // rightButton.
            if (mReceiveMonListBean != null) {
                setCustomTitle(getResources().getString(R.string.one_click_sell_bind_ali), getResources().getString(R.string.one_click_sell_break_bind));
            }
            mTvReceiveType.setText(getResources().getString(R.string.one_click_sell_ali_account));
            mEtReceiveAccount.setHint(getResources().getString(R.string.one_click_sell_input_ali_account));
            mTvReceiveQrType.setText(getResources().getString(R.string.one_click_sell_ali_receive_qr_code));
        } else if (mWechatPayWay.equals(mPayWay)) {
            setCustomTitle(getResources().getString(R.string.one_click_sell_bind_wechat));
            if (mReceiveMonListBean != null) {
                setCustomTitle(getResources().getString(R.string.one_click_sell_bind_wechat), getResources().getString(R.string.one_click_sell_break_bind));
            }
            mTvReceiveType.setText(getResources().getString(R.string.one_click_sell_wechat_account));
            mEtReceiveAccount.setHint(getResources().getString(R.string.one_click_sell_input_wechat_account));
            mTvReceiveQrType.setText(getResources().getString(R.string.one_click_sell_wechat_receive_qr_code));
        }

        if (mReceiveMonListBean != null) {
            // mQrCode is set before the setText calls below on purpose, because those calls fire
            // the watchers. Filling the name runs changeSaveButton with the account still empty;
            // filling the account then finds all three values present and unlocks the code field.
            if (!TextUtils.isEmpty(mReceiveMonListBean.getQrcord())) {
                mQrCode = mReceiveMonListBean.getQrcord();
                ImageLoader.displayImage(this, mQrCode, mIvQr);
                mIvQr.setVisibility(View.VISIBLE);
                mLlAddQr.setVisibility(View.GONE);
            }
            // Uses setText, not a direct enable, so that changeSaveButton decides the lock state.
            mEtRealName.setText(mReceiveMonListBean.getCard_name());
            mEtReceiveAccount.setText(mReceiveMonListBean.getCard_no());
        }
    }

    @Override
    protected void rightButton() {
        super.rightButton();
        // Shows a confirmation dialog; only its right button goes on to breakBind.
        CustomDialog customDialog = CustomDialog.showNormalDialog(this, getResources().getString(R.string.one_click_sell_break_bind), getResources().getString(R.string.one_click_sell_ensure_break_bind), "", "", false, false);
        customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {

            @Override
            public void rightClick() {
                // Dismisses the dialog before the request is sent.
                customDialog.dismiss();
                breakBind();
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void getCaptcha(String ticket, String randstr) {
        HttpParams httpParams = new HttpParams();
        // The phone takes precedence and sends type 100; the email is used only when the phone is
        // empty and sends type 101. If both are empty, neither type nor username is added.
        if (!TextUtils.isEmpty(mPhone)) {
            httpParams.put("type", 100);
            httpParams.put("username", mPhone);
        } else if (!TextUtils.isEmpty(mEmail)) {
            httpParams.put("type", 101);
            httpParams.put("username", mEmail);
        }
        // ext carries the account kind as a JSON object, {"type":1} for mAliPayWay and {"type":2}
        // for anything else.
        Map<String, Object> map = new HashMap<>();
        if (mAliPayWay.equals(mPayWay)) {
            map.put("type", 1);
        } else {
            map.put("type", 2);
        }
        httpParams.put("ext", GsonConvertUtil.toJson(map));
        httpParams.put("ticket", ticket);
        httpParams.put("randstr", randstr);
        // The reply arrives in onSuccess under GET_CAPTCHA_CODE.
        httpRequest(this, "user/send-captcha", "post", httpParams, GET_CAPTCHA_CODE, true);
    }

    /**
     * 上传二维码
     */
    private void uploadImage(String fileName) {
        // Loading is shown here and dismissed in both callbacks.
        showLoading();
        DialogCallback<BaseResponse<UploadImageRes>> callback = new DialogCallback<BaseResponse<UploadImageRes>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<UploadImageRes> response, Call call, Response response2) {
                dismissLoading();
                // On status 200 the returned URL becomes mQrCode, the image replaces the
                // placeholder, and changeSaveButton re-runs so the code field can unlock without
                // any typing.
                if (response.status == 200) {
                    mQrCode = response.data.getUrl();
                    ImageLoader.displayImage(AliWechatSetActivity.this, mQrCode, mIvQr);
                    mIvQr.setVisibility(View.VISIBLE);
                    mLlAddQr.setVisibility(View.GONE);
                    changeSaveButton();
                } else {
                    if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                }
                // Runs on every onSuccess, whatever the status.
                InfoRecordUtils.INSTANCE.addPhotoRecordCount(AliWechatSetActivity.this);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                L.e(TAG, "uploadImage_error:" + e.getMessage());
                dismissLoading();
            }
        };
        HttpParams httpParams = new HttpParams();
        // The given path is passed through BitmapUtils.compressImage, and the file at the returned
        // path is sent as the "img" part.
        File file = new File(BitmapUtils.compressImage(fileName));
        httpParams.put("img", file);
        UserRequest.getInstance().uploadImage(this, httpParams, callback);
    }

    /**
     * 添加和修改收款方式
     */
    private void addOrChangeReceiveWay(String id) {
        HttpParams httpParams = new HttpParams();
        // Name, account and code are trimmed. mQrCode is sent as it is, even when it is null.
        httpParams.put("name", mEtRealName.getText().toString().trim());

        if (mAliPayWay.equals(mPayWay)) {
            httpParams.put("type", 1);
        } else {
            httpParams.put("type", 2);
        }
        httpParams.put("card_no", mEtReceiveAccount.getText().toString().trim());
        httpParams.put("qrcord", mQrCode);
        if (!TextUtils.isEmpty(mPhone)) {
            httpParams.put("username", mPhone);
        } else if (!TextUtils.isEmpty(mEmail)) {
            httpParams.put("username", mEmail);
        }
        httpParams.put("captcha", mEtCheckCode.getText().toString().trim());
        // An update sends the id both as a field and in the URL path; a create sends neither.
        if (!TextUtils.isEmpty(id)) {
            httpParams.put("id", id);
            httpRequest(this, "user/payment/" + id, "post", httpParams, ADD_USER_PAYMENT, true);
        } else {
            httpRequest(this, "user/payment", "post", httpParams, ADD_USER_PAYMENT, true);
        }
    }

    /**
     * 解绑收款方式
     */
    private void breakBind() {
        HttpParams httpParams = new HttpParams();
        // The id is added only in edit mode. status 2 is sent in every case.
        if (mReceiveMonListBean != null) {
            httpParams.put("id", mReceiveMonListBean.getId());
        }
        httpParams.put("status", 2);
        // Unlike the other two requests, this one passes false as the last httpRequest argument.
        httpRequest(this, "user/payment/cancel", "post", httpParams, USER_PAYMENT_CANCEL, false);
    }

    @Override
    public void onSuccess(BaseResponse<Object> t, Response response, int requestCode) {
        // Each case has its own try/catch inside an outer one, so an exception while reading the
        // reply or touching views is logged instead of escaping.
        super.onSuccess(t, requestCode);
        try {
            switch (requestCode) {
                case GET_CAPTCHA_CODE:
                    try {
                        if (t.status == 200) {
                            String labelTips = "";
                            // If data cannot be read as a CaptchaResult, the label keeps its old
                            // text, but the countdown below still starts.
                            try {
                                // If data can't be read as a CaptchaResult, the label keeps its old text,
                                // but the countdown below still starts.
                                CaptchaResult captchaResult = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(t.data), CaptchaResult.class);
                                // The label becomes the code caption followed by
                                // captcha_number_format filled with the returned SMS count.
                                labelTips = getString(R.string.one_click_sell_check_code) + getString(R.string.captcha_number_format, captchaResult.getSms_number());
                                tvCaptchaLabel.setText(labelTips);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The countdown runs on the get-code view itself, with the retry text.
                            TextViewCountDownTimer timer = new TextViewCountDownTimer(mTvGetCode, getResources().getString(R.string.retry), context, true);
                            timer.start();
                        } else {
                            showToast(t.message);
                        }

                    } catch (Exception e) {
                        L.e(e.toString());
                    }
                    break;
                case ADD_USER_PAYMENT:
                    try {
                        if (t.status == 200) {
                            // After a bind or edit, the flag for the current kind is set to "1";
                            // the list screen is told to refresh before this screen closes.
                            if (mPaymentBean != null) {
                                if (mAliPayWay.equals(mPayWay)) {
                                    mPaymentBean.setAlipay("1");
                                } else if (mWechatPayWay.equals(mPayWay)) {
                                    mPaymentBean.setWx("1");
                                }
                            }
                            EventBus.getDefault().post(new RefreshReceiveMonListEvent());
                            finish();
                        } else {
                            showToast(t.message);
                        }
                    } catch (Exception e) {
                        L.e(e.toString());
                    }
                    break;
                case USER_PAYMENT_CANCEL:
                    try {
                        // After an unbind, the flag for the current kind is set back to "0".
                        if (200 == t.status) {
                            if (mPaymentBean != null) {
                                if (mAliPayWay.equals(mPayWay)) {
                                    mPaymentBean.setAlipay("0");
                                } else if (mWechatPayWay.equals(mPayWay)) {
                                    mPaymentBean.setWx("0");
                                }
                            }
                            EventBus.getDefault().post(new RefreshReceiveMonListEvent());
                            finish();
                        } else {
                            showToast(t.message);
                        }
                    } catch (Exception e) {
                        L.e(e.toString());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    private void choosePic() {
        selectAvatar();
    }

    private void pickPictureApi33() {
        // System photo picker limited to images; its result reaches the launcher registered in
        // initView.
        pickMedia.launch(new PickVisualMediaRequest.Builder().
                setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /*选择图片*/
    private void selectAvatar() {
        // On API 33 and above the system picker is used and this method returns early; older
        // versions use PictureSelector.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickPictureApi33();
            return;
        }
        int selectionMode = 1;
        // The stored "language" value falls back to the system language code. "zh" gives mode 0,
        // "TW" gives mode 1, and anything else, such as "en", gives mode 2.
        String language = (String) SPUtils.get(this, "language", Locale.getDefault().getLanguage().toString());

        int languageMode;

        //  0:简体中文  1:繁体中文  2:英文
        switch (language) {
            case "zh":
                languageMode = 0;
                break;
            case "TW":
                languageMode = 1;
                break;
            default:
                languageMode = 2;
        }

        // Single selection with direct return. Files larger than 5 * 1024 * 1024 = 5,242,880 bytes
        // are filtered out, and GIFs are hidden.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .setImageEngine(GlideEngine.INSTANCE)// 外部传入图片加载引擎，必传项
                .setSelectionMode(selectionMode)// 多选 or 单选
                .isDirectReturnSingle(true)// 单选模式下是否直接返回
                .isFilterSizeDuration(true)
                .setFilterMaxFileSize(5 * 1024 * 1024)// 过滤大于5M的图片
                .isGif(false)// 是否显示gif图片
                .isQuickCapture(true)// 是否开启同时拍照和录视频
                .setLanguage(languageMode)// 语言
                .setCompressEngine(new ImageCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        try {
                            String tag = "AliWechatSetActivity";
                            Log.e(tag, "onResult: length->" + result.size());
                            for (int i = 0; i < result.size(); i++) {
                                L.e(tag, "onResult: realPath--->" + result.get(i).getRealPath());
                                L.e(tag, "onResult: size--->" + result.get(i).getSize());
                                L.e(tag, "onResult: ======================");
                            }
                            // Only the first result is uploaded. Its compressed path replaces the
                            // real path only when the item is marked compressed and that path is
                            // non-null.
                            if (!result.isEmpty()) {
                                LocalMedia media = result.get(0);
                                String realPath = media.getRealPath();

                                if (media.isCompressed()) {
                                    if (media.getCompressPath() != null) {
                                        realPath = media.getCompressPath();
                                    }
                                }

                                uploadImage(realPath);
                            }
                        } catch (Exception e) {
                            XLog.e("选择相册二维码_ex:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onCancel() {
                        XLog.e("选择相册二维码:onCancel");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Watches one edit field; all watchers share the same reaction.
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
            // Runs on each character change, before the Editable settles.
            changeSaveButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private String getAccount() {
        // Returns the trimmed text of the check-code field.
        return mEtCheckCode.getText().toString().trim();
    }

    private void changeSaveButton() {
        // Save is enabled only when name, account and mQrCode are all present and a code has been
        // typed. For example, with all three filled but the code empty, mIsMsgEnable is true while
        // save stays disabled.
        if (TextUtils.isEmpty(mEtRealName.getText().toString().trim())
                || TextUtils.isEmpty(mEtReceiveAccount.getText().toString().trim())
                || TextUtils.isEmpty(mQrCode)) {
            mIsMsgEnable = false;
        } else {
            mIsMsgEnable = true;
        }
        if (mIsMsgEnable && !TextUtils.isEmpty(mEtCheckCode.getText().toString().trim())) {
            mBtSave.setEnabled(true);
        } else {
            mBtSave.setEnabled(false);
        }

        // Unlocking is staged by the first empty value. An empty name locks everything after it,
        // even if an account and QR already exist.
        if (TextUtils.isEmpty(mEtRealName.getText().toString().trim())) {
            setAllEnable(false);
        } else if (TextUtils.isEmpty(mEtReceiveAccount.getText().toString().trim())) {
            // A name but no account: the account field opens, while the QR controls and the code
            // stay locked.
            mEtReceiveAccount.setEnabled(true);
            mEtReceiveAccount.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);

            mIvAddReceiveWay.setImageResource(R.mipmap.add_receive_way_grey);
            mLlAddQr.setEnabled(false);
            mIvQr.setEnabled(false);

            mEtCheckCode.setEnabled(false);
            mRlCheckCode.setBackgroundResource(R.drawable.ececec_4_shape);
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.textColor2));
        } else if (TextUtils.isEmpty(mQrCode)) {
            mEtReceiveAccount.setEnabled(true);
            mEtReceiveAccount.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);

            mIvAddReceiveWay.setImageResource(R.mipmap.add_receive_way_blue);
            mLlAddQr.setEnabled(true);
            mIvQr.setEnabled(true);

            mEtCheckCode.setEnabled(false);
            mRlCheckCode.setBackgroundResource(R.drawable.ececec_4_shape);
            mTvGetCode.setEnabled(false);
            mTvGetCode.setTextColor(getResources().getColor(R.color.textColor2));
        } else {
            mEtReceiveAccount.setEnabled(true);
            mEtReceiveAccount.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);

            mEtCheckCode.setEnabled(true);
            mRlCheckCode.setBackgroundResource(R.drawable.dcdcdc_rec_4_shape);
            mTvGetCode.setEnabled(true);
            mTvGetCode.setTextColor(getResources().getColor(R.color.color_0292FF));

            mIvAddReceiveWay.setImageResource(R.mipmap.add_receive_way_blue);
            mLlAddQr.setEnabled(true);
            mIvQr.setEnabled(true);
        }
    }

    /**
     * Greys out and disables the account field, the code field with its button, and both QR
     * controls.
     */
    private void setAllEnable(boolean isEnable) {
        //账号
        mEtReceiveAccount.setEnabled(false);
        mEtReceiveAccount.setBackgroundResource(R.drawable.ececec_4_shape);
        //验证码
        mEtCheckCode.setEnabled(false);
        mRlCheckCode.setBackgroundResource(R.drawable.ececec_4_shape);
        mTvGetCode.setEnabled(false);
        mTvGetCode.setTextColor(getResources().getColor(R.color.textColor2));
        //二维码
        mIvAddReceiveWay.setImageResource(R.mipmap.add_receive_way_grey);
        mLlAddQr.setEnabled(false);
        mIvQr.setEnabled(false);
    }
}
