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
 * Step two of the wallet guide: a full-screen overlay that only the "got it" button (tv_know)
 * closes. Closing it tells the listener, so the wallet screen can go on to what follows.
 */
public class WalletGuideStepTwoDialog extends DialogFragment {

    private onTwoDismissListener mListener;

    public interface onTwoDismissListener {
        void twoDismissListener();
    }

    public void setOnTwoDismissListener(onTwoDismissListener listener) {
        this.mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.wallet_guide_step_two_dialog, container, false);
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.twoDismissListener();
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
