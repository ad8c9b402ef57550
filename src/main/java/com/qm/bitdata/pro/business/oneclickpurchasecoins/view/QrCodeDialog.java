/*
 * Reads the code picture and the pay way from the arguments into a title-less dialog with a
 * transparent background. The save button calls the download listener, when one is set, and then
 * closes the dialog; the close icon only closes it. Saving the picture itself is left to the
 * listener.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;

/**
 * The merchant's payment QR code, large, with a button to save it. Arguments: "bitmap" (the
 * code), "payWay" ("WECHAT" or Alipay otherwise) and "qrUrl" (where the code came from).
 */
public class QrCodeDialog extends DialogFragment implements View.OnClickListener {

    public interface onDownLoadClickListener {
        void downLoadPic();
    }

    /**
     * Null until it is set; while it is null, save just closes the dialog.
     */
    private onDownLoadClickListener mOnDownLoadClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the area the layout draws show around the
        // content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_qr_code, container, false);
        ImageView ivQrCode = view.findViewById(R.id.iv_qr_code);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.tv_save).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // With no arguments, the image and the title keep what the layout defines.
        Bundle args = getArguments();
        if (args != null) {
            Bitmap bitmap = args.getParcelable("bitmap");
            if (bitmap != null) {
                ivQrCode.setImageBitmap(bitmap);
            }
            // Only the exact string WECHAT picks the WeChat title; any other value, null included,
            // gets the Alipay title.
            tvTitle.setText("WECHAT".equals(args.getString("payWay"))
                    ? R.string.qr_code_wechat_title : R.string.qr_code_ali_title);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            // The listener runs before dismiss, while the dialog is still attached.
            if (mOnDownLoadClickListener != null) {
                mOnDownLoadClickListener.downLoadPic();
            }
            dismiss();
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    public void setOnDownLoadClickListener(onDownLoadClickListener listener) {
        this.mOnDownLoadClickListener = listener;
    }
}
