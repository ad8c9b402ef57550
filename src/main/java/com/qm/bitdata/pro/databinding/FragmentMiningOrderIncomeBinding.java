/*
 * Binds the fragment_mining_order_income layout, whose root is a LinearLayout, to seven typed
 * child-view fields. Both inflate overloads lead into bind, which checks the seven IDs in the
 * order the fields are declared. It throws a NullPointerException naming the first missing ID; a
 * complete set yields an instance with every field non-null.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.proNew.business.view.DefaultViewPro;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMiningOrderIncomeBinding implements ViewBinding {
    /**
     * Root LinearLayout returned by getRoot; like every other field, the constructor sets it once.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DefaultViewPro dvEmpty;

    @NonNull
    public final LinearLayout llayTitle;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rvData;

    @NonNull
    public final TextView tvDayHashRate;

    @NonNull
    public final TextView tvIncome;

    /**
     * Typed only as View, so callers get no widget-specific methods on it without a cast.
     */
    @NonNull
    public final View vLine;

    private FragmentMiningOrderIncomeBinding(@NonNull LinearLayout rootView,
            @NonNull DefaultViewPro dvEmpty, @NonNull LinearLayout llayTitle,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvData,
            @NonNull TextView tvDayHashRate, @NonNull TextView tvIncome, @NonNull View vLine) {
        this.rootView = rootView;
        this.dvEmpty = dvEmpty;
        this.llayTitle = llayTitle;
        this.refreshLayout = refreshLayout;
        this.rvData = rvData;
        this.tvDayHashRate = tvDayHashRate;
        this.tvIncome = tvIncome;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMiningOrderIncomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMiningOrderIncomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout root, not parent.
        // Attaching is done separately below and needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_mining_order_income, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMiningOrderIncomeBinding bind(@NonNull View rootView) {
        // Set before each lookup so the error path can report which ID failed.
        int id;
        // A null from any lookup leaves this block early. For example, with tvIncome absent, the
        // five earlier lookups succeed, id equals R.id.tvIncome and the method throws naming it,
        // without ever looking up vLine.
        missingId: {
            id = R.id.dvEmpty;
            DefaultViewPro dvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (dvEmpty == null) {
                break missingId;
            }

            id = R.id.llayTitle;
            LinearLayout llayTitle = ViewBindings.findChildViewById(rootView, id);
            if (llayTitle == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rvData;
            RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            id = R.id.tvDayHashRate;
            TextView tvDayHashRate = ViewBindings.findChildViewById(rootView, id);
            if (tvDayHashRate == null) {
                break missingId;
            }

            id = R.id.tvIncome;
            TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
            if (tvIncome == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only when all seven views exist; the cast requires the layout's root to be a
            // LinearLayout.
            return new FragmentMiningOrderIncomeBinding((LinearLayout) rootView, dvEmpty, llayTitle,
                    refreshLayout, rvData, tvDayHashRate, tvIncome, vLine);
        }
        // The failing ID is turned into its resource name, for example
        // com.qm.bitdata.pro:id/tvIncome, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
