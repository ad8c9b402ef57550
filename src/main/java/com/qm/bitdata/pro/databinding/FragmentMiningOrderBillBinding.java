/*
 * Binds the views of the fragment_mining_order_bill layout to typed final fields, so callers can
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up nine child IDs in a fixed order and stops at the first one it cannot find,
 * throwing with that ID's resource name. Only when all nine are present does it build the
 * instance. The root must be a ConstraintLayout, which getRoot then returns.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMiningOrderBillBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed only through getRoot with its concrete
     * ConstraintLayout type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvRoot;

    @NonNull
    public final LinearLayout llayBillEmpty;

    @NonNull
    public final RadioButton rbComplete;

    @NonNull
    public final RadioButton rbTotal;

    @NonNull
    public final RadioButton rbUnPay;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RadioGroup rgCheck;

    @NonNull
    public final RecyclerView rvBill;

    @NonNull
    public final TextView tvTips;

    /**
     * Only bind calls this, and only after every view has been found, so no field is ever null
     * once an instance exists.
     */
    private FragmentMiningOrderBillBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvRoot, @NonNull LinearLayout llayBillEmpty,
            @NonNull RadioButton rbComplete, @NonNull RadioButton rbTotal,
            @NonNull RadioButton rbUnPay, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull RadioGroup rgCheck, @NonNull RecyclerView rvBill, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.cvRoot = cvRoot;
        this.llayBillEmpty = llayBillEmpty;
        this.rbComplete = rbComplete;
        this.rbTotal = rbTotal;
        this.rbUnPay = rbUnPay;
        this.refreshLayout = refreshLayout;
        this.rgCheck = rgCheck;
        this.rvBill = rvBill;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMiningOrderBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMiningOrderBillBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot makes LayoutInflater return the layout's own root rather
        // than parent, and bind needs that root. A non-null parent still supplies the layout
        // params.
        View root = inflater.inflate(R.layout.fragment_mining_order_bill, parent, false);
        // attachToParent true requires a non-null parent, because the view is added here by hand.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMiningOrderBillBinding bind(@NonNull View rootView) {
        // Holds the ID being checked, so after a break it names exactly the view that was missing.
        int id;
        // Each lookup breaks out of this labelled block on null, which skips the return below. For
        // example, if rbTotal is absent, cvRoot through rbComplete succeed, id stays R.id.rbTotal
        // and the throw reports that ID.
        missingId: {
            id = R.id.cvRoot;
            CardView cvRoot = ViewBindings.findChildViewById(rootView, id);
            if (cvRoot == null) {
                break missingId;
            }

            id = R.id.llayBillEmpty;
            LinearLayout llayBillEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llayBillEmpty == null) {
                break missingId;
            }

            id = R.id.rbComplete;
            RadioButton rbComplete = ViewBindings.findChildViewById(rootView, id);
            if (rbComplete == null) {
                break missingId;
            }

            id = R.id.rbTotal;
            RadioButton rbTotal = ViewBindings.findChildViewById(rootView, id);
            if (rbTotal == null) {
                break missingId;
            }

            id = R.id.rbUnPay;
            RadioButton rbUnPay = ViewBindings.findChildViewById(rootView, id);
            if (rbUnPay == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rgCheck;
            RadioGroup rgCheck = ViewBindings.findChildViewById(rootView, id);
            if (rgCheck == null) {
                break missingId;
            }

            id = R.id.rvBill;
            RecyclerView rvBill = ViewBindings.findChildViewById(rootView, id);
            if (rvBill == null) {
                break missingId;
            }

            id = R.id.tvTips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentMiningOrderBillBinding((ConstraintLayout) rootView, cvRoot,
                    llayBillEmpty, rbComplete, rbTotal, rbUnPay, refreshLayout, rgCheck, rvBill,
                    tvTips);
        }
        // getResourceName gives the full name in package:type/entry form, such as
        // com.qm.bitdata.pro:id/rbTotal, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
