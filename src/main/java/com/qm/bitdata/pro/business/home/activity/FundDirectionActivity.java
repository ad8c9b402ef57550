/*
 * Shows one page per label returned by the server as swipeable tabs and lets the user share a
 * screenshot of the screen. onCreate sets up the back and share buttons and the WeChat API, then
 * requests the labels. The response builds one FundDirectionFragment per label, passing it the
 * label's value, and ties a ViewPager to a SlidingTabLayout. The share button opens an IosDialog,
 * which calls share() back with an operation code. share() builds one image from the screenshot, a
 * watermark and a QR code and sends it to WeChat or hands it to the dialog for WhatsApp or
 * Telegram.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.FundDirectionFragment;
import com.qm.bitdata.pro.business.home.modle.FutureExchangeModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.DateUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.view.IosDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ShareClickListener so the share dialog can report the chosen target through share().
 */
public class FundDirectionActivity extends BaseAcyivity implements IosDialog.ShareClickListener {

    private LinearLayout back_layout;
    private ImageView share_image;
    private SlidingTabLayout common_tablayout;
    private ViewPager viewpager;
    /**
     * Labels from the latest response; page titles and fragment arguments both come from it, so
     * its order is the tab order.
     */
    private List<FutureExchangeModle> futureExchangeModles;
    private List<Fragment> fragmentList;
    private String[] titles;
    private Bundle params;
    /**
     * 微信sdkIWXAPI
     */
    public IWXAPI api;
    /**
     * Created on the first share and reused afterwards; share() needs it for WhatsApp and
     * Telegram.
     */
    private IosDialog dialog;

    /**
     * Keeps the tab strip selection in step with swipes; it is registered in initData.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            common_tablayout.setCurrentTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_funddirection_layout);
        init();
        getFundDirectionLable();
    }

    private void init() {
        back_layout = findViewById(R.id.back_layout);
        share_image = findViewById(R.id.share_image);
        back_layout.setOnClickListener(fastListener);
        share_image.setOnClickListener(fastListener);
        // Created and registered once at startup with the app id so that later sendReq calls in
        // shareWeiXin use it.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(context), true);
        api.registerApp(AppConstant.getWeChatId(context));
    }

    private void initData(List<FutureExchangeModle> tempModles) {
        // With no labels, the tab layout and pager are never bound and the screen shows no pages.
        if (tempModles.size() == 0) {
            return;
        }
        // The views are looked up here rather than in init, so common_tablayout stays null until a
        // non-empty list arrives.
        common_tablayout = findViewById(R.id.common_tablayout);
        viewpager = findViewById(R.id.viewpager);
        futureExchangeModles = new ArrayList<>();
        futureExchangeModles.addAll(tempModles);
        titles = new String[futureExchangeModles.size()];
        fragmentList = new ArrayList<>();
        int len = futureExchangeModles.size();
        for (int i = 0; i < len; i++) {
            FundDirectionFragment fragment = new FundDirectionFragment();
            // Each fragment gets its own Bundle holding its label's value; this local hides the
            // params field.
            Bundle params = new Bundle();
            params.putString("value", futureExchangeModles.get(i).getValue());
            fragment.setArguments(params);
            fragmentList.add(fragment);
            titles[i] = futureExchangeModles.get(i).getLable();
        }
        viewpager.addOnPageChangeListener(onPageChangeListener);
        viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Keeps every page alive, e.g. five labels give a limit of 4; with one label the limit is
        // 0, which ViewPager raises to its minimum of 1.
        viewpager.setOffscreenPageLimit(futureExchangeModles.size() - 1);
        common_tablayout.setViewPager(viewpager, titles);
    }

    private void getFundDirectionLable() {
        DialogCallback<BaseResponse<List<FutureExchangeModle>>> dialogCallback = new DialogCallback<BaseResponse<List<FutureExchangeModle>>>(context, true) {
            @Override
            public void onSuccess(BaseResponse<List<FutureExchangeModle>> response, Call call, Response response2) {
                try {
                    // Only status 200 is handled; any other status leaves the screen without pages
                    // and shows no message.
                    if (response.status == 200) {
                        initData(response.data);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        // No parameters are sent when requesting the labels.
        HomeRequest.getInstance().getFundDirectionLable(context, null, dialogCallback);
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Clicks are routed by comparing the clicked view with the stored fields.
            if (v.equals(back_layout)) {
                finish();
            } else if (v.equals(share_image)) {
                //显示分享弹窗
                shareOperation();
                return;
            }
        }
    };


    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Returns the fragment built in initData for each position rather than creating one,
            // so that list defines the pages.
            return fragmentList.get(pos);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles come from the same labels as titles, so the two stay in step.
            return futureExchangeModles.get(position).getLable();
        }
    }


    /**
     * 分享操作
     */
    private void shareOperation() {
        if (null == dialog) {
            // Created on first use and kept, so repeated shares reuse one dialog.
            dialog = new IosDialog();
        }
        // Set on every show, so this option follows the current login state.
        dialog.setNeedShowShareBdt(AppConstantUtils.isLogin(context));
        dialog.show(getSupportFragmentManager(), "IosDialog");
        dialog.setClickListener(this);
    }

