/*
 * Gives typed access to the three required children of the close_reason_item layout. The inflate
 * overloads build the view tree and pass it to bind. bind checks ivSelect, llayRoot and tvContent
 * in that order and builds the binding only when all three are found; otherwise it throws, naming
 * the first one missing.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class CloseReasonItemBinding implements ViewBinding {
    public final AppCompatImageView ivSelect;
    /**
     * Found by searching the root's children, so it is a separate view from rootView despite its
     * name.
     */
    public final LinearLayout llayRoot;
    private final LinearLayout rootView;
    public final AppCompatTextView tvContent;

    private CloseReasonItemBinding(LinearLayout linearLayout, AppCompatImageView appCompatImageView, LinearLayout linearLayout2, AppCompatTextView appCompatTextView) {
        this.rootView = linearLayout;
        this.ivSelect = appCompatImageView;
        this.llayRoot = linearLayout2;
        this.tvContent = appCompatTextView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CloseReasonItemBinding inflate(LayoutInflater layoutInflater) {
        // Inflating with a null parent leaves the root's layout_ attributes unresolved against any
        // container.
        return inflate(layoutInflater, null, false);
    }

    public static CloseReasonItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is kept false so the binding adds the view itself; viewGroup must be
        // non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.close_reason_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CloseReasonItemBinding bind(View view) {
        // ID of the view currently being looked up, reported if it is missing
        int missingId = R.id.ivSelect;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivSelect);
        if (appCompatImageView != null) {
            missingId = R.id.llayRoot;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llayRoot);
            if (linearLayout != null) {
                missingId = R.id.tvContent;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvContent);
                if (appCompatTextView != null) {
                    // The root is cast only after every lookup succeeds, so a root that is not a
                    // LinearLayout surfaces as ClassCastException here.
                    return new CloseReasonItemBinding((LinearLayout) view, appCompatImageView, linearLayout, appCompatTextView);
                }
            }
        }
        // missingId holds the last ID tried. For example, it is llayRoot when ivSelect was found
        // but llayRoot was not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
