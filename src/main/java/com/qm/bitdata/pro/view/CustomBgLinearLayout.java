/*
 * Draws a rectangle in the set color across a percentage of the layout's width, anchored on the
 * left or right edge, after the layout's own drawing.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomBgLinearLayout extends LinearLayout {
    private boolean isLeft = true;// left or right
    private int pecent;
    private int color;
    private Paint mPaint = new Paint();

    public CustomBgLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomBgLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isLeft) {
            canvas.drawRect(0, 0, (getMeasuredWidth() * pecent) / 100, getMeasuredHeight(), mPaint);
        } else {
            // Right-anchored bar: width 300 and pecent 40 give a rectangle from 180 to 300.
            canvas.drawRect(getMeasuredWidth() * (100 - pecent) / 100, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
        }
    }

    public void setLeft(boolean left) {
        isLeft = left;
    }

    /**
     * Only this setter invalidates, so setLeft and setColor take effect on the next redraw, such
     * as the one this call requests.
     */
    public void setPecent(int pecent) {
        this.pecent = pecent;
        invalidate();
    }

    public void setColor(int color) {
        this.color = color;
        mPaint.setColor(color);
    }

}
