// Stand-in for cn.bingoogolapple.qrcode.zxing.ZXingView (BGAQRCode-Android): the scan view,
// inflatable from layouts, whose decoding of picked images is done by ZXing core. It has no
// camera (see QRCodeView).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Only QR codes are looked for in this stub, whereas the library's ZXingView by default
        // also reads common one-dimensional barcodes.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));

        String text = decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        if (text == null) {
            text = decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
        }
        if (text == null) {
            // An image that is nothing but the code, without a quiet zone around it.
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
            text = decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        }
        return text;
    }

    private static String decode(BinaryBitmap image, Map<DecodeHintType, Object> hints) {
        try {
            return new QRCodeReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
