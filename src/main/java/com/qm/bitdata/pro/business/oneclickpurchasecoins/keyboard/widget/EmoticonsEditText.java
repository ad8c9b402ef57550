package com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.qm.bitdata.pro.business.oneclickpurchasecoins.keyboard.interfaces.EmoticonFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input: runs its emoticon filters on every change and reports size changes.
 */
public class EmoticonsEditText extends AppCompatEditText {

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private List<EmoticonFilter> mFilterList;
    private OnSizeChangedListener onSizeChangedListener;

    public EmoticonsEditText(Context context) {
        super(context);
    }

    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEmoticonFilter(EmoticonFilter emoticonFilter) {
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        }
        mFilterList.add(emoticonFilter);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the EditText constructor too, before the list exists.
        if (mFilterList != null) {
            for (EmoticonFilter filter : mFilterList) {
                filter.filter(this, text, start, lengthBefore, lengthAfter);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }

    /**
     * Completes a mention after a typed "@": appends the name and a space, and puts the cursor
     * at the end.
     */
    public void appendMention(String name) {
        append(name + " ");
        setSelection(getText() == null ? 0 : getText().length());
    }
}
