package com.qm.bitdata.pro.view.walletstep;

import com.qm.bitdata.pro.R;

/**
 * Step one of the wallet guide: a full-screen overlay that only the "got it" button (tv_know)
 * closes. Closing it tells the listener, so the wallet screen can go on to what follows.
 */
public class WalletGuideStepOneDialog extends WalletGuideStepDialog {

    private onOneDismissListener mListener;

    public interface onOneDismissListener {
        void oneDismissListener();
    }

    public void setOnOneDismissListener(onOneDismissListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.wallet_guide_step_one_dialog;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.oneDismissListener();
        }
    }
}
