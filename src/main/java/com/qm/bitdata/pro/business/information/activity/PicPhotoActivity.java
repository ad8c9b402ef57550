/*
 * Shows one image full screen in a zoomable PhotoView: the URL comes from the pic intent extra, a
 * default image stands in while it loads, and tapping the image closes the screen.
 */
package com.qm.bitdata.pro.business.information.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.listener.OnClickFastListener;

public class PicPhotoActivity extends BaseAcyivity {

    private PhotoView mPvPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_photo);
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            String url = getIntent().getStringExtra("pic");
            ImageLoader.dispalyDefault(this, url, mPvPic, R.mipmap.default_image);
            Glide.with(this).asBitmap().load(url).placeholder(R.mipmap.default_image).into(mPvPic);
        }
    }

    private void initView() {
        RelativeLayout rl = findViewById(R.id.rl_pic);
        mPvPic = findViewById(R.id.pv_pic);
        // A tap on the image closes the activity; the surrounding layout is looked up but given no
        // listener.
        mPvPic.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                finish();
            }
        });
    }
}
