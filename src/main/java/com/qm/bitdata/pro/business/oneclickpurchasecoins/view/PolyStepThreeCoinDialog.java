/*
 * Sets this coin pair guide step's tip and, once the step closes, calls threeDismissListener if a
 * listener was set.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import com.qm.bitdata.pro.R;

/**
 * 融合币对引导第二步: 五档盘口
 */
public class PolyStepThreeCoinDialog extends PolyStepBaseDialog {

    /**
     * Null means closing the step tells no one.
     */
    private onThreeDismissListener mListener;

    public void setonThreeDismissListener(onThreeDismissListener listener) {
        mListener = listener;
    }

    @Override
    protected int getTipRes() {
        return R.string.poly_step_three_coin_tip;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.threeDismissListener();
        }
    }

    public interface onThreeDismissListener {
        void threeDismissListener();
    }
}
