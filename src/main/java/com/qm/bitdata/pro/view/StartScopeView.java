/*
 * Shows a five-star rating whose stars can be empty, half or full. The constructor inflates the
 * layout and keeps the five star images. setStatus maps the given value to one of three drawables
 * for each star.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qm.bitdata.pro.R;

public class StartScopeView extends LinearLayout {
    /**
     * Index 0 is the empty star, 1 the half star and 2 the full star, as chosen in setStatus.
     */
    private int[] drawble = new int[]{R.mipmap.ic_null_start_image, R.mipmap.ic_half_start_image, R.mipmap.ic_all_start_image};
    private ImageView one_image;
    private ImageView two_image;
    private ImageView three_image;
    private ImageView four_image;
    private ImageView five_image;

    public StartScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_start_scope_layout, this);
        one_image = (ImageView) findViewById(R.id.one_image);
        two_image = (ImageView) findViewById(R.id.two_image);
        three_image = (ImageView) findViewById(R.id.three_image);
        four_image = (ImageView) findViewById(R.id.four_image);
        five_image = (ImageView) findViewById(R.id.five_image);

    }


    public void setStatus(float status) {
        // The first star is empty only at exactly 0, half below 0.5 and full otherwise. Each later
        // star n is empty below n minus 0.5, half below n and full from n. For 2.7, stars one and
        // two are full, three is half, and four and five are empty. For 1.2, only star one shows,
        // and it is full.
        one_image.setImageResource(drawble[status == 0 ? 0 : (status < 0.5 ? 1 : 2)]);
        two_image.setImageResource(drawble[status < 1.5 ? 0 : (status < 2 ? 1 : 2)]);
        three_image.setImageResource(drawble[status < 2.5 ? 0 : (status < 3 ? 1 : 2)]);
        four_image.setImageResource(drawble[status < 3.5 ? 0 : (status < 4 ? 1 : 2)]);
        five_image.setImageResource(drawble[status < 4.5 ? 0 : (status < 5 ? 1 : 2)]);

    }


}
