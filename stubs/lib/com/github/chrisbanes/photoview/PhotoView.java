// Stand-in for com.github.chrisbanes.photoview.PhotoView (chrisbanes PhotoView, not served here):
// an ImageView that the user can pinch to zoom, up to the maximum scale the caller sets.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private float maximumScale = 3.0f;
    private float scale = 1.0f;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** Largest zoom factor a pinch can reach; a current zoom above it is brought down. */
    public void setMaximumScale(float maximumScale) {
        this.maximumScale = Math.max(1.0f, maximumScale);
        setScale(scale);
    }

    private void setScale(float newScale) {
        scale = Math.max(1.0f, Math.min(newScale, maximumScale));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) {
            return true;
        }
        // Clicks and long clicks are handled as on any ImageView; the gesture stays with this
        // view so that a second finger can start a pinch.
        super.onTouchEvent(event);
        return true;
    }
}
