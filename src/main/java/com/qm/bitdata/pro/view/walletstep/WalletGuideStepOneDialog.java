package com.qm.bitdata.pro.view.walletstep;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qm.bitdata.pro.R;

/**
 * Step one of the wallet guide: a full-screen overlay that only the "got it" button (tv_know)
 * closes. Closing it tells the listener, so the wallet screen can go on to what follows.
 */
public class WalletGuideStepOneDialog extends DialogFragment {

    private onOneDismissListener mListener;

    public interface onOneDismissListener {
        void oneDismissListener();
    }

    public void setOnOneDismissListener(onOneDismissListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.wallet_guide_step_one_dialog, container, false);
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.oneDismissListener();
                }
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
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        setCancelable(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The listener cannot be restored, so no state is kept.
    }
}
