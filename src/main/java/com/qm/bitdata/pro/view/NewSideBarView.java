package com.qm.bitdata.pro.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Vertical A-Z index (with "#" last). Touching or dragging over it reports the letter under the
 * finger each time the letter changes; the touched letter is highlighted until the finger lifts.
 */
public class NewSideBarView extends LetterBarView {

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public NewSideBarView(Context context) {
        this(context, null);
    }

    public NewSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onLetterTouched(String letter) {
        if (onTouchingLetterChangedListener != null) {
            onTouchingLetterChangedListener.onTouchingLetterChanged(letter);
        }
    }
}
