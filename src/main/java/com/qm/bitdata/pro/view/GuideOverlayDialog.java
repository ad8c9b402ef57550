package com.qm.bitdata.pro.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;

/**
 * Full-screen overlay shown once to explain a screen's gestures. Tapping know_tv closes it; a tap
 * elsewhere does not.
 */
public abstract class GuideOverlayDialog extends DialogFragment {

    /** The overlay's layout, holding a know_tv button. */
    protected abstract int getLayoutRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(getLayoutRes(), container, false);
        view.findViewById(R.id.know_tv).setOnClickListener(new View.OnClickListener() {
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
        DialogWindows.fullScreen(getDialog());
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing to restore; the guide is shown once and not recreated.
    }
}
