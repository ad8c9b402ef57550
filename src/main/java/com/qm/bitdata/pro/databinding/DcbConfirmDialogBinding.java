/*
 * Binds the dcb_confirm_dialog layout, a ConstraintLayout root with five required
 * AppCompatTextViews: amount, cancel, confirm, earning time and subscribe time. inflate builds the
 * tree and delegates to bind. bind looks up the five IDs in order and builds the binding only if
 * all exist. Otherwise it throws, naming the first absent ID.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class DcbConfirmDialogBinding implements ViewBinding {
    public final AppCompatTextView tvAmount;
    public final AppCompatTextView tvCancel;
    public final AppCompatTextView tvConfirm;
    public final AppCompatTextView tvEarningTime;
    public final AppCompatTextView tvSubscribeTime;
    private final ConstraintLayout rootView;

    /**
     * The five text-view arguments share one type, so their order must match the call in bind; a
     * swapped pair would compile but wire the wrong views.
     */
    private DcbConfirmDialogBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5) {
        this.rootView = constraintLayout;
        this.tvAmount = appCompatTextView;
        this.tvCancel = appCompatTextView2;
        this.tvConfirm = appCompatTextView3;
        this.tvEarningTime = appCompatTextView4;
        this.tvSubscribeTime = appCompatTextView5;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DcbConfirmDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DcbConfirmDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached so the parent only supplies layout params; viewGroup must be
        // non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.dcb_confirm_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DcbConfirmDialogBinding bind(View view) {
        // ID of the view currently being looked up, reported if it is missing
        int missingId = R.id.tvAmount;
        // Each missingId assignment precedes its lookup, so the reported ID is always the one
        // whose search just returned null.
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAmount);
        if (appCompatTextView != null) {
            missingId = R.id.tvCancel;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvCancel);
            if (appCompatTextView2 != null) {
                missingId = R.id.tvConfirm;
                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvConfirm);
                if (appCompatTextView3 != null) {
                    missingId = R.id.tvEarningTime;
                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvEarningTime);
                    if (appCompatTextView4 != null) {
                        missingId = R.id.tvSubscribeTime;
                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvSubscribeTime);
                        if (appCompatTextView5 != null) {
                            // The cast to ConstraintLayout follows the five lookups, so a root of
                            // another type throws ClassCastException only at this point.
                            return new DcbConfirmDialogBinding((ConstraintLayout) view, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5);
                        }
                    }
                }
            }
        }
        // For example, if tvAmount, tvCancel and tvConfirm are found but tvEarningTime is not, the
        // message names tvEarningTime and tvSubscribeTime is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
