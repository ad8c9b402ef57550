package com.qm.bitdata.pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Screen sizes, dp conversion, and pictures of views and screens for sharing.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the area apps can use (without the navigation bar).
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Full size of the display in pixels, bars included: {width, height}.
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            point.set(dm.widthPixels, dm.heightPixels);
        }
        return new int[]{point.x, point.y};
    }

    public static int getStatusHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether the navigation bar takes part of the screen: the usable height is less than the
     * display's, or the window's content ends above the display's bottom.
     */
    public static boolean checkNavigationBarShow(Context context, Window window) {
        int realHeight = getScreenSize(context)[1];
        if (window != null) {
            View content = window.getDecorView().findViewById(android.R.id.content);
            if (content != null && content.getHeight() > 0) {
                int[] location = new int[2];
                content.getLocationOnScreen(location);
                return location[1] + content.getHeight() < realHeight;
            }
        }
        return getScreenHeight(context) < realHeight;
    }

    /**
     * Lays out a view that is not on screen at the screen's width and its own height, so that it
     * can be drawn with getViewDrawingCacheBitmap.
     */
    public static View getUnShowView(View view, Context context) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getScreenWidth(context), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    /**
     * Picture of a laid-out view.
     */
    public static Bitmap getViewDrawingCacheBitmap(View view) {
        int width = Math.max(1, view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth());
        int height = Math.max(1, view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Picture of the activity's window without the status bar.
     */
    public static Bitmap snapShotWithoutStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap full = getViewDrawingCacheBitmap(decor);
        int statusHeight = Math.min(getStatusHeight(activity), full.getHeight() - 1);
        statusHeight = Math.max(0, statusHeight);
        return Bitmap.createBitmap(full, 0, statusHeight, full.getWidth(), full.getHeight() - statusHeight);
    }

    /**
     * first above second, on white, as wide as the wider of the two.
     */
    public static Bitmap add2Bitmap(Bitmap first, Bitmap second) {
        return add2Bitmap(first, second, second.getHeight());
    }

    /**
     * first with secondHeight pixels added below it, where second is drawn.
     */
    public static Bitmap add2Bitmap(Bitmap first, Bitmap second, int secondHeight) {
        int width = Math.max(first.getWidth(), second.getWidth());
        int height = first.getHeight() + Math.max(0, secondHeight);
        Bitmap result = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, 0, first.getHeight(), null);
        return result;
    }

    /**
     * src with mark drawn over its centre.
     */
    public static Bitmap waterMark(Bitmap src, Bitmap mark) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(mark, (src.getWidth() - mark.getWidth()) / 2f,
                (src.getHeight() - mark.getHeight()) / 2f, null);
        return result;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Shows the popup at anchor: type 1 below it, type 2 above it (popup measured first), any
     * other type centred on the anchor's window.
     */
    public static void showPopUp(View anchor, PopupWindow popupWindow, int type) {
        if (type == 1) {
            popupWindow.showAsDropDown(anchor);
            return;
        }
        if (type == 2) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            View content = popupWindow.getContentView();
            if (content.getMeasuredHeight() == 0) {
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0],
                    location[1] - content.getMeasuredHeight());
            return;
        }
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
