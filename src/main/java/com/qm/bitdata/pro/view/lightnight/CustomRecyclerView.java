package com.qm.bitdata.pro.view.lightnight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that switches to the background declared for the current day/night mode when
 * NightLightUtils walks the screen.
 */
public class CustomRecyclerView extends RecyclerView {
    private final NightLightStyle style;

    public CustomRecyclerView(Context context) {
        this(context, null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        style = new NightLightStyle(context, attrs);
    }

    public void setBg(Context context) {
        style.applyBackground(context, this);
    }
}
