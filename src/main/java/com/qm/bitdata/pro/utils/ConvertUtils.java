/*
 * Converts density-independent pixels to screen pixels using the display's density.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;

public class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds, so 10 dp at density 2.75 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
