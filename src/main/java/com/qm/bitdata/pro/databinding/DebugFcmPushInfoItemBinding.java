/*
 * Binds the debug_fcm_push_info_item layout, a ConstraintLayout root with two required text views,
 * tvInfo and tvTime. inflate creates the tree and hands it to bind. bind looks up tvInfo and then
 * tvTime, and builds the binding only when both exist; otherwise it throws, naming the first
 * missing ID.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class DebugFcmPushInfoItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvInfo;
    public final TextView tvTime;

    private DebugFcmPushInfoItemBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.tvInfo = textView;
        this.tvTime = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DebugFcmPushInfoItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DebugFcmPushInfoItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so attachment is done below; viewGroup must be non-null when
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.debug_fcm_push_info_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DebugFcmPushInfoItemBinding bind(View view) {
        // ID of the view currently being looked up, reported if it is missing
        int missingId = R.id.tvInfo;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvInfo);
        if (textView != null) {
            missingId = R.id.tvTime;
            // Reached only after tvInfo is found, so a failure now reports tvTime.
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTime);
            if (textView2 != null) {
                // The root is cast to ConstraintLayout after both lookups, so a root of another
                // type throws ClassCastException here.
                return new DebugFcmPushInfoItemBinding((ConstraintLayout) view, textView, textView2);
            }
        }
        // For example, with both children absent the message names tvInfo, because tvTime is never
        // searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
