package com.qm.bitdata.pro.view.walletstep;

import com.qm.bitdata.pro.R;

/**
 * Step two of the wallet guide: a full-screen overlay that only the "got it" button (tv_know)
 * closes. Closing it tells the listener, so the wallet screen can go on to what follows.
 */
public class WalletGuideStepTwoDialog extends WalletGuideStepDialog {

    private onTwoDismissListener mListener;

    public interface onTwoDismissListener {
        void twoDismissListener();
    }

    public void setOnTwoDismissListener(onTwoDismissListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.wallet_guide_step_two_dialog;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.twoDismissListener();
        }
    }
}
