package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical A-Z index (with "#" last). Touching or dragging over it reports the letter under the
 * finger with isTouch true each time the letter changes; lifting the finger reports the last
 * letter again with isTouch false.
 */
public class SectionBar extends LetterBarView {

    private OnTouchLetterChangeListenner onTouchLetterChangeListenner;

    public interface OnTouchLetterChangeListenner {
        void onTouchLetterChange(boolean isTouch, String letter);
    }

    public SectionBar(Context context) {
        this(context, null);
    }

    public SectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
        this.onTouchLetterChangeListenner = listener;
    }

    @Override
    protected void onLetterTouched(String letter) {
        if (onTouchLetterChangeListenner != null) {
            onTouchLetterChangeListenner.onTouchLetterChange(true, letter);
        }
    }

    @Override
    protected void onLetterReleased(String letter) {
        if (onTouchLetterChangeListenner != null) {
            onTouchLetterChangeListenner.onTouchLetterChange(false, letter);
        }
    }
}
