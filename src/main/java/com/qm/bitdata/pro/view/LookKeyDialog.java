/*
 * Centred dialog showing an exchange name with its access key and secret key in three text fields,
 * closed by a close button or a tap outside. setText only stores the strings, and onResume copies
 * them into the views. Values set before showing therefore appear when the dialog first resumes.
 */
package com.qm.bitdata.pro.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;

public class LookKeyDialog extends DialogFragment {
    private String exchange,access,seceret;
    /**
     * Root view inflated in onCreateView; init looks up children from it, so init must run after
     * inflation.
     */
    private View view;
    private TextView exchange_name,access_key,seceret_key;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.dialog_look_key_layout, container, false);
        view = inflate;
        init();
        return view;
    }

    private void init() {
        exchange_name = (TextView) view.findViewById(R.id.exchange_name);
        access_key = (TextView) view.findViewById(R.id.access_key);
        seceret_key = (TextView) view.findViewById(R.id.seceret_key);
        // The panel is drawn at 95% opacity.
        view.findViewById(R.id.parent_layout).setAlpha(0.95f);
        view.findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Text is applied on each resume rather than in init, so values passed to setText after
     * creation appear the next time the dialog resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        exchange_name.setText(exchange);
        access_key.setText(access);
        seceret_key.setText(seceret);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is five sixths of the display width; for example, a 1080 px display gives 900
            // px.
            params.width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth() * 5 / 6;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
        this.getDialog().setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.fast_dialog);
        // Returning false leaves every key to the default handling, so Back still dismisses the
        // dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Only stores the values; they reach the views at the next onResume.
     */
    public void setText(String exchange, String access, String seceret) {
        this.exchange = exchange;
        this.access = access;
        this.seceret = seceret;
    }
}
