/*
 * Wraps the dcb_select_item layout, whose LinearLayout root has one required text view, tvText.
 * inflate builds the tree and bind checks for tvText, returning the binding or throwing with that
 * view's resource name.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class DcbSelectItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView tvText;

    private DcbSelectItemBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView) {
        this.rootView = linearLayout;
        this.tvText = appCompatTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DcbSelectItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DcbSelectItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached; it joins viewGroup only through the addView below, which needs a
        // non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.dcb_select_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DcbSelectItemBinding bind(View view) {
        // With one required child, the ID goes straight into the exception message and no tracking
        // variable is used.
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvText);
        if (appCompatTextView != null) {
            // The LinearLayout cast comes after tvText is found, so any other root type fails here
            // with ClassCastException.
            return new DcbSelectItemBinding((LinearLayout) view, appCompatTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvText)));
    }
}
