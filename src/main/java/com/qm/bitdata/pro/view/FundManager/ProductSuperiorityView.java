/*
 * Compound view that inflates a fixed layout into itself and adds no behaviour of its own; both
 * constructors run the same inflation, so code-built and XML-declared instances show identical
 * content.
 */
package com.qm.bitdata.pro.view.FundManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qm.bitdata.pro.R;

public class ProductSuperiorityView extends ConstraintLayout {

    public ProductSuperiorityView(Context context) {
        super(context);
        initView(context);
    }

    public ProductSuperiorityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_product_superiority,this);
    }

}
