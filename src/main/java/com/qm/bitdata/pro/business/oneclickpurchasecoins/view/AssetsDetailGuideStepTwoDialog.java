/*
 * Gives the shared assets guide step the second tip and, once it closes, calls twoDismissListener
 * if one was set, so the caller can open step three.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import com.qm.bitdata.pro.R;

/**
 * Guide step two: the fiat trade, withdraw and transfer buttons.
 */
public class AssetsDetailGuideStepTwoDialog extends AssetsDetailGuideStepBaseDialog {

    public interface onOneDismissListener {
        void twoDismissListener();
    }

    /**
     * Null means closing the step tells no one.
     */
    private onOneDismissListener mListener;

    public void setOnTwoDismissListener(onOneDismissListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getTipRes() {
        return R.string.assets_guide_step_two_tip;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.twoDismissListener();
        }
    }
}
