/*
 * Splits its padded height into 27 equal cells, one per letter. onDraw centers each letter in its
 * cell, and touch hit-testing uses the same division, so what is drawn matches what is hit. choose
 * holds the highlighted cell and is -1 while no finger is down. Touch events update it, redraw the
 * bar and call the subclass hooks; onLetterTouched must be implemented.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index (with "#" last). Touching or dragging over it reports the letter under the
 * finger each time the letter changes, and the last letter once the finger lifts; the touched
 * letter is highlighted until then.
 */
public abstract class LetterBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int COLOR_TEXT = 0xFF666666;
    private static final int COLOR_SELECTED = 0xFF5F51F0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index into LETTERS of the highlighted letter, or -1 for none.
     */
    private int choose = -1;

    public LetterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The finger came onto another letter. */
    protected abstract void onLetterTouched(String letter);

    /** The finger lifted; letter is the last one touched. Nothing by default. */
    protected void onLetterReleased(String letter) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for twice the width of "W" plus padding, and resolveSize keeps within an exact or
        // at-most width. The height just follows the spec, since the cells stretch to fill it.
        int wanted = (int) (paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = cellHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? COLOR_SELECTED : COLOR_TEXT);
            paint.setFakeBoldText(i == choose);
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2f;
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down and centers the glyph vertically. With ascent -11 and descent 3, the baseline
            // lands at centerY + 4.
            canvas.drawText(LETTERS[i], x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    private float cellHeight() {
        // With a height of 540 and no padding, each cell is 20 px.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    private int letterIndexAt(float y) {
        float cellHeight = cellHeight();
        // Before layout the height is 0, so touches map to no letter and are ignored.
        if (cellHeight <= 0) {
            return -1;
        }
        // Touches beyond the ends are clamped to the first or last letter. With 20 px cells: y 75
        // gives index 3 ("D"), y -10 truncates to 0 ("A"), and y 600 gives 30, clamped to 26
        // ("#").
        int index = (int) ((y - getPaddingTop()) / cellHeight);
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = letterIndexAt(event.getY());
                // The callback fires only when the finger enters a new cell, not on every move
                // inside one.
                if (index != -1 && index != choose) {
                    choose = index;
                    invalidate();
                    onLetterTouched(LETTERS[index]);
                }
                // Consuming the down is what keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (choose != -1) {
                    onLetterReleased(LETTERS[choose]);
                }
                // Resetting and redrawing clears the highlight once the release has been reported.
                choose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
