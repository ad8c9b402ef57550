/*
 * Renders a share card holding a QR code built from a share model's URL, then lets the user send a
 * snapshot of that card to WeChat chat, WeChat Moments, Telegram or WhatsApp, or save it to the
 * photo album. A grid of action items carries integer type codes. A tap first reports the share to
 * the server for a logged-in user, then dispatches on the code. Each path captures the card view
 * as a fresh bitmap at tap time. On older Android, saving waits for a storage permission callback.
 * The activity closes on a WeChat success event, on a successful save or on the cancel button.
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
 * Implements PermissionUtils.PermissionCallbacks so the storage request made in the save path
 * reports back through onPermissionsGranted and onPermissionsDenied.
 */
public class ShareOptionActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks {
    private LinearLayout content_layout;
    private CustomGridView gvActionView;
    private ImageView qr_code_image;
    private IosDialog.IosDialogActionAdapter actionAdapter;
    /**
     * Replaced with a new list in init, so only the list built there reaches the adapter.
     */
    private List<IosDialog.ItemBean> actionList = new ArrayList<>();
    /**
     * Created and registered in init; shareWeiXin depends on it, so init must run before any share
     * tap.
     */
    public IWXAPI api;
    private TextView cancle_tv;

    /**
     * Parsed in init from the JSON string extra "shareModle". Its URL is read without a null
     * check, so the extra must parse to a non-null model.
     */
    private HomeBinnerModle.ShareModle shareModle;

