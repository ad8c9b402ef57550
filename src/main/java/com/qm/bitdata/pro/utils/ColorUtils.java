/*
 * Picks a colour along a gradient through the given colours by linear interpolation of red, green
 * and blue, with fraction clamped to 0..1; alpha is dropped, so the result is opaque.
 */
package com.qm.bitdata.pro.utils;

import android.graphics.Color;

public class ColorUtils {
    /**
     * rgb - 基础颜色值
     * fraction - 当前颜色在基础颜色之间的位置。该值是［0，1］之间的一个数
     * 比如 颜色渐变的背景色等等大部分情况下
     */
    public static int getCurrentColor(float fraction, int[] rgb) {
        if (fraction > 1)
            fraction = 1;
        if (fraction < 0)
            fraction = 0;
        float[][] d = new float[rgb.length][3];
        for (int i = 0; i < rgb.length; i++) {
            d[i][0] = (rgb[i] & 0x00FF0000) >> 16;
            d[i][1] = (rgb[i] & 0x0000FF00) >> 8;
            d[i][2] = rgb[i] & 0x000000FF;
        }
        float[] each = new float[3];
        for (int j = 0; j < 3; j++) {// Z轴 （RGB）
            for (int i = 0; i < d.length; i++) {// Y轴 （number）
                if (d.length == 1 || fraction == (float) i / (d.length - 1)) {// 如果直接等于一点的值，或者只有一个点
                    each = d[i];
                } else if (fraction > (float) i / (d.length - 1)
                        && fraction < (float) (i + 1) / (d.length - 1)) {// 如果在两点之间
                    // Interpolates inside segment i: with three colours and fraction 0.75, segment
                    // 1 spans 0.5 to 1, so the local position is (0.75-0.5)*2 = 0.5, halfway
                    // between d[1] and d[2].
                    each[j] = d[i][j]
                            - (d[i][j] - d[i + 1][j])
                            * (fraction - (float) i
                            / (d.length - 1)) * (d.length - 1);
                }
            }
        }
        return Color.rgb((int) each[0], (int) each[1], (int) each[2]);
    }
}
