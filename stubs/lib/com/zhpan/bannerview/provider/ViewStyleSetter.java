// Stand-in for com.zhpan.bannerview.provider.ViewStyleSetter (zhpan BannerViewPager, not served
// here): clips a view to a rounded rectangle.
package com.zhpan.bannerview.provider;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class ViewStyleSetter {

    /** Clips the view's drawing to its bounds with corners of the given radius in pixels; 0 or less removes the clip. */
    public static void applyRoundCorner(View view, final int radius) {
        if (radius <= 0) {
            view.setClipToOutline(false);
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
        view.invalidateOutline();
    }
}
