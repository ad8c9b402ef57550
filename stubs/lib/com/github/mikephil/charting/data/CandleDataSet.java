// Stand-in for com.github.mikephil.charting.data.CandleDataSet (MPAndroidChart 3.0.x, not served
// here): a candlestick series. A candle closing above its open uses the increasing colour and
// style, below its open the decreasing ones, equal the neutral colour.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * An unset shadow colour falls back here to the set's first colour, while the library's renderer
 * uses each entry's own colour from getColor(index), so sets with several colours draw unset
 * shadows differently in this stub.
 */
public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {

    private static final int UNSET = 0x00000001;

    private float barSpace = 0.1f;
    private float shadowWidth = Utils.convertDpToPixel(3f);
    private int shadowColor = UNSET;
    private boolean shadowColorSameAsCandle;
    private int increasingColor = UNSET;
    private int decreasingColor = UNSET;
    private int neutralColor = UNSET;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    @Override
    protected float entryYLow(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float entryYHigh(CandleEntry e) {
        return e.getHigh();
    }

    @Override
    public float getBarSpace() {
        return barSpace;
    }

    @Override
    public float getShadowWidth() {
        return shadowWidth;
    }

    /** Shadow (wick) width in dp. */
    public void setShadowWidth(float width) {
        shadowWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public int getShadowColor() {
        return shadowColor == UNSET ? getColor() : shadowColor;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
    }

    @Override
    public boolean getShadowColorSameAsCandle() {
        return shadowColorSameAsCandle;
    }

    /** Draws each shadow in its candle's colour instead of the shadow colour. */
    public void setShadowColorSameAsCandle(boolean same) {
        shadowColorSameAsCandle = same;
    }

    @Override
    public int getIncreasingColor() {
        return increasingColor == UNSET ? getColor() : increasingColor;
    }

    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    @Override
    public int getDecreasingColor() {
        return decreasingColor == UNSET ? getColor() : decreasingColor;
    }

    public void setDecreasingColor(int color) {
        decreasingColor = color;
    }

    @Override
    public int getNeutralColor() {
        return neutralColor == UNSET ? getColor() : neutralColor;
    }

    public void setNeutralColor(int color) {
        neutralColor = color;
    }

    @Override
    public Paint.Style getIncreasingPaintStyle() {
        return increasingPaintStyle;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        increasingPaintStyle = style;
    }

    @Override
    public Paint.Style getDecreasingPaintStyle() {
        return decreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        decreasingPaintStyle = style;
    }
}
