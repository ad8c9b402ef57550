/*
 * Inflates a two-TextView layout into itself. When the view is created from XML, it copies the
 * leftText and rightText attributes into those TextViews. Later changes go through the TextViews
 * the accessors return.
 */
package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qm.bitdata.pro.R;

/**
 * One "label: value" row, label on the left and value on the right. The texts can be given in
 * XML (leftText, rightText) and changed through leftTextView() and rightTextView().
 */
public class TradeTwoInfoText extends ConstraintLayout {

    private TextView tvLeft;
    private TextView tvRight;

    public TradeTwoInfoText(Context context) {
        super(context);
        // With null attrs no attributes are read, so the layout's own texts stay.
        initView(context, null);
    }

    public TradeTwoInfoText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.trade_two_info_text, this);
        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TradeTwoInfoText);
            CharSequence left = arr.getText(R.styleable.TradeTwoInfoText_leftText);
            CharSequence right = arr.getText(R.styleable.TradeTwoInfoText_rightText);
            // The TypedArray is recycled right after both values are read, and they are not used
            // from it again.
            arr.recycle();
            // An attribute that was not given reads as null, so the layout's default text is kept
            // rather than cleared.
            if (left != null) {
                tvLeft.setText(left);
            }
            if (right != null) {
                tvRight.setText(right);
            }
        }
    }

    public TextView leftTextView() {
        return tvLeft;
    }

    public TextView rightTextView() {
        return tvRight;
    }
}
