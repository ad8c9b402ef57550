package com.qm.bitdata.pro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.qm.bitdata.pro.R;

/**
 * Loading indicator shown while a request runs. Callers show and dismiss it themselves; a tap
 * outside does not close it, Back does.
 */
public class NetworkDialog extends Dialog {

    public NetworkDialog(Context context) {
        super(context, R.style.base_dialog);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.network_dialog_layout);
    }
}
