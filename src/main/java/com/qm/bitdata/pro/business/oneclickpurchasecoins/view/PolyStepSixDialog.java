/*
 * Sets the tip of this trade guide step and, once it closes, calls sixDismissListener if a
 * listener was set.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import com.qm.bitdata.pro.R;

/**
 * 交易引导最后一步: 聚合交易入口
 */
public class PolyStepSixDialog extends PolyStepBaseDialog {

    /**
     * Null means closing the step tells no one.
     */
    private onSixDismissListener mListener;

    public void setOnSixDismissListener(onSixDismissListener listener) {
        mListener = listener;
    }

    @Override
    protected int getTipRes() {
        return R.string.poly_step_six_tip;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.sixDismissListener();
        }
    }

    public interface onSixDismissListener {
        void sixDismissListener();
    }
}
