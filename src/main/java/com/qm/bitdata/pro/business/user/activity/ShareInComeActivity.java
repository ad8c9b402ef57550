/*
 * Builds a share card from intent extras and a QR code of the share link, then offers a grid of
 * targets that each send a snapshot of that card. onCreate reads the extras before init, because
 * init encodes shareModle's URL into the QR code and fills the text views. Every tap first reports
 * the share to the server for a logged-in user. The shareClickListener branch then captures
 * content_layout as a bitmap and hands it to WeChat, WhatsApp or Telegram, or saves it to the
 * album. Saving closes the screen, as does an EventBus message reporting a WeChat share success.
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
 * 分享收益页面
 */
public class ShareInComeActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks{

    /**
     * Grid of share targets; its adapter gets actionList and routes taps to shareClickListener.
     */
    private CustomGridView gvActionView;
    private List<IosDialog.ItemBean> actionList = new ArrayList<>();
    private IosDialog.IosDialogActionAdapter actionAdapter;
    private LinearLayout content_layout;
    private ImageView qr_code_image;
    /**
     * Parsed from the JSON extra; its URL is what the QR code encodes.
     */
    private HomeBinnerModle.ShareModle shareModle;
    private TextView cancle_tv;
    /**
     * WeChat client handle, created and registered in init and used by shareWeiXin.
     */
    public IWXAPI api;
    private String mId_type;
    private Bundle params;

