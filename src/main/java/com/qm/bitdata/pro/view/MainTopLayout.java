/*
 * Top bar view whose only work is to inflate custom_top_view_layout into itself in its
 * constructor, so all its content comes from that layout.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;

public class MainTopLayout extends LinearLayout {
    private ImageView user_image,notice_image,email_image,search_image;
    private TextView encrypted_currency_tv,option_information_tv;
    private RelativeLayout home_top_layout;
    private LinearLayout quotation_top_layout;
    private TextView quotation_top_tv;

    /**
     * This is the only constructor, so the view can be built by XML inflation but not from a
     * context alone.
     */
    public MainTopLayout(Context mContext, AttributeSet attr) {
        super(mContext, attr);
        inflate(mContext, R.layout.custom_top_view_layout, this);
    }
}
