/*
 * Ties the views of the activity_dcb_assets_details layout to typed final fields, so callers can
 * reach each view without their own ID lookups. Both inflate overloads build the view tree from
 * that layout and hand its root to bind. bind resolves every listed child ID and calls the private
 * constructor only after all of them are found. A tree lacking any of those IDs never yields an
 * instance, because bind throws instead, so each public field of a constructed binding holds a
 * view from the bound tree.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityDcbAssetsDetailsBinding implements ViewBinding {
    /**
     * Root of the bound tree: the same view that was given to bind, held with its ConstraintLayout
     * type and read only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public view fields below are final and set once in the constructor. Because bind
     * constructs only after every lookup has succeeded, none of them is null in a finished
     * binding.
     */
    @NonNull
    public final ConstraintLayout clAuto;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivSwitch;

    @NonNull
    public final AppCompatTextView labelAutoSubscribe;

    @NonNull
    public final LinearLayout llayFrequency;

    @NonNull
    public final LinearLayout llayOrderId;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvAmount;

    @NonNull
    public final AppCompatTextView tvBtnSubscribe;

    @NonNull
    public final AppCompatTextView tvBuyHand;

    @NonNull
    public final AppCompatTextView tvCoinName;

    @NonNull
    public final AppCompatTextView tvDayIncome;

    @NonNull
    public final AppCompatTextView tvIncomeBalance;

    @NonNull
    public final AppCompatTextView tvIncomeFre;

    @NonNull
    public final AppCompatTextView tvInterestTime;

    @NonNull
    public final AppCompatTextView tvOrderId;

    @NonNull
    public final AppCompatTextView tvProductItem;

    @NonNull
    public final AppCompatTextView tvProductItem2;

    @NonNull
    public final AppCompatTextView tvRedeemTime;

    @NonNull
    public final AppCompatTextView tvStatus;

    /**
     * Declared as a plain TextView rather than the AppCompat type its neighbours use, so the
     * lookup in bind accepts any TextView for this ID.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTotalIncome;

    @NonNull
    public final AppCompatTextView tvYearIncome;

    /**
     * Typed as a bare View, so a view of any class carrying this ID satisfies the lookup in bind.
     */
    @NonNull
    public final View vLineFrequency;

    /**
     * Private, so bind is the only path to an instance. It stores the references as given and
     * checks nothing itself, relying on bind to have rejected missing views.
     */
    private ActivityDcbAssetsDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAuto, @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivSwitch, @NonNull AppCompatTextView labelAutoSubscribe, @NonNull LinearLayout llayFrequency, @NonNull LinearLayout llayOrderId, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvAmount, @NonNull AppCompatTextView tvBtnSubscribe, @NonNull AppCompatTextView tvBuyHand, @NonNull AppCompatTextView tvCoinName, @NonNull AppCompatTextView tvDayIncome, @NonNull AppCompatTextView tvIncomeBalance, @NonNull AppCompatTextView tvIncomeFre, @NonNull AppCompatTextView tvInterestTime, @NonNull AppCompatTextView tvOrderId, @NonNull AppCompatTextView tvProductItem, @NonNull AppCompatTextView tvProductItem2, @NonNull AppCompatTextView tvRedeemTime, @NonNull AppCompatTextView tvStatus, @NonNull TextView tvTitle, @NonNull AppCompatTextView tvTotalIncome, @NonNull AppCompatTextView tvYearIncome, @NonNull View vLineFrequency) {
        this.rootView = rootView;
        this.clAuto = clAuto;
        this.ivIcon = ivIcon;
        this.ivSwitch = ivSwitch;
        this.labelAutoSubscribe = labelAutoSubscribe;
        this.llayFrequency = llayFrequency;
        this.llayOrderId = llayOrderId;
        this.toolbar = toolbar;
        this.tvAmount = tvAmount;
        this.tvBtnSubscribe = tvBtnSubscribe;
        this.tvBuyHand = tvBuyHand;
        this.tvCoinName = tvCoinName;
        this.tvDayIncome = tvDayIncome;
        this.tvIncomeBalance = tvIncomeBalance;
        this.tvIncomeFre = tvIncomeFre;
        this.tvInterestTime = tvInterestTime;
        this.tvOrderId = tvOrderId;
        this.tvProductItem = tvProductItem;
        this.tvProductItem2 = tvProductItem2;
        this.tvRedeemTime = tvRedeemTime;
        this.tvStatus = tvStatus;
        this.tvTitle = tvTitle;
        this.tvTotalIncome = tvTotalIncome;
        this.tvYearIncome = tvYearIncome;
        this.vLineFrequency = vLineFrequency;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor, narrowing the ViewBinding return
     * type so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument overload with no parent and no attachment, so the inflater
     * has no parent from which to build layout parameters for the root.
     */
    @NonNull
    public static ActivityDcbAssetsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, because it is dereferenced to add
     * the root; a null parent is only usable with attachToParent false.
     */
    @NonNull
    public static ActivityDcbAssetsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false for attachment, so it uses parent only to create layout
        // parameters and returns the layout's own top view rather than the parent. Attaching is
        // then done explicitly below.
        View root = inflater.inflate(R.layout.activity_dcb_assets_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so when a view is missing the exception is raised
        // with the root already added to the parent.
        return bind(root);
    }

    /**
     * Wraps an existing tree whose top view must be a ConstraintLayout, because the constructor
     * call casts it, and every ID below must exist under it with a compatible type. For example, a
     * tree lacking tvStatus passes nineteen lookups and throws on the twentieth, with tvStatus's
     * resource name in the message.
     */
    @NonNull
    public static ActivityDcbAssetsDetailsBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one leaves the block with its ID.
        int id;
        // The labeled block never completes normally: it either returns a binding or breaks out,
        // and breaking is the only way to reach the throw after it.
        missingId: {
            // id is assigned before each lookup and left unchanged on a miss, so after a break it
            // names exactly the view that was not found.
            id = R.id.clAuto;
            // The result is cast to the local's declared type at assignment, so a child with this
            // ID but an incompatible class fails here with a ClassCastException rather than with
            // the missing-view error.
            ConstraintLayout clAuto = ViewBindings.findChildViewById(rootView, id);
            if (clAuto == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivSwitch;
            AppCompatImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitch == null) {
                break missingId;
            }

            id = R.id.labelAutoSubscribe;
            AppCompatTextView labelAutoSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (labelAutoSubscribe == null) {
                break missingId;
            }

            id = R.id.llayFrequency;
            LinearLayout llayFrequency = ViewBindings.findChildViewById(rootView, id);
            if (llayFrequency == null) {
                break missingId;
            }

            id = R.id.llayOrderId;
            LinearLayout llayOrderId = ViewBindings.findChildViewById(rootView, id);
            if (llayOrderId == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvBtnSubscribe;
            AppCompatTextView tvBtnSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnSubscribe == null) {
                break missingId;
            }

            id = R.id.tvBuyHand;
            AppCompatTextView tvBuyHand = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyHand == null) {
                break missingId;
            }

            id = R.id.tvCoinName;
            AppCompatTextView tvCoinName = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinName == null) {
                break missingId;
            }

            id = R.id.tvDayIncome;
            AppCompatTextView tvDayIncome = ViewBindings.findChildViewById(rootView, id);
            if (tvDayIncome == null) {
                break missingId;
            }

            id = R.id.tvIncomeBalance;
            AppCompatTextView tvIncomeBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvIncomeBalance == null) {
                break missingId;
            }

            id = R.id.tvIncomeFre;
            AppCompatTextView tvIncomeFre = ViewBindings.findChildViewById(rootView, id);
            if (tvIncomeFre == null) {
                break missingId;
            }

            id = R.id.tvInterestTime;
            AppCompatTextView tvInterestTime = ViewBindings.findChildViewById(rootView, id);
            if (tvInterestTime == null) {
                break missingId;
            }

            id = R.id.tvOrderId;
            AppCompatTextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderId == null) {
                break missingId;
            }

            id = R.id.tvProductItem;
            AppCompatTextView tvProductItem = ViewBindings.findChildViewById(rootView, id);
            if (tvProductItem == null) {
                break missingId;
            }

            id = R.id.tvProductItem2;
            AppCompatTextView tvProductItem2 = ViewBindings.findChildViewById(rootView, id);
            if (tvProductItem2 == null) {
                break missingId;
            }

            id = R.id.tvRedeemTime;
            AppCompatTextView tvRedeemTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRedeemTime == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTotalIncome;
            AppCompatTextView tvTotalIncome = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalIncome == null) {
                break missingId;
            }

            id = R.id.tvYearIncome;
            AppCompatTextView tvYearIncome = ViewBindings.findChildViewById(rootView, id);
            if (tvYearIncome == null) {
                break missingId;
            }

            id = R.id.vLineFrequency;
            View vLineFrequency = ViewBindings.findChildViewById(rootView, id);
            if (vLineFrequency == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; many share a type, so a
            // swap would still compile. The cast of rootView throws ClassCastException if the top
            // view is not a ConstraintLayout.
            return new ActivityDcbAssetsDetailsBinding((ConstraintLayout) rootView, clAuto, ivIcon,
                    ivSwitch, labelAutoSubscribe, llayFrequency, llayOrderId, toolbar, tvAmount,
                    tvBtnSubscribe, tvBuyHand, tvCoinName, tvDayIncome, tvIncomeBalance,
                    tvIncomeFre, tvInterestTime, tvOrderId, tvProductItem, tvProductItem2,
                    tvRedeemTime, tvStatus, tvTitle, tvTotalIncome, tvYearIncome, vLineFrequency);
        }
        // getResourceName turns the failed ID into its full package:type/entry name, so the
        // message names the view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing catches this NullPointerException here, so it reaches whoever called bind or
        // either inflate overload.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
