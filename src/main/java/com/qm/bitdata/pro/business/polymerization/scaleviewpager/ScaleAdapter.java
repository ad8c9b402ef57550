package com.qm.bitdata.pro.business.polymerization.scaleviewpager;

import android.view.View;

/**
 * PageAdapter 的接口，为 ViewPager 提供缩放效果的支持
 */
interface ScaleAdapter {

    /**
     * Implicitly public static final, so every implementing adapter shares this single value.
     */
    int MAX_ELEVATION_FACTOR = 8;

    /**
     * 返回卡片基础高度的 y 值
     */
    float getBaseElevation();

    /**
     * 返回当前的卡片数量
     */
    int getCount();

    /**
     * 返回卡片现在的页面的View
     */
    View getViewAt(int position);

}
