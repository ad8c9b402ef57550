/*
 * Offers to turn on a fingerprint lock. When no fingerprint is registered, "open now" sends the
 * user to a fingerprint enrollment screen. Otherwise it shows a check dialog and starts
 * identification. A match stores three preference flags, posts EventBus messages chosen by flags
 * in ConstantInstance, and closes the screen. The FingerprintIdentify instance is rebuilt on each
 * resume, and identification restarts if the dialog is still showing; pause, destroy and
 * dismissing the dialog all cancel it.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import org.greenrobot.eventbus.EventBus;

public class FingerLockActivity extends BaseAcyivity {

    private Button mBtNowOpen;
    private FingerprintIdentify mFingerprintIdentify;
    private TextView mTvWaiteWhile;
    private TextView mTvCancel;
    /**
     * mDialogFinger stays null until the first click with a registered fingerprint, which is why
     * onResume checks it before restarting identification.
     */
    private Dialog mDialogFinger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger_lock);

        initView();
    }

    private void initView() {
        mBtNowOpen = (Button) findViewById(R.id.bt_now_open);
        mTvWaiteWhile = (TextView) findViewById(R.id.tv_waite_while);

        mBtNowOpen.setOnClickListener(mOnClickFastListener);
        mTvWaiteWhile.setOnClickListener(mOnClickFastListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {

            // A new instance is made on every resume, so a click after returning from the settings
            // screen queries an instance created after that return.
            mFingerprintIdentify = new FingerprintIdentify(this);
            mFingerprintIdentify.init();
            if (mDialogFinger != null && mDialogFinger.isShowing()) {
                startFinger();
            }
        } catch (Exception e) {
            L.e("指纹：" + e.toString());
        }
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {

        @Override
        public void onFastClick(View v) {
            if (v.equals(mBtNowOpen)) {

                // mFingerprintIdentify is assigned in onResume, which runs before any click can
                // reach this handler.
                if (!mFingerprintIdentify.isRegisteredFingerprint()) {

                    L.e("未录入指纹");

                    final CustomDialog customDialog = CustomDialog.showNormalDialog(context, "",
                            getResources().getString(R.string.assets_detail_if_start_finger), "", "", false, true);

                    // Only the right button is handled; it closes the prompt and then opens
                    // enrollment.
                    customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                        @Override
                        public void rightClick() {
                            customDialog.dismiss();
                            entryFingerPrinter();
                        }
                    });

                } else {

                    View view = View.inflate(context, R.layout.finger_check_dialog, null);
                    mDialogFinger = CustomDialog.showDialog(context, view, true);

                    // Any dismissal stops identification, whether it comes from the cancel text,
                    // the back key or onFailed.
                    mDialogFinger.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mFingerprintIdentify.cancelIdentify();
                        }
                    });

                    mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                    // The cancel text shares this listener, so the third branch below handles it;
                    // until the dialog exists mTvCancel is null and that branch cannot match.
                    mTvCancel.setOnClickListener(this);
                    startFinger();
                }

            } else if (v.equals(mTvWaiteWhile)) {

                finish();
            } else  if (v.equals(mTvCancel)) {
                mDialogFinger.dismiss();
            }

        }
    };

    /***
     *  跳系统录入指纹界面
     */
    private void entryFingerPrinter() {

        String permissionPackageName = "";
        String permissionClassName = "";
        // compareTextSame tests whether the given literal contains the device brand, ignoring
        // case; a brand "Huawei" becomes "HUAWEI" and is found at index 0 of "HUAWEI".
        if (compareTextSame("SONY")){//SONY手机的指纹录入界面
            permissionPackageName = "com.android.settings";
            permissionClassName = "com.android.settings.Settings$FingerprintEnrollSuggestionActivity";
        } else if (compareTextSame("OPPO")) {//OPPO手机的指纹录入界面
            permissionPackageName = "com.coloros.fingerprint";
            permissionClassName = "com.coloros.fingerprint.FingerLockActivity";
        } else if (compareTextSame("HUAWEI") || compareTextSame("HONOR")) {//华为手机
            permissionPackageName = "com.android.settings";
            permissionClassName = "com.android.settings.fingerprint.FingerprintSettingsActivity";
        }else {
            // Other brands open general settings directly and leave package and class empty, so
            // the explicit intent below is skipped.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }

        try {
            if (!TextUtils.isEmpty(permissionPackageName) && !TextUtils.isEmpty(permissionClassName)) {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName(permissionPackageName, permissionClassName);
                intent.setAction("android.intent.action.VIEW");
                intent.setComponent(comp);
                context.startActivity(intent);
            }
        } catch (Exception e) {

            // If the vendor screen cannot be started, the catch falls back to general settings.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    /***
     *  开启指纹识别
     */
    public void startFinger() {

        mFingerprintIdentify.startIdentify(5, new BaseFingerprint.IdentifyListener() {//最多5次

            @Override
            public void onSucceed() {
                // All three flags are set to true together, marking the lock as both enabled and
                // successfully set up.
                SPUtils.put(FingerLockActivity.this, Constant.IS_OPEN_FINGER_LOCK, true);
                SPUtils.put(FingerLockActivity.this, Constant.IS_OPEN_FINGER_LOCK_SUCCESS, true);
                SPUtils.put(FingerLockActivity.this, Constant.HAS_SET_FINGERPRINT, true);

                // This message is always posted; the following ones depend on flags held in
                // ConstantInstance.
                EventBus.getDefault().post(new MessageEvent("creat_gesture_super_success"));

                /**************发送解锁成功的消息 start*************/
                if (ConstantInstance.getInstance().isRedPacketNeedGesture()){
                    EventBus.getDefault().post(new MessageEvent("msg_base_red_packet_gesture_success"));
                }
                /**************发送解锁成功的消息 end*************/

                if (ConstantInstance.getInstance().isNeedToAssetsTab()){
                    EventBus.getDefault().post(new MessageEvent("base_finger_check_success"));
                }
                if (ConstantInstance.getInstance().isNeedToUsdtExchange()){
                    // The flag is cleared before posting, so the exchange message is sent only
                    // once per flag setting.
                    ConstantInstance.getInstance().setNeedToUsdtExchange(false);
                    EventBus.getDefault().post(new MessageEvent("home_to_exchange_coin_info"));
                }

                showToast(context.getResources().getString(R.string.assets_detail_print_set_success));
                finish();
                L.e("指纹：onSucceed");
            }

            @Override
            public void onNotMatch(int availableTimes) {
                // The remaining attempt count is inserted as a string, so 3 remaining attempts
                // shows "3" in the message.
                showToast(String.format(context.getResources().getString(R.string.assets_detail_check_wrong_left), availableTimes + ""));
                L.e("指纹：" + availableTimes);
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                showToast(context.getResources().getString(R.string.assets_detail_check_up_waite));
                if (mDialogFinger != null && mDialogFinger.isShowing()) {
                    // Dismissing here also triggers the dismiss listener, which cancels
                    // identification.
                    mDialogFinger.dismiss();
                }
                L.e("指纹：" + isDeviceLocked);
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                // Identification is cancelled and a toast is shown, but the dialog is left open.
                mFingerprintIdentify.cancelIdentify();
                showToast(context.getResources().getString(R.string.assets_detail_check_up_waite));
                L.e("指纹：onStartFailedByDeviceLocked");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sensor when leaving the screen. Identification restarts on resume while the
        // dialog is still showing.
        mFingerprintIdentify.cancelIdentify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Identification is cancelled again here, so the sensor is released even if the screen is
        // destroyed without a normal pause.
        mFingerprintIdentify.cancelIdentify();
    }

    private boolean compareTextSame(String string) {
        // The literal is the haystack and the brand is the needle, so a brand that is a substring
        // of the literal also matches.
        return string.toUpperCase().indexOf(this.getBrand().toUpperCase()) >= 0;
    }

    private String getBrand() {
        // The brand is logged on every call, once for each compareTextSame check.
        L.e("android.os.Build.BRAND" + android.os.Build.BRAND);
        return android.os.Build.BRAND;
    }
}
