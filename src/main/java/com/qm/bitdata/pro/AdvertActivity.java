/*
 * Shows a full-screen start-up picture read from the app's files directory for three seconds, with
 * a countdown on the skip label, then opens MainActivity. The timer ending and a tap on the skip
 * label both go straight to the main page. A tap on the picture goes to the main page and then
 * opens the ad, but only when the intent carried an ad url. Every exit runs through goMain, which
 * the jumped flag lets run only once and which cancels the timer so it cannot trigger a second
 * navigation.
 */
package com.qm.bitdata.pro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.home.activity.BannerShareActivity;
import com.qm.bitdata.pro.utils.MsgDetailJPushBannerRouterUtils;

import java.io.File;

/**
 * 启动广告页：显示IndexActivity保存的启动图（getFilesDir()/guidead.png），倒计时结束或点击跳过进入主页，
 * 点击图片进入主页并打开广告链接（extras: ad_url, title）
 */
public class AdvertActivity extends BaseAcyivity {

    /**
     * Display time in milliseconds; 3000 gives a first label of 3 seconds.
     */
    private static final long SHOW_TIME = 3000;

    private String adUrl;
    private String title;
    private CountDownTimer timer;
    /**
     * Set by the first goMain call so that later calls from the timer, the skip label or the
     * picture return early.
     */
    private boolean jumped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_advert_layout);
        adUrl = getIntent().getStringExtra("ad_url");
        title = getIntent().getStringExtra("title");

        ImageView imageView = findViewById(R.id.advert_image);
        final TextView skipTv = findViewById(R.id.skip_tv);
        // decodeFile returns null when the file is missing or cannot be decoded. The activity then
        // goes straight to the main page and never creates the timer, which is why onDestroy
        // checks timer for null.
        Bitmap bitmap = BitmapFactory.decodeFile(new File(getFilesDir(), "guidead.png").getAbsolutePath());
        if (bitmap == null) {
            goMain(false);
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ad url a tap on the picture does nothing, and the countdown keeps
                // running.
                if (!TextUtils.isEmpty(adUrl)) {
                    goMain(true);
                }
            }
        });
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain(false);
            }
        });
        // Set before the timer starts so the full count shows before the first tick.
        skipTv.setText(getString(R.string.advert_skip, (int) (SHOW_TIME / 1000)));
        timer = new CountDownTimer(SHOW_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up keeps the label from dropping early: 2999 ms left shows 3, not 2.
                skipTv.setText(getString(R.string.advert_skip, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                goMain(false);
            }
        };
        timer.start();
    }

    @Override
    protected int setStatusBarColor() {
        return ContextCompat.getColor(this, R.color.white);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * 进入主页；openAd为true时在主页之上打开广告链接
     */
    private void goMain(boolean openAd) {
        if (jumped) {
            return;
        }
        jumped = true;
        if (timer != null) {
            timer.cancel();
        }
        // Main is started before the ad page so the ad sits above it and Back returns to main.
        // finish then removes this screen from the back stack.
        startActivity(new Intent(this, MainActivity.class));
        if (openAd) {
            // adUrl is non-null here because openAd is true only after the isEmpty check. The
            // "http" prefix also matches https; any other value goes to the in-app router.
            if (adUrl.startsWith("http")) {
                Intent intent = new Intent(this, BannerShareActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("url", adUrl);
                startActivity(intent);
            } else {
                MsgDetailJPushBannerRouterUtils.router(this, adUrl);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending onFinish from navigating after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
