package com.qm.bitdata.pro.gesture.util;

import android.graphics.Bitmap;

public class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * The bitmap scaled to width x height; the bitmap itself when either size is not positive.
     */
    public static Bitmap resizeBitmap(int width, int height, Bitmap bitmap) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
