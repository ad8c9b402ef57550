package com.qm.bitdata.pro.view.lightnight;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.RelativeLayout;

/**
 * RelativeLayout that switches to the background declared for the current day/night mode when
 * NightLightUtils walks the screen.
 */
public class CustomRelativeLayout extends RelativeLayout {
    private final NightLightStyle style;

    public CustomRelativeLayout(Context context) {
        this(context, null);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = new NightLightStyle(context, attrs);
    }

    public void setBg(Context context) {
        style.applyBackground(context, this);
    }
}
