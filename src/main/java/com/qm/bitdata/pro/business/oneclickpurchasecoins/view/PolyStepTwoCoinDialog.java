/*
 * Sets the tip of this coin pair guide step and, once it closes, calls twoDismissListener if a
 * listener was set.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import com.qm.bitdata.pro.R;

/**
 * 融合币对引导第一步: 下单
 */
public class PolyStepTwoCoinDialog extends PolyStepBaseDialog {

    /**
     * Null means closing the step tells no one.
     */
    private onTwoDismissListener mListener;

    public void setOnTwoDismissListener(onTwoDismissListener listener) {
        mListener = listener;
    }

    @Override
    protected int getTipRes() {
        return R.string.poly_step_two_coin_tip;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.twoDismissListener();
        }
    }

    public interface onTwoDismissListener {
        void twoDismissListener();
    }
}
