/*
 * Shows a centered, untitled dialog with a confirm and a cancel button that the user cannot leave
 * by the back key or by touching outside. Either button dismisses the dialog and then reports the
 * choice to the listener as 1 for confirm or 0 for cancel. The window is sized in onStart, after
 * the dialog exists, and no instance state is saved.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.content.DialogInterface;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;

/**
 * 权限说明的界面
 */

public class AuthorizationDialogFragment extends DialogFragment implements View.OnClickListener {

    private View view;

    private TextView comfire_tv;
    private TextView cancle_tv;
    private onClickListener clickListener;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        view = inflater.inflate(R.layout.frag_authorization_dialog_layout, container, false);
        context = getActivity();
        init();
        return view;
    }

    private void init() {
        comfire_tv = view.findViewById(R.id.comfire_tv);
        cancle_tv = view.findViewById(R.id.cancle_tv);
        comfire_tv.setOnClickListener(this);
        cancle_tv.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog takes five sixths of the display width, e.g. 900 px on a 1080 px display.
            params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 5 / 6;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setWindowAnimations(R.style.fast_dialog);
        // Returning true consumes every key event, back included, so only the two buttons close
        // the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //拦截所有按键，点击返回键不销毁对话框
                return true;
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //不保存状态
    }

    public void setClickListener(onClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Code 0 means cancel and 1 means confirm.
     */
    public interface onClickListener {
        void click(int code);
    }

    @Override
    public void onClick(View v) {
        // Clicks after the fragment is detached are ignored; otherwise the dialog is dismissed
        // before the callback runs, and it still closes when no listener is set.
        if (isAdded()){
            dismiss();
            if (v.equals(cancle_tv)) {
                if (clickListener != null) {
                    clickListener.click(0);
                }
            } else if (v.equals(comfire_tv)) {
                if (clickListener != null) {
                    clickListener.click(1);
                }
            }
        }
    }
}
