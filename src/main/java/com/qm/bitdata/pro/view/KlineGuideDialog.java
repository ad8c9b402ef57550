package com.qm.bitdata.pro.view;

import com.qm.bitdata.pro.R;

/**
 * Full-screen overlay that explains the K-line gestures the first time the chart is shown. Tapping
 * know_tv closes it.
 */
public class KlineGuideDialog extends GuideOverlayDialog {

    @Override
    protected int getLayoutRes() {
        return R.layout.kline_guide_dialog;
    }
}
