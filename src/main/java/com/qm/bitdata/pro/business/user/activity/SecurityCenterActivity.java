/*
 * Security-settings screen with rows for the login password, the asset (fund) password, the
 * trading gesture and identity verification, plus a fingerprint-lock switch. onCreate binds the
 * views and click handlers. onResume re-reads the stored gesture and fund-password values into
 * hasGesture and hasAssetsPsw and redraws the row labels. The click handler uses hasAssetsPsw to
 * tell ChangePasswordActivity which mode to open in. The identity row first fetches the check
 * state from the server, and a "assets_psw_set_success" event or an OK result from the gesture
 * screen updates or leaves this screen.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.activity.SettingGestureActivity;
import com.qm.bitdata.pro.business.user.modle.CheckUserStateModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.AppConstant;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.gesture.util.ACache;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.MyBase64;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.SwitchButton;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 安全中心
 */
public class SecurityCenterActivity extends BaseAcyivity {
    private LinearLayout user_authentication_layout;
    /**
     * Recomputed on every onResume; it drives only the gesture row's labels and colours.
     */
    boolean hasGesture;
    /**
     * Recomputed on every onResume; the asset-password click reads it to choose between setting
     * and modifying.
     */
    boolean hasAssetsPsw;
    private LinearLayout pw_layout;//密码设置
    private LinearLayout mLlPasAssets;//资金密码
    private LinearLayout gesture_layout;//手势密码
    private TextView mTvContent;
    private SwitchButton mSwitchButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_center_layout);
        mToolBar = findViewById(R.id.toolbar);
        user_authentication_layout = findViewById(R.id.user_authentication_parent_layout);
        // The click targets are the index_image children inside each row include, not the rows
        // themselves. The identity row is the exception and is clickable as a whole.
        pw_layout = findViewById(R.id.three_layout).findViewById(R.id.index_image);
        mLlPasAssets = findViewById(R.id.assets_paw_layout).findViewById(R.id.index_image);
        gesture_layout = findViewById(R.id.four_layout).findViewById(R.id.index_image);
        LinearLayout switch_button_layout = findViewById(R.id.switchbutton_layout);
        mTvContent = switch_button_layout.findViewById(R.id.tv_content);
        mSwitchButton = switch_button_layout.findViewById(R.id.switch_button);
        initCustomToolBar(true);

        mTvContent.setText(getResources().getString(R.string.assets_detail_print_lock));
        pw_layout.setOnClickListener(fastListener);
        mLlPasAssets.setOnClickListener(fastListener);
        gesture_layout.setOnClickListener(fastListener);
        user_authentication_layout.setOnClickListener(fastListener);

        // Builds that are not the trading version hide the gesture row and its two separator
        // lines.
        if (!AppConstant.isTradingVersion(context)) {
            findViewById(R.id.four_layout).setVisibility(View.GONE);//交易手势
            findViewById(R.id.three_line).setVisibility(View.GONE);
            findViewById(R.id.four_line).setVisibility(View.GONE);
        }

        // The switch starts from the stored fingerprint-lock flag, which defaults to false, and
        // each toggle writes the new state straight back.
        mSwitchButton.setChecked((Boolean) SPUtils.get(this, Constant.IS_OPEN_FINGER_LOCK, false));
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                if (isChecked) {
                    SPUtils.put( SecurityCenterActivity.this, Constant.IS_OPEN_FINGER_LOCK,true);
                }else{
                    SPUtils.put( SecurityCenterActivity.this, Constant.IS_OPEN_FINGER_LOCK, false);

                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, but the event is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            if (v.equals(pw_layout)) {//修改密码
                Intent intent = new Intent(context, ChangePasswordActivity.class);
                // Mode 0 opens the login-password change.
                intent.putExtra("params_type", 0);
                startActivity(intent);
            }else if(v.equals(mLlPasAssets)){                   //资金密码
                Intent intent = new Intent(context, ChangePasswordActivity.class);
                // The asset password opens with mode 2 when one is already stored and mode 1 when
                // none is.
                intent.putExtra("params_type", hasAssetsPsw ? 2 : 1);
                startActivity(intent);
            }
            if (v.equals(gesture_layout)) {//手势密码
                Intent it = new Intent(SecurityCenterActivity.this, SettingGestureActivity.class);
                it.putExtra("type", 2);
                // Request code 1024 is matched in onActivityResult.
                startActivityForResult(it, 1024);
            } else if (v.equals(user_authentication_layout)) {
                getCheckState();
            }
        }
    };


    /**
     * Each row layout holds a left_tv label and a right_tv status; the status colour is resolved
     * from a colour resource id.
     */
    private void setText(int resId, String left, String right, int rightColorId) {
        ((TextView) findViewById(resId).findViewById(R.id.left_tv)).setText(left);
        ((TextView) findViewById(resId).findViewById(R.id.right_tv)).setText(right);
        ((TextView) findViewById(resId).findViewById(R.id.right_tv)).setTextColor(getResources().getColor(rightColorId));
    }

    @Override
    protected void onResume() {
        super.onResume();

        /* 兼容旧版存储的手势密码 */
        if (!TextUtils.isEmpty(ACache.get(context).getAsString(SPUtils.getGestureKey(context))) && ACache.get(context).getAsBinary(SPUtils.getGestureKey(context)) != null) {
            SPUtils.put(context, SPUtils.getGestureKey(context), MyBase64.getEncoder().encodeToString(ACache.get(context).getAsBinary(SPUtils.getGestureKey(context))));
        }
        hasGesture = !TextUtils.isEmpty((String) SPUtils.get(context, SPUtils.getGestureKey(context), ""));
        // String.valueOf turns whatever is stored into text, so any non-empty stored
        // "fund_password" counts as set.
        hasAssetsPsw = !TextUtils.isEmpty(String.valueOf(SPUtils.get(this,"fund_password","")));

        int userState = AppConstantUtils.getLevel(context);
        setText(R.id.assets_paw_layout, getResources().getString(R.string.assets_detail_assets_password),
                getResources().getString(hasAssetsPsw?R.string.modify :R.string.unset),
                hasAssetsPsw?R.color.color_999999:R.color.redColor);
        setText(R.id.three_layout, getResources().getString(R.string.change_password), "", R.color.color_999999);
        // Level 1 shows First_level, level 2 shows Secondary, and any other level shows
        // Third_level_certification.
        setText(R.id.user_authentication_parent_layout, getResources().getString(R.string.user_authentication), userState == 1 ? getResources().getString(R.string.First_level) : (userState == 2 ? getResources().getString(R.string.Secondary) : getResources().getString(R.string.Third_level_certification)), R.color.color_999999);
        setText(R.id.four_layout, hasGesture ? getResources().getString(R.string.modify_trading_gesture) : getResources().getString(R.string.setting_trading_gesture), getResources().getString(hasGesture ? R.string.modify : R.string.unset), hasGesture ? R.color.color_999999 : R.color.redColor);
        // A logged-out user is sent away once the labels have been drawn.
        if (!AppConstantUtils.isLogin(this)) {
            finish();
        }
    }

    private void getCheckState() {
        DialogCallback<BaseResponse<CheckUserStateModle>> mDialogCallback = new DialogCallback<BaseResponse<CheckUserStateModle>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<CheckUserStateModle> response, Call call, Response response2) {
                try {
                    // Only status 200 opens the verification screen, passing the response data
                    // serialized to JSON as "stateModle". Any other status shows the server's
                    // message.
                    if (response.status == 200) {
                        Intent intent = new Intent(SecurityCenterActivity.this, UserAuthenticationActivity.class);
                        intent.putExtra("stateModle", GsonConvertUtil.toJson(response.data));
                        SecurityCenterActivity.this.startActivity(intent);
                    } else {
                        SecurityCenterActivity.this.showToast(response.message);
                    }
                } catch (Exception ex) {
                    L.e(ex.toString());
                }
            }
        };
        // No extra parameters are sent; the dialog callback above handles the reply.
        UserRequest.getInstance().getCheckState(this, null, mDialogCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1024 (the gesture screen) is handled. It opens
        // LoginRegistActivity and closes this screen.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1024://去设置手势密码
                    Intent it = new Intent(this, LoginRegistActivity.class);
                    startActivity(it);
                    finish();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void Event(MessageEvent event) {
        if (event != null) {
            // Only the asset row's text and colour change here; hasAssetsPsw keeps its old value
            // until the next onResume recomputes it.
            if("assets_psw_set_success".equals(event.getMessage())){//资金密码设置成功
                setText(R.id.assets_paw_layout, getResources().getString(R.string.assets_detail_assets_password),
                        getResources().getString(R.string.modify),
                         R.color.color_999999);
            }
        }
        // The event is always passed on to the base activity, whatever its message.
        super.Event(event);
    }
}
