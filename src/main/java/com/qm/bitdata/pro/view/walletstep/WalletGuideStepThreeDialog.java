package com.qm.bitdata.pro.view.walletstep;

import com.qm.bitdata.pro.R;

/**
 * Step three of the wallet guide: a full-screen overlay that only the "got it" button (tv_know)
 * closes. Closing it tells the listener, so the wallet screen can go on to what follows.
 */
public class WalletGuideStepThreeDialog extends WalletGuideStepDialog {

    private onThreeDismissListener mListener;

    public interface onThreeDismissListener {
        void threeDismissListener();
    }

    public void setOnThreeDismissListener(onThreeDismissListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.wallet_guide_step_three_dialog;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.threeDismissListener();
        }
    }
}
