/*
 * Text view that prefers a shared typeface: each setTypeface(Typeface) call is redirected to the
 * face from TypeFaceUtils.getTypeFace() when that is non-null, and keeps the requested face
 * otherwise.
 */
package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.qm.bitdata.pro.utils.TypeFaceUtils;

/**
 * 优先使用自定义字体
 */

public class TextViewImpactFontView extends AppCompatTextView {

    public TextViewImpactFontView(@NonNull Context context) {
        super(context);
    }

    public TextViewImpactFontView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewImpactFontView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // Looked up on every call, so the shared face is used from the moment it becomes
        // available; until then the requested tf is applied unchanged.
        Typeface typeface = TypeFaceUtils.getTypeFace();
        super.setTypeface(typeface != null ? typeface : tf);
    }
}
