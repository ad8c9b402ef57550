/*
 * Shows a gesture-pattern screen in one of three modes picked by the intent's "type" extra: 0 sets
 * a trading gesture, 1 verifies it, and any other value modifies it. onCreate sets the title and
 * the gesture view's reset and login flags for that mode. After that the screen acts only on
 * MessageEvent strings that arrive on the main thread through EventBus. A creation-success message
 * opens a dialog offering fingerprint lock. A failed reset check signs the user out through
 * UserRequest. The other handled messages just close the screen. onDestroy clears two flags in the
 * shared ConstantInstance however the screen was closed.
 */
package com.qm.bitdata.pro.business.polymerization.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FingerLockActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.gesture.GesturePasswordView;
import com.qm.bitdata.pro.gesture.util.ACache;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.MyBase64;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.CustomDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingGestureActivity extends BaseAcyivity {
    private GesturePasswordView gestureview;
    private int type;//0设置交易手势密码 1.校验手势密码 2.修改交易手势密码
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting_gesture_layout);
        // A missing extra gives 0, so the screen falls back to set mode.
        type = getIntent().getIntExtra("type", 0);
        tvTitle = findViewById(R.id.tvTitle);
        mToolBar = findViewById(R.id.toolbar);
        // The nested ternary gives the modify title to every type other than 0 and 1, matching the
        // else branch below.
        tvTitle.setText(getResources().getString(type == 0 ? R.string.setting_trading_gesture : type == 1 ? R.string.verify_gesture_password : R.string.modify_trading_gesture));
        gestureview = findViewById(R.id.gestureview);
        if (type == 0) {
            gestureview.setIslogin(false);
        } else if (type == 1) {
            gestureview.setIslogin(true);
        } else {
            // In modify mode, when ACache holds both a non-empty string and binary data under the
            // gesture key, the binary is Base64-encoded into SPUtils under the same key, so the
            // check below finds the pattern there.
            if (!TextUtils.isEmpty(ACache.get(context).getAsString(SPUtils.getGestureKey(context)))
                    && ACache.get(context)
                    .getAsBinary(SPUtils.getGestureKey(context)) != null) {

                SPUtils.put(context,SPUtils.getGestureKey(context),MyBase64.getEncoder().encodeToString(ACache.get(context)
                        .getAsBinary(SPUtils.getGestureKey(context))));

            }

            // flag is true when SPUtils has no stored gesture. With a stored value both setters
            // get true; with none both get false, so the view acts as in set mode.
            boolean flag = TextUtils.isEmpty((String) SPUtils.get(context, SPUtils.getGestureKey(context), ""));
            gestureview.setReset(!flag);
            gestureview.setIslogin(!flag);
        }

        initCustomToolBar(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen, and the item is still passed on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each case matches one exact message string. Strings not listed are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        if ("creat_gesture_success".equals(message.getMessage())) {
            // The dialog's right button opens fingerprint-lock setup. The left button declines and
            // resumes any flow that was waiting on the gesture.
            final CustomDialog customDialog = CustomDialog.showNormalDialog(SettingGestureActivity.this,
                    "",
                    getResources().getString(R.string.assets_detail_is_open_print_lock),
                    "",
                    "",
                    false,
                    true);

            customDialog.setCilckListener(new CustomDialog.SelectOnclikLisener() {
                @Override
                public void rightClick() {
                    //去设置
                    customDialog.dismiss();
                    startActivity(new Intent(SettingGestureActivity.this, FingerLockActivity.class));
                    SettingGestureActivity.this.finish();

                }

                @Override
                protected void leftClick() {
                    super.leftClick();
                    SPUtils.put(SettingGestureActivity.this.context, Constant.HAS_SET_FINGERPRINT, true);
                    // Each pending flag is cleared before its event is posted, so that follow-up
                    // fires once per flag set.
                    if (ConstantInstance.getInstance().isNeedToUsdtExchange()) {
                        ConstantInstance.getInstance().setNeedToUsdtExchange(false);
                        EventBus.getDefault().post(new MessageEvent("home_to_exchange_coin_info"));
                    }
                    if (ConstantInstance.getInstance().isRedPacketNeedGesture()) {
                        ConstantInstance.getInstance().setRedPacketNeedGesture(false);
                        EventBus.getDefault().post(new MessageEvent("msg_base_red_packet_gesture_success"));
                    }

                    SettingGestureActivity.this.finish();
                }
            });


        } else if ("reset_gesture_comfir_fail".equals(message.getMessage())) {
//         重置手势校验失败 强制登出APP
            signOut();
        } else if ("gesture_comfir_fail".equals(message.getMessage())) {
            finish();
        } else if ("gesture_login_success".equals(message.getMessage())) {
            finish();
        } else if ("check_gesture_code_success".equals(message.getMessage())) {
            finish();
        }
    }

    /**
     * Sends the sign-out request. Only a status of 200 clears the stored user info, posts
     * "login_out", returns RESULT_OK and closes the screen. Other statuses leave the screen open,
     * and exceptions in the handler are only logged.
     */
    private void signOut() {
        DialogCallback<BaseResponse<Object>> payCallback = new DialogCallback<BaseResponse<Object>>(SettingGestureActivity.this, false) {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call,
                                  Response response) {
                try {
                    if (objectBaseResponse.status == 200) {
                        SettingGestureActivity.this.showToast(SettingGestureActivity.this.getResources().getString(R.string.sign_out));
                        AppConstantUtils.removeUserInfo(SettingGestureActivity.this);
                        EventBus.getDefault().post(new MessageEvent("login_out"));
                        SettingGestureActivity.this.setResult(RESULT_OK);
                        SettingGestureActivity.this.finish();
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

        };
        // No extra request parameters are passed.
        UserRequest.getInstance().signOut(SettingGestureActivity.this, null, payCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These flags are reset on every exit path, including the back arrow, so a pending
        // assets-tab or red-packet flow doesn't outlive this screen.
        ConstantInstance.getInstance().setNeedToAssetsTab(false);
        ConstantInstance.getInstance().setRedPacketNeedGesture(false);
    }

}
