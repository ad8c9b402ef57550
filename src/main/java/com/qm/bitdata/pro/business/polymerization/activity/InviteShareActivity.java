/*
 * Shows a pager of invite cards built from the share URL, and a grid of share targets under it.
 * The currently shown card view is kept in mShareView by a post after layout and by the
 * page-change callback. A tap on a target captures that view as a bitmap and sends it to WeChat,
 * to Telegram or WhatsApp through a MediaStore image URI, or saves it to the album. The activity
 * then finishes. On devices below Android Q, saving first asks for storage permission, and the
 * result comes back through PermissionUtils into onPermissionsGranted or onPermissionsDenied.
 */
package com.qm.bitdata.pro.business.polymerization.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ImageUtils;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.polymerization.scaleviewpager.ShareCardItem;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.DialogBannerSelectorAdapter;
import com.qm.bitdata.pro.utils.L;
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
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 邀请分享
 */
public class InviteShareActivity extends BaseAcyivity implements PermissionUtils.PermissionCallbacks {
    private static final String TAG = "InviteShareActivity";
    /**
     * Intent extra key for the share URL; onCreate reads it and initView hands it to the card
     * adapter.
     */
    public static final String PARAMS_SHARE_URL = "params_share_url";

    /**
     * Three card entries, filled in initView and passed to banner.create.
     */
    private List<ShareCardItem>     cardItemList;
    private BannerViewPager<ShareCardItem> banner;
    private String shareUrl;
    private DialogBannerSelectorAdapter bannerSelectorAdapter;
    /**
     * Card captured once, on the first WeChat share or save, and reused by every later WeChat
     * share or save until the activity ends.
     */
    private Bitmap mShareBitMap;
    /**
     * View of the banner page currently shown; it stays null until the post in initView runs, and
     * capturing from it is the only way a share image is produced.
     */
    private View   mShareView;
    /** 微信分享 */
    public IWXAPI api;
    private String  mLanguage;
    private       List<IosDialog.ItemBean> actionList            = new ArrayList<>();
    private       Bundle                   params;
    private CustomGridView                 gv_contentView;
    private IosDialog.IosDialogActionAdapter actionAdapter;

