/*
 * Builds a shareable card from the title, content, time, optional picture and share URL passed in
 * the launching Intent, with a QR code for that URL, and offers a grid of share targets. Tapping a
 * target first reports the share to the server when the user is logged in, then captures the
 * ScrollView as a bitmap. That bitmap goes to WeChat through its SDK, to WhatsApp or Telegram
 * through an ACTION_SEND intent, or into the photo album. Saving on Android versions below 10 goes
 * through a storage permission request first. The screen closes after a successful save, or when a
 * WeChat share result arrives as a MessageEvent.
 */
package com.qm.bitdata.pro.business.information.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.information.modle.AlertsModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.PackageUtils;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.TypeFaceUtils;
import com.qm.bitdata.pro.view.CustomGridView;
import com.qm.bitdata.pro.view.IosDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks {
    String title;
    String content;
    String time;
    private ImageView qr_code_image;
    TextView title_tv;
    TextView content_tv;
    TextView time_tv;
    private CustomGridView gvActionView;
    private TextView buttonView;
    //弹窗操作列表
    private List<IosDialog.ItemBean> actionList = new ArrayList<>();
    private IosDialog.IosDialogActionAdapter actionAdapter;
    private int style = 0;
    /**
     * Created and registered in init with the app's WeChat id; shareWeiXin sends its requests
     * through this instance.
     */
    public IWXAPI api;
    ScrollView scrollView;
    String share_url;
    private TextView share_bdt_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_share_layout);
        init();
    }

    AlertsModle.CSS css;
    private String miningConfig;
    private String mPic;

    /**
     * Reads every Intent extra first, because the texts, picture and QR code set up below depend
     * on them. The views must also be found before the adapter, listeners and QR image are
     * attached.
     */
    private void init() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        time = getIntent().getStringExtra("time");
        style = getIntent().getIntExtra("style", 0);
        share_url = getIntent().getStringExtra("share_url");
        css = GsonConvertUtil.fromJson(getIntent().getStringExtra("css"), AlertsModle.CSS.class);
        miningConfig = getIntent().getStringExtra("miningConfig");
        mPic = getIntent().getStringExtra("pic");

        title_tv = findViewById(R.id.title_tv);
        content_tv = findViewById(R.id.content_tv);
        time_tv = findViewById(R.id.time_tv);
        scrollView = findViewById(R.id.scrollView);
        share_bdt_tv = findViewById(R.id.share_bdt_tv);
        qr_code_image = findViewById(R.id.qr_code_image);
        gvActionView = findViewById(R.id.gvActionView);
        buttonView = findViewById(R.id.dialog_fragment_button);

        actionList = new ArrayList<>();
        actionAdapter = new IosDialog.IosDialogActionAdapter(this, R.color.color_black_333333);
        actionAdapter.setItemShareListener(shareClickListener);
        gvActionView.setAdapter(actionAdapter);
        // The stored language setting, defaulting to the system language, decides which share
        // targets appear and which typeface the texts use.
        String lan = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        // The third ItemBean argument is the id that shareClickListener switches on: 0 and 1 for
        // WeChat, 7 for Telegram, 6 for WhatsApp and 21 for saving.
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_weixin_image, getString(R.string.weChat), 0));
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_circle_friend_image, getString(R.string.moments), 1));
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_share_telegram, "Telegram", 7));
        // WhatsApp is offered only when the language is "TW" or "en", so the grid holds four or
        // five items.
        if ("TW".equals(lan) || "en".equals(lan)) {
            actionList.add(new IosDialog.ItemBean(R.mipmap.whatsapp, "WhatsApp", 6));
        }
        actionList.add(new IosDialog.ItemBean(R.mipmap.save_pic, getString(R.string.invite_rebate_save_pic), 21));

        // With fewer than four items, the grid is narrowed to one column per item, so a short row
        // fills the width; otherwise the layout's column count stays.
        if (actionList.size() < 4)
            gvActionView.setNumColumns(actionList.size());
        actionAdapter.setData(actionList);
        title_tv.setText(title);
        content_tv.setText(content);
        time_tv.setText(time);
        if ("en".equals(lan)) {
            content_tv.setTypeface(TypeFaceUtils.getTypeFaceRobotoRegular(context));
            title_tv.setTypeface(TypeFaceUtils.getTypeFaceRobotoMedium(context));
        }

        mPvPic = findViewById(R.id.pv_pic);
        // The picture view stays in its layout state unless a non-empty "pic" URL was passed, and
        // then it shows that image with a default placeholder.
        if (!TextUtils.isEmpty(mPic)) {
            mPvPic.setVisibility(View.VISIBLE);
            ImageLoader.dispalyDefault(this, mPic, mPvPic, R.mipmap.default_image);
        }

        buttonView.setOnClickListener(fastListener);

        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        api.registerApp(AppConstant.getWeChatId(this));

        // The launcher icon for the trading or quote variant is decoded here and becomes the logo
        // inside the QR code.
        boolean tradingVersion = AppConstant.isTradingVersion(context);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), tradingVersion ? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher);

        // Encodes share_url as a black QR code whose size is 80dp converted to pixels. The bitmap
        // is built synchronously on the calling thread during onCreate.
        qr_code_image.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(share_url,
                BGAQRCodeUtil.dp2px(context, 80),
                Color.BLACK,
                bitmap));
    }

    /**
     * Dispatches on the item id given in init, not on grid position; an id that matches no branch
     * only triggers the report.
     */
    private IosDialog.ShareClickListener shareClickListener = position -> {
        // Runs before the branch, so the share report is sent for every tapped target, including
        // save, whether or not the share itself goes through.
        getReceive();//上报分享完成
        if (position == 0) {
            shareWeiXin(0);
        } else if (position == 1) {
            shareWeiXin(1);
        } else if (position == 6) { //whatsapp 6
            try {
                // The package check comes first so a missing app gives a toast instead of an
                // intent. ActivityNotFoundException is still caught in case the installed app does
                // not accept the send.
                if (PackageUtils.isContainPackName(context, Constant.WHTAS_APP_PACKAGE_NAME)) {
                    Bitmap takeScreenShot = BitmapUtils.getBitmapByView(scrollView);
                    Intent intent = new Intent();
                    // The screenshot is written to the MediaStore so it gets a content URI that
                    // the other app can read. insertImage returns null on failure, and then
                    // nothing is sent.
                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), takeScreenShot, null, null);
                    Uri uri = path == null ? null : Uri.parse(path);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("image/jpeg");
                    intent.setPackage(Constant.WHTAS_APP_PACKAGE_NAME);
                    if (uri == null) {
                        takeScreenShot.recycle();
                        return;
                    }
                    takeScreenShot.recycle();
                    startActivity(intent);
                } else {
                    showToast(context.getResources().getString(R.string.what_app_not_have));
                }
            } catch (ActivityNotFoundException noApp) {
                showToast(context.getResources().getString(R.string.what_app_not_have));
            }
        } else if (position == 7) {
            try {
                if (PackageUtils.isContainPackName(context, Constant.TELEGRAM_APP_PACKAGE_NAME)) {
                    // Same flow as WhatsApp, except the bitmap is recycled before the null-URI
                    // check, so it is freed on both paths before returning or starting the
                    // activity.
                    Bitmap takeScreenShot = BitmapUtils.getBitmapByView(scrollView);
                    Intent intent = new Intent();
                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), takeScreenShot, null, null);
                    Uri uri = path == null ? null : Uri.parse(path);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("image/jpeg");
                    intent.setPackage(Constant.TELEGRAM_APP_PACKAGE_NAME);
                    takeScreenShot.recycle();
                    if (uri == null) {
                        return;
                    }
                    startActivity(intent);
                } else {
                    showToast(context.getResources().getString(R.string.telegram_not_have));
                }
            } catch (ActivityNotFoundException noApp) {
                showToast(context.getResources().getString(R.string.telegram_not_have));
            }
        } else if (position == 21) {
            // storage permission is only needed below Android 10
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Request code 1 is the value onPermissionsGranted checks before it calls
                // saveBitmap.
                PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                saveBitmap();
            }
        }
    };

    /**
     * Only the close button is wired to this listener, so any other view passed in is ignored.
     */
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(buttonView)) {
                finish();
            }
        }
    };

    /**
     * index 0 sends to a WeChat chat session, and any other value posts to the timeline (moments).
     */
    private void shareWeiXin(final int index) {
        Bitmap takeScreenShot = BitmapUtils.getBitmapByView(scrollView);
        // A failed capture or byte conversion ends the share silently, and no request is sent.
        if (takeScreenShot == null) {
            return;
        }
        byte[] buff = BitmapUtils.bitmap2Bytes(takeScreenShot, 30);
        if (buff == null) {
            return;
        }
        // The screenshot is compressed through BitmapUtils and decoded back, so the full image
        // sent is a separate bitmap built from those bytes.
        Bitmap bitmap = BitmapUtils.Byte2Bitmap(buff);
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is 150 pixels wide with the aspect ratio kept by integer division; a
        // 1080x2400 capture gives 150x333 (360000/1080 = 333). It must be built before
        // takeScreenShot is recycled on the next line.
        Bitmap thumb = Bitmap.createScaledBitmap(takeScreenShot, 150, 150 * takeScreenShot.getHeight() / takeScreenShot.getWidth(), true);
        takeScreenShot.recycle();
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumb, 30);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        req.scene = index == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private boolean hasWritePermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("weixin_share_success".equals(event.getMessage())) {
            EventBus.getDefault().post(new MessageEvent("share_alert_report"));
            finish();
        } else if ("weixin_share_fail".equals(event.getMessage())) {
            EventBus.getDefault().post(new MessageEvent("share_alert_report"));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Does nothing for logged-out users. The success callback is empty, so the server's reply does
     * not change this screen.
     */
    private void getReceive() {
        if (AppConstantUtils.isLogin(context)) {
            DialogCallback<BaseResponse<Object>> dialogCallback = new DialogCallback<BaseResponse<Object>>(context, false) {
                @Override
                public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {

                }
            };
            HttpParams httpParams = new HttpParams();
            // The report carries only the logged-in account's token.
            httpParams.put("token", ConstantInstance.getInstance().getAccountUserLogin());
            UserRequest.getInstance().reportShareComplete(context, httpParams, dialogCallback);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 1, the storage request from the save item, leads to a save.
        if (requestCode == 1) {
            saveBitmap();
        }
    }

    /**
     * Captures the same ScrollView content used for sharing. The screen closes with a toast only
     * when save2Album returns a non-null result, so a failed capture or save leaves it open with
     * no message.
     */
    private void saveBitmap() {
        Bitmap bitmap = BitmapUtils.getBitmapByView(scrollView);
        if (bitmap != null) {
            if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
                showToast(getString(R.string.one_click_pic_save_success));
                finish();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showMissingPermissionDialog();
    }

    /**
     * Assigned in init and made visible only when a picture URL is present.
     */
    private PhotoView mPvPic;

}
