/*
 * Shows one image from the url extra under the title extra, stretched to the full screen width
 * with its aspect ratio kept.
 */
package com.qm.bitdata.pro.business.position.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.utils.ScreenUtils;

public class TutorialImageActivity extends BaseAcyivity {

    private String url;
    private String title;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tutorial_image_layout);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setCustomTitle(title);
        image = (ImageView) findViewById(R.id.image);
        // Loads into a custom bitmap target so the view size can be set from the decoded pixel
        // size before the image is shown.
        Glide.with(this).asBitmap().load(url).fitCenter().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = ScreenUtils.getScreenWidth(TutorialImageActivity.this);
                // The float cast avoids integer division. A 540x900 bitmap on a 1080-wide screen
                // gives 1080 / 540 = 2.0, so the height is 1800, where 1080 / 720 in int
                // arithmetic would give 1 instead of 1.5.
                int height = (int) (((float) width / resource.getWidth()) * resource.getHeight());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                image.setLayoutParams(params);
                image.setImageBitmap(resource);
            }
        });

    }
}
