/*
 * Shows one picture, handed over by setBitmap before the dialog is shown, in a title-less window
 * laid out at full height and centered. Tapping the picture closes the dialog, and onDismiss then
 * calls the listener while the activity is still live.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.DialogWindows;

/**
 * 交易停用(维护)弹窗: 全屏显示一张图片, 点击关闭, 关闭时通知调用方。
 */
public class PolyDieDialog extends DialogFragment {
    /**
     * Held only in this field; while it is null, the image view keeps whatever the layout gives
     * it.
     */
    private Bitmap mBitmap;
    private onDismissListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_poly_die, container, false);
        ImageView ivPolyDie = view.findViewById(R.id.iv_poly_die);
        if (mBitmap != null) {
            ivPolyDie.setImageBitmap(mBitmap);
        }
        ivPolyDie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setOnDismissListener(onDismissListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window layout is applied in onStart, when the dialog's window exists.
        DialogWindows.fullWidth(getDialog(), WindowManager.LayoutParams.MATCH_PARENT, Gravity.CENTER, 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Skips the callback when the activity is gone or finishing, so the caller does no
        // follow-up work on a screen that is closing.
        if (mListener != null && getActivity() != null && !getActivity().isFinishing()) {
            mListener.dismissListener();
        }
    }

    /**
     * Neither calls super nor writes anything, so outState stays empty for this dialog.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    public interface onDismissListener {
        void dismissListener();
    }
}
