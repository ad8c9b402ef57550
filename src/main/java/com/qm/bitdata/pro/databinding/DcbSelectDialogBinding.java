/*
 * Binds the dcb_select_dialog layout to typed fields: a LinearLayout root with two RecyclerViews,
 * two labels, a close container, confirm and reset text views, and a divider view. inflate creates
 * the tree and passes it to bind. bind looks up all eight children in a fixed order and builds the
 * binding only when every one exists. Otherwise it throws with the first absent ID.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class DcbSelectDialogBinding implements ViewBinding {
    public final RecyclerView coinSelectView;
    public final AppCompatTextView labelCoinType;
    public final AppCompatTextView labelStatus;
    public final LinearLayout llayClose;
    private final LinearLayout rootView;
    public final RecyclerView statusSelectView;
    public final AppCompatTextView tvConfirm;
    public final AppCompatTextView tvReset;
    /**
     * Kept as a plain View, so any view type with the vLine ID is accepted.
     */
    public final View vLine;

    /**
     * The argument order must match the call in bind. The two RecyclerViews and the four
     * AppCompatTextViews share types, so a swapped pair would compile but bind the wrong views.
     */
    private DcbSelectDialogBinding(LinearLayout linearLayout, RecyclerView recyclerView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, LinearLayout linearLayout2, RecyclerView recyclerView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, View view) {
        this.rootView = linearLayout;
        this.coinSelectView = recyclerView;
        this.labelCoinType = appCompatTextView;
        this.labelStatus = appCompatTextView2;
        this.llayClose = linearLayout2;
        this.statusSelectView = recyclerView2;
        this.tvConfirm = appCompatTextView3;
        this.tvReset = appCompatTextView4;
        this.vLine = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DcbSelectDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DcbSelectDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent only supplies layout params; viewGroup
        // must be non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.dcb_select_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DcbSelectDialogBinding bind(View view) {
        // ID of the view currently being looked up, reported if it is missing
        int missingId = R.id.coinSelectView;
        // Lookups run in the order of the constructor's parameters, and the nesting stops at the
        // first null, so later IDs are never searched.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.coinSelectView);
        if (recyclerView != null) {
            missingId = R.id.labelCoinType;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.labelCoinType);
            if (appCompatTextView != null) {
                missingId = R.id.labelStatus;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.labelStatus);
                if (appCompatTextView2 != null) {
                    missingId = R.id.llayClose;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llayClose);
                    if (linearLayout != null) {
                        missingId = R.id.statusSelectView;
                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, R.id.statusSelectView);
                        if (recyclerView2 != null) {
                            missingId = R.id.tvConfirm;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvConfirm);
                            if (appCompatTextView3 != null) {
                                missingId = R.id.tvReset;
                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvReset);
                                if (appCompatTextView4 != null) {
                                    missingId = R.id.vLine;
                                    // No cast here, since vLine is stored as a View.
                                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.vLine);
                                    if (findChildViewById != null) {
                                        // The root is cast to LinearLayout only after all eight
                                        // lookups succeed; a root of another type throws
                                        // ClassCastException here.
                                        return new DcbSelectDialogBinding((LinearLayout) view, recyclerView, appCompatTextView, appCompatTextView2, linearLayout, recyclerView2, appCompatTextView3, appCompatTextView4, findChildViewById);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if coinSelectView through tvReset are all found but vLine is not, missingId
        // was last set to vLine, so the message names vLine.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
