/*
 * Base screen for the one-click screens, built on a swipe-back activity. onCreate sets a shared
 * layout, registers with JMessageClient for events, and caches display metrics plus a scale ratio
 * against a 720x1280 reference. Subclasses then call initTitle to set up the back button, left
 * label, title and commit button in that layout. Touches no view handles hide the soft keyboard
 * when something has focus. A login state change that carries user info logs out of
 * JMessageClient, and onDestroy unregisters and dismisses any dialog.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.swipeback.app.SwipeBackActivity;
import com.qm.bitdata.pro.listener.OnClickFastListener;

import java.io.File;

public class BaseActivity extends SwipeBackActivity {

    public Button mJmui_commit_btn;
    protected int mAvatarSize;
    protected int mDensityDpi;
    protected int mHeight;
    private ImageButton mReturn_btn;
    private TextView mJmui_title_left;
    private TextView mJmui_title_tv;
    private Dialog dialog;
    protected float mDensity;
    protected int mWidth;

    protected float mRatio;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Registering lets JMessageClient deliver events to onEventMainThread; onDestroy undoes
        // it.
        JMessageClient.registerEventReceiver(this);

        //屏幕适配
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;
        mDensityDpi = metrics.densityDpi;
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        // The ratio uses the tighter axis: a 1080x2400 screen gives min(1080/720, 2400/1280) =
        // min(1.5, 1.875) = 1.5.
        mRatio = Math.min(mWidth / 720.0F, mHeight / 1280.0F);
        // 50 dp in pixels; at density 3.0 this is 150.
        mAvatarSize = (int) (50 * mDensity);
    }

    /**
     * Call after the layout with these ids is in place; the views are looked up on each call.
     * Items are only made visible, never hidden, so a false flag keeps the layout's own
     * visibility.
     */
    public void initTitle(boolean isBack, boolean isShowTitleLeft, String titleLeftText, String titleText, boolean isShowCommitBtn, String commitBtnText) {
        mReturn_btn = (ImageButton) findViewById(R.id.return_btn);
        mJmui_title_left = (TextView) this.findViewById(R.id.jmui_title_left);
        mJmui_title_tv = (TextView) findViewById(R.id.jmui_title_tv);
        mJmui_commit_btn = (Button) findViewById(R.id.jmui_commit_btn);
        if (isBack) {
            mReturn_btn.setVisibility(View.VISIBLE);
            mReturn_btn.setOnClickListener(new OnClickFastListener() {
                @SuppressLint("ServiceCast")
				@Override
                public void onFastClick(View v) {

                    // The keyboard is hidden only when the input manager is active and the focused
                    // view has a window token; the screen finishes either way.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() && getCurrentFocus() != null) {
                        if (getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(BaseActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }


                    finish();
                }
            });
        }
        if (isShowTitleLeft) {
            mJmui_title_left.setVisibility(View.VISIBLE);
            mJmui_title_left.setText(titleLeftText);
        }
        mJmui_title_tv.setText(titleText);
        if (isShowCommitBtn) {
            mJmui_commit_btn.setVisibility(View.VISIBLE);
            mJmui_commit_btn.setText(commitBtnText);
        }
    }

    @SuppressLint("ServiceCast")
	@Override
    public boolean onTouchEvent(MotionEvent event) {

        // With a focused view, the touch is consumed by hiding the keyboard and that result is
        // returned; super.onTouchEvent runs only when nothing has focus.
        if (this.getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Starts to and finishes this screen so it leaves the back stack; from supplies the Intent's
     * context.
     */
    public void goToActivity(Context from, Class to) {
        Intent intent = new Intent(from, to);
        startActivity(intent);
        finish();
    }

    //登出的事件处理
    public void onEventMainThread(LoginStateChangeEvent event) {
        final LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        if (myInfo != null) {
            File avatarFile = myInfo.getAvatarFile();
            if (avatarFile != null && avatarFile.exists()) {
                avatarFile.getAbsolutePath();
            }
            // Logout runs only when the event carries user info.
            JMessageClient.logout();
        }
        switch (reason) {
            case user_logout:
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.getId();
                    }
                };
                break;
        }
    }

    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        // Unregistering comes first, pairing with onCreate, then any dialog is dismissed before
        // the base teardown.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
