/*
 * Shows one wallet transfer record passed in through the Intent and keeps its status display
 * current. onCreate binds the views, then initData reads the extras and picks one of three layouts
 * (packing, success or failure) from the record's status string. For status "0" a Handler reruns
 * getTransState every 8 seconds, and the server reply can switch the screen to success or failure.
 * Clicks copy addresses or the hash, open a web detail page, or show a share dialog whose callback
 * sends a screenshot to WeChat, WhatsApp or Telegram. mHandler and mRunnable are shared by the
 * polling code and onDestroy, which stops the loop.
 */
package com.qm.bitdata.pro.business.wallet.activity.walletdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.wallet.bean.RefreshWalletDetailEvent;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.TransRecordBean;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.TransStateBean;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.WalletRequest;
import com.qm.bitdata.pro.utils.BitmapUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.PermissionUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.IosDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the share dialog's click listener through share(int), and forwards permission results to
 * PermissionUtils.
 */
public class TransferDetailActivity extends BaseAcyivity implements IosDialog.ShareClickListener, PermissionUtils.PermissionCallbacks {

    private LinearLayout mLlPacing;
    private ImageView mIvPacking;
    private LinearLayout mLlPackFailed;
    private LinearLayout mLlPackSuccess;
    private ImageView mIvSuccessFailed;
    private TextView mTvType;
    private TextView mTvSuccessNumType;
    private TextView mTvSend;
    private TextView mTvCopyReceive;
    private TextView mTvHandFree;
    private TextView mTvTransNum;
    private TextView mTvBlock;
    private TextView mTvTime;
    /**
     * Record read from the "TransRecordBean" extra; null when the extra is absent, in which case
     * no status layout or fields are filled.
     */
    private TransRecordBean mTransRecordBean;
    private TextView mTvProcess;
    private Bundle params;
    private TextView mTvRemark;
    /**
     * Caller tag from the "from" extra; onDestroy compares it with "TransferActivity" to decide
     * whether to post a refresh event.
     */
    private String mFrom;
    /**
     * Chain type from the "mainType" extra; getTransState matches it against Constant.ETH, BTC and
     * USDT to choose the request path.
     */
    private String mMainType;
    /**
     * Created only when the record's status is "0", so both this and mRunnable stay null for
     * finished transfers and the null checks before removeCallbacks cover that case.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * WeChat API handle, created and registered in initData before any share can run, so
     * shareWeiXin relies on it being set.
     */
    public IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_detail);
        initView();
        initData();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ImageView ivShare = (ImageView) findViewById(R.id.iv_share);
        mLlPacing = (LinearLayout) findViewById(R.id.ll_packing);
        mIvPacking = (ImageView) findViewById(R.id.iv_packing);
        mLlPackFailed = (LinearLayout) findViewById(R.id.ll_pack_failed);
        mLlPackSuccess = (LinearLayout) findViewById(R.id.ll_pack_success);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvSuccessNumType = (TextView) findViewById(R.id.tv_success_num_type);

        LinearLayout llCopySend = (LinearLayout) findViewById(R.id.ll_copy_send);
        mTvSend = (TextView) findViewById(R.id.tv_send);

        LinearLayout llCopyReceive = (LinearLayout) findViewById(R.id.ll_copy_receive);
        mTvCopyReceive = (TextView) findViewById(R.id.tv_receive);
        mTvHandFree = (TextView) findViewById(R.id.tv_hand_free);

        LinearLayout llCopyTransNum = (LinearLayout) findViewById(R.id.ll_copy_trans_num);
        mTvTransNum = (TextView) findViewById(R.id.tv_trans_num);
        mTvBlock = (TextView) findViewById(R.id.tv_block);
        mTvTime = (TextView) findViewById(R.id.tv_time);

        LinearLayout llLookDetail = (LinearLayout) findViewById(R.id.ll_look_detail);

        // All six clickable views share one listener, which dispatches on the view id in
        // onFastClick.
        ivBack.setOnClickListener(mOnClickFastListener);
        ivShare.setOnClickListener(mOnClickFastListener);
        llCopySend.setOnClickListener(mOnClickFastListener);
        llCopyReceive.setOnClickListener(mOnClickFastListener);
        llCopyTransNum.setOnClickListener(mOnClickFastListener);
        llLookDetail.setOnClickListener(mOnClickFastListener);


        mIvSuccessFailed = (ImageView) findViewById(R.id.iv_success_failed);
        mIvSuccessFailed.setImageResource(R.mipmap.wallet_create_success);
        mIvSuccessFailed.setImageResource(R.mipmap.wallet_detail_transfer_failed);
        mTvProcess = (TextView) findViewById(R.id.tv_process);


    }

    private void initData() {
        // Registering with the app's WeChat id up front lets shareWeiXin call sendReq later
        // without further setup.
        api = WXAPIFactory.createWXAPI(this, AppConstant.getWeChatId(this), true);
        api.registerApp(AppConstant.getWeChatId(this));
        if (getIntent() != null) {
            mFrom = getIntent().getStringExtra("from");
            mTransRecordBean = (TransRecordBean) getIntent().getSerializableExtra("TransRecordBean");
            mMainType = getIntent().getStringExtra("mainType");

            if (mTransRecordBean != null) {
                // Status "0" shows the packing layout and starts polling; "1" and "2" show success
                // or failure directly; any other value leaves the layout as inflated.
                if ("0".equals(mTransRecordBean.getStatus())) {
                    showPackingState();
                    mHandler = new Handler();
                    // Poll the transaction state every 8 seconds while it is being packed
                    mRunnable = new Runnable() {
                        @Override
                        public void run() {
                            getTransState();
                            // Reposting this same runnable keeps the loop going until
                            // removeCallbacks runs on success or in onDestroy.
                            mHandler.postDelayed(this, 8 * 1000);
                        }
                    };
                    // The first check runs 8 seconds after opening, not immediately.
                    mHandler.postDelayed(mRunnable, 8 * 1000);
                } else if ("1".equals(mTransRecordBean.getStatus())) {
                    showSuccessState();
                } else if ("2".equals(mTransRecordBean.getStatus())) {
                    showFailState();
                }
                // Detail fields are filled from the record whatever its status, so the packing
                // screen also shows addresses, fee, hash, block and time.
                mTvSend.setText(mTransRecordBean.getFrom());
                mTvCopyReceive.setText(mTransRecordBean.getTo());
                mTvHandFree.setText(mTransRecordBean.getGas_price());
                mTvTransNum.setText(mTransRecordBean.getTx_hash());
                mTvBlock.setText(mTransRecordBean.getBlock_number());
                mTvTime.setText(mTransRecordBean.getTransaction_time());
            }
        }
    }

    /**
     * Hides the status icon and both result panels and plays the local packing GIF in mIvPacking.
     */
    private void showPackingState() {
        mLlPacing.setVisibility(View.VISIBLE);
        mIvSuccessFailed.setVisibility(View.GONE);
        mLlPackSuccess.setVisibility(View.GONE);
        mLlPackFailed.setVisibility(View.GONE);
        ImageLoader.displayLocalGif(this, R.mipmap.wallet_packing, mIvPacking);
    }

    /**
     * Shows the success panel with a signed amount built from getAmount_view.
     */
    private void showSuccessState() {
        // Direction "1" is shown as received with a "+" prefix; any other direction is shown as
        // sent with "-". For example an amount view of "0.5" becomes "+0.5" or "-0.5".
        if ("1".equals(mTransRecordBean.getDirection())) {
            mTvType.setText(getResources().getString(R.string.wallet_receive_success));
            mTvSuccessNumType.setText("+" + mTransRecordBean.getAmount_view());
        } else {
            mTvType.setText(getResources().getString(R.string.wallet_transfer_success));
            mTvSuccessNumType.setText("-" + mTransRecordBean.getAmount_view());
        }
        mLlPacing.setVisibility(View.GONE);
        mIvSuccessFailed.setVisibility(View.VISIBLE);
        mLlPackSuccess.setVisibility(View.VISIBLE);
        mLlPackFailed.setVisibility(View.GONE);
        mIvSuccessFailed.setImageResource(R.mipmap.wallet_create_success);
    }

    /**
     * Shows the failure panel and icon; unlike showSuccessState it sets no amount or type text.
     */
    private void showFailState() {
        mLlPacing.setVisibility(View.GONE);
        mIvSuccessFailed.setVisibility(View.VISIBLE);
        mLlPackSuccess.setVisibility(View.GONE);
        mLlPackFailed.setVisibility(View.VISIBLE);
        mIvSuccessFailed.setImageResource(R.mipmap.wallet_detail_transfer_failed);
    }

    /**
     * Asks the server for the current state of mTransRecordBean's hash and updates the screen from
     * the reply; called only by the polling runnable.
     */
    private void getTransState() {
        // Passing false as the second argument to DialogCallback is the only setting given for
        // this repeated background check.
        DialogCallback callback = new DialogCallback<BaseResponse<TransStateBean>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<TransStateBean> response, Call call, Response response2) {
                try {
                    // Any non-200 status only shows the server message as a toast when one is
                    // present, and polling continues.
                    if (response.status == 200) {
                        TransStateBean data = response.data;
                        // A reply still at status "0" changes nothing, so the next poll tries
                        // again.
                        if (data != null && !"0".equals(data.getStatus())) {
                            if ("1".equals(data.getStatus())) {
                                // The progress text is confirm_height minus curr_height over 12;
                                // for confirm 105 and curr 100 it reads "5/12" and polling
                                // continues.
                                mTvProcess.setText(data.getConfirm_height() - data.getCurr_height() + "/12");
                                // Once the difference reaches 12 or more the success layout
                                // replaces the packing one and the block field is set to
                                // curr_height.
                                if (data.getConfirm_height() - data.getCurr_height() == 12 || data.getConfirm_height() - data.getCurr_height() > 12) {
                                    showSuccessState();
                                    mTvBlock.setText("" + data.getCurr_height());
                                    // Stopping the runnable here ends polling; the removal also
                                    // takes effect if this callback runs before the runnable
                                    // reposts itself.
                                    if (mHandler != null && mRunnable != null) {
                                        mHandler.removeCallbacks(mRunnable);
                                    }
                                }

                            } else if ("2".equals(data.getStatus())) {
                                showFailState();
                            }
                        }

                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the reply handling are logged and swallowed so one bad reply
                    // does not crash the screen.
                    L.e(e.toString());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        };
        HttpParams params = new HttpParams();
        if (mTransRecordBean != null) {
            params.put("hash ", mTransRecordBean.getTx_hash());
        }
        // Only these three chain types send a request; for any other mMainType the poll does
        // nothing.
        if (Constant.ETH.equals(mMainType)) {
            WalletRequest.getInstance().getTransState(this, null, callback, "wallet/eth/", mTransRecordBean.getTx_hash());
        } else if (Constant.BTC.equals(mMainType)) {
            WalletRequest.getInstance().getTransState(this, null, callback, "wallet/btc/", mTransRecordBean.getTx_hash());
        } else if (Constant.USDT.equals(mMainType)) {
            WalletRequest.getInstance().getTransState(this, null, callback, "wallet/omni/", mTransRecordBean.getTx_hash());
        }
    }

    /**
     * OnClickFastListener delivers clicks through onFastClick; the three copy cases read the text
     * already shown in their TextViews.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.iv_share:
                    // The dialog is created once and reused on later share taps; the listener is
                    // set again after each show call.
                    if (dialog == null) {
                        dialog = new IosDialog();
                    }
                    dialog.show(getSupportFragmentManager(), "IosDialog");
                    dialog.setClickListener(TransferDetailActivity.this);
                    break;
                case R.id.ll_copy_send:
                    StringUtils.copy(TransferDetailActivity.this, mTvSend.getText().toString());
                    showToast(getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_copy_receive:
                    StringUtils.copy(TransferDetailActivity.this, mTvCopyReceive.getText().toString());
                    showToast(getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_copy_trans_num:
                    StringUtils.copy(TransferDetailActivity.this, mTvTransNum.getText().toString());
                    showToast(getString(R.string.wallet_copy_success));
                    break;
                case R.id.ll_look_detail:
                    Intent intent = new Intent(TransferDetailActivity.this, LookTransferDetailActivity.class);
                    // The detail page opens only when a record exists, with the record's hash
                    // appended to the search URL passed as "url".
                    if (mTransRecordBean != null) {
                        intent.putExtra("url", "https://tokenview.com/cn/search/" + mTransRecordBean.getTx_hash());
                        startActivity(intent);
                    }
                    break;
            }
        }
    };
    /**
     * Share dialog, null until the share icon is first tapped; share() checks it before the
     * WhatsApp and Telegram branches.
     */
    private IosDialog dialog;

    @Override
    public void share(int flag) {
        // Flags 0 and 1 go to WeChat, 6 to WhatsApp and 7 to Telegram, each with a screenshot of
        // the current screen; other flags are ignored.
        if (flag == 0) {
            shareWeiXin(0);
        } else if (flag == 1) {
            shareWeiXin(1);
        } else if (flag == 6) {  //WhatsApp
            if (dialog != null) {
                Bitmap shareBitMap = getShareBitMap();
                dialog.shareWhatsAppTextOrLink("", shareBitMap);
            }
        } else if (flag == 7) {  //Telegram
            if (dialog != null) {
                Bitmap shareBitMap = getShareBitMap();
                dialog.shareTelegramTextOrLink("", shareBitMap);
            }
        }
    }

    /**
     * 微信分享
     */
    private void shareWeiXin(int flag) {
        // The shared image is a screenshot of this activity without the status bar, taken at the
        // moment of sharing.
        Bitmap shareBitMap = getShareBitMap();
        WXImageObject wxImageObject = new WXImageObject(shareBitMap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxImageObject;


        // The thumbnail is a third of the screenshot in each dimension; a 1080x1920 capture gives
        // a 360x640 thumbnail, which BitmapUtils.bitmap2Bytes turns into thumbData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitMap, shareBitMap.getWidth() / 3, shareBitMap.getHeight() / 3, true);
        shareBitMap.recycle();

        msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        // Flag 0 sends to a WeChat chat session; any other flag posts to the WeChat timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private Bitmap getShareBitMap() {
        return ScreenUtils.snapShotWithoutStatusBar(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to PermissionUtils, which reports back through
        // onPermissionsGranted and onPermissionsDenied, both empty here.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops polling so no state request fires after the screen
        // is gone.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        // Only when opened from "TransferActivity" is a RefreshWalletDetailEvent posted so
        // subscribers can reload the wallet details.
        if ("TransferActivity".equals(mFrom)) {
            EventBus.getDefault().post(new RefreshWalletDetailEvent());
        }
    }
}
