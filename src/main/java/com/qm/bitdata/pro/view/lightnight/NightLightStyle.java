package com.qm.bitdata.pro.view.lightnight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.NightLightUtils;

/**
 * The day and night looks a view declares in XML (lightBackground / nightBackground, and for text
 * lightTextColor / nightTextColor), applied by the Custom* views when the mode is switched. A look
 * that is not declared is left as it is.
 */
class NightLightStyle {
    private Drawable lightBackground;
    private Drawable nightBackground;
    private ColorStateList lightTextColor;
    private ColorStateList nightTextColor;

    NightLightStyle(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NightLightView);
        lightBackground = arr.getDrawable(R.styleable.NightLightView_lightBackground);
        nightBackground = arr.getDrawable(R.styleable.NightLightView_nightBackground);
        lightTextColor = arr.getColorStateList(R.styleable.NightLightView_lightTextColor);
        nightTextColor = arr.getColorStateList(R.styleable.NightLightView_nightTextColor);
        arr.recycle();
    }

    void applyBackground(Context context, View view) {
        Drawable background = NightLightUtils.isNightMode(context) ? nightBackground : lightBackground;
        if (background != null) {
            view.setBackground(background);
        }
    }

    void applyText(Context context, TextView view) {
        applyBackground(context, view);
        ColorStateList color = NightLightUtils.isNightMode(context) ? nightTextColor : lightTextColor;
        if (color != null) {
            view.setTextColor(color);
        }
    }
}
