/*
 * Full-screen, centred dialog that shows a single bitmap and closes when the image or the area
 * around it is tapped. The bitmap must be supplied through setBitmap before the view is created,
 * because init applies it only once. It extends the framework DialogFragment, not the AndroidX
 * one.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qm.bitdata.pro.R;

public class TradeMiningSuperDialog extends DialogFragment {
    private Context context;
    private View view;
    private Bitmap mBitmap;
    private String url;
    private ImageView ivTradeMining;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.trade_mining_super, container, false);
        context = getActivity();
        init();
        return view;
    }

    private void init() {
        ivTradeMining = view.findViewById(R.id.iv_trade_mining);

        ivTradeMining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without a bitmap, the image view keeps whatever the layout gives it.
        if (mBitmap != null) {
            ivTradeMining.setImageBitmap(mBitmap);
        }

    }

    /**
     * Takes effect only if called before onCreateView runs; a later call does not update the shown
     * image.
     */
    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置对话框透明
            WindowManager.LayoutParams lp;
            lp = window.getAttributes();
            // The window size is the full default display size, read through getDefaultDisplay.
            lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }
        getDialog().setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.fast_dialog);
        // Returning true consumes every key event, so the back key does not close this dialog;
        // only taps do.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                return true;
            }
        });
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
