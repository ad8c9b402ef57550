/*
 * Binds the earnings_history_item layout: an AppCompat icon, a LinearLayout wrapping the order id,
 * and five AppCompat text views, all under a LinearLayout root. Callers inflate with or without a
 * parent, and both paths end in bind, which resolves the seven ids one after another and builds
 * the binding only after all are found. It uses the same ids and field types as
 * EarningsHistoryItem2Binding but inflates a different layout, so renaming an id in one layout and
 * not the other leaves the two bindings out of step.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class EarningsHistoryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as AppCompatImageView, so the layout's ivIcon must be of that type or a subclass.
     */
    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final LinearLayout llayOrderId;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvOrderId;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvType;

    @NonNull
    public final AppCompatTextView tvValue;

    private EarningsHistoryItemBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout llayOrderId,
            @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvOrderId,
            @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvType,
            @NonNull AppCompatTextView tvValue) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llayOrderId = llayOrderId;
        this.tvName = tvName;
        this.tvOrderId = tvOrderId;
        this.tvTime = tvTime;
        this.tvType = tvType;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EarningsHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for the detached case: no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EarningsHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.earnings_history_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null; callers
            // that attach must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EarningsHistoryItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        missingId: {
            id = R.id.ivIcon;
            // Only the root's descendants are searched, not the root itself, so the root view
            // cannot be the one carrying any of these ids.
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.llayOrderId;
            LinearLayout llayOrderId = ViewBindings.findChildViewById(rootView, id);
            if (llayOrderId == null) {
                break missingId;
            }

            id = R.id.tvName;
            AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvOrderId;
            AppCompatTextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderId == null) {
                break missingId;
            }

            id = R.id.tvTime;
            AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvType;
            AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tvValue;
            AppCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            // Requires the inflated root to be a LinearLayout; any other type throws
            // ClassCastException before the binding exists.
            return new EarningsHistoryItemBinding((LinearLayout) rootView, ivIcon, llayOrderId,
                    tvName, tvOrderId, tvTime, tvType, tvValue);
        }
        // getResourceName returns the package:type/entry form, so a missing tvType yields a
        // message ending in id/tvType.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
