/*
 * Runs a user verification flow for an Activity and reports each outcome through
 * LivingBodyCallback. verifyUserLevel asks the server for the user's authentication level. Level 3
 * counts as passed; any other level opens a reusable tip dialog that leads to identity or video
 * authentication screens. startFaceCheck requests a token, and only auth type "3" starts
 * BDFaceCheckManager, whose listener relays loading state and, on success, uploads the saved image
 * through bdCheckUser. The level check fills stateModle for the dialog buttons, the face manager
 * is created lazily and reused, and release frees it.
 */
package com.qm.bitdata.pro.facelivestill;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.user.activity.VideoFirstActivity;
import com.qm.bitdata.pro.business.user.modle.AliFaceToken;
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.proNew.helpUtil.InfoRecordUtils;

import okhttp3.Call;
import okhttp3.Response;

//活体检测管理类
public class LivingBodyManager {

    private static final String TAG="LivingBodyManager";
    private Activity mContext;
    private BDFaceCheckManager bdFaceCheckManager;
    private View mDialogView;
    private Dialog mTipDialog;
    /**
     * Set only when the level check returns status 200 with data. The dialog's authenticate button
     * reads it and does nothing while it is still null.
     */
    private CheckUserStateModle stateModle;
    /**
     * Passed unchanged to the video page as the "from_page" extra.
     */
    private int mVideoFromPage;//从哪进入视频认证
    /**
     * May be null, so every call site checks it before notifying.
     */
    private LivingBodyCallback mCallback;

    /**
     * Only stores its arguments. No request is sent until verifyUserLevel or startFaceCheck is
     * called.
     */
    public LivingBodyManager(Activity context,int videoFromPage,LivingBodyCallback callback){
        this.mContext=context;
        this.mVideoFromPage=videoFromPage;
        this.mCallback=callback;
    }

    /**
     * 验证用户等级
     */
    public void verifyUserLevel(){
       getCheckState();
    }

