/*
 * Sets the tip of this trade guide step and, once it closes, calls fourDismissListener if a
 * listener was set.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import com.qm.bitdata.pro.R;

/**
 * 交易引导第四步: 委托列表
 */
public class PolyStepFourDialog extends PolyStepBaseDialog {

    /**
     * Null means closing the step tells no one.
     */
    private onFourDismissListener mListener;

    public void setOnFourDismissListener(onFourDismissListener listener) {
        mListener = listener;
    }

    @Override
    protected int getTipRes() {
        return R.string.poly_step_four_tip;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.fourDismissListener();
        }
    }

    public interface onFourDismissListener {
        void fourDismissListener();
    }
}
