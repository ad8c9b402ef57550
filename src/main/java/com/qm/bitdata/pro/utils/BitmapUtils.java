package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmaps from views, resources and bytes, and their compression.
 */
public class BitmapUtils {

    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    private BitmapUtils() {
    }

    /**
     * PNG bytes of the bitmap.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * JPEG bytes of the bitmap at the given quality (0 to 100; values outside are clamped).
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        return out.toByteArray();
    }

    /**
     * The bitmap in bytes, or null when there are none or they are no picture.
     */
    public static Bitmap Byte2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * A drawable resource as a bitmap (vector drawables are drawn at their own size).
     */
    public static Bitmap getBitmap(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Picture of a view on white. For a scroll view the whole content is drawn, not only the
     * visible part.
     */
    public static Bitmap getBitmapByView(View view) {
        return getBitmapByViewBg(view, Color.WHITE);
    }

    /**
     * Picture of a view on the given background colour; for a scroll view, of its whole content.
     */
    public static Bitmap getBitmapByViewBg(View view, int color) {
        int width = view.getWidth();
        int height = view.getHeight();
        if ((view instanceof ScrollView || view instanceof NestedScrollView || view instanceof HorizontalScrollView)
                && ((ViewGroup) view).getChildCount() > 0) {
            ViewGroup group = (ViewGroup) view;
            int contentHeight = 0;
            int contentWidth = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                contentHeight += group.getChildAt(i).getHeight();
                contentWidth = Math.max(contentWidth, group.getChildAt(i).getWidth());
            }
            if (view instanceof HorizontalScrollView) {
                width = Math.max(width, contentWidth);
            } else {
                height = Math.max(height, contentHeight);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Picture of the whole page of a web view, at its current zoom.
     */
    public static Bitmap getWebViewBitmap(WebView webView) {
        int width = Math.max(1, webView.getWidth());
        int height = Math.max(1, Math.max(webView.getHeight(), (int) (webView.getContentHeight() * webView.getScale())));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }

    /**
     * Writes a smaller JPEG of the picture at path (longest side at most 1280 px) into the app's
     * cache folder and returns its path; on any failure the original path comes back.
     */
    public static String compressImage(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int side = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            while (side / (sample * 2) >= COMPRESS_MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return path;
            }
            int decodedSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (decodedSide > COMPRESS_MAX_SIDE) {
                float scale = COMPRESS_MAX_SIDE * 1f / decodedSide;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            File source = new File(path);
            File dir = SDCardUtils.appContext != null ? SDCardUtils.appContext.getCacheDir() : source.getParentFile();
            File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, fos);
            }
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (Exception e) {
            L.e("BitmapUtils", "compressImage: " + e);
            return path;
        }
    }

    /**
     * Scale at which the picture at path fills the screen's width.
     */
    public static float getImageScale(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            return 1f;
        }
        return ScreenUtils.getScreenWidth(context) * 1f / options.outWidth;
    }
}
