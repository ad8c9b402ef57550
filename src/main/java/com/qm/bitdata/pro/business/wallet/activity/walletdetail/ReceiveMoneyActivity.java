/*
 * Shows the receive-payment screen for one wallet coin. On every resume it reads a serialized
 * money record from the launching intent, fills in the icon, name, address and tip, and builds a
 * QR code of the address on a background thread, with the coin logo inside when the logo download
 * succeeds. One click listener handles back, copying the address, saving the QR code to the album,
 * opening the share dialog and starting mnemonic backup. A backup dialog appears when the per-user
 * backup flag is false and the matching wallet row has create type "0"; closing it without that
 * flag finishes the activity. Sharing sends a screenshot without the status bar to WeChat or
 * through the share dialog.
 */
package com.qm.bitdata.pro.business.wallet.activity.walletdetail;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.BackupWordsStepOneActivity;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.WalletTableBean;
import com.qm.bitdata.pro.business.wallet.event.BackupWordsTwoFinishEvent;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.ConvertUtils;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.utils.ThreadUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.qm.bitdata.pro.view.IosDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 钱包收款
 */
public class ReceiveMoneyActivity extends BaseAcyivity implements IosDialog.ShareClickListener, PermissionUtils.PermissionCallbacks {
    private ImageView mIvIcon;
    private TextView mTvIconName;
    private ImageView mIvQrCode;
    private LinearLayout mLlQrCode;
    private TextView mTvAddress;
    private TextView mTvTip;
    /**
     * QR bitmap set on the UI thread once returnBitMap's worker finishes; it stays null until
     * then, so a save click before that does nothing.
     */
    private Bitmap mBitmapShare;

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back: //返回
                    finish();
                    break;

                case R.id.iv_share: //分享
                    // The share dialog is created once and reused, and this activity is set again
                    // as its click listener on every show, so share(int) receives the choice.
                    if (dialog == null) {
                        dialog = new IosDialog();
                    }
                    dialog.show(getSupportFragmentManager(), "IosDialog");
                    dialog.setClickListener(ReceiveMoneyActivity.this);
                    break;

