// Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable, whose decoder is native
// code that cannot load on the JVM): an ImageView whose android:src, when it is a GIF, is shown
// as a GifDrawable. Any other src is left to ImageView.
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySrc(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySrc(attrs);
    }

    private void applySrc(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        int resId = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (resId == 0) {
            return;
        }
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } catch (IOException | Resources.NotFoundException e) {
            // Not a GIF: ImageView already shows it.
        }
    }
}
