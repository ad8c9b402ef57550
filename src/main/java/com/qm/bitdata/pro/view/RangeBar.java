/*
 * Stores one value, progress, and maps it to and from an x position on a track that is inset by
 * padding and the thumb radius at both ends. Touches go through moveTo, which turns x into a
 * fraction, then into a value with valueAt; onDraw turns the value back into a fraction with
 * fractionOf to place the thumb. The setters clamp progress into [min, max] and redraw without
 * calling the listener.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

/**
 * Slider for one value between a minimum and a maximum (for example a network fee rate). Dragging
 * or tapping the track moves the thumb and reports the value under it to the listener;
 * setProgress only moves the thumb. With setIsTextShow(true) the value is drawn above the thumb.
 */
public class RangeBar extends View {

    private static final int COLOR_TRACK = 0xFFE5E5E5;
    private static final int COLOR_PROGRESS = 0xFF5F51F0;
    private static final int COLOR_THUMB = 0xFFFFFFFF;
    private static final int COLOR_TEXT = 0xFF333333;

    /**
     * One Paint draws the track, progress, thumb ring and text, so onDraw sets colour, style and
     * width before each shape and ends on FILL so the text draws filled.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * At most two decimals with trailing zeros dropped: 3.456 prints "3.46" and 7.0 prints "7".
     */
    private final DecimalFormat textFormat = new DecimalFormat("0.##");
    private double min = 0;
    private double max = 100;
    /**
     * Stays within [min, max]; setProgress and setMaxAndMin clamp it, and moveTo only stores
     * values from valueAt, which clamps its fraction.
     */
    private double progress = 0;
    private boolean isTextShow = true;
    private OnRangeBarChangeListener onRangeBarChangeListener;

    public interface OnRangeBarChangeListener {
        void onProgressChanged(double process);
    }

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set before the first measure, because onMeasure reads the font spacing for the text row.
        paint.setTextSize(dp(12));
    }

    public void setIsTextShow(boolean isTextShow) {
        this.isTextShow = isTextShow;
        // The text row changes the measured height, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * The current value is clamped into the new range.
     */
    public void setMaxAndMin(double max, double min) {
        // The bounds may be passed in either order: setMaxAndMin(10, 50) gives min 10 and max 50.
        this.max = Math.max(max, min);
        this.min = Math.min(max, min);
        progress = clamp(progress);
        invalidate();
    }

    public void setProgress(double progress) {
        this.progress = clamp(progress);
        invalidate();
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.onRangeBarChangeListener = listener;
    }

    /**
     * The value at a fraction (0 to 1) of the track: min at 0, max at 1. A range of zero width
     * always gives min.
     */
    double valueAt(float fraction) {
        // A touch past either end of the track gives min or max. With min 0 and max 100, a
        // fraction of 0.25 gives 25.
        float f = Math.max(0f, Math.min(1f, fraction));
        return min + (max - min) * f;
    }

    /**
     * The fraction of the track (0 to 1) where a value sits.
     */
    float fractionOf(double value) {
        // A zero-width range would divide by zero, so the thumb is placed at the track start.
        if (max <= min) {
            return 0f;
        }
        // With min 10 and max 50, the value 30 gives (30 - 10) / 40 = 0.5.
        return (float) ((clamp(value) - min) / (max - min));
    }

    private double clamp(double value) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag once the thumb is grabbed.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                // The thumb settles at the lift point before the click is reported and the parent
                // is released.
                performClick();
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the last value; it only gives touch handling back to
                // the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float start = trackStart();
        float length = trackEnd() - start;
        // With no padding, a 9px radius and a 218px width, the track runs from 9 to 209; x = 59
        // gives (59 - 9) / 200 = 0.25. Before layout the length is not positive, so the value
        // becomes min.
        double value = valueAt(length > 0 ? (x - start) / length : 0f);
        // The listener runs only when the value really changes, so move events at the same spot
        // report nothing.
        if (value != progress) {
            progress = value;
            invalidate();
            if (onRangeBarChangeListener != null) {
                onRangeBarChangeListener.onProgressChanged(progress);
            }
        }
    }

    private float thumbRadius() {
        return dp(9);
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Thumb diameter plus vertical padding, plus one text line and a 4dp gap when text is
        // shown; resolveSize still honours the parent's spec.
        int wanted = (int) (thumbRadius() * 2 + getPaddingTop() + getPaddingBottom());
        if (isTextShow) {
            wanted += (int) (paint.getFontSpacing() + dp(4));
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = trackStart();
        float end = trackEnd();
        if (end <= start) {
            return;
        }
        // The thumb centre is one radius above the bottom padding, which leaves the top for the
        // text.
        float cy = getHeight() - getPaddingBottom() - thumbRadius();
        float thumbX = start + (end - start) * fractionOf(progress);

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dp(4));
        paint.setColor(COLOR_TRACK);
        canvas.drawLine(start, cy, end, cy, paint);
        paint.setColor(COLOR_PROGRESS);
        canvas.drawLine(start, cy, thumbX, cy, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(thumbX, cy, thumbRadius(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(COLOR_PROGRESS);
        canvas.drawCircle(thumbX, cy, thumbRadius(), paint);
        paint.setStyle(Paint.Style.FILL);

        if (isTextShow) {
            String text = textFormat.format(progress);
            float textWidth = paint.measureText(text);
            // The text is centred over the thumb but kept between the left and right padding near
            // either end.
            float textX = Math.max(getPaddingLeft(),
                    Math.min(getWidth() - getPaddingRight() - textWidth, thumbX - textWidth / 2f));
            paint.setColor(COLOR_TEXT);
            // The baseline sits 4dp above the top of the thumb.
            canvas.drawText(text, textX, cy - thumbRadius() - dp(4), paint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
