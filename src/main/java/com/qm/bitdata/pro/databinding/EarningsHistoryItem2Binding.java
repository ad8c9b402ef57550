/*
 * Binds seven views of the earnings_history_item_2 layout: an icon, five text views and a
 * LinearLayout holding the order id, all under a LinearLayout root. Construction goes from inflate
 * to bind to the private constructor; bind walks the seven ids in declaration order and throws as
 * soon as one is missing, so a binding never carries a partial set. The id names and field types
 * match EarningsHistoryItemBinding exactly and only the inflated layout differs, so both layouts
 * must define every one of these ids with compatible view types.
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

public final class EarningsHistoryItem2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivIcon;

    /**
     * Typed as LinearLayout, so the view with this id in the layout must be a LinearLayout or a
     * subclass, or the assignment in bind fails with ClassCastException.
     */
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

    private EarningsHistoryItem2Binding(@NonNull LinearLayout rootView,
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
    public static EarningsHistoryItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EarningsHistoryItem2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when present, only provides layout params here; it receives the view in the
        // next step, and only if attachToParent is true, which then requires the parent to be
        // non-null.
        View root = inflater.inflate(R.layout.earnings_history_item_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EarningsHistoryItem2Binding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        missingId: {
            id = R.id.ivIcon;
            // Lookups run in the order the fields are declared; the first null one decides which
            // id the thrown message names, even if later ids are missing too.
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

            return new EarningsHistoryItem2Binding((LinearLayout) rootView, ivIcon, llayOrderId,
                    tvName, tvOrderId, tvTime, tvType, tvValue);
        }
        // Example: a layout lacking both tvTime and tvValue is reported only for tvTime, since its
        // lookup comes first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
