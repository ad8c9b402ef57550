/*
 * Drives one face-liveness capture with the Baidu face SDK and keeps the resulting photo on disk.
 * start applies detection settings, then either initializes the SDK asynchronously with a license
 * pair picked from the app ID or, once initialized, goes straight to startCollect, which opens
 * FaceLivenessExpActivity. The inner MyCollectResultListener reaches that activity through its
 * static field; on success it writes the decoded image to bd_check_face.jpg in the pictures
 * directory before forwarding to the caller's BDFaceResultListener. Call setResultListener before
 * start, because beginInit and endInit fire during start. release clears the init flag, so the
 * next start initializes again.
 */
package com.qm.bitdata.pro.facelivestill;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.LogActionMsg;
import com.qm.bitdata.pro.utils.LogActionType;
import com.qm.bitdata.pro.utils.SDCardUtils;
import com.qm.bitdata.pro.utils.XLogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class BDFaceCheckManager {

    private Context mContext;

    private static final String TAG = "BDFaceCheckManager" ;
    /**
     * Becomes true only in initSuccess and false on initFailure or release; start reads it to
     * decide whether to initialize again.
     */
    private boolean mIsInitSuccess;
    /**
     * Created once in the constructor and assigned to the activity's static field on each
     * startCollect.
     */
    private MyCollectResultListener resultListener;
    /**
     * May be null; every callback is null-checked, so the manager still captures and saves with no
     * listener.
     */
    private BDFaceResultListener listener;

    private final String licenseID = "YOUR_LICENSE_ID";
    private final String licenseFileName = "idl-license.face-android";

    private final String googleLicenseId = "YOUR_GOOGLE_LICENSE_ID";
    private final String googleLicenseFileName = "idl-license-google.face-android";

    /**
     * An Activity is kept because startCollect calls startActivity on this context without adding
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public BDFaceCheckManager(Activity context){
        super();
        this.mContext = context;

        resultListener = new MyCollectResultListener();
    }

    public void setResultListener(BDFaceResultListener _listener){
        this.listener = _listener;
    }

    private class MyCollectResultListener implements FaceLivenessExpActivity.CollectResultListener{

        @Override
        public void onSuccess(String base64) {

            L.e(TAG, "百度人脸采集成功");
            XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "百度人脸采集成功", TAG));

            // Saving comes before the caller is notified, so getSavedImageFile called inside
            // onSuccess sees the new file; save failures are caught inside saveImageToFile and
            // onSuccess is still delivered.
            saveImageToFile(base64);

            if (listener != null){
                listener.onSuccess(base64);
            }
        }

        @Override
        public void onError() {

            L.e(TAG, "百度人脸采集失败");
            XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "百度人脸采集失败", TAG));

            if (listener != null){
                listener.onError();
            }
        }
    }

    /**
     * 结果回调
     */
    public interface BDFaceResultListener {

        /**
         * 开始初始化
         */
        void beginInit();

        /**
         * 初始化结束
         * @param isSuccess 初始化结果
         */
        void endInit(boolean isSuccess);

        /**
         * 调取百度人脸采集成功
         * @param base64 face Str base64
         */
        void onSuccess(String base64);

        /**
         * 失败
         */
        void onError();
    }

    /**
     * These three actions are requested; setFaceConfig turns on random order, so the sequence can
     * differ between captures.
     */
    private static List<LivenessTypeEnum> getActionLive() {
        List<LivenessTypeEnum> linkedList = new ArrayList<LivenessTypeEnum>();
        linkedList.add(LivenessTypeEnum.Eye);
        linkedList.add(LivenessTypeEnum.Mouth);
        linkedList.add(LivenessTypeEnum.HeadRight);
        return linkedList;
    }

    /**
     * 百度人脸检测参数
     *
     * @return
     */
    private static boolean setFaceConfig() {

        // The SDK's current config object is edited and written back at the end; this runs on
        // every start, including when the SDK is already initialized.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // 模糊度
        config.setBlurnessValue(0.7f);
        // 光照
        config.setBrightnessValue(82.0f);
        // 遮挡
        config.setOcclusionValue(0.5f);
        // 人脸pitch、yaw角度
        config.setHeadPitchValue(8);
        config.setHeadYawValue(8);
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        // 人眼睁闭眼
        config.setEyeClosedValue(0.7f);
        // 缓存图片数量
        config.setCacheImageNum(3);
        // 设置活体动作
        config.setLivenessTypeList(getActionLive());
        // 设置动作活体是否随机
        config.setLivenessRandom(true);
        // 设置开启提示音
        config.setSound(true);
        // 原图缩放系数
        config.setScale(1.0f);
        // 抠图高宽
        config.setCropHeight(640);
        config.setCropWidth(480);
        // 抠图人脸框与背景比例
        config.setEnlargeRatio(1.5f);

        config.setSecType(0);

        config.setTimeDetectModule(15000L);
        config.setFaceFarRatio(0.4f);
        config.setFaceClosedRatio(1.0f);
        config.setSecType(0);
        FaceSDKManager.getInstance().setFaceConfig(config);
        // Returns true on every path; start ignores the value.
        return true;
    }

    /**
     * 做百度检测之前，需要初始化
     */
    public void start(){

        setFaceConfig();

        L.e(TAG, "初始化initLicense: ");
        XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "初始化百度人脸检测", TAG));

        if (!mIsInitSuccess){
            if (listener != null){
                listener.beginInit();
            }

            String licId, licFileName;
            //根据APP_ID选择license
            if (AppConstant.APP_ID.equals("YOUR_WECHAT_APP_ID")){
                licId = googleLicenseId;
                licFileName = googleLicenseFileName;
            }else{
                licId = licenseID;
                licFileName = licenseFileName;
            }

            // Initialization reports back through callbacks, so capture starts only from
            // initSuccess; on failure no page opens and the caller gets only endInit(false), after
            // which start can be called again.
            FaceSDKManager.getInstance().initialize(mContext, licId, licFileName, new IInitCallback() {
                @Override
                public void initSuccess() {

                    L.e(TAG, "initSuccess: 初始化成功");
                    XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "初始化成功", TAG));

                    // Set before endInit and startCollect so any later start skips initialization.
                    mIsInitSuccess = true;
                    //返回结束初始化信息
                    if (listener != null){
                        listener.endInit(true);
                    }
                    startCollect();
                }

                @Override
                public void initFailure(final int errCode, final String errMsg) {

                    L.e(TAG, "initFailure: 初始化失败：error_code:"
                            + errCode + " ,message:" + errMsg);
                    XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "初始化失败："
                            + "error_code:" + errCode + " ,message:" + errMsg, TAG));

                    mIsInitSuccess = false;
                    //返回结束初始化信息
                    if (listener != null){
                        listener.endInit(false);
                    }
                }
            });
        }else{

            XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "已经初始化，直接开始采集", TAG));

            // On this path beginInit and endInit are not called; the listener hears only the
            // capture result.
            startCollect();
        }
    }

    /**
     * 释放人脸
     */
    public void release(){

        // Clearing the flag first means a later start calls initialize again instead of collecting
        // with a released SDK.
        mIsInitSuccess = false;
        FaceSDKManager.getInstance().release();
    }

    /**
     * 调起百度人脸采集页面
     */
    public void startCollect(){

        L.i(TAG, "开始调起百度人脸采集页面");
        XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "调起百度人脸采集页面", TAG));

        try {
            Intent intent = new Intent(mContext, FaceLivenessExpActivity.class);
            // The static field must be set before startActivity so the activity can report to this
            // manager when liveness completes.
            FaceLivenessExpActivity.resultListener = resultListener;
            mContext.startActivity(intent);
        } catch (Exception e) {
            // A launch failure is only logged; the caller's listener gets no onError for it.
            L.i(TAG, "调起百度人脸采集页面异常：" + e.getMessage());
            XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "调起百度人脸采集页面异常:" + e.getMessage(), TAG));
        }
    }

    /**
     * Returns the file only if a capture was saved earlier; null if none exists or if looking up
     * the pictures directory throws.
     */
    public File getSavedImageFile(){
        XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "获取文件存储路径", TAG));
        try {
            File sdcardBasePath = SDCardUtils.getPicturesDir();
            File file = new File(sdcardBasePath, "bd_check_face.jpg");

            if (file.exists()){
                return file;
            }else
                return null;

        } catch (Exception e) {
            L.e(TAG,"getSavedImageFile_Ex:" + e.getMessage());
            XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "获取文件存储路径异常:" + e.getMessage(), TAG));
            return null;
        }
    }

    /**
     * 把base64字符串转化为图片，并保存到本地文件夹
     * @param base64Str
     */
    private void saveImageToFile(String base64Str){

        XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "保存采集图片", TAG));

        // BitmapFactory.decodeByteArray returns null when the bytes are not a supported image
        // format.
        Bitmap bitmap = base64ToBitmap(base64Str);

        try {

            File sDbPath = SDCardUtils.getPicturesDir();
            File saveFile = new File(sDbPath, "bd_check_face.jpg");
            // Any earlier capture is deleted and the file recreated, so only the latest image is
            // kept under this fixed name.
            if (saveFile.exists()){
                saveFile.delete();
            }
            try {
                saveFile.createNewFile();
            } catch (IOException e) {
                L.e(TAG, "创建face++活体认证结果存储文件异常：" + e.getMessage());
                XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "创建存储文件异常："
                        + e.getMessage(), TAG));
                // Gives up without writing; the caller still goes on to notify success.
                return;
            }

            OutputStream saveImgOut = new FileOutputStream(saveFile);
            try {
                // Writes JPEG at quality 90 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, saveImgOut);
                saveImgOut.flush();
            } catch (IOException e) {
                L.e(TAG, "存储face++活体认证结果写入文件异常：" + e.getMessage());
                XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "保存采集图片IO异常："
                        + e.getMessage(), TAG));
            } finally {
                // Closing in finally releases the stream even after a write error; an exception
                // from close itself is caught by the outer catch.
                saveImgOut.close();
            }

        }catch (Exception e){
            L.e(TAG, "百度人脸采集文件存储异常：" + e.getMessage());
            XLogManager.i(new LogActionMsg(LogActionType.BaiDuFace, "保存采集图片异常："
                    + e.getMessage(), TAG));
        }
    }

    /**
     * 把base64字符串转化为bitmap
     * @param base64Str
     * @return
     */
    private Bitmap base64ToBitmap(String base64Str){
        byte[] bytes = Base64Utils.decode(base64Str, 2);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap;
    }
}