    /**
     * 获取用户认证等级
     */
    private void getCheckState(){
        // A null response is dropped silently, so the caller gets neither success nor error.
        DialogCallback<BaseResponse<CheckUserStateModle>> paramsCallback = new DialogCallback<BaseResponse<CheckUserStateModle>>(mContext,true) {
            @Override
            public void onSuccess(BaseResponse<CheckUserStateModle> stringBaseResponse, Call call, Response response) {
                if(stringBaseResponse==null){
                    return;
                }
                try {
                    // Level 3 reports success at once. Any other level, for example 2, opens the
                    // dialog with the KYC3 tip text.
                    if(200==stringBaseResponse.status&&stringBaseResponse.data!=null){
                        stateModle=stringBaseResponse.data;
                        if(stringBaseResponse.data.getLevel()==3){
                            if(mCallback!=null){
                                mCallback.onCheckSuccess();
                            }
                        }else {
                            showUserAuthenticationLevel(stringBaseResponse.data.getLevel());
                        }
                    }else {
                        // A non-200 reply with an empty message notifies no one.
                        if(!TextUtils.isEmpty(stringBaseResponse.message)){
                            if(mCallback!=null){
                                mCallback.onError(stringBaseResponse.message);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Exceptions thrown while handling the reply, including those from the
                    // callback or the dialog, reach the caller only when they carry a message.
                    // They are always logged.
                    if(mCallback!=null&&!TextUtils.isEmpty(e.getMessage())){
                        mCallback.onError(e.getMessage());
                    }
                    L.e(e.getMessage());
                }
            }
        };
        // Sent with null params, so the request carries no extra fields.
        UserRequest.getInstance().getCheckState(mContext,null,paramsCallback);
    }

    private TextView tvNormalContent,tvTip,tvLeftBtn,tvRightBtn;
    private View vLineV;

    /**
     * 显示用户的认证级别
     */
    private void showUserAuthenticationLevel(final int level){
        // The view, its child views and the dialog are built on the first call and then reused.
        // Later calls only rebind texts and listeners.
        if (mDialogView == null ) {
            mDialogView = View.inflate(mContext, R.layout.hash_rate_order_tips, null);
            tvNormalContent =  mDialogView.findViewById(R.id.tvNormalContent);
            tvTip =  mDialogView.findViewById(R.id.tvTip);
            tvLeftBtn =  mDialogView.findViewById(R.id.tvLeftBtn);
            tvRightBtn =  mDialogView.findViewById(R.id.tvRightBtn);
            vLineV =  mDialogView.findViewById(R.id.vLineV);
            mTipDialog = CustomDialog.showNotShowDialog(mContext, mDialogView, false);
        }
        tvRightBtn.setText(mContext.getString(R.string.partner_go_to_authentication));
        tvLeftBtn.setText(mContext.getString(R.string.cancel));
        // For a level other than 1 or 2, the content text and tip visibility stay as the layout or
        // an earlier call left them.
        if(level==1){
            tvNormalContent.setText(mContext.getString(R.string.partner_hash_rate_not_authentication));
            tvTip.setVisibility(View.INVISIBLE);
        }else if(level==2){
            tvNormalContent.setText(mContext.getString(R.string.money_auth_kyc3_tip));
            tvTip.setVisibility(View.INVISIBLE);
        }
        // Listeners are replaced on every call, so the captured level always matches the latest
        // call.
        tvLeftBtn.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                mTipDialog.dismiss();
            }
        });

        tvRightBtn.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                // Level 1 opens UserAuthenticationActivity and passes stateModle serialized to
                // JSON. Any other level opens the video explanation page with the agreement URL.
                if(level==1){
                    if(stateModle!=null){
                        Intent intent = new Intent(mContext, UserAuthenticationActivity.class);
                        intent.putExtra("params_need_close",true);
                        intent.putExtra("stateModle", GsonConvertUtil.toJson(stateModle));
                        mContext.startActivity(intent);
                    }
                }else {
                    if(stateModle!=null){
                        //跳到视频认证说明页面
                        Intent intent = new Intent(mContext, VideoFirstActivity.class);
                        intent.putExtra("agreement_url", stateModle.getAgreement_url());
                        intent.putExtra("from_page", mVideoFromPage);
                        mContext.startActivity(intent);
                    }
                }
                // Runs even when stateModle is null and no screen was opened, so the click always
                // closes the dialog.
                mTipDialog.dismiss();
            }
        });
        // The guard keeps a repeat call from showing a dialog that is already visible.
        if(!mTipDialog.isShowing()){
            mTipDialog.show(); // 显示对话框
        }
    }

    /**
     * 开始做人脸识别
     */
    public void startFaceCheck(){
        // The token reply decides which liveness SDK runs, and only one value is accepted.
        DialogCallback<BaseResponse<AliFaceToken>> callback = new DialogCallback<BaseResponse<AliFaceToken>>(mContext,true) {
            @Override
            public void onSuccess(BaseResponse<AliFaceToken> arrayListBaseResponse, Call call, Response response) {
                try {
                    if (arrayListBaseResponse != null && 200 == arrayListBaseResponse.status) {
                        // This assumes data is non-null on status 200. A null data ends in the
                        // catch, which logs and notifies mCallback.
                        String authType=arrayListBaseResponse.data.getAuth_type();
                        // The manager and its listener are created once. Later calls reuse the
                        // instance and only call start again.
                        if("3".equals(authType)){
                            if (bdFaceCheckManager == null) {
                                bdFaceCheckManager = new BDFaceCheckManager(mContext);
                                bdFaceCheckManager.setResultListener(new MyBDFaceResultListener());
                            }
                            bdFaceCheckManager.start();

                        }else {
                            if(mCallback!=null){
                                // Any other auth type is reported as "error type:" followed by the
                                // value received.
                                mCallback.onError("error type:"+authType);
                            }
                        }
                    } else {
                        if (arrayListBaseResponse != null && !TextUtils.isEmpty(arrayListBaseResponse.message)) {
                            if(mCallback!=null){
                                mCallback.onError(arrayListBaseResponse.message);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Here the caller gets a generic localized message rather than the exception
                    // text.
                    L.e("AssetsDetailFragment",e.getMessage());
                    if(mCallback!=null){
                        mCallback.onError(mContext.getString(R.string.face_plus_error_verify_error));
                    }
                }
            }

            // Defers only to the base class, so mCallback is not told about transport failures of
            // the token request.
            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        };
        // A POST with no parameters. The reply is handled by the callback above.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", mContext, "user/info/get-token", null, callback);
    }

    /**
     * 向后台请求人脸检测结果
     */
    private void checkUserFaceResult(){
        // Status 200 reports success. Exceptions raised while handling the reply are only logged,
        // never passed to the caller.
        DialogCallback<BaseResponse<Object>> jsonObjectCallback = new DialogCallback<BaseResponse<Object>>(mContext,true) {
            @Override
            public void onSuccess(BaseResponse<Object> stringBaseResponse, Call call, Response response) {
                if(stringBaseResponse==null){
                    return;
                }
                try {
                    if(stringBaseResponse.status==200){
                        if(mCallback!=null){
                            mCallback.onCheckSuccess();
                        }
                    }else {
                        if(!TextUtils.isEmpty(stringBaseResponse.message)){
                            if(mCallback!=null){
                                mCallback.onError(stringBaseResponse.message);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    L.e("LivingBodyManager",e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        };
        // A POST to the face check endpoint with no parameters.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", mContext, "user/info/check-face",null, jsonObjectCallback);
    }

    /**
     * 向后台请求百度活体的检测结果
     */
    private void bdCheckUser(final Activity activity){
        // Builds the dialog callback on the activity passed in rather than on mContext.
        DialogCallback<BaseResponse<Object>> dialogCallback = new DialogCallback<BaseResponse<Object>>(activity,true) {
            @Override
            public void onSuccess(BaseResponse<Object> stringBaseResponse, Call call, Response response) {
                // On status 200 the SDK resources are freed before success is reported.
                if(200==stringBaseResponse.status){
                    if(bdFaceCheckManager!=null){
                        bdFaceCheckManager.release();
                    }
                    if(mCallback!=null){
                        mCallback.onCheckSuccess();
                    }
                }else {
                    if(!TextUtils.isEmpty(stringBaseResponse.message)){
                        if(mCallback!=null){
                            mCallback.onError(stringBaseResponse.message);
                        }
                    }
                }
                // Runs after every successful HTTP reply, whether the status is 200 or not, so
                // rejected attempts are counted too.
                InfoRecordUtils.INSTANCE.addFaceRecordCount(mContext);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport errors reach the caller only when the exception has a non-empty
                // message.
                if(!TextUtils.isEmpty(e.getMessage())){
                    if(mCallback!=null){
                        mCallback.onError(e.getMessage());
                    }
                }
            }
        };
        // Without a manager nothing is uploaded and no callback fires. The saved image file is
        // sent under the "meglive_data" key.
        if(bdFaceCheckManager!=null){
            HttpParams params = new HttpParams();
            params.put("meglive_data", bdFaceCheckManager.getSavedImageFile());
            UserRequest.getInstance().bdCheckUser(activity,params,dialogCallback);
        }
    }

    /**
     * 释放掉活体检测所占用的资源
     */
    public void release(){
        // Safe to call before any face check has started, because it does nothing while the
        // manager is null.
        if(bdFaceCheckManager!=null){
            bdFaceCheckManager.release();//释放百度资源
        }
    }

    //百度活体检测回调
    private class MyBDFaceResultListener implements BDFaceCheckManager.BDFaceResultListener {

        /**
         * SDK initialization start maps to the caller's loading indicator.
         */
        @Override
        public void beginInit() {
            //开始显示加载进度条
            if(mCallback!=null){
                mCallback.onShowLoading();
            }
        }

        /**
         * The success flag is ignored. The indicator is always hidden, and a failed init is not
         * reported from here.
         */
        @Override
        public void endInit(boolean success) {
            //加载进度关闭
            if(mCallback!=null){
                mCallback.onHideLoading();
            }
        }

        /**
         * The metas string is not forwarded. Upload sends the image file the manager saved
         * instead.
         */
        @Override
        public void onSuccess(String faceMetas) {
            bdCheckUser(mContext);
        }

        /**
         * The SDK error carries no detail, so the caller gets the generic localized verify error.
         */
        @Override
        public void onError() {
            if(mCallback!=null){
                mCallback.onError(mContext.getString(R.string.face_plus_error_verify_error));
            }
        }
    }

    /**
     * 自己的回调
     */
    public interface LivingBodyCallback{
        /**
         * onShowLoading and onHideLoading bracket SDK initialization. onCheckSuccess fires for
         * level 3 or an accepted check. onError carries a server, exception or localized message.
         */
        void onShowLoading();
        void onHideLoading();
        void onCheckSuccess();
        void onError(String msg);
    }

}
