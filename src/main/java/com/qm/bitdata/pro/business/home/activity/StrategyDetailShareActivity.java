/*
 * Builds a share card for a strategy and sends it as an image to a chosen target. The launching
 * intent carries the strategy detail as JSON, which fills the earnings and user-count texts and
 * becomes a QR code of its URL with the launcher icon in the center. Each tap in the share grid
 * first reports the share to the server for logged-in users. It then renders content_layout to a
 * bitmap and sends it through the WeChat SDK, through an ACTION_SEND intent to WhatsApp or
 * Telegram, or into the photo album. The activity closes on a WeChat success or failure event, a
 * successful save, or the cancel button.
 */
package com.qm.bitdata.pro.business.home.activity;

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

public class StrategyDetailShareActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks {
    /**
     * Created and registered in init with the WeChat app id; shareWeiXin sends through it, so it
     * must not be used before init has run.
     */
    public IWXAPI api;
    private CustomGridView gvActionView;
    private IosDialog.IosDialogActionAdapter actionAdapter;
    private List<IosDialog.ItemBean> actionList = new ArrayList<>();

    private ImageView qr_code_image;
    private TextView cancle_tv;
    private LinearLayout content_layout;
    private Bundle params;
    private TextView user_num_tv;
    private TextView bdt_num_tv;

