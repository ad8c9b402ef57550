package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import com.qm.bitdata.pro.R;

/**
 * Guide step four, the last: the other account tab.
 */
public class AssetsDetailGuideStepFourDialog extends AssetsDetailGuideStepBaseDialog {

    public interface onTwoDismissListener {
        void fourDismissListener();
    }

    private onTwoDismissListener mListener;

    private boolean mIsPartner;

    /**
     * true: the tip names the financial account alone; false: the partner account as well.
     */
    public void setIsPartner(boolean isPartner) {
        this.mIsPartner = isPartner;
    }

    public void setOnFourDismissListener(onTwoDismissListener listener) {
        this.mListener = listener;
    }

    @Override
    protected int getTipRes() {
        return mIsPartner ? R.string.assets_guide_step_four_tip : R.string.assets_guide_step_four_partner_tip;
    }

    @Override
    protected void onStepDismiss() {
        if (mListener != null) {
            mListener.fourDismissListener();
        }
    }
}
