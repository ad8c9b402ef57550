package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.qm.bitdata.pro.R;

/**
 * One step of a first-run guide: a tip with a next/"got it" button. Closing it, by the button or
 * by back, tells the step's listener, which shows the next step.
 */
abstract class GuideStepTipDialog extends DialogFragment {

    /** The guide's layout, holding tv_step_content and tv_step_next. */
    protected abstract int getLayoutRes();

    /** The tip of this step. */
    protected abstract int getTipRes();

    /** Called once the step was closed. */
    protected abstract void onStepDismiss();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutRes(), container, false);
        ((TextView) view.findViewById(R.id.tv_step_content)).setText(getTipRes());
        view.findViewById(R.id.tv_step_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null && !getActivity().isFinishing()) {
            onStepDismiss();
        }
    }
}
