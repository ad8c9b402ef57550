/*
 * Static helpers for the chat keyboard: measuring a text line's height, testing for a full-screen
 * window, and showing or hiding the soft keyboard through InputMethodManager.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class EmoticonsKeyboardUtils {

    /**
     * Height in pixels of a line of the view's font, the size emoticons are drawn at.
     */
    public static int getFontHeight(TextView textView) {
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Bottom minus top covers the font's full extent. For example, top -20.5 and bottom 5.2
        // give 25.7, which rounds up to 26.
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /**
     * Whether the activity's window hides the status bar.
     */
    public static boolean isFullScreen(Activity activity) {
        // Masks the window flags and tests only the full-screen bit, so other flags do not affect
        // the result.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public static void openSoftKeyboard(EditText et) {
        // The view is made focusable and focused before showSoftInput is called.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If no input method manager is available, the call does nothing.
        if (imm != null) {
            imm.showSoftInput(et, 0);
        }
    }

    public static void closeSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for the view's window token; a view that is not attached to a
            // window has a null token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
