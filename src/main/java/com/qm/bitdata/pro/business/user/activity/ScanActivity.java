/*
 * Scans a QR code with the camera or from a chosen image and hands the decoded text back to the
 * caller as the "result" extra with RESULT_OK. onCreate sets up the views and the image picker,
 * then asks for the camera permission under request code 1. onStart and the permission-granted
 * callback both start preview and detection, and onStop halts them. The right title button picks
 * an image: the system photo picker on API 33 and above, PictureSelector below that. Both paths
 * pass a file path to mZXingView.decodeQRCode, and camera results arrive in onScanQRCodeSuccess,
 * which trims "ethereum"/"bitcoin" URIs to the bare address before finishing.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.elvishew.xlog.XLog;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.GlideEngine;
import com.qm.bitdata.pro.utils.ImageCompressEngine;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ScanActivity extends BaseAcyivity implements QRCodeView.Delegate, PermissionUtils.PermissionCallbacks {
    private static final String TAG = "ScanActivity";
    private LinearLayout back_layout;
    private ZXingView mZXingView;
    private TextView right_title_tv;
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_scan_layout);
        init();
        PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    private void init() {
        // The picker launcher is registered here because registerForActivityResult must run before
        // the activity reaches STARTED, so init has to stay inside onCreate.
        pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                uri -> {
                    if (uri != null) {
                        L.e(TAG, "pickPictureApi33: uri->" + uri);
                        String path = PictureFileUtils.getPath(ScanActivity.this, uri);
                        L.e(TAG, "pickPictureApi33: path->" + path);
                        // The picked image is decoded from its resolved path at once. It is
                        // decoded again from the compressed copy once compression calls back, so a
                        // decode can run twice for one pick.
                        mZXingView.decodeQRCode(path);

                        ImageCompressEngine imageCompressEngine = new ImageCompressEngine();
                        ArrayList<Uri> imageList = new ArrayList<>();
                        imageList.add(uri);
                        imageCompressEngine.onStartCompress(ScanActivity.this, imageList, new OnKeyValueResultCallbackListener() {
                            @Override
                            public void onCallback(String srcPath, String compressPath) {
                                L.e(TAG, "pickPictureApi33_压缩: path->" + compressPath);
                                mZXingView.decodeQRCode(compressPath);
                            }
                        });
                    } else {
                        // A null uri means the user left the picker without choosing, so only a
                        // log entry is written.
                        XLog.e("选择照片:uri为空");
                    }
                });

        back_layout = findViewById(R.id.back_layout);
        right_title_tv = findViewById(R.id.right_title_tv);
        mZXingView = findViewById(R.id.zxingview);
        // Setting the delegate routes scan results and camera errors to the callbacks below.
        mZXingView.setDelegate(this);

        right_title_tv.setOnClickListener(mOnClickFastListener);
        back_layout.setOnClickListener(mOnClickFastListener);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result is reported with a toast and detection restarts, so the screen stays
        // open for another try.
        if (TextUtils.isEmpty(result)) {
            showToast(getResources().getString(R.string.no_qr));
            mZXingView.startSpot();
            return;
        }
        // 解析以太坊、比特币地址
        Intent intent = new Intent();
        try {
            // Example: "ethereum:0xAB?value=1" cuts from after the first ':' (index 8) to the '?'
            // and gives "0xAB". "bitcoin:1abc" has no '?', so end is -1 and the cut runs to the
            // end, giving "1abc".
            if (!TextUtils.isEmpty(result) && (result.startsWith("ethereum") || result.startsWith("bitcoin"))) {
                L.e("result.indexOf(\":\")====" + result.indexOf(":"));
                L.e("result.indexOf(\"?\")====" + result.indexOf("?"));
                // 没有参数部分时取到末尾
                int end = result.indexOf("?");
                result = result.substring(result.indexOf(":") + 1, end == -1 ? result.length() : end);
            }
        } catch (Exception e) {/*doNothing*/}
        intent.putExtra("result", result);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        L.e("扫描失败了");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs before the camera permission may have been granted; onPermissionsGranted
        // repeats the same three calls once it is.
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并且开始识别
        mZXingView.startSpot();
    }

    @Override
    protected void onStop() {
        // Detection is stopped before the camera is closed, so recognition never runs against a
        // released preview.
        mZXingView.stopSpot(); // 停止识别
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the scanner view's resources before the activity is torn down.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    private void pickPictureApi33() {
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder().
                setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
        pickMedia.launch(request);
    }

    private void selectAvatar() {
        // API 33 and above uses the system photo picker and skips the language and PictureSelector
        // setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickPictureApi33();
            return;
        }
        // The saved "language" preference wins over the device language. "TW" maps to 1, "zh" maps
        // to 0, and any other value, including "en", maps to 2, which is passed to setLanguage.
        String deviceLanguage = (String) SPUtils.get(ScanActivity.this, "language", Locale.getDefault().getLanguage().toString());
        int language;
        switch (deviceLanguage) {
            case "TW":
                // 繁体(TW)
                language = 1;
                break;
            case "zh":
                // 简体（zh）
                language = 0;
                break;
            default:
                // 英文
                language = 2;
                break;
        }

        // Single selection with a direct return, files over 5 * 1024 * 1024 = 5,242,880 bytes
        // filtered out, GIFs excluded, and a compress engine attached, so the callback sees at
        // most one still image.
        PictureSelector.create(ScanActivity.this).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.INSTANCE).setSelectionMode(1)
                .isDirectReturnSingle(true)
                .isFilterSizeDuration(true)
                .setFilterMaxFileSize(5 * 1024 * 1024)
                .isGif(false)
                .isQuickCapture(true)
                .setLanguage(language)
                .setCompressEngine(new ImageCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        try {
                            Log.e(TAG, "onResult: length->" + result.size());
                            for (int i = 0; i < result.size(); i++) {
                                L.e(TAG, "onResult: realPath--->" + result.get(i).getRealPath());
                                L.e(TAG, "onResult: size--->" + result.get(i).getSize());
                                L.e(TAG, "onResult: ======================");
                            }
                            if (!result.isEmpty()) {
                                LocalMedia media = result.get(0);
                                // 优先使用压缩后的路径
                                String disposition = media.isCompressed() && media.getCompressPath() != null
                                        ? media.getCompressPath() : media.getRealPath();
                                mZXingView.decodeQRCode(disposition);
                            }
                        } catch (Exception e) {
                            // Any failure while reading the selection is logged, and the screen
                            // keeps scanning with the camera.
                            XLog.e("选择相册二维码_ex:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onCancel() {
                        XLog.e("选择相册二维码:onCancel");
                    }
                });
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            // Views are matched by identity: the right title opens the image picker and the back
            // layout closes the screen without a result.
            if (view.equals(right_title_tv)) {
                selectAvatar();
            } else if (view.equals(back_layout)) {
                finish();
            }
        }
    };

    @Override
    public int getColorPrimary() {
            // Overrides the base activity's primary colour with a fixed dark value for this
            // screen.
            return Color.parseColor("#27262a");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results are forwarded to PermissionUtils with this activity as the callbacks target,
        // which leads to onPermissionsGranted or onPermissionsDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the camera request (code 1) with exactly one granted permission restarts preview
        // and detection.
        if (requestCode == 1 && perms.size() == 1) {
            mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
            mZXingView.startSpotAndShowRect(); // 显示扫描框，并且开始识别
            mZXingView.startSpot();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // On denial the user only gets a toast; the camera stays off, but picking an image still
        // works.
        showToast(getResources().getString(R.string.permission_prohibited_camera_cannot_on));
    }
}
