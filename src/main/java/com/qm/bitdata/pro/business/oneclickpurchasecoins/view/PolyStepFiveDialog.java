/*
 * Sets the tip of this coin pair guide step and, once it closes, calls fiveDismissListener if a
 * listener was set.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import com.qm.bitdata.pro.R;

/**
 * 融合币对引导最后一步: 止盈挂单
 */
public class PolyStepFiveDialog extends PolyStepBaseDialog {

    /**
     * Null means closing the step tells no one.
     */
    private onFiveDismissListener mListener;

    public void setOnFiveDismissListener(onFiveDismissListener listener) {
        mListener = listener;
    }

    @Override
    protected int getTipRes() {
        return R.string.poly_step_five_tip;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.fiveDismissListener();
        }
    }

    public interface onFiveDismissListener {
        void fiveDismissListener();
    }
}
