/*
 * Shows the about screen with the app description and version, and shares a composed image through
 * WeChat, WhatsApp or Telegram. onCreate wires the views and reads an optional share bean from the
 * launching intent; the share icon is made visible only when that bean is present, and the share
 * dialog calls back into share(). Each share path builds its image in getShareBitMap, which joins
 * a capture of the whole scroll view with an off-screen footer holding a QR code for the bean's
 * URL. Clicks on the version text and the image also drive one shared counter, which, after one
 * exact sequence, points the request manager at EnvConfig's server host.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bradebex.okhttp.EnvConfig;
import com.bradebex.okhttp.GenericRequestManager;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.home.modle.UpdateInfoModle;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.view.IosDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AboutActivity extends BaseAcyivity implements IosDialog.ShareClickListener {
    public IWXAPI api;
    private ImageView imageView;
    private ImageView mIvShare;
    private UpdateInfoModle.ShareBean mShareBean;
    private Bundle params;
    // Click sequence state shared by the version text and the image
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        setCustomTitle(getResources().getString(R.string.about_us));
        mIvShare = (ImageView) findViewById(R.id.share_image);
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These three views are fields declared further down; mScrollView must be assigned here
        // because getShareBitMap captures it later.
        mScrollView = findViewById(R.id.sl_view);
        content_tv = findViewById(R.id.content_tv);
        version_code_tv = findViewById(R.id.version_code_tv);
        content_tv.setText(getResources().getString(R.string.app_descreption));
        imageView = findViewById(R.id.image);
        version_code_tv.setText(getResources().getString(R.string.version)+HeaderUtils.getVersionName(this));
        version_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A version click at 0 starts the sequence; a version click at step 1, 2 or 6
                // falls to the reset, so a new attempt must begin with another version click.
                if(count == 0){
                    count++;
                }else if(count == 3 || count == 4){
                    count++;
                }else if(count == 5){
                    // The sixth click in order calls setURL once with EnvConfig.getServerHost() on
                    // the shared GenericRequestManager, and count stays 6 until the next click.
                    count = 6;
                    GenericRequestManager.getInstance().setURL(EnvConfig.getServerHost());
                }else {
                    count = 0;
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the second and third clicks of the sequence belong to the image; an image
                // click at any other step resets the counter.
                if(count == 1 || count == 2){
                    count++;
                }else {
                    count = 0;
                }
            }
        });

        initdata();

    }

    private void initdata() {
        // The bean comes as a Serializable extra under "shareBean"; getShareBitMap reads its URL,
        // so every share path depends on this bean having been set.
        if (getIntent() != null) {
            Intent intent = getIntent();
            mShareBean = (UpdateInfoModle.ShareBean) intent.getSerializableExtra("shareBean");
            if (mShareBean != null) {
                mIvShare.setVisibility(View.VISIBLE);
            }
        }

        // The WeChat API object is created and registered with the app id from AppConstant here,
        // and shareWeiXin later uses api without a null check.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(context), true);
        api.registerApp(AppConstant.getWeChatId(context));


    }


    //    --------------------------------------------------------------分享------------------------------------------------------------
    private IosDialog dialog;
    private ScrollView mScrollView;
    private TextView content_tv;
    private TextView version_code_tv;
    /**
     * Keeps one IosDialog for the activity's lifetime, refreshes its BDT share option from the
     * current login state on each call, shows it only when it is not already visible so repeated
     * taps add no second copy, and sets the listener again each time.
     */
    private void showShareDialog() {
        if (dialog == null) {
            dialog = new IosDialog();
        }
        dialog.setNeedShowShareBdt(AppConstantUtils.isLogin(context));
        if (!dialog.isVisible()) {
            dialog.show(getSupportFragmentManager(), "IosDialog");
        }
        dialog.setClickListener(this);

    }

    /**
     * Any type other than 0, 1, 6 or 7 does nothing; WhatsApp and Telegram receive an empty text
     * plus the bitmap, and are skipped while dialog is null.
     */
    @Override
    public void share(int shareType) {
        if (shareType == 0) { //微信好友
            shareWeiXin(0);
        } else if (shareType == 1) { //微信朋友圈
            shareWeiXin(1);
        } else if (shareType == 6) { //whatsApp
            if (dialog != null) {
                Bitmap shareBitMap = getShareBitMap();
                dialog.shareWhatsAppTextOrLink("", shareBitMap);
            }


        } else if (shareType == 7) { //Telegram
            if (dialog != null) {
                Bitmap shareBitMap = getShareBitMap();
                dialog.shareTelegramTextOrLink("", shareBitMap);
            }

        }
    }

    private void shareWeiXin(int type) {
        Bitmap shareBitMap = getShareBitMap();
        WXImageObject imgObj = new WXImageObject(shareBitMap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        Bitmap thumb = Bitmap.createScaledBitmap(shareBitMap, shareBitMap.getWidth() / 3, shareBitMap.getHeight() / 3, true);
        // The thumbnail, a third of each side (900 by 1800 becomes 300 by 600), is made just
        // above, so this recycle must stay after that call.
        shareBitMap.recycle();
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumb, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        // Type 0 goes to a chat session; any other value, not only 1, goes to the timeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }


    /**
     * Builds the share image by inflating the footer layout, putting a QR code into its image
     * view, rendering that unattached view to a bitmap, and joining it with the full scroll view
     * capture.
     */
    private Bitmap getShareBitMap() {

        // 加载两个 要合成的图片
        View mQRCodeView = LayoutInflater.from(this).inflate(R.layout.share_bottom_layout, null, false);
        // 自定义控件上显示的图片
        ImageView iv_code = mQRCodeView.findViewById(R.id.share_image);

        // The logo embedded in the 52 dp QR code is the launcher icon chosen by isTradingVersion;
        // the QR code encodes mShareBean.getUrl().
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), isTradingVersion ? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher);
        Bitmap QRCodeBitmap = QRCodeEncoder.syncEncodeQRCode(mShareBean.getUrl(), BGAQRCodeUtil.dp2px(context, 52), Color.BLACK, logoBitmap);
        iv_code.setImageBitmap(QRCodeBitmap);
        // The footer is never attached to a window, so getUnShowView is applied first to give it a
        // size before its drawing cache is read.
        Bitmap viewDrawingCacheBitmap = ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(mQRCodeView, AboutActivity.this));
        // The scroll view capture is passed first and the footer second; the joined bitmap is the
        // whole share image.
        Bitmap top = ScreenUtils.add2Bitmap(getBitmapByView(mScrollView), viewDrawingCacheBitmap);
        return top;
    }

    private boolean hasWritePermission() {
        return ActivityCompat.checkSelfPermission(this, permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 把View转换为Bitmap
     *
     * @param v
     * @return Bitmap
     */

    public Bitmap getBitmapByView(ScrollView v) {
        // h sums the heights of the direct children, so the bitmap covers the full scrolled
        // content rather than the visible part; a ScrollView whose one child is 2400 px tall gives
        // h = 2400 even when only 1200 px are on screen.
        int h = 0;
        Bitmap bitmap;
        // 获取ScrollView实际高度
        for (int i = 0; i < v.getChildCount(); i++) {
            h += v.getChildAt(i).getHeight();
            // Children, and the children of any LinearLayout child, get a white background so the
            // capture has no transparent areas; the change also stays on the live screen
            // afterwards.
            v.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
            if ( v.getChildAt(i) instanceof  LinearLayout) {
               for (int index=0;index< ((LinearLayout) v.getChildAt(i)).getChildCount();index++) {
                   ((LinearLayout) v.getChildAt(i)).getChildAt(index).setBackgroundColor(Color.parseColor("#ffffff"));
               }
            }
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(v.getWidth(), h, Bitmap.Config.ARGB_8888);
        // Bitmap.createBitmap rejects a width or height of 0, so this needs a laid-out ScrollView
        // with content; drawing the view into this canvas then renders its full content height.
        final Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

}
