/*
 * Binds the fragment_open_close_position layout, rooted at a LinearLayout, to seventeen typed
 * child-view fields. Several of these use types from the app's own view packages, such as
 * SwapsBuySellFiveView, SwapsTradeView, MaxRecyclerView and MyScrollView, and one is a
 * CommonTabLayout. inflate inflates the layout detached and hands the root to bind. bind resolves
 * all seventeen IDs in a fixed sequence and stops at the first missing one with a
 * NullPointerException naming it; otherwise it builds an instance whose fields are all non-null.
 * One field does not share its name with its layout ID, so layout edits must be matched against
 * the IDs used in bind.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.qm.bitdata.pro.view.MyScrollView;
import com.qm.bitdata.proNew.view.SwapsBuySellFiveView;
import com.qm.bitdata.proNew.view.SwapsTradeView;

public final class FragmentOpenClosePositionBinding implements ViewBinding {
    /**
     * Private root; getRoot returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTabLayout commonTabLayout;

    @NonNull
    public final SwapsBuySellFiveView depthView;

    @NonNull
    public final TextView labelFundRatio;

    @NonNull
    public final LinearLayout llayAll;

    @NonNull
    public final LinearLayout llayDetailKLine;

    @NonNull
    public final LinearLayout llayFundRatio;

    @NonNull
    public final LinearLayout llaySwapsType;

    @NonNull
    public final LinearLayout llayTab;

    @NonNull
    public final LinearLayout llayTrade;

    /**
     * rvCheckFullStop and rvCurrent share the MaxRecyclerView type, so swapping them would still
     * compile; bind fills each one from its own ID.
     */
    @NonNull
    public final MaxRecyclerView rvCheckFullStop;

    @NonNull
    public final MaxRecyclerView rvCurrent;

    @NonNull
    public final MyScrollView scrollView;

    @NonNull
    public final SwapsTradeView tradeView;

    @NonNull
    public final TextView tvFundRatio;

    @NonNull
    public final TextView tvSwapsType;

    /**
     * vLine and vLineOne are plain View references with no widget-specific type.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final View vLineOne;

    /**
     * Takes all seventeen views by position. Several arguments share a type, so the argument order
     * in bind's return must match this parameter list exactly.
     */
    private FragmentOpenClosePositionBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTabLayout commonTabLayout, @NonNull SwapsBuySellFiveView depthView,
            @NonNull TextView labelFundRatio, @NonNull LinearLayout llayAll,
            @NonNull LinearLayout llayDetailKLine, @NonNull LinearLayout llayFundRatio,
            @NonNull LinearLayout llaySwapsType, @NonNull LinearLayout llayTab,
            @NonNull LinearLayout llayTrade, @NonNull MaxRecyclerView rvCheckFullStop,
            @NonNull MaxRecyclerView rvCurrent, @NonNull MyScrollView scrollView,
            @NonNull SwapsTradeView tradeView, @NonNull TextView tvFundRatio,
            @NonNull TextView tvSwapsType, @NonNull View vLine, @NonNull View vLineOne) {
        this.rootView = rootView;
        this.commonTabLayout = commonTabLayout;
        this.depthView = depthView;
        this.labelFundRatio = labelFundRatio;
        this.llayAll = llayAll;
        this.llayDetailKLine = llayDetailKLine;
        this.llayFundRatio = llayFundRatio;
        this.llaySwapsType = llaySwapsType;
        this.llayTab = llayTab;
        this.llayTrade = llayTrade;
        this.rvCheckFullStop = rvCheckFullStop;
        this.rvCurrent = rvCurrent;
        this.scrollView = scrollView;
        this.tradeView = tradeView;
        this.tvFundRatio = tvFundRatio;
        this.tvSwapsType = tvSwapsType;
        this.vLine = vLine;
        this.vLineOne = vLineOne;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOpenClosePositionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOpenClosePositionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's LinearLayout root that bind
        // expects. Attaching happens below and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_open_close_position, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOpenClosePositionBinding bind(@NonNull View rootView) {
        // Always holds the ID just tried, which the error path turns into a name.
        int id;
        // The seventeen lookups run in declaration order, and a null ends the block. For example,
        // if llayTrade is missing, the first eight resolve and id stays R.id.llayTrade. Later
        // views such as rvCheckFullStop are never looked up, so only the first missing ID is ever
        // reported.
        missingId: {
            id = R.id.commonTabLayout;
            CommonTabLayout commonTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (commonTabLayout == null) {
                break missingId;
            }

            id = R.id.depthView;
            SwapsBuySellFiveView depthView = ViewBindings.findChildViewById(rootView, id);
            if (depthView == null) {
                break missingId;
            }

            id = R.id.labelFundRatio;
            TextView labelFundRatio = ViewBindings.findChildViewById(rootView, id);
            if (labelFundRatio == null) {
                break missingId;
            }

            id = R.id.llayAll;
            LinearLayout llayAll = ViewBindings.findChildViewById(rootView, id);
            if (llayAll == null) {
                break missingId;
            }

            id = R.id.llayDetailKLine;
            LinearLayout llayDetailKLine = ViewBindings.findChildViewById(rootView, id);
            if (llayDetailKLine == null) {
                break missingId;
            }

            id = R.id.llayFundRatio;
            LinearLayout llayFundRatio = ViewBindings.findChildViewById(rootView, id);
            if (llayFundRatio == null) {
                break missingId;
            }

            id = R.id.llaySwapsType;
            LinearLayout llaySwapsType = ViewBindings.findChildViewById(rootView, id);
            if (llaySwapsType == null) {
                break missingId;
            }

            id = R.id.llayTab;
            LinearLayout llayTab = ViewBindings.findChildViewById(rootView, id);
            if (llayTab == null) {
                break missingId;
            }

            id = R.id.llayTrade;
            LinearLayout llayTrade = ViewBindings.findChildViewById(rootView, id);
            if (llayTrade == null) {
                break missingId;
            }

            id = R.id.rvCheckFullStop;
            MaxRecyclerView rvCheckFullStop = ViewBindings.findChildViewById(rootView, id);
            if (rvCheckFullStop == null) {
                break missingId;
            }

            id = R.id.rvCurrent;
            MaxRecyclerView rvCurrent = ViewBindings.findChildViewById(rootView, id);
            if (rvCurrent == null) {
                break missingId;
            }

            // The layout ID here is scroll_view, even though the field is named scrollView.
            id = R.id.scroll_view;
            MyScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tradeView;
            SwapsTradeView tradeView = ViewBindings.findChildViewById(rootView, id);
            if (tradeView == null) {
                break missingId;
            }

            id = R.id.tvFundRatio;
            TextView tvFundRatio = ViewBindings.findChildViewById(rootView, id);
            if (tvFundRatio == null) {
                break missingId;
            }

            id = R.id.tvSwapsType;
            TextView tvSwapsType = ViewBindings.findChildViewById(rootView, id);
            if (tvSwapsType == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vLineOne;
            View vLineOne = ViewBindings.findChildViewById(rootView, id);
            if (vLineOne == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeed; the cast requires the root to be a
            // LinearLayout.
            return new FragmentOpenClosePositionBinding((LinearLayout) rootView, commonTabLayout,
                    depthView, labelFundRatio, llayAll, llayDetailKLine, llayFundRatio,
                    llaySwapsType, llayTab, llayTrade, rvCheckFullStop, rvCurrent, scrollView,
                    tradeView, tvFundRatio, tvSwapsType, vLine, vLineOne);
        }
        // Gives a name such as com.qm.bitdata.pro:id/llayTrade for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
