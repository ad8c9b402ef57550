/*
 * Lets the user view and change push notification preferences: a close-all switch, a
 * do-not-disturb time switch, two broadcast switches and a sound-or-vibrate reminder mode. The
 * switches start from values cached in SPUtils. When the user is logged in, the server status
 * fetched in onCreate then overwrites them and is written back to the cache. Leaving by back or
 * the toolbar home button goes through putNoticeStatus, which sends the current switch states and
 * mode. On a 200 reply it caches them and rebuilds the JPush notification style, then the activity
 * finishes. currentMode is the shared value that the mode picker, the server load and the submit
 * read or write.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.modle.AllStatusModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.NormalDialog;
import com.qm.bitdata.pro.view.SelectCustomDialog;
import com.qm.bitdata.pro.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NotificationManagementActivity extends BaseAcyivity {
    private TextView close_all_desc_tv, time_setting_desc_tv, time_show_tv, remind_mode_desc_tv, remind_mode_tv, quote_broadcast_desc_tv,
            BTC_broadcast_desc_tv;
    private SwitchButton close_all_button, time_button, quote_broadcast_button, BTC_broadcast_button;
    private RelativeLayout remind_mode_layout, my_notice_layout;
    private LinearLayout all_layout, content_layout;
    private NormalDialog normalDialog;
    private List<String> items;
    /**
     * Set before a submit starts and not cleared in this class, so a second back or home press
     * while the request is pending does not send another one.
     */
    boolean isRequest;//是否正在提交通知状态
    /**
     * This is the chosen item index plus one, so 1 means sound and 2 means shock. It starts from the
     * cached mode until the server status arrives or the user picks a mode.
     */
    private int currentMode;//当前提醒模式 即将改变的模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_notification_layout);
        init();
        initCustomToolBar(true);
        // Runs after init, so the server reply overwrites the cached values that init has just
        // applied.
        getNoticeStatus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button saves through putNoticeStatus, which finishes the activity in
        // onAfter once the request ends.
        if (item.getItemId() == android.R.id.home) {
            putNoticeStatus();
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        mToolBar = findViewById(R.id.toolbar);
        time_show_tv = findViewById(R.id.time_show_tv);
        all_layout = findViewById(R.id.all_layout);

        close_all_desc_tv = findViewById(R.id.close_all_desc_tv);
        time_setting_desc_tv = findViewById(R.id.time_setting_desc_tv);
        time_button = findViewById(R.id.time_button);
        remind_mode_desc_tv = findViewById(R.id.remind_mode_desc_tv);
        remind_mode_tv = findViewById(R.id.remind_mode_tv);
        quote_broadcast_desc_tv = findViewById(R.id.quote_broadcast_desc_tv);
        BTC_broadcast_desc_tv = findViewById(R.id.BTC_broadcast_desc_tv);

        close_all_button = findViewById(R.id.close_all_button);
        quote_broadcast_button = findViewById(R.id.quote_broadcast_button);
        BTC_broadcast_button = findViewById(R.id.BTC_broadcast_button);
        remind_mode_layout = findViewById(R.id.remind_mode_layout);
        my_notice_layout = findViewById(R.id.my_notice_layout);
        content_layout = findViewById(R.id.content_layout);

        // The info labels, the mode row and the my-notice row all share fastListener, which tells
        // them apart by comparing the clicked view.
        close_all_desc_tv.setOnClickListener(fastListener);
        time_setting_desc_tv.setOnClickListener(fastListener);
        remind_mode_desc_tv.setOnClickListener(fastListener);
        quote_broadcast_desc_tv.setOnClickListener(fastListener);
        BTC_broadcast_desc_tv.setOnClickListener(fastListener);
        remind_mode_layout.setOnClickListener(fastListener);
        my_notice_layout.setOnClickListener(fastListener);

        close_all_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // While close-all is on, every per-type option is hidden; turning it off shows
                // them again.
                content_layout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });
        quote_broadcast_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {

            }
        });
        BTC_broadcast_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {

            }
        });
        time_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // The time range text is visible only while do-not-disturb is on.
                time_show_tv.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        // Order matters: index 0 is sound and index 1 is shock, matching the item + 1 mapping in
        // the mode picker.
        items = new ArrayList<>();
        items.add(getResources().getString(R.string.sound));
        items.add(getResources().getString(R.string.shock));


        /***设置初始值***/
        close_all_button.setChecked((int) SPUtils.get(context, "all_push", 0) == 1);
        time_button.setChecked((int) SPUtils.get(context, "time_push", 0) == 1);
        quote_broadcast_button.setChecked((int) SPUtils.get(context, "quote_broadcast_push", 1) == 1);
        BTC_broadcast_button.setChecked((int) SPUtils.get(context, "BTC_broadcast_push", 1) == 1);
        currentMode = (int) SPUtils.get(context, "remind_mode", 1);
        // Any cached mode other than 1 is shown as shock; for example, a cached 2 shows shock.
        remind_mode_tv.setText((int) SPUtils.get(context, "remind_mode", 1) == 1 ? getResources().getString(R.string.sound) :
                getResources().getString(R.string.shock));


        // Set directly from the restored switch instead of relying on its listener, so the list
        // matches close_all_button before any server reply arrives.
        content_layout.setVisibility(close_all_button.isChecked() ? View.GONE : View.VISIBLE);
        all_layout.setVisibility(View.VISIBLE);
        // If HeaderUtils reports that system notifications are off for the app, the user is
        // prompted to turn them on.
        if (!HeaderUtils.isNotificationEnabled(context)) {
            openSystemNotice();
        }
    }

    /***
     * 提示打开系统通知设置
     */
    private void openSystemNotice() {
        String desc = getResources().getString(R.string.turned_system_notifications);
        SelectCustomDialog dialog = new SelectCustomDialog(this, "", desc, true);
        dialog.show();
        // The left button only closes the dialog; the right button closes it and opens the system
        // notification settings through HeaderUtils.toOpenNotice.
        dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
            @Override
            public void leftClick() {
                dialog.dismiss();
            }

            @Override
            protected void rightClick() {
                dialog.dismiss();
                HeaderUtils.toOpenNotice(context);
            }
        });
        dialog.setBottonText(getResources().getString(R.string.Not_open_yet), getResources().getString(R.string.Go_to_open));
    }

    private OnClickFastListener fastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // Each info label opens a dialog holding its matching explanation string, and the sure
            // button dismisses it.
            if (v.equals(close_all_desc_tv) || v.equals(time_setting_desc_tv)
                    || v.equals(remind_mode_desc_tv) || v.equals(quote_broadcast_desc_tv) || v.equals(BTC_broadcast_desc_tv)) {
                String content = "";
                if (v.equals(close_all_desc_tv)) {
                    content = getResources().getString(R.string.close_all_desc);
                } else if (v.equals(time_setting_desc_tv)) {
                    content = getResources().getString(R.string.not_disturb_desc);
                } else if (v.equals(remind_mode_desc_tv)) {
                    content = getResources().getString(R.string.remind_mode);
                } else if (v.equals(quote_broadcast_desc_tv)) {
                    content = getResources().getString(R.string.quote_broadcast_desc);
                } else if (v.equals(BTC_broadcast_desc_tv)) {
                    content = getResources().getString(R.string.btc_broadcast_desc);
                }
                SelectCustomDialog dialog = new SelectCustomDialog(context, "", content, false);
                dialog.show();
                dialog.setBottonText(context.getResources().getString(R.string.sure), "");
                dialog.setCilckListener(new SelectCustomDialog.SelectOnclikLisener() {
                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }
                });
            } else if (v.equals(remind_mode_layout)) {
                // The picker is created once and reused on later clicks. Its listener only updates
                // currentMode and the label, and the choice reaches the server when the screen is
                // left. For example, picking index 1 sets currentMode to 2 and the label to shock.
                if (normalDialog == null) {
                    normalDialog = new NormalDialog();
                    normalDialog.setItemClickListener(new NormalDialog.ItemClickListener() {
                        @Override
                        public void itemClick(int item) {
                            currentMode = item + 1;
                            remind_mode_tv.setText(item == 0 ? getResources().getString(R.string.sound) :
                                    getResources().getString(R.string.shock));
                        }
                    });
                }
                // Items are set again on every show, with an empty title and the title area
                // hidden.
                normalDialog.setItems(items, "");
                normalDialog.showTitleLayout(false);
                //显示
                normalDialog.show(getSupportFragmentManager(), "NormalDialog");
            } else if (v.equals(my_notice_layout)) {
                startActivity(new Intent(context, MyNoticeActivity.class));
            }

        }
    };

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back only leaves when putNoticeStatus finishes the
        // activity after its request.
        putNoticeStatus();
    }

    /**
     * 请求通知初始状态
     */
    private void getNoticeStatus() {
        // Logged-out users keep the cached values, and no request is made.
        if (!AppConstantUtils.isLogin(this)) {
            return;
        }
        DialogCallback callback = new DialogCallback<BaseResponse<AllStatusModle>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<AllStatusModle> response, Call call, Response response2) {
                try {
                    // Only a 200 status applies the data; any other status leaves the cached
                    // values on screen.
                    if (response.status == 200) {
                        close_all_button.setChecked(response.data.getPush() == 1);
                        time_button.setChecked(response.data.getDisturb_time() == 1);
                        quote_broadcast_button.setChecked(response.data.getMarket() == 1);
                        BTC_broadcast_button.setChecked(response.data.getChange() == 1);
                        remind_mode_tv.setText(response.data.getModel() == 1 ? getResources().getString(R.string.sound) :
                                getResources().getString(R.string.shock));
                        // currentMode takes the server model as it is, so a later submit resends
                        // it unless the user picks another mode.
                        currentMode = response.data.getModel();
                        // The cache is refreshed so the next visit starts from the server values
                        // even before the request returns.
                        SPUtils.put(NotificationManagementActivity.this, "all_push", response.data.getPush());
                        SPUtils.put(NotificationManagementActivity.this, "time_push", response.data.getDisturb_time());
                        SPUtils.put(NotificationManagementActivity.this, "quote_broadcast_push", response.data.getMarket());
                        SPUtils.put(NotificationManagementActivity.this, "BTC_broadcast_push", response.data.getChange());
                        SPUtils.put(NotificationManagementActivity.this, "remind_mode", response.data.getModel());
                    }
                } catch (Exception e) {
                    // Any exception while applying the reply is only logged, and the screen keeps
                    // whatever was already set.
                    L.e(e.toString());
                }
            }
        };
        HttpParams params = new HttpParams();
        UserRequest.getInstance().getNoticeStatus(this, params, callback);
    }

    /**
     * 提交通知状态
     */
    private void putNoticeStatus() {
        if (isRequest) return;
        isRequest = true;
        DialogCallback callback = new DialogCallback<BaseResponse<String>>(this, true) {
            @Override
            public void onSuccess(BaseResponse<String> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        // The string returned on success is passed to HeaderUtils.putTag before
                        // the new states are cached.
                        HeaderUtils.putTag(NotificationManagementActivity.this, response.data);
                        // Cached values are read from the widgets when the reply arrives, using
                        // the same 1-or-0 encoding that was sent in the request.
                        SPUtils.put(NotificationManagementActivity.this, "all_push", close_all_button.isChecked() ? 1 : 0);
                        SPUtils.put(NotificationManagementActivity.this, "time_push", time_button.isChecked() ? 1 : 0);
                        SPUtils.put(NotificationManagementActivity.this, "quote_broadcast_push", quote_broadcast_button.isChecked() ? 1 : 0);
                        SPUtils.put(NotificationManagementActivity.this, "BTC_broadcast_push", BTC_broadcast_button.isChecked() ? 1 : 0);
                        SPUtils.put(NotificationManagementActivity.this, "remind_mode", currentMode);

                        /***更新推送通知样式***/
                        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(NotificationManagementActivity.this);
                        // Lights and auto-cancel on tap are always set; only sound versus
                        // vibration depends on currentMode.
                        builder.notificationFlags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
                        //1 为声音 2 为 震动
                        builder.notificationDefaults = currentMode == 1 ? Notification.DEFAULT_SOUND : Notification.DEFAULT_VIBRATE;
                        // The builder is registered under id 1. For example, currentMode 2 gives
                        // DEFAULT_VIBRATE and no default sound.
                        JPushInterface.setPushNotificationBuilder(1, builder);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<String> response, Exception e) {
                super.onAfter(response, e);
                // Closing happens here rather than in onSuccess, so the activity returns RESULT_OK
                // and finishes whatever status the server sent.
                setResult(RESULT_OK);
                finish();
            }
        };
        HttpParams params = new HttpParams();
        // push is 1 when close-all is on, mirroring how getNoticeStatus maps getPush() == 1 onto
        // close_all_button.
        params.put("push", close_all_button.isChecked() ? 1 : 0);
        params.put("disturb_time", time_button.isChecked() ? 1 : 0);
        // model is currentMode, which is 1 or 2, not the picker index.
        params.put("model", currentMode);
        params.put("market", quote_broadcast_button.isChecked() ? 1 : 0);
        params.put("change", BTC_broadcast_button.isChecked() ? 1 : 0);
        UserRequest.getInstance().putNoticeStatus(this, params, callback);
    }
}