    /**
     * 分享到微信朋友或者朋友圈
     * shareType 0 好友
     * 1 朋友圈
     */
    private void shareWeiXin(int shareType) {
        Bitmap shareBtm = getShareBitMap();
        WXImageObject imageObject = new WXImageObject(shareBtm);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        // The thumbnail is a third of the full image in each dimension, e.g. 1080x2400 gives
        // 360x800; it is made before the full bitmap is recycled.
        Bitmap thumb = Bitmap.createScaledBitmap(shareBtm, shareBtm.getWidth() / 3, shareBtm.getHeight() / 3, true);
        shareBtm.recycle();
        mediaMessage.thumbData = BitmapUtils.bitmap2Bytes(thumb, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = mediaMessage;
        // A shareType of 0 goes to a chat, and any other value goes to the timeline.
        req.scene = (shareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline);
        api.sendReq(req);
    }

    /**
     * 获得分享图片
     */
    private Bitmap getShareBitMap() {
        View qrCode = LayoutInflater.from(this).inflate(R.layout.share_bottom_layout, null, false);
        // This local hides the share_image field; it is the QR slot inside the inflated bottom
        // layout.
        ImageView share_image = qrCode.findViewById(R.id.share_image);
        // 获取应用的icon
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                isTradingVersion ? R.mipmap.ic_launcher : R.mipmap.ic_quote_launcher);
        // Encodes the string from SPUtils.getQRCodeUrl as a black 52dp QR code with the launcher
        // icon as its logo; isTradingVersion, inherited from the base class, picks which icon is
        // used.
        Bitmap qrcodeBitmap = QRCodeEncoder.syncEncodeQRCode(SPUtils.getQRCodeUrl(context), BGAQRCodeUtil.dp2px(context, 52),
                Color.BLACK, icon);
        share_image.setImageBitmap(qrcodeBitmap);

        View watermark = LayoutInflater.from(this).inflate(R.layout.watermark_layout, null, false);
        ((TextView) watermark.findViewById(R.id.share_date_tv)).setText(DateUtil.getShareDate(0,context));
        ((TextView) watermark.findViewById(R.id.share_time_tv)).setText(DateUtil.getShareDate(1,context));
        // The watermark and the bottom view are laid out offscreen, turned into bitmaps and
        // appended in that order below the screenshot, which excludes the status bar.
        View bottomView = ScreenUtils.getUnShowView(qrCode, this);
        Bitmap waterbd = ScreenUtils.getViewDrawingCacheBitmap(bottomView);
        //获取bitmap 第一种
        Bitmap screenShoot = ScreenUtils.snapShotWithoutStatusBar(this);
        screenShoot = ScreenUtils.add2Bitmap(ScreenUtils.add2Bitmap(screenShoot,
                ScreenUtils.getViewDrawingCacheBitmap(ScreenUtils.getUnShowView(watermark, this))), waterbd);
        return screenShoot;
    }

    /**
     * 分享回调
     * 操作码：微信好友：0 朋友圈：1 WhatsApp：6 Telegram：7
     */
    @Override
    public void share(int operationCode) {
        // Codes 2 and 3 do nothing here, and codes not listed are ignored.
        if (operationCode == 0) {
            shareWeiXin(0);
        } else if (operationCode == 1) {
            shareWeiXin(1);
        } else if (operationCode == 2 || operationCode == 3) {

        } else if (operationCode == 6) {
            // WhatsApp and Telegram sharing go through the dialog with empty text and the combined
            // image; nothing happens if the dialog was never created.
            if (dialog != null) {
                Bitmap shareBtm = getShareBitMap();
                dialog.shareWhatsAppTextOrLink("", shareBtm);
            }
        } else if (operationCode == 7) {
            if (dialog != null) {
                Bitmap shareBtm = getShareBitMap();
                dialog.shareTelegramTextOrLink("", shareBtm);
            }
        }
    }

    /**
     * 是否具有写存储权限
     */
    private boolean hasWritePermission() {
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * EventBus回调
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {

    }

}
