/*
 * Shows a five-star rating where each star is either empty or full. The constructor inflates the
 * layout and keeps its five star images. setStatus then picks one of two drawables for each star
 * from the given value.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qm.bitdata.pro.R;

public class StartScopeOnlineView extends LinearLayout {
    /**
     * Index 0 is the empty star and index 1 the full star.
     */
    private int[] drawble = new int[]{R.mipmap.online_empty_start, R.mipmap.online_full_start};
    private ImageView one_image;
    private ImageView two_image;
    private ImageView three_image;
    private ImageView four_image;
    private ImageView five_image;

    public StartScopeOnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_start_scope_online_layout, this);
        one_image = (ImageView) findViewById(R.id.one_image);
        two_image = (ImageView) findViewById(R.id.two_image);
        three_image = (ImageView) findViewById(R.id.three_image);
        four_image = (ImageView) findViewById(R.id.four_image);
        five_image = (ImageView) findViewById(R.id.five_image);

    }

    public void setStatus(float status) {
        // Star n is full when status is greater than n minus one, so fractions round up. For
        // example, 2.3 fills stars one to three, and 0 or below leaves all five empty.
        one_image.setImageResource(drawble[status >  0 ? 1: 0]);
        two_image.setImageResource(drawble[status >  1 ? 1: 0]);
        three_image.setImageResource(drawble[status >  2 ? 1: 0]);
        four_image.setImageResource(drawble[status >  3 ? 1: 0]);
        five_image.setImageResource(drawble[status >  4 ? 1: 0]);

    }

}
