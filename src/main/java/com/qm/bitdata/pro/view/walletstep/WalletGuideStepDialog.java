package com.qm.bitdata.pro.view.walletstep;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.DialogWindows;

/**
 * One step of the wallet guide: a full-screen overlay that only the "got it" button (tv_know)
 * closes. Closing it tells the step's listener, so the wallet screen can go on to what follows.
 */
abstract class WalletGuideStepDialog extends DialogFragment {

    /** The step's layout, holding a tv_know button. */
    protected abstract int getLayoutRes();

    /** Called once tv_know closed the step. */
    protected abstract void onStepDismiss();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutRes(), container, false);
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onStepDismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogWindows.fullScreen(getDialog());
        setCancelable(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The listener cannot be restored, so no state is kept.
    }
}
