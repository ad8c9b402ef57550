package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.view.Gravity;
import android.view.WindowManager;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.DialogWindows;

/**
 * One step of the assets page's first-run guide: a tip with a "got it" button, shown the
 * "marginTop" argument (pixels) below the top of the screen. Closing it, by the button or by
 * back, tells the step's listener, which shows the next step.
 */
abstract class AssetsDetailGuideStepBaseDialog extends GuideStepTipDialog {

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_assets_guide_step;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogWindows.fullWidth(getDialog(), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.TOP,
                getArguments() == null ? 0 : getArguments().getInt("marginTop", 0));
    }
}
