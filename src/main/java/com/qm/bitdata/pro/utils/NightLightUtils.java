/*
 * Walks a view tree to reapply theme backgrounds. getChildView hands each direct child to
 * changeChildView, which calls setBg on the custom themed views and recurses into container types
 * so that nested custom views are reached as well. isNightMode reads the saved mode from SPUtils.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qm.bitdata.pro.view.MainBottomView;
import com.qm.bitdata.pro.view.lightnight.CustomLinearLayout;
import com.qm.bitdata.pro.view.lightnight.CustomRecyclerView;
import com.qm.bitdata.pro.view.lightnight.CustomRelativeLayout;
import com.qm.bitdata.pro.view.lightnight.CustomTexView;

public class NightLightUtils {

    public static void getChildView(View view, boolean isNight) {
        // The argument must be a ViewGroup, because any other view fails this cast.
        ViewGroup parent = (ViewGroup) view;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            changeChildView(child, isNight);
        }
    }

    /**
     * Custom text and recycler views get a background but are not descended into. MainBottomView
     * and plain LinearLayout, RelativeLayout and FrameLayout are only descended into, and views of
     * any other type are skipped.
     */
    public static void changeChildView(View child, boolean isNight) {
        if (child instanceof CustomLinearLayout) {
            ((CustomLinearLayout) child).setBg(child.getContext());
            getChildView(child, isNight);
        } else if (child instanceof CustomRelativeLayout) {
            ((CustomRelativeLayout) child).setBg(child.getContext());
            getChildView(child, isNight);
        } else if (child instanceof CustomTexView) {
            ((CustomTexView) child).setBg(child.getContext());
        } else if (child instanceof CustomRecyclerView) {
            ((CustomRecyclerView) child).setBg(child.getContext());
        } else if (child instanceof MainBottomView) {
            getChildView(child, isNight);
        } else if (child instanceof LinearLayout) {
            getChildView(child, isNight);
        } else if (child instanceof RelativeLayout) {
            getChildView(child, isNight);
        } else if (child instanceof FrameLayout) {
            getChildView(child, isNight);
        }
    }

    public static boolean isNightMode(Context context) {
        // Only the stored value "NightMode" means night. A missing key defaults to "LightMode" and
        // returns false.
        return SPUtils.get(context, "NightOrLight", "LightMode").toString().equals("NightMode");
    }
}
