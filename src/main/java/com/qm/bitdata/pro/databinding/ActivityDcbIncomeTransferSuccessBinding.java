/*
 * Binds the toolbar and tvBtnViewNow of the activity_dcb_income_transfer_success layout to typed
 * fields. inflate builds the tree and passes it to bind, which constructs the binding only when
 * both views are found and otherwise throws with the missing view's resource name.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityDcbIncomeTransferSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvBtnViewNow;

    private ActivityDcbIncomeTransferSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvBtnViewNow) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvBtnViewNow = tvBtnViewNow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDcbIncomeTransferSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDcbIncomeTransferSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed for attachment so the inflater returns the layout's own root. The
        // parent, which must be non-null whenever attachToParent is true, receives that root
        // through addView.
        View root = inflater.inflate(R.layout.activity_dcb_income_transfer_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDcbIncomeTransferSuccessBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one leaves the block with its ID.
        int id;
        // A missing toolbar breaks out with id still naming the toolbar, so tvBtnViewNow is never
        // looked up in that case.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvBtnViewNow;
            TextView tvBtnViewNow = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnViewNow == null) {
                break missingId;
            }

            // The top view must be a ConstraintLayout, or this cast throws ClassCastException
            // after both lookups have succeeded.
            return new ActivityDcbIncomeTransferSuccessBinding((ConstraintLayout) rootView, toolbar,
                    tvBtnViewNow);
        }
        // Reached only through a break, so id still holds the ID of the failed lookup for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
