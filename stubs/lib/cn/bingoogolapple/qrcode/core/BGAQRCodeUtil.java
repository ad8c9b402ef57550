// Stand-in for cn.bingoogolapple.qrcode.core.BGAQRCodeUtil (BGAQRCode-Android): only the
// dp-to-pixel conversion the app calls when sizing its QR code bitmaps.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public class BGAQRCodeUtil {

    private BGAQRCodeUtil() {
    }

    /** Converts dp to whole pixels for the context's display (callers pass int or float dp). */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
