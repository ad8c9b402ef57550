package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qm.bitdata.pro.R;

/**
 * One step of the assets page's first-run guide: a tip with a "got it" button, shown the
 * "marginTop" argument (pixels) below the top of the screen. Closing it, by the button or by
 * back, tells the step's listener, which shows the next step.
 */
abstract class AssetsDetailGuideStepBaseDialog extends DialogFragment {

    /** The tip of this step. */
    protected abstract int getTipRes();

    /** Called once the step was closed. */
    protected abstract void onStepDismiss();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_assets_guide_step, container, false);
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
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.TOP;
            lp.y = getArguments() == null ? 0 : getArguments().getInt("marginTop", 0);
            window.setAttributes(lp);
        }
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null && !getActivity().isFinishing()) {
            onStepDismiss();
        }
    }
}
