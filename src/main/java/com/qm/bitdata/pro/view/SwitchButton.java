/*
 * Holds one checked flag. Taps reach performClick because the view is clickable, and performClick
 * flips the flag through setChecked, the only place it changes and the listener is called. onDraw
 * reads the flag for the track colour and the thumb side.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it. Every change of the
 * checked state, by tap or by setChecked, is reported to the listener; setting the state it
 * already has reports nothing.
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = 0xFF5F51F0;
    private static final int COLOR_OFF = 0xFFE5E5E5;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts off (false); an off state is drawn on first layout.
     */
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, taps would not lead to performClick and the switch would not toggle.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // Also called for changes made in code, so a listener that calls setChecked with the new
        // value stops here at the equality check.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // super runs any OnClickListener; the toggle happens on top of it.
        boolean handled = super.performClick();
        // A direct performClick call on a disabled switch still runs click listeners but does not
        // toggle.
        if (isEnabled()) {
            setChecked(!checked);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 44 x 26 dp; an exact or smaller size from the parent wins.
        int width = resolveSize(dp(44), widthMeasureSpec);
        int height = resolveSize(dp(26), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        // A corner radius of half the height makes both ends of the track semicircles.
        float radius = height / 2f;

        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // With a 26px height, the radius is 13, the inset 2.08 and the thumb radius 10.92, leaving
        // a thin ring of track around the thumb.
        float inset = height * 0.08f;
        float thumbRadius = radius - inset;
        // The thumb centre sits one radius in from whichever end matches the state, so it is
        // centred in that end's semicircle.
        float cx = checked ? right - radius : left + radius;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
