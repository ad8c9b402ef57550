/*
 * Gives the shared assets guide step its first tip and, once the step closes, calls
 * oneDismissListener if one was set, so the caller can show step two.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import com.qm.bitdata.pro.R;

/**
 * Guide step one: the total assets and the eye that hides them.
 */
public class AssetsDetailGuideStepOneDialog extends AssetsDetailGuideStepBaseDialog {

    public interface onOneDismissListener {
        void oneDismissListener();
    }

    /**
     * Null means closing the step tells no one.
     */
    private onOneDismissListener mListener;

    public void setOnOneDismissListener(onOneDismissListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getTipRes() {
        return R.string.assets_guide_step_one_tip;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.oneDismissListener();
        }
    }
}