    /**
     * The codes match the ItemBean codes set in init: 0 and 1 go to WeChat, 21 saves, 6 is
     * WhatsApp and 7 is Telegram. getReceive runs before dispatch, so the report is sent even if
     * the target app is absent or permission is refused.
     */
    private IosDialog.ShareClickListener shareClickListener = type -> {
        getReceive();

        if (type == 0) {
            shareWeiXin(0);//微信
        } else if (type == 1) {
            shareWeiXin(1);//朋友圈
        } else if (type == 21) {
            // Below Android 10, writing to the shared album needs WRITE_EXTERNAL_STORAGE. Request
            // code 1 is matched in onPermissionsGranted, which performs the save.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PermissionUtils.requestPermissions(ShareOptionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                saveBitmap();//保存到相册
            }
        } else if (type == 6) {
            //whatsApp
            try {
                // Proceeds only if the package is installed. The catch below also covers an
                // installed app that does not handle this ACTION_SEND intent.
                if (PackageUtils.isContainPackName(context, Constant.WHTAS_APP_PACKAGE_NAME)) {
                    Bitmap bitmap = BitmapUtils.getBitmapByView(content_layout);
                    Intent shareIntent = new Intent();
                    // insertImage stores the bitmap in MediaStore and returns a content URI
                    // string, or null on failure. Null stops the share silently after freeing the
                    // bitmap.
                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                    if (path == null) {
                        bitmap.recycle();
                        return;
                    }
                    Uri uri = Uri.parse(path);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("image/jpeg");
                    shareIntent.setPackage(Constant.WHTAS_APP_PACKAGE_NAME);
                    // The image already lives in MediaStore and the intent carries only its URI,
                    // so the bitmap can be recycled before launching.
                    bitmap.recycle();
                    startActivity(shareIntent);
                } else {
                    showToast(context.getResources().getString(R.string.what_app_not_have));
                }
            } catch (ActivityNotFoundException e) {
                showToast(context.getResources().getString(R.string.what_app_not_have));
            }
        } else if (type == 7) {
            //Telegram
            try {
                // Mirrors the WhatsApp branch, using the Telegram package and toast text.
                if (PackageUtils.isContainPackName(context, Constant.TELEGRAM_APP_PACKAGE_NAME)) {
                    Bitmap bitmap = BitmapUtils.getBitmapByView(content_layout);
                    Intent shareIntent = new Intent();
                    String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null);
                    if (path == null) {
                        bitmap.recycle();
                        return;
                    }
                    Uri uri = Uri.parse(path);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.setType("image/jpeg");
                    shareIntent.setPackage(Constant.TELEGRAM_APP_PACKAGE_NAME);
                    bitmap.recycle();
                    startActivity(shareIntent);
                } else {
                    showToast(context.getResources().getString(R.string.telegram_not_have));
                }
            } catch (ActivityNotFoundException e) {
                showToast(context.getResources().getString(R.string.telegram_not_have));
            }
        }
    };
    private Bundle params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_share_option_layout);
        init();
    }

    /**
     * Reads the share model, binds the views and builds the action list. The click listener is
     * attached to the adapter before data is set. It then registers the WeChat API and draws the
     * QR code.
     */
    private void init() {
        String shareData = getIntent().getStringExtra("shareModle");
        shareModle = GsonConvertUtil.fromJson(shareData, HomeBinnerModle.ShareModle.class);

        gvActionView = findViewById(R.id.gvActionView);
        content_layout = findViewById(R.id.content_layout);
        qr_code_image = findViewById(R.id.qr_code_image);
        cancle_tv = findViewById(R.id.dialog_fragment_button);
        TextView share_bdt_tv = findViewById(R.id.share_bdt_tv);
        share_bdt_tv.setText(SPUtils.getShareBdtNum(context));

        actionList = new ArrayList<>();
        actionAdapter = new IosDialog.IosDialogActionAdapter(this, R.color.color_black_333333);
        actionAdapter.setItemShareListener(shareClickListener);
        gvActionView.setAdapter(actionAdapter);
        cancle_tv.setOnClickListener(fastListener);
        // The stored language falls back to the device default. Only "TW" or "en" adds the
        // WhatsApp item.
        String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();

        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_weixin_image, getString(R.string.weChat), 0));
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_circle_friend_image, getString(R.string.moments), 1));
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_share_telegram, "Telegram", 7));

        if ("TW".equals(language) || "en".equals(language)) {
            actionList.add(new IosDialog.ItemBean(R.mipmap.whatsapp, "WhatsApp", 6));
        }
        actionList.add(new IosDialog.ItemBean(R.mipmap.save_pic, getString(R.string.invite_rebate_save_pic), 21));

        // The column count is set to the item count only when there are fewer than four items.
        // Otherwise the layout's own column setting stays.
        if (actionList.size() < 4) {
            gvActionView.setNumColumns(actionList.size());
        }
        actionAdapter.setData(actionList);
        String appId = AppConstant.getWeChatId(this);
        // The app id comes from AppConstant and is registered with WeChat before any request is
        // sent.
        api = WXAPIFactory.createWXAPI(ShareOptionActivity.this, appId, true);
        api.registerApp(appId);

        Bitmap logo;
        // The app variant picks which launcher icon is embedded at the centre of the QR code.
        boolean isTradingVersion = AppConstant.isTradingVersion(context);
        if (isTradingVersion) {
            logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        } else {
            logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_quote_launcher);
        }
        // Encodes the share URL synchronously on the main thread as a black QR code, with its size
        // converted from 122 dp to pixels.
        qr_code_image.setImageBitmap(QRCodeEncoder.syncEncodeQRCode(shareModle.getUrl(), BGAQRCodeUtil.dp2px(this, 122f), Color.BLACK, logo));
    }


    /**
     * Type 0 sends to a WeChat chat and any other value sends to Moments. The full snapshot
     * becomes the image object, and a scaled copy becomes the preview thumbnail.
     */
    private void shareWeiXin(int type) {
        Bitmap bitmap = BitmapUtils.getBitmapByView(content_layout);
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        // thumbnail scaled to a width of 150 px, keeping the aspect ratio
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, bitmap.getHeight() * 150 / bitmap.getWidth(), true);
        // Recycled only after both the image object and the thumbnail have been built from it.
        bitmap.recycle();

        byte[] thumbData = BitmapUtils.bitmap2Bytes(thumbBmp, 30);
        mediaMessage.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = mediaMessage;
        if (type == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;//微信
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈
        }
        // Hands the request to WeChat. Success comes back separately as the "weixin_share_success"
        // event handled in Event.
        api.sendReq(req);
    }

    private boolean hasWritePermission() {
        int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(ShareOptionActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, ShareOptionActivity.this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getMessage().equals("weixin_share_success")) {
            finish();
        }
    }

    /**
     * Reports a completed share using the logged-in user's token. Guests send nothing. The
     * callback's onSuccess is empty, so the response has no effect on this screen.
     */
    private void getReceive() {
        if (AppConstantUtils.isLogin(context)) {
            DialogCallback<BaseResponse<Object>> dialogCallback = new DialogCallback<BaseResponse<Object>>(context, false) {
                @Override
                public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {

                }
            };
            HttpParams params = new HttpParams();
            ConstantInstance instance = ConstantInstance.getInstance();
            String token = instance.getAccountUserLogin();
            params.put("token", token);
            UserRequest.getInstance().reportShareComplete(context, params, dialogCallback);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1) {
            saveBitmap();//保存到相册
        }
    }

    /**
     * Snapshots the card and saves it as JPEG. It shows a toast and finishes only when save2Album
     * returns non-null. A null bitmap or a failed save leaves the screen open with no message.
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
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        showMissingPermissionDialog();
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {

            // Only the cancel button is handled here; it closes the activity.
            if (v.equals(cancle_tv)) {
                finish();
            }
        }
    };
}
