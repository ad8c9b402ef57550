/*
 * A dialog that shows a single image and can't be closed by the back key or an outside touch.
 * Tapping the image dismisses the dialog and then runs the registered ClickListener. Every
 * constructor inflates the layout, so the image setters work before the dialog is shown, and
 * onCreate attaches that layout as content with no title bar. If no listener is set, tapping the
 * image does nothing, so the dialog can then be closed only from code.
 */
package com.qm.bitdata.pro.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qm.bitdata.pro.R;

public class FunctionDisableDialog extends Dialog {
    private View layoutView;
    private ImageView ivImage;
    private ClickListener clickListener;
    public FunctionDisableDialog(Context context ) {
        super(context, R.style.style_scale_in_out);
        initView(context);
    }

    public FunctionDisableDialog(Context context, int resId) {
        super(context, resId);
        initView(context);
    }

    protected FunctionDisableDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
        initView(context);
    }

    private void initView(Context context){
        layoutView = LayoutInflater.from(context).inflate(R.layout.function_disable_dialog,null);
        ivImage = layoutView.findViewById(R.id.ivImage);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                if(clickListener != null){
                    dismiss();
                    clickListener.onClick();
                }
            }
        });
    }

    public void setClick(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void setDisableImage(int resId){
        // A resource id is loaded through Glide as a bitmap, which can finish after this returns;
        // the other overloads set the image at once.
        Glide.with(getContext()).asBitmap().load(resId).into(ivImage);
    }

    public void setDisableImage(Bitmap bitmap){
        ivImage.setImageBitmap(bitmap);
    }

    public void setDisableImage(Drawable drawable){
        ivImage.setImageDrawable(drawable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutView);
    }

    public interface ClickListener {
        void onClick();
    }
}