                case R.id.ll_qr_code://保存二维码
                    if (mBitmapShare != null) {
                        // Below Android Q, saving to the album first requests
                        // WRITE_EXTERNAL_STORAGE; request code 1 is what onPermissionsGranted
                        // checks before calling saveBitmap. From Q on, the bitmap is saved
                        // directly.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            PermissionUtils.requestPermissions(ReceiveMoneyActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        } else {
                            saveBitmap();
                        }
                    }
                    break;

                case R.id.ll_copy: //复制
                    StringUtils.copy(ReceiveMoneyActivity.this, mTvAddress.getText().toString());
                    showToast(getString(R.string.wallet_copy_success));
                    break;

                case R.id.bt_right_backup:  //立即备份
                    Intent intentBackupWordsStepOneActivity = new Intent(ReceiveMoneyActivity.this, BackupWordsStepOneActivity.class);
                    // The "from" extra received by this screen is passed on unchanged to the
                    // backup flow.
                    intentBackupWordsStepOneActivity.putExtra("from", mFrom);
                    ReceiveMoneyActivity.this.startActivity(intentBackupWordsStepOneActivity);
                    break;
            }
        }
    };
    private Bundle params;
    private String mFrom;
    private MoneyTableBean mMoneyTableSub;
    private String mCreateType;
    private Dialog mDialog;
    public IWXAPI api;
    private IosDialog dialog;
    /**
     * Coin logo written by the download thread, read by the UI runnable that encodes the QR code,
     * and recycled in onDestroy.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_money);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, each return to the screen re-reads the intent,
        // restarts the logo download and QR encoding, re-checks the backup state and creates a new
        // IWXAPI instance.
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            mMoneyTableSub = (MoneyTableBean) getIntent().getSerializableExtra("mMoneyTableSub");
            mFrom = getIntent().getStringExtra("from");
            if (mMoneyTableSub != null) {
                ImageLoader.dispalyDefault(this, mMoneyTableSub.getCoin_logo(), mIvIcon, R.mipmap.ic_defoult_bit);
                mTvIconName.setText(mMoneyTableSub.getCoin_short_name());
                mTvAddress.setText(mMoneyTableSub.getAddress());
                mTvTip.setText(String.format(getResources().getString(R.string.wallet_tip_receive_type), mMoneyTableSub.getCoin_short_name()));
                returnBitMap(mMoneyTableSub.getCoin_logo());
                SPUtils.get(this, Constant.HELP_WORD_EXIST + App.getInstance().getId(), false );
                List<WalletTableBean> walletTable = DbWalletUtils.getWalletTable(this, "");

                // The last wallet row whose address equals this coin's address sets mCreateType;
                // if no row matches, the field keeps its earlier value, which is null the first
                // time, so the backup dialog is not shown.
                for (int i = 0; i < walletTable.size(); i++) {
                    if (mMoneyTableSub.getAddress().equals(walletTable.get(i).getAddress())) {
                        mCreateType = walletTable.get(i).getCreate_type();
                    }
                }
                // The stored value is read with a false default and cast to boolean, so a user
                // with no saved flag counts as not backed up.
                if (!(boolean) SPUtils.get(this, Constant.HELP_WORD_EXIST + App.getInstance().getId(), false ) && "0".equals(mCreateType)) {
                    showBackUpDialog();
                }
            }
        }
        //创建IWXAPI接口实例，用于和微信通信
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        //微信注册
        api.registerApp(AppConstant.getWeChatId(this));

    }

    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ImageView ivShare = findViewById(R.id.iv_share);
        mIvIcon = findViewById(R.id.iv_icon);
        mTvIconName = findViewById(R.id.tv_icon_name);
        mIvQrCode = findViewById(R.id.iv_qr_code);
        mLlQrCode = findViewById(R.id.ll_qr_code);
        LinearLayout llCopy = findViewById(R.id.ll_copy);
        mTvAddress = findViewById(R.id.tv_address);
        mTvTip = findViewById(R.id.tv_tip);

        ivBack.setOnClickListener(mOnClickFastListener);
        ivShare.setOnClickListener(mOnClickFastListener);
        mLlQrCode.setOnClickListener(mOnClickFastListener);
        llCopy.setOnClickListener(mOnClickFastListener);
    }

    /**
     * 助记词备份完成后关闭备份弹窗
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(BackupWordsTwoFinishEvent event) {
        // Dismissing here triggers the dismiss listener set in showBackUpDialog, which keeps the
        // screen open only if the backup flag is now true.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 备份助记词弹窗
     */
    private void showBackUpDialog() {
        View view1 = View.inflate(ReceiveMoneyActivity.this, R.layout.backup_dialog, null);
        // The dialog is built once; later calls re-show the same instance if it is hidden instead
        // of creating another.
        if (mDialog == null) {
            mDialog = CustomDialog.showDialog(ReceiveMoneyActivity.this, view1, true);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the dialog without completing backup leaves this screen, so the
                    // receive address is only usable after backup.
                    if (!(boolean) SPUtils.get(ReceiveMoneyActivity.this, Constant.HELP_WORD_EXIST + App.getInstance().getId(), false )) {
                        ReceiveMoneyActivity.this.finish();
                    }
                }
            });
        } else {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        Button mBtRightBackup;
        mBtRightBackup = view1.findViewById(R.id.bt_right_backup);
        mBtRightBackup.setOnClickListener(mOnClickFastListener);
    }

    @Override
    public void share(int which) {
        // Choices 0 and 1 go to WeChat as chat and timeline scenes, 6 and 7 hand the screenshot to
        // the dialog's WhatsApp and Telegram helpers with empty text, and any other value does
        // nothing.
        if (which == 0) {
            shareWeiXin(0);
        } else if (which == 1) {
            shareWeiXin(1);
        } else if (which == 6) {
            if (dialog != null) {
                Bitmap shareBitMap = getShareBitMap();
                dialog.shareWhatsAppTextOrLink("", shareBitMap);
            }
        } else if (which == 7) {
            if (dialog != null) {
                Bitmap shareBitMap = getShareBitMap();
                dialog.shareTelegramTextOrLink("", shareBitMap);
        }
    }

}

    /**
     * 微信分享
     * @param scene 0 分享到会话，其他分享到朋友圈
     */
    private void shareWeiXin(int scene){
        final WXMediaMessage msg = new WXMediaMessage();
        WXImageObject item = null;
        Bitmap bmp = getShareBitMap();

        item = new WXImageObject(bmp);
        msg.mediaObject = item;
        // The thumbnail is a third of each side of the screenshot, for example 1080 by 1920
        // becomes 360 by 640, using integer division.
        Bitmap bmp2 = Bitmap.createScaledBitmap(bmp, bmp.getWidth()/3, bmp.getHeight()/3, true);
        bmp.recycle();
        msg.thumbData = BitmapUtils.bitmap2Bytes(bmp2, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        // Only scene 0 keeps 0; every other value is sent as 1.
        req.scene = scene==0?0:1;
        api.sendReq(req);
    }

    /**
     * 获取分享的图片
     * @return 不含状态栏的屏幕截图
     */
    private Bitmap getShareBitMap() {
        Bitmap shareBitMap = ScreenUtils.snapShotWithoutStatusBar(this);
        return shareBitMap;
    }

    /**
     * 根据URL获得bitmap，并生成带图标的收款二维码
     * @param imgUrl 图标地址
     */
    private Bitmap returnBitMap(final String imgUrl) {
        // Network I/O runs off the main thread through ThreadUtils; only QR encoding and the
        // ImageView update are posted back to the UI thread.
        ThreadUtils.newThread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                try {
                    url = new URL(imgUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                try {
                    // A malformed URL leaves url null, and an icon that cannot be read leaves
                    // bitmap null; either way the QR code is made without an icon.
                    if (url!=null){
                        // setDoInput(true) with connect() opens a plain GET whose body is decoded
                        // straight into a bitmap; a decode failure gives null rather than an
                        // exception.
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    // QRCodeEncoder needs the address from mMoneyTableSub, which initData has
                    // already checked is non-null before calling this method.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Since bitmap is a field that is never reset, a logo from an earlier
                            // resume is still embedded if a later download fails.
                            if (bitmap != null){
                                mBitmapShare = QRCodeEncoder.syncEncodeQRCode(mMoneyTableSub.getAddress(),
                                        ConvertUtils.dip2px(ReceiveMoneyActivity.this, 80), Color.BLACK, bitmap);
                            }else {
                                mBitmapShare = QRCodeEncoder.syncEncodeQRCode(mMoneyTableSub.getAddress(),
                                        ConvertUtils.dip2px(ReceiveMoneyActivity.this, 80), Color.BLACK);
                            }
                            mIvQrCode.setImageBitmap(mBitmapShare);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The value returned is whatever the field holds when the thread is started, before the
        // new download finishes; initData ignores it.
        return bitmap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionUtils turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1) {
            saveBitmap();
        }
    }

    private void saveBitmap() {
        if (mBitmapShare != null) {
            // save2Album returns null on failure, so the success toast appears only when the JPEG
            // was written.
            if (ImageUtils.save2Album(mBitmapShare, Bitmap.CompressFormat.JPEG) != null) {
                showToast(getString(R.string.wallet_qr_save));//收款码已保存到相册
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denied request, whatever its code, shows the base class's missing-permission dialog.
        showMissingPermissionDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the downloaded logo is recycled here; the QR bitmap is left to the garbage
        // collector.
        if (bitmap != null){
            bitmap.recycle();
        }
    }
}
