/*
 * Binds the dcb_coin_type_select layout, a ConstraintLayout root holding a cancel container and a
 * MaxRecyclerView. inflate creates the tree and passes it to bind. bind requires llayCancel and
 * then recyclerViewCoinType, and builds the binding only when both exist; otherwise it throws with
 * the first missing ID.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;

public final class DcbCoinTypeSelectBinding implements ViewBinding {
    public final LinearLayout llayCancel;
    /**
     * Typed as the project's MaxRecyclerView, so whatever view carries this ID must be that class
     * or the cast in bind fails.
     */
    public final MaxRecyclerView recyclerViewCoinType;
    private final ConstraintLayout rootView;

    private DcbCoinTypeSelectBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, MaxRecyclerView maxRecyclerView) {
        this.rootView = constraintLayout;
        this.llayCancel = linearLayout;
        this.recyclerViewCoinType = maxRecyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static DcbCoinTypeSelectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DcbCoinTypeSelectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the binding controls attachment itself; viewGroup must be
        // non-null if attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.dcb_coin_type_select, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static DcbCoinTypeSelectBinding bind(View view) {
        // ID of the view currently being looked up, reported if it is missing
        int missingId = R.id.llayCancel;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llayCancel);
        if (linearLayout != null) {
            missingId = R.id.recyclerViewCoinType;
            // Reached only when llayCancel exists, so missingId now names recyclerViewCoinType for
            // the message below.
            MaxRecyclerView maxRecyclerView = (MaxRecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerViewCoinType);
            if (maxRecyclerView != null) {
                // The root cast happens after both lookups, so a root that is not a
                // ConstraintLayout throws ClassCastException here.
                return new DcbCoinTypeSelectBinding((ConstraintLayout) view, linearLayout, maxRecyclerView);
            }
        }
        // For example, if both children are absent the message names llayCancel, because the first
        // failed check ends the search.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
