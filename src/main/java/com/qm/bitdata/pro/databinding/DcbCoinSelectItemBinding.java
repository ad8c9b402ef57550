/*
 * Wraps the dcb_coin_select_item layout, whose LinearLayout root has one required text view,
 * tvItem. inflate builds the tree and bind checks for tvItem, returning the binding or throwing
 * with that view's resource name.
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

public final class DcbCoinSelectItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatTextView tvItem;

    private DcbCoinSelectItemBinding(LinearLayout linearLayout, AppCompatTextView appCompatTextView) {
        this.rootView = linearLayout;
        this.tvItem = appCompatTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DcbCoinSelectItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DcbCoinSelectItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached; it joins viewGroup only through the addView below, which requires a
        // non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.dcb_coin_select_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DcbCoinSelectItemBinding bind(View view) {
        // With a single required child no tracking variable is needed, so the message below uses
        // tvItem's ID directly.
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvItem);
        if (appCompatTextView != null) {
            // The root is cast to LinearLayout only once tvItem is found; any other root type
            // fails here with ClassCastException.
            return new DcbCoinSelectItemBinding((LinearLayout) view, appCompatTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvItem)));
    }
}
