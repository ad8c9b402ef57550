// Stand-in for cn.bingoogolapple.qrcode.core.QRCodeView (BGAQRCode-Android): the scan view base
// class and its Delegate, with the members the app calls. There is no camera here: the camera
// calls keep no device and never produce a preview frame, so results only come from
// decodeQRCode(path), which loads the image and hands it to the subclass's decoder.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    /** Longest side, in pixels, an image is loaded at for decoding. */
    private static final int MAX_DECODE_SIDE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private boolean destroyed;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** No camera on this stand-in: nothing is opened and no preview frame ever arrives. */
    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void startSpot() {
    }

    public void startSpotAndShowRect() {
    }

    public void stopSpot() {
    }

    /** After this, decode results are no longer delivered. */
    public void onDestroy() {
        destroyed = true;
        delegate = null;
    }

    /**
     * Decodes the QR code in the image file at picturePath and reports the text, or null when the
     * file cannot be read or holds no QR code, through Delegate.onScanQRCodeSuccess on the main
     * thread.
     */
    public void decodeQRCode(String picturePath) {
        String result = null;
        Bitmap bitmap = loadBitmap(picturePath);
        if (bitmap != null) {
            result = decodeBitmap(bitmap);
        }
        final String text = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && delegate != null) {
                    delegate.onScanQRCodeSuccess(text);
                }
            }
        });
    }

    /** Returns the text of the QR code in the bitmap, or null when none is found. */
    protected abstract String decodeBitmap(Bitmap bitmap);

    private static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / sample > MAX_DECODE_SIDE || options.outHeight / sample > MAX_DECODE_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public interface Delegate {
        /** The decoded text, or null when nothing could be decoded. */
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
