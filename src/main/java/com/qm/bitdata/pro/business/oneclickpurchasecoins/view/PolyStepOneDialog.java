/*
 * Sets the tip of this trade guide step and, once it closes, calls oneDismissListener if a
 * listener was set.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import com.qm.bitdata.pro.R;

/**
 * 交易引导第一步: 选择交易对
 */
public class PolyStepOneDialog extends PolyStepBaseDialog {

    /**
     * Null means closing the step tells no one.
     */
    private onOneDismissListener mListener;

    public void setOnOneDismissListener(onOneDismissListener listener) {
        mListener = listener;
    }

    @Override
    protected int getTipRes() {
        return R.string.poly_step_one_tip;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.oneDismissListener();
        }
    }

    public interface onOneDismissListener {
        void oneDismissListener();
    }
}
