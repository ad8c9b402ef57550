/*
 * Shows the user's identity-verification level and review status, and runs the camera
 * face-liveness check used for the top level. A first status arrives as JSON in the launch intent,
 * and every resume refreshes it from "user/info/state". setView then turns level and status into
 * labels, arrows, visibility and which rows can be tapped. The video row leads through a
 * camera-permission request to VideoFirstActivity, whose VideoFinishEvent triggers a token
 * request, a BDFaceCheckManager liveness run, an upload of the captured image and a final status
 * refresh with a success toast. All replies sent through httpRequest come back to onSuccess and
 * are told apart by the request-id constants.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.event.UserInfoStepThrSuccessEvent;
import com.qm.bitdata.pro.business.user.event.VideoFinishEvent;
import com.qm.bitdata.pro.business.user.modle.AliFaceToken;
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.facelivestill.BDFaceCheckManager;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PermissionUtils reports the result of the camera request back through the PermissionCallbacks
 * methods below.
 */
public class UserAuthenticationActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks {

    private static final String TAG = "UserAuthenticationActiv";

    /**
     * Intent extra; when true, this screen closes itself after it opens the identity-upload
     * screen.
     */
    public static final String PARAMS_NEED_CLOSE = "params_need_close";

    /**
     * Request ids passed to httpRequest and returned to onSuccess/onError to pick how each reply
     * is parsed.
     */
    private static final int GET_CHECK_STATE = 0;   //获取审核状态
    private static final int USER_INFO_GET_TOKEN = 1;  //获取人脸认证token
    private static final int USER_INFO_CHECK_FACE = 2; //人脸校验结果


    private TextView current_level_tv;//等级数字
    private int level;

    /**
     * Latest status model, read first from the intent's "stateModle" JSON and then replaced by
     * each successful state reply; while it is null, setView draws nothing and the guide screen is
     * not opened.
     */
    private CheckUserStateModle stateModle;
    //人脸对象
    private BDFaceCheckManager bdFaceCheckManager;
    //视频认证失败dialog
    private Dialog mDialogFailed;

    private TextView level_tv;


    private TextView two_tv;

    private ImageView two_level_image;

    private String mImagePath;

    private TextView three_tv;

    private ImageView three_level_image;

    private TextView mTvThreeLevel;

    private RelativeLayout mRlBaseApproval;
    private RelativeLayout mRlHighApproval;

    private RelativeLayout mRlVideoApproval;

    private TextView mTvHighNotApproval;

    private LinearLayout mLlHighMsg;

    private ImageView mIvBaseArrow;

    private TextView mTvName;

    private TextView mTvIdCard;

    private TextView mTvBaseState;

    private TextView mTvHighState;

    private ImageView mIvHighArrow;

    private TextView mTvVideoState;

    private ImageView mIvVideoArrow;

    private Button mBtTryAgain;

    /**
     * Set by every getCheckState call and read when the state reply arrives, so only a refresh
     * started with true dismisses loading and shows the success toast; a later call with false
     * overwrites it.
     */
    private boolean mIsShowLoading = false;

