package com.qm.bitdata.pro.business.oneclickpurchasecoins.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.qm.bitdata.pro.R;

public class DialogCreator {

    /**
     * A dialog with one row, "save picture" (id jmui_delete_conv_ll); the listener gets the click.
     * The caller shows it.
     */
    public static Dialog createSavePictureDialog(Context context, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_picture, null);
        dialog.setContentView(view);
        view.findViewById(R.id.jmui_delete_conv_ll).setOnClickListener(listener);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
