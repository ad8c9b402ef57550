/*
 * Gives the shared assets guide step the third tip and, once it closes, calls threeDismissListener
 * if one was set, so the caller can open the next step.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import com.qm.bitdata.pro.R;

/**
 * Guide step three: the coin account tab.
 */
public class AssetsDetailGuideStepThreeDialog extends AssetsDetailGuideStepBaseDialog {

    public interface onTwoDismissListener {
        void threeDismissListener();
    }

    /**
     * Null means closing tells no one.
     */
    private onTwoDismissListener mListener;

    public void setOnThreeDismissListener(onTwoDismissListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getTipRes() {
        return R.string.assets_guide_step_three_tip;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.threeDismissListener();
        }
    }
}
