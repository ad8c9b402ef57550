/*
 * Wraps the dcb_period_item layout, whose LinearLayout root has one required text view, tvPeriod.
 * inflate builds the tree and bind checks for tvPeriod, returning the binding or throwing with
 * that view's resource name.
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

public final class DcbPeriodItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView tvPeriod;

    private DcbPeriodItemBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView) {
        this.rootView = linearLayout;
        this.tvPeriod = appCompatTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DcbPeriodItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DcbPeriodItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false; the addView below attaches the view instead and needs a
        // non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.dcb_period_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DcbPeriodItemBinding bind(View view) {
        // Only one child is required, so no tracking variable is kept and the exception uses
        // tvPeriod's ID directly.
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPeriod);
        if (appCompatTextView != null) {
            // The root is cast to LinearLayout only after tvPeriod is found; a root of another
            // type fails here with ClassCastException.
            return new DcbPeriodItemBinding((LinearLayout) view, appCompatTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvPeriod)));
    }
}
