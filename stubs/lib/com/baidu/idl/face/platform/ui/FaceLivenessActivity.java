// Stand-in for com.baidu.idl.face.platform.ui.FaceLivenessActivity (Baidu face SDK, not served
// here), the liveness capture screen that apps subclass. It has no camera or face detector, so no
// face is ever seen: like the SDK when no face shows up, it ends the check with
// onLivenessCompletion(DetectRemindCodeTimeout) once the config's detection time
// (FaceConfig.setTimeDetectModule) has passed. Closed before the check ends (e.g. with back), it
// sends the local broadcast BROAD_CAST_BD_FACE_CHECK_INTERRUPT.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

public class FaceLivenessActivity extends Activity {

    /** Local broadcast sent when the check is left before it ends. */
    public static final String BROAD_CAST_BD_FACE_CHECK_INTERRUPT = "com.baidu.idl.face.platform.ui.BD_FACE_CHECK_INTERRUPT";

    /** True once every liveness action was done. */
    protected boolean mIsCompletion;
    /** Cover shown over the preview when the check ends. */
    protected View mViewBg;
    private boolean ended;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            onLivenessCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "no face detected",
                    new HashMap<String, ImageInfo>(), new HashMap<String, ImageInfo>(), 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setGravity(Gravity.CENTER);
        hint.setText("Face liveness: no camera");
        root.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mViewBg = new View(this);
        mViewBg.setBackgroundColor(Color.WHITE);
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        handler.postDelayed(timeout, Math.max(0L, FaceSDKManager.getInstance().getFaceConfig().getTimeDetectModule()));
    }

    /** The check has ended; subclasses read the captured images (crop and source) here. */
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap, int requestId) {
        handler.removeCallbacks(timeout);
        ended = true;
        mIsCompletion = status == FaceStatusNewEnum.OK;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeout);
        if (!ended) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BROAD_CAST_BD_FACE_CHECK_INTERRUPT));
        }
        super.onDestroy();
    }
}
