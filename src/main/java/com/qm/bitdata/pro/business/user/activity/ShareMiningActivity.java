/*
 * Shows a mining share card with today's amount, its estimated price and a QR code of the share
 * link. The user can send a snapshot of the card to WeChat, WhatsApp or Telegram, or save it to
 * the album. init builds the target grid first, then reads the intent extras, which must come
 * before the QR code is encoded from shareModle's URL and the text views are filled. Each tap goes
 * through shareClickListener, which reports the share for a logged-in user and then acts on the
 * item code. A successful save or a WeChat success message over EventBus finishes the screen.
 */
package com.qm.bitdata.pro.business.user.activity;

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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
import com.qm.bitdata.pro.callback.DialogCallback;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 挖矿分享二级界面
 */
public class ShareMiningActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks{

    /**
     * Grid of share targets whose adapter passes taps to shareClickListener.
     */
    private CustomGridView gvActionView;
    private List<IosDialog.ItemBean> actionList = new ArrayList<>();
    private IosDialog.IosDialogActionAdapter actionAdapter;
    private ImageView qr_code_image;
    private LinearLayout content_layout;
    /**
     * Parsed from the "shareModle" JSON extra in init; the QR code is drawn from its URL.
     */
    private HomeBinnerModle.ShareModle shareModle;
    private TextView cancle_tv;
    /**
     * WeChat client handle registered in init and used by shareWeiXin.
     */
    public IWXAPI api;
    private TextView today_bdt_tv, about_price_tv;
    private String today_bdt, about_price;
    private String mId_type;
    private Bundle params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_share_mining_layout);
        // Title is set before init builds the rest of the screen.
        setCustomTitle(getResources().getString(R.string.share));

        init();
    }

    private void init() {
        gvActionView = (CustomGridView) findViewById(R.id.gvActionView);
        cancle_tv = (TextView) findViewById(R.id.dialog_fragment_button);
        today_bdt_tv = (TextView) findViewById(R.id.today_bdt_tv);
        about_price_tv = (TextView) findViewById(R.id.about_price_tv);
        qr_code_image = (ImageView) findViewById(R.id.qr_code_image);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        actionList = new ArrayList<>();
        actionAdapter = new IosDialog.IosDialogActionAdapter(this, R.color.color_black_333333);
        actionAdapter.setItemShareListener(shareClickListener);
        gvActionView.setAdapter(actionAdapter);
        // Language preference, defaulting to the device language; only "TW" and "en" get the
        // WhatsApp target.
        String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        // Item codes passed here drive the switch in shareClickListener: 0 chat, 1 Moments, 7
        // Telegram, 6 WhatsApp, 21 save.
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_weixin_image, getString(R.string.weChat), 0));
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_circle_friend_image, getString(R.string.moments), 1));
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_share_telegram, "Telegram", 7)); // telegram
        if ("TW".equals(language) || "en".equals(language)) {
            actionList.add(new IosDialog.ItemBean(R.mipmap.whatsapp, "WhatsApp", 6));
        }
        actionList.add(new IosDialog.ItemBean(R.mipmap.save_pic, getString(R.string.invite_rebate_save_pic), 21)); // 保存图片
        if (actionList.size() < 4) {
            gvActionView.setNumColumns(actionList.size());
        }
        // The list is complete at this point, with four targets or five when WhatsApp is included.
        actionAdapter.setData(actionList);
        // Read here, before the QR code below, because encoding dereferences shareModle.
        shareModle = GsonConvertUtil.fromJson(getIntent().getStringExtra("shareModle"), HomeBinnerModle.ShareModle.class);
        today_bdt = getIntent().getStringExtra("today_bdt");
        about_price = getIntent().getStringExtra("about_price");
        mId_type = getIntent().getStringExtra("id_type");
        // Creating and registering with the app id is what lets api.sendReq in shareWeiXin reach
        // the WeChat client.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        api.registerApp(AppConstant.getWeChatId(this));
        Bitmap icon = null;
        // The variant check picks which launcher icon sits in the middle of the QR code.
        boolean isTradingVersion = AppConstant.isTradingVersion(context);
        if (isTradingVersion) {
            icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        } else {
            icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_quote_launcher);
        }

        // A 62dp black QR code of the share URL with the icon in the centre.
        Bitmap bitmapqrcode = QRCodeEncoder.syncEncodeQRCode(shareModle.getUrl(), BGAQRCodeUtil.dp2px(this, 62), Color.BLACK, icon);
        qr_code_image.setImageBitmap(bitmapqrcode);
        cancle_tv.setOnClickListener(fastListener);
        // The today_get_bdt string is used as a format pattern with today_bdt as its argument.
        String formatString = String.format(getResources().getString(R.string.today_get_bdt), today_bdt);
        today_bdt_tv.setText(formatString);
        // "≈" is followed directly by the stored unit label and the price extra.
        about_price_tv.setText("≈" + SPUtils.getUnitLable(context) + about_price);
    }
    /**
     * Reacts to a share-target tap by its item code; the report runs first on every tap.
     */
    private IosDialog.ShareClickListener shareClickListener = (item) -> {
        // Called ahead of the switch, so a tap reports the share even if the later share or save
        // fails or is cancelled.
        getReceive();
        switch (item) {
            case 0: // 微信好友
                shareWeiXin(0);
                break;
            case 1:// 朋友圈
                shareWeiXin(1);
                break;
            case 21: // 保存图片
                // Before Android Q the storage permission is asked for first and saving resumes in
                // onPermissionsGranted with request code 1; on Q and later the picture is saved at
                // once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    PermissionUtils.requestPermissions(ShareMiningActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    saveBitmap();
                }
                break;
            case 6: // whatsapp
                try {
                    // Captures and shares only when the WhatsApp package check passes; otherwise a
                    // not-installed toast is shown.
                    if (PackageUtils.isContainPackName(context, Constant.WHTAS_APP_PACKAGE_NAME)) {

                        Bitmap bitmap = BitmapUtils.getBitmapByView(content_layout);
                        Intent share = new Intent();
                        // Writes the snapshot into the media store to get a content URI the target
                        // app can read; null means the insert failed.
                        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                        if (path == null) {
                            bitmap.recycle();
                            // Exits the switch with the bitmap freed and nothing shared.
                            break;
                        }
                        Uri uri = Uri.parse(path);
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setType("image/jpeg");
                        share.setPackage(Constant.WHTAS_APP_PACKAGE_NAME);
                        // The bitmap is freed before the intent starts because the stored copy is
                        // what the intent points to.
                        bitmap.recycle(); // 回收bitmap空间
                        startActivity(share);
                    } else {
                        showToast(context.getResources().getString(R.string.what_app_not_have));
                    }

                } catch (ActivityNotFoundException e) {
                    // A missing activity for the share intent gets the same not-installed toast as
                    // a missing package.
                    showToast(context.getResources().getString(R.string.what_app_not_have));
                }
                break;
            case 7: // telegram
                try {
                    // Mirrors the WhatsApp branch for the Telegram package and its toast.
                    if (PackageUtils.isContainPackName(context, Constant.TELEGRAM_APP_PACKAGE_NAME)) {

                        Bitmap bitmap = BitmapUtils.getBitmapByView(content_layout);
                        Intent share = new Intent();
                        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                        if (path == null) {
                            bitmap.recycle();
                            break;
                        }
                        Uri uri = Uri.parse(path);
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setType("image/jpeg");
                        share.setPackage(Constant.TELEGRAM_APP_PACKAGE_NAME);
                        bitmap.recycle(); // 回收bitmap空间
                        startActivity(share);
                    } else {
                        showToast(context.getResources().getString(R.string.telegram_not_have));
                    }

                } catch (ActivityNotFoundException e) {
                    showToast(context.getResources().getString(R.string.telegram_not_have));
                }

                break;
        }
    };
    /**
     * Posts the card snapshot to WeChat; 0 selects a chat session, anything else selects Moments.
     */
    private void shareWeiXin(int i) {
        Bitmap icon_bitmap = BitmapUtils.getBitmapByView(content_layout);
        WXImageObject imageObject = new WXImageObject(icon_bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The thumbnail keeps the card's aspect ratio at 150px wide, multiplying before the
        // integer division: a 1080x1920 snapshot gives a height of 266.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(icon_bitmap, 150, 150 * (icon_bitmap.getHeight()) / (icon_bitmap.getWidth()), true);
        // Freed only after the scaled thumbnail has been made from it.
        icon_bitmap.recycle();
        byte[] bt = BitmapUtils.bitmap2Bytes(thumbBmp, 30);
        msg.thumbData = bt;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        req.scene = i == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private boolean hasWritePermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Finishes the screen when a "weixin_share_success" message is posted; other messages do
        // nothing.
        if (event.getMessage().equals("weixin_share_success")) {
            finish();
        }
    }
    private void getReceive() {
        // Runs only for a logged-in user, sending the login token; the empty onSuccess discards
        // the response.
        if (AppConstantUtils.isLogin(context)) {
            DialogCallback dialogCallback = new DialogCallback<BaseResponse<Object>>(context, false) {
                @Override
                public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {

                }
            };
            HttpParams params = new HttpParams();
            params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
            UserRequest.getInstance().reportShareComplete(context, params, dialogCallback);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionUtils with this activity as the callback target for the
        // granted and denied handlers.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        // Request code 1 comes from the save-picture tap; any other code is ignored.
        switch (i) {
            case 1:
                saveBitmap();
                break;
        }
    }

    private void saveBitmap() {
        // Saves the captured card as a JPEG to the album. A null capture or a failed save leaves
        // the screen open with no toast; a successful save shows a toast and closes the screen.
        Bitmap bitmap = BitmapUtils.getBitmapByView(content_layout);
        if (bitmap != null) {
            if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
                showToast(getString(R.string.one_click_pic_save_success));
                finish();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
        // Any denied permission shows the missing-permission dialog instead of saving.
        showMissingPermissionDialog();
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Only the cancel button is matched here, and it closes the screen.
            if (v.equals(cancle_tv)) {
                finish();
            }
        }
    };

}