    private boolean needClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_user_authentication_layout);
        // Defaults to false when the caller passes no extra.
        needClose = getIntent().getBooleanExtra(PARAMS_NEED_CLOSE, false);
        stateModle = GsonConvertUtil.fromJson(getIntent().getStringExtra("stateModle"), CheckUserStateModle.class);
        init();
        initCustomToolBar(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network refresh is asynchronous, so setView first draws the cached model (the intent
        // copy on first launch), and the reply redraws it later.
        getCheckState(false);
        setView();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { //设置返回键
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        mToolBar = findViewById(R.id.toolbar);
        level_tv = findViewById(R.id.level_tv);

        two_tv = findViewById(R.id.two_tv);
        two_level_image = findViewById(R.id.two_level_image);
        three_tv = findViewById(R.id.three_tv);

        current_level_tv = findViewById(R.id.current_level_tv);
        three_level_image = findViewById(R.id.three_level_image);
        mTvThreeLevel = findViewById(R.id.tv_three_level);
        mRlBaseApproval = findViewById(R.id.rl_base_approval);
        mTvHighNotApproval = findViewById(R.id.tv_high_not_approval);
        mLlHighMsg = findViewById(R.id.ll_base_msg);
        mTvName = findViewById(R.id.tv_name);
        mTvIdCard = findViewById(R.id.tv_id_card);
        mTvBaseState = findViewById(R.id.tv_base_state);
        mIvBaseArrow = findViewById(R.id.iv_base_arrow);
        mRlHighApproval = findViewById(R.id.rl_high_approval);
        mTvHighState = findViewById(R.id.tv_high_state);
        mIvHighArrow = findViewById(R.id.iv_high_arrow);
        mRlVideoApproval = findViewById(R.id.rl_video_approval);
        mTvVideoState = findViewById(R.id.tv_video_state);
        mIvVideoArrow = findViewById(R.id.iv_video_arrow);


        // Only the high and video rows get the click listener; the base row and the dialog's retry
        // button share the same listener.
        mRlHighApproval.setOnClickListener(fastListener);
        mRlVideoApproval.setOnClickListener(fastListener);

    }


    private void setView() {
        // Rendering runs on resume and on async replies, so it bails out if the activity has no
        // context, is not in a usable state, or has been destroyed.
        if (context == null) {
            return;
        }
        if (!isStateEnable()) {
            return;
        }

        if (isDestroyed()) {
            return;
        }

        if (stateModle == null) {
            return;
        }

        TextView level_one = findViewById(R.id.two_leve_tv);

        level = stateModle.getLevel();
        // The level is saved under "user_level" on every render so that other screens can read it.
        SPUtils.put(context, "user_level", level);
        // Posted on every render with level 2 or 3, not only when the level changes.
        if (level > 1) { //二级审核完毕，发送通知
            EventBus.getDefault().post(new UserInfoStepThrSuccessEvent());
        }
        int status = stateModle.getStatus();
        // Level 3 shows the approved text alone; otherwise the "current level" prefix is followed
        // by the next level's name, e.g. level 1 appends R.string.Secondary and level 0 appends
        // R.string.First_level.
        level_tv.setText(level == 3
                ?
                getResources().getString(R.string.vip_have_approved)
                :
                getResources().getString(R.string.current_user_certification_level) + (
                        level == 2 ?
                                getResources().getString(R.string.third_level)
                                :
                                level == 1 ?
                                        getResources().getString(R.string.Secondary)
                                        :
                                        getResources().getString(R.string.First_level)));

        mTvVideoState.setTextColor(level > 1 ? getResources().getColor(R.color.textColor9) : getResources().getColor(R.color.textColor2));
        // The "two" hint shows below level 2 and its badge image from level 2 on; the "three" pair
        // does the same for level 3.
        two_tv.setVisibility(level < 2 ? View.VISIBLE : View.GONE);
        two_level_image.setVisibility(level >= 2 ? View.VISIBLE : View.GONE);
        three_tv.setVisibility(level < 3 ? View.VISIBLE : View.GONE);
        three_level_image.setVisibility(level == 3 ? View.VISIBLE : View.GONE);

        // Status mapping used here and below: -1 pending, 0 under review, 1 approved, and any
        // other value rejected.
        level_one.setText(
                getResources().getString(
                        status == -1
                                ?
                                R.string.Pending_certifications
                                :
                                status == 0 ?
                                        R.string.under_review
                                        :
                                        status == 1 ? R.string.vip_have_approved
                                                :
                                                R.string.rejected
                )
        );

        // The upload row stays tappable for every status except approved, so a rejected user (e.g.
        // status 2) can submit again.
        mRlHighApproval.setEnabled(1 != status);

        // Video verification can only start once status is approved at level 2.
        mRlVideoApproval.setEnabled(1 == status && level == 2);

        mTvThreeLevel.setText(
                level == 3 ?
                        getResources().getString(R.string.vip_have_approved)
                        :
                        getResources().getString(R.string.Pending_certifications));


        mTvHighState.setText(
                getResources().getString(
                        status ==
                                -1
                                ?
                                R.string.Pending_certification
                                :
                                status
                                        ==
                                        0
                                        ?
                                        R.string.under_review
                                        :
                                        status
                                                ==
                                                1
                                                ?
                                                R.string.vip_have_approved
                                                :
                                                R.string.rejected));

        // Works out to hidden only for status 1, and visible for -1, 0 and every other value.
        mIvHighArrow.setVisibility((status == -1 || status == 0) ? View.VISIBLE : (status == 1 ? View.GONE : View.VISIBLE));

        mTvVideoState.setText(
                level == 3
                        ?
                        getResources().getString(R.string.vip_have_approved)
                        :
                        getResources().getString(R.string.Pending_certification));

        // The video row's arrow and approved text appear only at level 3.
        mIvVideoArrow.setVisibility(level == 3 ? View.GONE : View.VISIBLE);


        // The name and ID-card block is shown only when both fields are non-empty; otherwise the
        // "not approved" text replaces it.
        if (TextUtils.isEmpty(stateModle.getIdcard()) || TextUtils.isEmpty(stateModle.getName())) {
            mLlHighMsg.setVisibility(View.GONE);
            mTvHighNotApproval.setVisibility(View.VISIBLE);
        } else {
            mLlHighMsg.setVisibility(View.VISIBLE);
            mTvHighNotApproval.setVisibility(View.GONE);
            mTvName.setText(stateModle.getName());
            mTvIdCard.setText(stateModle.getIdcard());
        }


        current_level_tv.setText(level + "");
    }

    /**
     * The video row and the failure dialog's retry button start the same camera-permission path,
     * and any open failure dialog is closed first.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(mRlHighApproval)) {
                startActivity(new Intent(context, UploadIdentityInformationActivity.class));
                if (needClose) {
                    finish();
                }
            } else if (v.equals(mRlVideoApproval) || v.equals(mBtTryAgain)) {
                if (mDialogFailed != null) {
                    mDialogFailed.dismiss();
                }
                // Request code 1 must match the case in onPermissionsGranted that opens the guide
                // screen.
                PermissionUtils.requestPermissions(UserAuthenticationActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
            }
        }

    };

    private void getCheckState(boolean isShowLoading) {
        mIsShowLoading = isShowLoading;
        // The reply is handled in onSuccess under GET_CHECK_STATE.
        httpRequest(this, "user/info/state", "get", null, GET_CHECK_STATE, false);
    }

    private void startMotionLiveness() {
        L.i("UserAuthenticationActivity", "开始获取实名认证token");
        // The reply is handled in onSuccess under USER_INFO_GET_TOKEN, which starts the liveness
        // check.
        httpRequest(context, "user/info/get-token", "post", null, USER_INFO_GET_TOKEN, true);
    }

    @Override
    public void onSuccess(BaseResponse<Object> t, Response response, int id) {
        super.onSuccess(t, id);
        // Any exception while parsing or handling a reply, such as a null token model, is caught
        // here, and loading is dismissed so the spinner does not stay on screen.
        try {
            switch (id) {
                case GET_CHECK_STATE:
                    if (t != null) {
                        L.i("UserAuthenticationActivity", "校验审核状态：" + GsonConvertUtil.toJson(t.data));
                        // On a non-200 status the model is kept and the server message is toasted
                        // if there is one.
                        if (t.status == 200) {
                            stateModle = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(t.data), new TypeToken<CheckUserStateModle>() {
                            }.getType());
                            setView();

                            // True only for refreshes started after a successful face upload, so
                            // the success toast never shows on a plain resume.
                            if (mIsShowLoading) {
                                dismissLoading();
                                showImageToast(R.mipmap.ic_select_unit, getResources().getString(R.string.vip_video_approve_success));
                            }
                        } else {
                            if (!TextUtils.isEmpty(t.message)) {
                                showToast(t.message);
                            }
                        }
                    }
                    break;
                case USER_INFO_GET_TOKEN:
                    if (t != null) {
                        L.i("UserAuthenticationActivity", "获取token");
                        if (200 == t.status) {
                            AliFaceToken tokenInfo = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(t.data), new TypeToken<AliFaceToken>() {
                            }.getType());
                            // Only auth type "3" runs the on-device check; the manager is built
                            // once with its listener and reused by later attempts, and any other
                            // type is shown as an error toast.
                            if ("3".equals(tokenInfo.getAuth_type())) {//百度人脸校验
                                if (bdFaceCheckManager == null) {
                                    bdFaceCheckManager = new BDFaceCheckManager(context);
                                    bdFaceCheckManager.setResultListener(new MyBDFaceResultListener());
                                }
                                bdFaceCheckManager.start();
                            } else {
                                showToast("error type:" + tokenInfo.getAuth_type());
                            }
                        } else {
                            if (!TextUtils.isEmpty(t.message)) {
                                showToast(t.message);
                            }
                        }
                    }
                    break;
                // On 200 the status is refreshed with loading kept; on any other status or a null
                // reply, loading is dismissed here because no refresh follows.
                case USER_INFO_CHECK_FACE:
                    if (t != null) {
                        if (t.status == 200) {
                            getCheckState(true);
                        } else {
                            if (!TextUtils.isEmpty(t.message)) {
                                showToast(t.message);
                            }
                        }
                        if (t.status != 200) {
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                    }
                    break;
            }
        } catch (Exception e) {
            dismissLoading();
            L.e(e.toString());
            L.i("UserAuthenticationActivity", "请求处理异常：" + e.getMessage());
        }
    }

    //百度活体检测成功后，提交检测图片到后端校验
    private void bdCheckUser(final Activity activity) {
        // Uploads the liveness image; on a 200 reply the face manager is released and the status
        // is refreshed with the success toast, other replies toast the server message, and every
        // delivered reply, successful or not, adds one to the face-attempt record count.
        DialogCallback<BaseResponse<Object>> callback = new DialogCallback<BaseResponse<Object>>(activity, true) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, okhttp3.Response response2) {
                if (200 == response.status) {
                    if (bdFaceCheckManager != null) {
                        bdFaceCheckManager.release();
                    }
                    getCheckState(true);
                } else {
                    if (!TextUtils.isEmpty(response.message)) {
                        showToast(response.message);
                    }
                }

                //记录百度人脸校验次数+1
                InfoRecordUtils.INSTANCE.addFaceRecordCount(UserAuthenticationActivity.this);
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                if (!TextUtils.isEmpty(e.getMessage())) {
                    showToast(e.getMessage());
                }
            }
        };

        // Without a manager there is no saved image, so no request is sent and the callback never
        // runs.
        if (bdFaceCheckManager != null) {
            HttpParams params = new HttpParams();
            params.put("meglive_data", bdFaceCheckManager.getSavedImageFile());
            UserRequest.getInstance().bdCheckUser(activity, params, callback);
        }
    }

    @Override
    public void onError(Exception e, int id) {
        super.onError(e, id);
        // A failed request clears any loading indicator so the screen stays usable.
        dismissLoading();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 1://相机权限已获取，进入视频认证引导页
                Intent intent = new Intent(UserAuthenticationActivity.this, VideoFirstActivity.class);
                // The guide screen needs the agreement URL from the status model, so it is only
                // opened once a model exists.
                if (stateModle != null) {
                    intent.putExtra(VideoFirstActivity.PARAMS_ARGEEMENT_URL, stateModle.getAgreement_url());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        L.e(TAG, "权限被拒绝");
    }

    /**
     * Receives the event that VideoFirstActivity posts when its start button is tapped, and goes
     * on to the token request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(VideoFinishEvent event) {
        startMotionLiveness();
    }


    /**
     * Builds the video-failure dialog; its retry button shares fastListener, which dismisses this
     * dialog and asks for the camera permission again.
     */
    private void showApproveFailedDialog(String message) {
        View view = View.inflate(this, R.layout.dialog_video_approve_failed_layout, null);
        TextView tvDes = view.findViewById(R.id.tv_des);
        mBtTryAgain = view.findViewById(R.id.bt_try_again);

        tvDes.setText(message);
        mBtTryAgain.setOnClickListener(fastListener);

        mDialogFailed = CustomDialog.showDialog(this, view, true);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        mDialogFailed.getWindow().setDimAmount(0.0f);//设置取消背景遮挡
        mDialogFailed.show();
    }

    /**
     * Connects the face manager's callbacks to this screen: initialisation shows and hides
     * loading, success uploads the saved image, and failure shows a toast.
     */
    private class MyBDFaceResultListener implements BDFaceCheckManager.BDFaceResultListener {
        @Override
        public void beginInit() {
            showLoading();
        }

        @Override
        public void endInit(boolean isSuccess) {
            // Loading is dismissed whether or not initialisation succeeded.
            dismissLoading();
        }

        @Override
        public void onSuccess(String faceId) {
            // The face id is not used; bdCheckUser uploads the image file the manager saved.
            bdCheckUser(context);
        }

        @Override
        public void onError() {
            showToast(getString(R.string.face_plus_error_verify_error));
        }
    }

}