    /**
     * Parsed from the intent extra in init and checked for null there before its values fill the
     * texts and the QR code.
     */
    private StrategyAssistantActivity.StrateDetailModle strateDetailModle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_strategy_detail_layout);
        init();
    }


    private void init() {
        // The extra named "strateDetailModle" holds the strategy detail as a JSON string, which is
        // converted back into a StrateDetailModle.
        strateDetailModle = GsonConvertUtil.fromJson(getIntent().getStringExtra("strateDetailModle"),StrategyAssistantActivity.StrateDetailModle.class);
        gvActionView = (CustomGridView) findViewById(R.id.gvActionView);
        content_layout = findViewById(R.id.content_layout);
        qr_code_image = (ImageView) findViewById(R.id.qr_code_image);
        cancle_tv = (TextView) findViewById(R.id.dialog_fragment_button);
        bdt_num_tv = findViewById(R.id.bdt_num_tv);
        user_num_tv =(TextView) findViewById(R.id.user_num_tv);
        //分享赠送币种
        TextView share_bdt_tv = findViewById(R.id.share_bdt_tv);
        share_bdt_tv.setText(SPUtils.getShareBdtNum(context));

        actionList = new ArrayList<>();
        // The adapter reports taps through shareClickListener, passing the int share type given to
        // each ItemBean below.
        actionAdapter = new IosDialog.IosDialogActionAdapter(this, R.color.color_black_333333) ;
        actionAdapter.setItemShareListener(shareClickListener);
        gvActionView.setAdapter(actionAdapter);

        // The saved "language" preference falls back to the device language, and only "TW" or "en"
        // adds the WhatsApp item.
        String defLan = Locale.getDefault().getLanguage();
        String language = SPUtils.get(context,"language",defLan).toString();
        //添加微信
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_weixin_image, getString(R.string.weChat), 0));
        //添加朋友圈
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_circle_friend_image, getString(R.string.moments), 1));
        //添加飞机
        actionList.add(new IosDialog.ItemBean(R.mipmap.ic_share_telegram, "Telegram", 7));
        //添加whatsapp
        if("TW".equals(language) || "en".equals(language)){
            actionList.add(new IosDialog.ItemBean(R.mipmap.whatsapp, "WhatsApp",6));
        }
        //添加保存图片
        actionList.add(new IosDialog.ItemBean(R.mipmap.save_pic, getString(R.string.invite_rebate_save_pic),21));

        // A list shorter than four entries gets one column per entry; the items added above make
        // four or five entries, so the column count set by the layout is kept.
        if(actionList.size() < 4)gvActionView.setNumColumns(actionList.size());
        actionAdapter.setData(actionList);

        cancle_tv.setOnClickListener(fastListener);

        if(strateDetailModle != null){
            bdt_num_tv.setText(strateDetailModle.getEarn());
            // Concatenating with an empty string hands setText a CharSequence, whatever type
            // getTotal_user returns.
            user_num_tv.setText(""+strateDetailModle.getTotal_user());
        }

        // 微信相关
        api = WXAPIFactory.createWXAPI(this ,AppConstant.getWeChatId(this) , true);
        api.registerApp(AppConstant.getWeChatId(this));

        boolean isTrading = AppConstant.isTradingVersion(context);
        // The trading build and the quote build each embed their own launcher icon in the middle
        // of the QR code.
        Bitmap launcherBitmap = BitmapFactory.decodeResource(context.getResources(), isTrading ? R.mipmap.ic_launcher:R.mipmap.ic_quote_launcher);

        if(strateDetailModle != null){
            // The QR code is 120dp square, converted to pixels for the current screen density.
            Bitmap btcBitmap = QRCodeEncoder.syncEncodeQRCode(strateDetailModle.getUrl(),
                    BGAQRCodeUtil.dp2px(context, 120), Color.BLACK,launcherBitmap);
            qr_code_image.setImageBitmap(btcBitmap);
        }


    }

    private IosDialog.ShareClickListener shareClickListener = new IosDialog.ShareClickListener() {
        @Override
        public void share(int shareType) {
            // The share is reported before the target is handled, so it is reported even when the
            // target app is missing or the send fails.
            getReceive();
            switch (shareType){
                case 0:
                    shareWeiXin(0);
                    break;
                case 1:
                    shareWeiXin(1);
                    break;
                case 6:
                    try {
                        // The card is shared only if WhatsApp is installed; otherwise a toast
                        // explains it is missing, and the same toast covers an
                        // ActivityNotFoundException from startActivity.
                        if(PackageUtils.isContainPackName(context, Constant.WHTAS_APP_PACKAGE_NAME)){
                            Bitmap bitmap = BitmapUtils.getBitmapByView(content_layout);
                            Intent shareIntent = new Intent();
                            // Inserting into MediaStore yields a content URI string that the other
                            // app can read; a null path means the insert failed, and the break
                            // leaves the switch without sharing.
                            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,null, null);
                            if (path == null) {
                                bitmap.recycle();
                                break;
                            }
                            Uri uri = Uri.parse(path);
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.setType("image/jpeg");
                            shareIntent.setPackage(Constant.WHTAS_APP_PACKAGE_NAME);
                            // Only the URI travels in the intent, so the bitmap can be recycled
                            // before the activity starts.
                            bitmap.recycle();
                            startActivity(shareIntent);
                        } else {
                            showToast(context.getResources().getString(R.string.what_app_not_have));
                        }
                    }catch (ActivityNotFoundException e){
                        showToast(context.getResources().getString(R.string.what_app_not_have));
                    }
                    break;
                case 7:
                    try {
                        // Same steps as the WhatsApp case, but aimed at the Telegram package with
                        // its own not-installed toast.
                        if(PackageUtils.isContainPackName(context, Constant.TELEGRAM_APP_PACKAGE_NAME)){
                            Bitmap bitmap = BitmapUtils.getBitmapByView(content_layout);
                            Intent shareIntent = new Intent();
                            String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,null, null);
                            if (path == null) {
                                bitmap.recycle();
                                break;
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
                    }catch (ActivityNotFoundException e){
                        showToast(context.getResources().getString(R.string.telegram_not_have));
                    }
                    break;
                case 21:
                    // Below Android Q, saving needs WRITE_EXTERNAL_STORAGE, requested with code 1
                    // so onPermissionsGranted can start the save. From Q on, the save runs at
                    // once.
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        PermissionUtils.requestPermissions(StrategyDetailShareActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        saveBitmap();
                    }
                    break;
            }
        }
    };
    private void shareWeiXin(int type){
        // The image is whatever content_layout shows at this moment, including the QR code and the
        // texts filled in init.
        Bitmap bitmap = BitmapUtils.getBitmapByView(content_layout);
        //初始化WXImageObject和WXMediaMessage对象
        WXImageObject wxImageObject =  new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = wxImageObject;

        //设置缩略
        Bitmap thumbBmp =Bitmap.createScaledBitmap(bitmap, 150, 150* bitmap.getHeight()/ bitmap.getWidth(), true);
        // The full bitmap is recycled only after both the image object and the thumbnail have been
        // built from it.
        bitmap.recycle();
        wxMediaMessage.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp,30);

        //初始化发送分享到微信的信息
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //唯一表示
        req.transaction = "";
        req.message = wxMediaMessage;
        //分享到会话或朋友圈(0.会话， 1.朋友圈)
        req.scene = type==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        //发送
        api.sendReq(req);

    }

    /**
     * 图片是否具有读写权限
     */
    private boolean hasWritePermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Success and failure both close the activity; any other message is ignored.
        if(event.getMessage().equals("weixin_share_success")){//成功回调
            finish();
        } else if(event.getMessage().equals("weixin_share_fail")){//失败回调
            finish();
        }
    }
    private void getReceive() {
        // Only logged-in users report a share, sending their login token; the empty onSuccess
        // means the server's reply does not change the screen.
        if(AppConstantUtils.isLogin(context)){
            DialogCallback<BaseResponse<Object>> dialogCallback  = new DialogCallback<BaseResponse<Object>>(context,false) {
                @Override
                public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                }
            };
            HttpParams params  = new HttpParams();
            params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
            UserRequest.getInstance().reportShareComplete(context,params,dialogCallback);
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only code 1, the storage request from the save item, leads to saving.
        if (requestCode == 1) {
            saveBitmap();
        }
    }

    /**
     * 保存图片
     *
     */
    private void saveBitmap() {
        Bitmap bitmap = BitmapUtils.getBitmapByView(content_layout);
        if(bitmap != null){
            // A non-null result from save2Album means the JPEG was written: a toast confirms it
            // and the activity closes. On failure the activity stays open without a message.
            if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) {
                showToast(getString(R.string.one_click_pic_save_success));
                finish();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Every denial, whatever the request code, shows the missing-permission dialog, and no
        // save takes place.
        showMissingPermissionDialog();
    }
    // 取消按钮的单击事件
    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            // Only the cancel text closes the activity through this listener, which
            // OnClickFastListener hands each click in onFastClick.
            if (view.equals(cancle_tv)){
                finish();
            }
        }
    };
}