    private TextView btnCancel;
    /**
     * Item ids match the ItemBean ids added in initView: 0 WeChat friend, 1 Moments, 6 WhatsApp, 7
     * Telegram, 21 save image. The activity finishes after any id, except while a storage
     * permission request is pending; it then finishes once the grant has saved the image.
     */
    private IosDialog.ShareClickListener shareClickListener = itemId -> {
        //辨别点击按钮
        switch (itemId) {
            case 7:
                //分享到telegram
                try {
                    // Checks that Telegram is installed before building the intent; the catch
                    // below covers the case where it is installed but cannot take the intent.
                    if (PackageUtils.isContainPackName(context, Constant.TELEGRAM_APP_PACKAGE_NAME)) {
                        Bitmap bitmapByView = com.qm.bitdata.pro.utils.BitmapUtils.getBitmapByView(mShareView);
                        Intent intent = new Intent();
                        // Writes the captured card into the shared image store so another app can
                        // read it through a content URI; a null result means the write failed.
                        String insertedPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmapByView, null, null);
                        if (insertedPath == null) {
                            bitmapByView.recycle();
                            // This break leaves the switch, not the listener, so finish() below
                            // still runs even though nothing was shared.
                            break;
                        }
                        Uri uri = Uri.parse(insertedPath);
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/jpeg");
                        intent.setPackage(Constant.TELEGRAM_APP_PACKAGE_NAME);
                        // The bitmap can be recycled before the send, because the target app reads
                        // the stored copy through the URI.
                        bitmapByView.recycle();
                        startActivity(intent);
                    } else {
                        showToast(context.getResources().getString(R.string.telegram_not_have));
                    }
                } catch (ActivityNotFoundException exception) {
                    showToast(context.getResources().getString(R.string.telegram_not_have));
                }

                break;
            case 21:
                // Below Android Q, writing to the album needs WRITE_EXTERNAL_STORAGE at runtime.
                // Request code 1 is the value onPermissionsGranted checks for.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    PermissionUtils.requestPermissions(InviteShareActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    // Returning here skips finish(), so the activity stays open for the permission
                    // dialog. onPermissionsGranted saves and finishes later.
                    return;
                } else {
                    saveBitmap();
                }
                break;
            // Same flow as the Telegram case, aimed at the WhatsApp package.
            case 6:
                try {
                    if (PackageUtils.isContainPackName(context, Constant.WHTAS_APP_PACKAGE_NAME)) {
                        Bitmap bitmapByView = com.qm.bitdata.pro.utils.BitmapUtils.getBitmapByView(mShareView);
                        Intent intent = new Intent();
                        String insertedPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmapByView, null, null);
                        if (insertedPath == null) {
                            bitmapByView.recycle();
                            break;
                        }
                        Uri uri = Uri.parse(insertedPath);
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/jpeg");
                        intent.setPackage(Constant.WHTAS_APP_PACKAGE_NAME);
                        bitmapByView.recycle();
                        startActivity(intent);
                    } else {
                        showToast(context.getResources().getString(R.string.what_app_not_have));
                    }
                } catch (ActivityNotFoundException exception) {
                    showToast(context.getResources().getString(R.string.what_app_not_have));
                }
                break;
            case 0:
                shareWeiXin(0);
                break;
            case 1:
                shareWeiXin(1);
                break;
        }
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent so the layout can draw under it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_invite_share);
        cardItemList=new ArrayList<>();
        mLanguage = SPUtils.get(this, "language", Locale.getDefault().getLanguage()).toString();
        banner = findViewById(R.id.banner);
        btnCancel = findViewById(R.id.btnCancel);
        gv_contentView = findViewById(R.id.gv_contentView);
        shareUrl=getIntent().getStringExtra(PARAMS_SHARE_URL);
        //取消按钮事件
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //注册微信分享
        api = WXAPIFactory.createWXAPI(this, com.qm.bitdata.pro.constant.AppConstant.getWeChatId(this), true);
        api.registerApp(com.qm.bitdata.pro.constant.AppConstant.getWeChatId(this));
        initView();
    }
    /**
     * Sets up the card pager and the share-target grid. WhatsApp is offered only when the stored
     * language is "TW" or "en". For any other language the grid holds ids 0, 1, 7 and 21.
     */
    private void initView() {
        cardItemList.add(new ShareCardItem(R.mipmap.img_share_1));
        cardItemList.add(new ShareCardItem(R.mipmap.img_share_2));
        cardItemList.add(new ShareCardItem(R.mipmap.img_share_3));
        bannerSelectorAdapter = new DialogBannerSelectorAdapter(this,shareUrl);
        banner.setAdapter(bannerSelectorAdapter);
        banner.setAutoPlay(false);
        // Page style 8 and the 50dp reveal on each side are passed as they stand to
        // BannerViewPager to show parts of the side cards next to the current one.
        banner.setPageStyle(8);
        banner.setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_50), getResources().getDimensionPixelOffset(R.dimen.dp_50));
        banner.removeDefaultPageTransformer();
        banner.setIndicatorVisibility(View.GONE);
        banner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps mShareView on the page now in front, so a share captures the card the user
                // chose.
                mShareView = bannerSelectorAdapter.getItemView(banner.getCurrentItem());
            }
        });
        banner.create(cardItemList);
        //预先获取一份分享的卡片
        banner.post(new Runnable() {
            @Override
            public void run() {
                mShareView = bannerSelectorAdapter.getItemView(banner.getCurrentItem());
            }
        });
        actionList = new ArrayList<>();
        actionAdapter = new IosDialog.IosDialogActionAdapter(InviteShareActivity.this, R.color.color_black_333333);
        // Grid taps go to shareClickListener with the item id of the ItemBean tapped.
        actionAdapter.setItemShareListener(shareClickListener);

        gv_contentView.setAdapter(actionAdapter);
        String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
            //分享微信
            actionList.add(new IosDialog.ItemBean(R.mipmap.ic_weixin_image, getString(R.string.weChat), 0));

            //分享朋友圈
            actionList.add(new IosDialog.ItemBean(R.mipmap.ic_circle_friend_image, getString(R.string.moments), 1));

            //分享Telegram
            actionList.add(new IosDialog.ItemBean(R.mipmap.ic_share_telegram, "Telegram", 7));

            //分享Whatapp
        if ("TW".equals(language) || "en".equals(language)) {
            actionList.add(new IosDialog.ItemBean(R.mipmap.whatsapp, "WhatsApp", 6));
        }
        //保存图片
        actionList.add(new IosDialog.ItemBean(R.mipmap.save_pic, getString(R.string.invite_rebate_save_pic), 21));
        // Uses one column per item when there are fewer than four, so the row fills the width.
        if (actionList.size() < 4) {
            //设置列数为itemSize的大小
            gv_contentView.setNumColumns(actionList.size());
        }
        actionAdapter.setData(actionList);
    }

    /**
     * 分享微信，type为0是好友，否则为朋友圈
     */
    private void shareWeiXin(int type) {
        L.e(TAG, "mLlLayout is null:" + (mShareView == null));
        if (mShareBitMap == null) {
            mShareBitMap = com.qm.bitdata.pro.utils.BitmapUtils.getBitmapByView(mShareView);
        }
        if (mShareBitMap != null) {
            if (type == 0) {
                //调用接口，发送消息到微信
                WXImageObject imageObject = new WXImageObject(mShareBitMap);//bitMap是要分享的图片
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                //这里赋值做缩略图
                msg.thumbData = BitmapUtils.bitmap2Bytes(Bitmap.createScaledBitmap(mShareBitMap, 150, mShareBitMap.getHeight() * 150 / mShareBitMap.getWidth(), true), 200);
                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // An empty transaction string means the request is not tagged for matching to its
                // response.
                req.transaction = "";
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;//表示发送给朋友
                api.sendReq(req);
            } else {
                //调用接口，发送消息到微信,WXSceneSession是发送给朋友，WXSceneTimeline是发送到朋友圈
                WXImageObject imageObject = new WXImageObject(mShareBitMap);//bitMap是要分享的图片
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                //这里赋值做缩略图
                msg.thumbData = BitmapUtils.bitmap2Bytes(Bitmap.createScaledBitmap(mShareBitMap, 150, mShareBitMap.getHeight() * 150 / mShareBitMap.getWidth(), true), 200);
                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;//表示发送给朋友圈
                api.sendReq(req);
            }
        }
    }
    /**
     * 文字或者链接分享WhatApp
     *
     * @param text
     */
    public void shareWhatsAppTextOrLink(String text, Bitmap image) {
        try {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(text)) {
                intent.setAction("android.intent.action.SEND");
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(Constant.WHTAS_APP_PACKAGE_NAME);
            } else if (image != null) {
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), image, null, null));
                intent.setAction("android.intent.action.SEND");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/jpeg");
                intent.setPackage(Constant.WHTAS_APP_PACKAGE_NAME);
                image.recycle();
            }

            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            context.showToast(context.getResources().getString(R.string.what_app_not_have));
        }
    }
    /**
     * 权限申请回调接口
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request code 1, the storage request from case 21, leads to a save. The finish here
        // stands in for the one that case skipped.
        if (requestCode == 1) {
            saveBitmap();
            finish();
        }
    }

    /**
     * Saves the cached card, capturing it first if needed, to the photo album as JPEG. The success
     * toast appears only when save2Album returns a non-null result. A failed capture or save shows
     * nothing.
     */
    private void saveBitmap() {
        if (mShareBitMap == null) {
            mShareBitMap = BitmapUtils.getBitmapByView(mShareView);
        }
        if (mShareBitMap != null) {
            if (ImageUtils.save2Album(mShareBitMap, Bitmap.CompressFormat.JPEG) != null) {
                showToast(getString(R.string.one_click_pic_save_success));
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a denial the activity stays open and shows the missing-permission dialog instead
        // of finishing.
        showMissingPermissionDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to PermissionUtils, which calls back into onPermissionsGranted or
        // onPermissionsDenied on this activity.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
