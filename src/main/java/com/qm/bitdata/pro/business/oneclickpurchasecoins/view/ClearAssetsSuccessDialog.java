/*
 * Full-screen overlay shown when asset clearing succeeds, which the user cannot close. Its content
 * comes wholly from the inflated layout, since init sets nothing. onStart stretches the window to
 * the display size, centres it, and ignores outside touches and every key, so it stays until code
 * calls dismiss. show adds the fragment through its own transaction after resetting two
 * DialogFragment flags by reflection, and dismiss always allows state loss.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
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

import com.qm.bitdata.pro.R;

import java.lang.reflect.Field;

/**
 * @Description:资产清零成功
 */

public class ClearAssetsSuccessDialog extends DialogFragment  {

    private View view;
    private Context context;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.dialog_clear_assets_success, container, false);
        context = getActivity();
        init();
        return view;
    }

    private void init(){

    }


    /**
     * Left empty without calling super, so DialogFragment's own state saving is skipped.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }




    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            // The window takes the default display's full width and height in pixels.
            wlp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            wlp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            window.setAttributes(wlp);
            window.setGravity(Gravity.CENTER);
        }
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setWindowAnimations(R.style.fast_dialog);
        // Every key event is consumed, so back does not close the overlay.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // mDismissed and mShownByMe are cleared through reflection; a missing or inaccessible
        // field only prints the stack trace before the transaction goes ahead.
        try {
            Class cls = DialogFragment.class;
            Object obj = this;
            Field fdsm = cls.getDeclaredField("mDismissed");
            fdsm.setAccessible(true);
            fdsm.set(obj, false);
            Field fssm = cls.getDeclaredField("mShownByMe");
            fssm.setAccessible(true);
            fssm.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss allowed avoids the exception a normal commit throws once the
        // host has saved its state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
