// Stand-in for com.zhpan.bannerview.utils.BannerUtils (zhpan BannerViewPager, not served here):
// unit conversion used when configuring a banner.
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

public class BannerUtils {

    /** Converts dp to whole pixels with the system display density. */
    public static int dp2px(float dpValue) {
        return Math.round(dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
