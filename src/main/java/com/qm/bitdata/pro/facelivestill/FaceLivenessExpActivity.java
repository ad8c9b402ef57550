/*
 * Extends the SDK's liveness screen and reports a single outcome through the static
 * CollectResultListener. On OK completion it sorts the source images by the number in the third
 * '_'-separated part of each key, passes the first image's base64 to onSuccess and finishes. A
 * detection timeout calls onError instead. In both cases the listener is then cleared.
 * attachBaseContext wraps the context with the user's saved language choice before the screen is
 * built.
 */
package com.qm.bitdata.pro.facelivestill;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.ui.utils.IntentUtils;
import com.qm.bitdata.pro.base.MyContextWrapper;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 百度人脸采集页面
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    /**
     * Set by BDFaceCheckManager.startCollect before launch. It is cleared once a result has been
     * delivered and is null-checked before each call.
     */
    public static CollectResultListener resultListener;

    @Override
    protected void attachBaseContext(Context newBase) {

        // 获取语言和地区设置
        String type = SPUtils.get(newBase, "language", Locale.getDefault().getLanguage()).toString();
        // Saved preferences override the device locale; each value falls back to the device
        // language or country when unset.
        String country = SPUtils.get(newBase, "country", Locale.getDefault().getCountry()).toString();

        // 判断语言：中文繁体、英文、中文简体
        if (type.equals("zh") && country.equals("TW") || type.equals("TW")) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "TW"));
        } else if (!type.equals("zh")) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "en"));
        } else {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, "zh"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        L.i("FaceLivenessExpActivity", "百度人脸采集调起成功");
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int requestId) {
        // The superclass handles completion first; success here also requires the inherited
        // mIsCompletion flag.
        super.onLivenessCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, requestId);

        L.i("FaceLivenessExpActivity", "采集结果，status：" + status
                + " ,message:" + message);

        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageCropMap, base64ImageSrcMap);
            this.finish();
        } else if (FaceStatusNewEnum.DetectRemindCodeTimeout == status) {
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }

            if (resultListener != null){
                resultListener.onError();
            }
            // Clearing after delivery means a later completion on this screen cannot report a
            // second result to the same manager.
            resultListener = null;

            this.finish();
        }
    }

    /**
     * 获取照片的最佳质量对象
     *
     * @param base64ImageCropMap
     * @param base64ImageSrcMap
     */
    private void getBestImage(HashMap<String, ImageInfo> base64ImageCropMap,
                              HashMap<String, ImageInfo> base64ImageSrcMap) {

        // 抠图按key第三段数值降序排序
        if (base64ImageCropMap != null && base64ImageCropMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> listCrop = new ArrayList<>(base64ImageCropMap.entrySet());
            Collections.sort(listCrop, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    String[] strAction1 = o1.getKey().split("_");
                    String[] strAction2 = o2.getKey().split("_");
                    return Float.valueOf(strAction2[2]).compareTo(Float.valueOf(strAction1[2]));
                }
            });
        }

        // Stays null when the source map is null or empty, and that null is still passed to
        // IntentUtils and onSuccess.
        String bestImage = null;

        // 原始图按key第三段数值降序排序，取第一张
        if (base64ImageSrcMap != null && base64ImageSrcMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> listSrc = new ArrayList<>(base64ImageSrcMap.entrySet());
            Collections.sort(listSrc, new Comparator<Map.Entry<String, ImageInfo>>() {
                @Override
                public int compare(Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                    String[] strAction1 = o1.getKey().split("_");
                    String[] strAction2 = o2.getKey().split("_");

                    // Sorts descending by the float in the third '_'-separated part of each key,
                    // for example x_y_0.9 before x_y_0.7; a key with fewer than three parts or a
                    // non-numeric third part makes this throw.
                    return Float.valueOf(strAction2[2]).compareTo(Float.valueOf(strAction1[2]));
                }
            });
            // After the descending sort, index 0 holds the entry with the largest third-part
            // value.
            bestImage = listSrc.get(0).getValue().getBase64();
        }
        IntentUtils.getInstance().setBitmap(bestImage);

        if (resultListener != null){
            resultListener.onSuccess(bestImage);
        }
        // Cleared after success as well as after a timeout, so each launch yields at most one
        // callback.
        resultListener = null;
    }

    public interface CollectResultListener{

        void onSuccess(String base64);

        void onError();
    }
}
