// Stand-in for com.sj.emoji.EmojiSpan (AndroidEmoji library, not served here): the span that
// EmojiDisplay puts over an emoji in an editable text. It draws the emoji text it covers at a
// fixed size, so emoji line up with the font height the caller measured.
package com.sj.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class EmojiSpan extends ReplacementSpan {

    private final String codePoint;
    private final int size;

    /**
     * @param codePoint the emoji's first code point as lowercase hex, e.g. "1f600"
     * @param size      drawn height and width in pixels
     */
    public EmojiSpan(String codePoint, int size) {
        this.codePoint = codePoint;
        this.size = size;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt own = paint.getFontMetricsInt();
            // Keeps the line's own metrics but makes room for an emoji of the given size.
            int extra = Math.max(0, size - (own.descent - own.ascent));
            fm.ascent = own.ascent - extra;
            fm.top = Math.min(own.top, fm.ascent);
            fm.descent = own.descent;
            fm.bottom = own.bottom;
        }
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint emojiPaint = new Paint(paint);
        float textSize = paint.getTextSize();
        float measured = emojiPaint.measureText(text, start, end);
        if (measured > 0) {
            emojiPaint.setTextSize(textSize * size / Math.max(measured, 1f));
        }
        canvas.drawText(text, start, end, x, y, emojiPaint);
    }
}
