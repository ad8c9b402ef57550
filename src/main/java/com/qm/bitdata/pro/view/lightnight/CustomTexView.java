package com.qm.bitdata.pro.view.lightnight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that switches to the background and text colour declared for the current day/night
 * mode when NightLightUtils walks the screen.
 */
public class CustomTexView extends AppCompatTextView {
    private final NightLightStyle style;

    public CustomTexView(Context context) {
        this(context, null);
    }

    public CustomTexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = new NightLightStyle(context, attrs);
    }

    public void setBg(Context context) {
        style.applyText(context, this);
    }
}
