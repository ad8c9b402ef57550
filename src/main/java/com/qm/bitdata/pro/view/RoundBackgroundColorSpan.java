/*
 * Draws a span of text in textColor on a rounded rectangle filled with bgColor. getSize reserves
 * the text width plus 60 px; draw fills a rectangle 40 px wider than the text, inset 1 px top and
 * bottom, and draws the text 20 px in. With 100 px of text the span takes 160 px, the rectangle
 * runs from x to x+140 and a 20 px gap follows it.
 */
package com.qm.bitdata.pro.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景的可替换Span
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    private int bgColor;

    private int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // 这里的处理方式需要留点空位来画背景
        return (int) paint.measureText(text, start, end) + 60 ;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {


        // The paint is shared with the surrounding text, so its color is saved here and restored
        // after drawing.
        int color = paint.getColor();
        paint.setColor(bgColor);
        RectF oval3 = new RectF(x, top + 1, (int) paint.measureText(text, start, end) + 40 + x, bottom - 1);
        canvas.drawRoundRect(oval3, 8, 8, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 20, y, paint);
        paint.setColor(color);

    }
}
