/*
 * Shows a large image whose address arrives in the big_deal_pic extra and lets the user save it to
 * the gallery. On open, ImageLoader displays the image while a background download decodes it into
 * the bitmap field. The download button saves that bitmap directly on Android 10 and up, and asks
 * for write-storage permission first on older versions. If the bitmap is not there yet, the button
 * starts a new download that saves the result itself.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.FileUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.ThreadUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class BigTradeActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks{

    /**
     * Decoded image, written by the download thread and read by saveBitmap; it stays null until a
     * download decodes successfully.
     */
    private Bitmap bitmap;
    private LinearLayout mLlDownload;
    private String mBig_deal_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_trade);
        initView();
    }

    private void initView() {
        ImageView mIvWechat = (ImageView) findViewById(R.id.iv_wechat);
        mLlDownload = (LinearLayout) findViewById(R.id.ll_download);

        setCustomTitle("");

        // With no big_deal_pic extra the address is null, the URL constructor throws, and bitmap
        // stays null.
        if (getIntent()!=null){
            mBig_deal_pic = getIntent().getStringExtra("big_deal_pic");
            ImageLoader.displayImage(this, mBig_deal_pic, mIvWechat);
            returnBitMap(mBig_deal_pic,false);
        }

        mLlDownload.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View view) {
                // A null bitmap means the first download failed or has not finished, so this
                // starts another one that saves to the gallery itself.
                if (bitmap==null){
                    returnBitMap(mBig_deal_pic,true);
                }else {
                    // From Android 10 onward saving to the album needs no write permission;
                    // request code 1 is matched again in onPermissionsGranted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveBitmap();
                    } else {
                        PermissionUtils.requestPermissions(BigTradeActivity.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to PermissionUtils, with this activity as the callback that receives
        // granted or denied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1) {
            saveBitmap();

        }
    }

    private void saveBitmap() {
        if (bitmap != null) {
            // The toast shows only when save2Album returns a non-null result; a failed save shows
            // nothing.
            if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
                showToast(getString(R.string.one_click_pic_save_success));
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showMissingPermissionDialog();
    }

    /**
     * The work runs on a new thread; with isSavePic true the decoded image is also written through
     * FileUtils.saveImageToGallery.
     */
    private Bitmap returnBitMap(final String url, final boolean isSavePic){
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl =null;
                try {
                    myFileUrl= new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    if (myFileUrl!=null){
                        HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        // decodeStream returns null for data it cannot decode, so bitmap can stay
                        // null even after a completed request.
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        if (isSavePic ) {
                            if (FileUtils.saveImageToGallery(BigTradeActivity.this,bitmap)){
                                showToast(getString(R.string.one_click_pic_save_success));
                            }
                        }
                    }

                }catch (Exception e){
                    // Network and stream errors are logged and leave bitmap unchanged.
                    L.e(e.toString());
                }
            }
        });

        return bitmap;
    }

}
