package com.qm.bitdata.pro.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.qm.bitdata.pro.R;

/**
 * Window setup that the app's overlay and bottom-sheet dialog fragments share, called from their
 * onStart: a see-through window background and the window's size and place.
 */
public final class DialogWindows {

    private DialogWindows() {
    }

    /** Full width and the content's height at the bottom, sliding in; a tap outside closes it. */
    public static void bottomSheet(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_anim_bottom);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    /** Fills the screen. */
    public static void fullScreen(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Full width and the given height, placed by gravity and y (pixels); a tap outside does not
     * close it.
     */
    public static void fullWidth(Dialog dialog, int height, int gravity, int y) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = height;
            lp.gravity = gravity;
            lp.y = y;
            window.setAttributes(lp);
        }
        dialog.setCanceledOnTouchOutside(false);
    }
}