    private TextView num_bdt_tv, num_day_tv, about_price_tv;
    private String usage_days, num_bdt, about_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_share_income_layout);
        // Must be parsed before init runs, since init calls shareModle.getUrl() to draw the QR
        // code.
        shareModle = GsonConvertUtil.fromJson(getIntent().getStringExtra("shareModle"), HomeBinnerModle.ShareModle.class);
        usage_days = getIntent().getStringExtra("usage_days");
        num_bdt = getIntent().getStringExtra("num_bdt");
        about_price = getIntent().getStringExtra("about_price");
        mId_type = getIntent().getStringExtra("id_type");
        TextView share_bdt_tv = findViewById(R.id.share_bdt_tv);
        // Shows the share count kept in shared preferences and forces the view visible.
        share_bdt_tv.setText(SPUtils.getShareBdtNum(context));
        findViewById(R.id.share_bdt_tv).setVisibility(View.VISIBLE);
        init();
    }

    private void init() {
        gvActionView = (CustomGridView) findViewById(R.id.gvActionView);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        qr_code_image = (ImageView) findViewById(R.id.qr_code_image);
        cancle_tv = (TextView) findViewById(R.id.dialog_fragment_button);
        num_day_tv = (TextView) findViewById(R.id.num_day_tv);
        num_bdt_tv = (TextView) findViewById(R.id.num_bdt_tv);
        about_price_tv = (TextView) findViewById(R.id.about_price_tv);
        actionList = new ArrayList<>();
        // The adapter is wired to shareClickListener before the list is filled; setData below
        // hands it the finished list.
        actionAdapter = new IosDialog.IosDialogActionAdapter(this, R.color.color_black_333333);
        actionAdapter.setItemShareListener(shareClickListener);
        gvActionView.setAdapter(actionAdapter);

        // Saved language preference, falling back to the device language; it decides whether
        // WhatsApp is offered.
        String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        // The third ItemBean argument is the code shareClickListener switches on: 0 WeChat chat, 1
        // Moments, 7 Telegram, 6 WhatsApp, 21 save picture.
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_weixin_image, getString(R.string.weChat), 0));
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_circle_friend_image, getString(R.string.moments), 1));
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_share_telegram, "Telegram", 7)); // telegram
        // WhatsApp is added only for "TW" or "en", giving five targets; other languages get four.
        if ("TW".equals(language) || "en".equals(language)) {
            actionList.add(new IosDialog.ItemBean(R.mipmap.whatsapp, "WhatsApp", 6));
        }
        actionList.add(new IosDialog.ItemBean(R.mipmap.save_pic, getString(R.string.invite_rebate_save_pic), 21)); // 保存图片
        if (actionList.size() < 4) {
            gvActionView.setNumColumns(actionList.size());
        }
        actionAdapter.setData(actionList);

        // Registers with the WeChat app id so that api.sendReq in shareWeiXin can reach the
        // client.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        api.registerApp(AppConstant.getWeChatId(this));

        Bitmap icon = null;
        // The launcher icon placed in the middle of the QR code depends on which app variant is
        // running.
        boolean isTradingVersion = AppConstant.isTradingVersion(context);
        if (isTradingVersion) {

            icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        } else {

            icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_quote_launcher);
        }

        // Encodes the share URL as a 68dp black QR code with the chosen icon in the centre.
        Bitmap bitmapqrcode = QRCodeEncoder.syncEncodeQRCode(shareModle.getUrl(), BGAQRCodeUtil.dp2px(this, 68), Color.BLACK, icon);
        qr_code_image.setImageBitmap(bitmapqrcode);
        num_bdt_tv.setText(num_bdt);
        num_day_tv.setText(usage_days);
        // The estimate is "≈", then the unit label from preferences, then the amount, so an amount
        // of 12.5 shows as ≈, the label and 12.5 with no spaces.
        about_price_tv.setText("≈" + SPUtils.getUnitLable(context) + about_price);
        // The cancel button only closes the screen.
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Handles a tap on a share target by its item code; a code with no case still triggers the
     * report.
     */
    private IosDialog.ShareClickListener shareClickListener = (item) -> {
        // Runs before the switch, so the share is reported on every tap, including save and the
        // permission request, whether or not the share goes through.
        getReceive();
        switch (item) {
            case 0: // 微信好友
                shareWeiXin(0);
                break;
            case 1:// 朋友圈
                shareWeiXin(1);
                break;
            case 21: // 保存图片
                // Below Android Q the write-storage permission is requested first and saving
                // continues in onPermissionsGranted under request code 1; from Q on, saveBitmap
                // runs directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    PermissionUtils.requestPermissions(ShareInComeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    saveBitmap();
                }
                break;
            case 6: // whatsapp
                try {
                    // The card is captured only when the WhatsApp package check passes; otherwise
                    // a not-installed toast is shown.
                    if (PackageUtils.isContainPackName(context, Constant.WHTAS_APP_PACKAGE_NAME)) {

                        Bitmap bitmap = BitmapUtils.getBitmapByView(content_layout);
                        Intent share = new Intent();
                        // Stores the snapshot in the media store so the other app can read it by
                        // content URI; a null path means the insert failed.
                        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                        if (path == null) {
                            bitmap.recycle();
                            // Leaves the switch after freeing the bitmap, so nothing is shared and
                            // no toast is shown.
                            break;
                        }
                        Uri uri = Uri.parse(path);
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setType("image/jpeg");
                        share.setPackage(Constant.WHTAS_APP_PACKAGE_NAME);
                        // The image already lives in the media store, so the bitmap can be freed
                        // before the share intent starts.
                        bitmap.recycle(); // 回收bitmap空间
                        startActivity(share);
                    } else {
                        showToast(context.getResources().getString(R.string.what_app_not_have));
                    }

                } catch (ActivityNotFoundException e) {
                    // If the package is present but no activity takes the ACTION_SEND intent, the
                    // same not-installed toast is shown.
                    showToast(context.getResources().getString(R.string.what_app_not_have));
                }
                break;
            case 7: // telegram
                try {
                    // Same flow as WhatsApp, aimed at the Telegram package and using its own
                    // toast.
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
     * Sends the card to WeChat: an i of 0 targets a chat, and any other value targets Moments.
     */
    private void shareWeiXin(int i) {
        Bitmap icon_bitmap = BitmapUtils.getBitmapByView(content_layout);
        WXImageObject imageObject = new WXImageObject(icon_bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // The thumbnail is 150px wide with its height scaled by the card's aspect ratio,
        // multiplying before the integer division: a 1080x1920 card gives 150*1920/1080 = 266.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(icon_bitmap, 150, 150 * (icon_bitmap.getHeight()) / (icon_bitmap.getWidth()), true);
        // Recycled only after createScaledBitmap has read it for the thumbnail.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionUtils with this activity as the callback target, which
        // is how onPermissionsGranted and onPermissionsDenied get reached.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Closes the screen once a "weixin_share_success" message arrives on the main thread;
        // other messages are ignored.
        if (event.getMessage().equals("weixin_share_success")) {
            finish();
        }
    }
    private void getReceive() {
        // Only logged-in users report. The request carries the login token, and the empty
        // onSuccess ignores the reply.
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
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        // Request code 1 is the save-picture request from shareClickListener; other codes do
        // nothing.
        switch (i) {
            case 1:
                saveBitmap();
                break;
        }
    }

    /**
     * A null capture or a failed save leaves the screen open and shows no toast. Otherwise the
     * screen closes after saving.
     */
    private void saveBitmap() {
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
        // Any denial shows the missing-permission dialog, and the picture is not saved.
        showMissingPermissionDialog();
    }
}
