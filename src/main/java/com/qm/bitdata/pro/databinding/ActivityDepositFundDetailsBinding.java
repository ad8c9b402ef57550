/*
 * Binds the activity_deposit_fund_details layout into one object of typed, final view references,
 * so callers reach each widget through a field instead of repeated id lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up every required child by
 * id, in the same order as the fields, and hands the results to the private constructor. If any
 * lookup fails, bind throws before an instance exists, so a returned binding never has a missing
 * view. getRoot returns the top ConstraintLayout of the tree.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;

/**
 * Holds one reference per bound view. Every field is final and is set only in the constructor, so
 * the object does not change after bind returns.
 */
public final class ActivityDepositFundDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached through getRoot. It is the same object
   * that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its own id among the root's children, so it is a view separate from rootView, not the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Guideline guideOne;

  @NonNull
  public final AppCompatImageView ivDescAction;

  @NonNull
  public final AppCompatImageView ivDescImage;

  @NonNull
  public final AppCompatTextView labelCoin;

  @NonNull
  public final AppCompatTextView labelDesc;

  @NonNull
  public final AppCompatTextView labelDuration;

  @NonNull
  public final AppCompatTextView labelFaqs;

  @NonNull
  public final AppCompatTextView labelHoldAction;

  @NonNull
  public final AppCompatTextView labelManFee;

  @NonNull
  public final AppCompatTextView labelProductCharact;

  @NonNull
  public final AppCompatTextView labelSellOnceFee;

  @NonNull
  public final AppCompatTextView labelYearIncome;

  @NonNull
  public final LinearLayout llayBottom;

  @NonNull
  public final LinearLayout llayCharacteristic1;

  @NonNull
  public final LinearLayout llayCharacteristic2;

  @NonNull
  public final LinearLayout llayCharacteristic3;

  @NonNull
  public final LinearLayout llayDescImage;

  @NonNull
  public final LinearLayout llayProductDesc;

  @NonNull
  public final LinearLayout llayProductManual;

  @NonNull
  public final LinearLayout llayTopTitle;

  /**
   * Typed as the app's MaxRecyclerView, so the layout must use that class or a subclass for this
   * id.
   */
  @NonNull
  public final MaxRecyclerView recyclerViewDeposit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCoin;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvDescAction;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvHoldAction;

  @NonNull
  public final AppCompatTextView tvManFee;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final AppCompatTextView tvSellOnceFee;

  /**
   * Typed as plain TextView, while most other text fields are AppCompatTextView, so any TextView
   * subclass under this id satisfies the cast in bind.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTopTip;

  @NonNull
  public final AppCompatTextView tvYearIncome;

  /**
   * Bound as plain View, so bind only checks that a view with this id exists and never requires a
   * narrower type.
   */
  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vSpace1;

  @NonNull
  public final View vSpace2;

  @NonNull
  public final View vSpace3;

  @NonNull
  public final View vSpace4;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The arguments must
   * stay in the same order as the call in bind, because many parameters share a type and a swapped
   * pair would compile but wire the wrong widget to a field.
   */
  private ActivityDepositFundDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull Guideline guideOne,
      @NonNull AppCompatImageView ivDescAction, @NonNull AppCompatImageView ivDescImage,
      @NonNull AppCompatTextView labelCoin, @NonNull AppCompatTextView labelDesc,
      @NonNull AppCompatTextView labelDuration, @NonNull AppCompatTextView labelFaqs,
      @NonNull AppCompatTextView labelHoldAction, @NonNull AppCompatTextView labelManFee,
      @NonNull AppCompatTextView labelProductCharact, @NonNull AppCompatTextView labelSellOnceFee,
      @NonNull AppCompatTextView labelYearIncome, @NonNull LinearLayout llayBottom,
      @NonNull LinearLayout llayCharacteristic1, @NonNull LinearLayout llayCharacteristic2,
      @NonNull LinearLayout llayCharacteristic3, @NonNull LinearLayout llayDescImage,
      @NonNull LinearLayout llayProductDesc, @NonNull LinearLayout llayProductManual,
      @NonNull LinearLayout llayTopTitle, @NonNull MaxRecyclerView recyclerViewDeposit,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvCoin,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvDescAction,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvHoldAction,
      @NonNull AppCompatTextView tvManFee, @NonNull AppCompatTextView tvProductName,
      @NonNull AppCompatTextView tvSellOnceFee, @NonNull TextView tvTitle,
      @NonNull AppCompatTextView tvTopTip, @NonNull AppCompatTextView tvYearIncome,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull View vSpace1, @NonNull View vSpace2,
      @NonNull View vSpace3, @NonNull View vSpace4) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.guideOne = guideOne;
    this.ivDescAction = ivDescAction;
    this.ivDescImage = ivDescImage;
    this.labelCoin = labelCoin;
    this.labelDesc = labelDesc;
    this.labelDuration = labelDuration;
    this.labelFaqs = labelFaqs;
    this.labelHoldAction = labelHoldAction;
    this.labelManFee = labelManFee;
    this.labelProductCharact = labelProductCharact;
    this.labelSellOnceFee = labelSellOnceFee;
    this.labelYearIncome = labelYearIncome;
    this.llayBottom = llayBottom;
    this.llayCharacteristic1 = llayCharacteristic1;
    this.llayCharacteristic2 = llayCharacteristic2;
    this.llayCharacteristic3 = llayCharacteristic3;
    this.llayDescImage = llayDescImage;
    this.llayProductDesc = llayProductDesc;
    this.llayProductManual = llayProductManual;
    this.llayTopTitle = llayTopTitle;
    this.recyclerViewDeposit = recyclerViewDeposit;
    this.toolbar = toolbar;
    this.tvCoin = tvCoin;
    this.tvConfirm = tvConfirm;
    this.tvDescAction = tvDescAction;
    this.tvDuration = tvDuration;
    this.tvHoldAction = tvHoldAction;
    this.tvManFee = tvManFee;
    this.tvProductName = tvProductName;
    this.tvSellOnceFee = tvSellOnceFee;
    this.tvTitle = tvTitle;
    this.tvTopTip = tvTopTip;
    this.tvYearIncome = tvYearIncome;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vSpace1 = vSpace1;
    this.vSpace2 = vSpace2;
    this.vSpace3 = vSpace3;
    this.vSpace4 = vSpace4;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityDepositFundDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositFundDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when a parent is given, so the inflater can still
    // derive layout params from the parent while the attach step stays under this method's
    // control.
    View root = inflater.inflate(R.layout.activity_deposit_fund_details, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument overload passes
    // false, so its null parent is never touched here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing and bind throws, the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDepositFundDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives every failed lookup one exit: each null check breaks out to the
    // throw after the block, and the return inside is reached only when every lookup succeeds.
    missingId: {
      // id is set before each lookup so that, when a check breaks out, it still holds the id that
      // failed. For example, if toolbar is absent, the block stops there with id equal to
      // R.id.toolbar, and the views after it are never searched.
      id = R.id.clRoot;
      // findChildViewById searches the views under rootView, not rootView itself, and yields null
      // when none carries the id. The result is then cast to the declared type of the local
      // variable.
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.guideOne;
      Guideline guideOne = ViewBindings.findChildViewById(rootView, id);
      if (guideOne == null) {
        break missingId;
      }

      id = R.id.ivDescAction;
      AppCompatImageView ivDescAction = ViewBindings.findChildViewById(rootView, id);
      if (ivDescAction == null) {
        break missingId;
      }

      id = R.id.ivDescImage;
      AppCompatImageView ivDescImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDescImage == null) {
        break missingId;
      }

      id = R.id.labelCoin;
      AppCompatTextView labelCoin = ViewBindings.findChildViewById(rootView, id);
      if (labelCoin == null) {
        break missingId;
      }

      id = R.id.labelDesc;
      AppCompatTextView labelDesc = ViewBindings.findChildViewById(rootView, id);
      if (labelDesc == null) {
        break missingId;
      }

      id = R.id.labelDuration;
      AppCompatTextView labelDuration = ViewBindings.findChildViewById(rootView, id);
      if (labelDuration == null) {
        break missingId;
      }

      id = R.id.labelFaqs;
      AppCompatTextView labelFaqs = ViewBindings.findChildViewById(rootView, id);
      if (labelFaqs == null) {
        break missingId;
      }

      id = R.id.labelHoldAction;
      AppCompatTextView labelHoldAction = ViewBindings.findChildViewById(rootView, id);
      if (labelHoldAction == null) {
        break missingId;
      }

      id = R.id.labelManFee;
      AppCompatTextView labelManFee = ViewBindings.findChildViewById(rootView, id);
      if (labelManFee == null) {
        break missingId;
      }

      id = R.id.labelProductCharact;
      AppCompatTextView labelProductCharact = ViewBindings.findChildViewById(rootView, id);
      if (labelProductCharact == null) {
        break missingId;
      }

      id = R.id.labelSellOnceFee;
      AppCompatTextView labelSellOnceFee = ViewBindings.findChildViewById(rootView, id);
      if (labelSellOnceFee == null) {
        break missingId;
      }

      id = R.id.labelYearIncome;
      AppCompatTextView labelYearIncome = ViewBindings.findChildViewById(rootView, id);
      if (labelYearIncome == null) {
        break missingId;
      }

      id = R.id.llayBottom;
      LinearLayout llayBottom = ViewBindings.findChildViewById(rootView, id);
      if (llayBottom == null) {
        break missingId;
      }

      id = R.id.llayCharacteristic1;
      LinearLayout llayCharacteristic1 = ViewBindings.findChildViewById(rootView, id);
      if (llayCharacteristic1 == null) {
        break missingId;
      }

      id = R.id.llayCharacteristic2;
      LinearLayout llayCharacteristic2 = ViewBindings.findChildViewById(rootView, id);
      if (llayCharacteristic2 == null) {
        break missingId;
      }

      id = R.id.llayCharacteristic3;
      LinearLayout llayCharacteristic3 = ViewBindings.findChildViewById(rootView, id);
      if (llayCharacteristic3 == null) {
        break missingId;
      }

      id = R.id.llayDescImage;
      LinearLayout llayDescImage = ViewBindings.findChildViewById(rootView, id);
      if (llayDescImage == null) {
        break missingId;
      }

      id = R.id.llayProductDesc;
      LinearLayout llayProductDesc = ViewBindings.findChildViewById(rootView, id);
      if (llayProductDesc == null) {
        break missingId;
      }

      id = R.id.llayProductManual;
      LinearLayout llayProductManual = ViewBindings.findChildViewById(rootView, id);
      if (llayProductManual == null) {
        break missingId;
      }

      id = R.id.llayTopTitle;
      LinearLayout llayTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (llayTopTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewDeposit;
      // Assigning to a MaxRecyclerView variable casts the found view, so a different class under
      // this id fails here with a ClassCastException, not with the missing-view message.
      MaxRecyclerView recyclerViewDeposit = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDeposit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      AppCompatTextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDescAction;
      AppCompatTextView tvDescAction = ViewBindings.findChildViewById(rootView, id);
      if (tvDescAction == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvHoldAction;
      AppCompatTextView tvHoldAction = ViewBindings.findChildViewById(rootView, id);
      if (tvHoldAction == null) {
        break missingId;
      }

      id = R.id.tvManFee;
      AppCompatTextView tvManFee = ViewBindings.findChildViewById(rootView, id);
      if (tvManFee == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvSellOnceFee;
      AppCompatTextView tvSellOnceFee = ViewBindings.findChildViewById(rootView, id);
      if (tvSellOnceFee == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // Any TextView subclass under this id passes the cast.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopTip;
      AppCompatTextView tvTopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }

      id = R.id.tvYearIncome;
      AppCompatTextView tvYearIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvYearIncome == null) {
        break missingId;
      }

      id = R.id.vLine1;
      // Only the view's presence is checked here. Every View passes the cast.
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vSpace1;
      View vSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace1 == null) {
        break missingId;
      }

      id = R.id.vSpace2;
      View vSpace2 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace2 == null) {
        break missingId;
      }

      id = R.id.vSpace3;
      View vSpace3 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace3 == null) {
        break missingId;
      }

      // This is the last required view. The return below is reachable only once this check passes.
      id = R.id.vSpace4;
      View vSpace4 = ViewBindings.findChildViewById(rootView, id);
      if (vSpace4 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. If it is not, the cast
      // throws ClassCastException even though every child lookup has already passed.
      return new ActivityDepositFundDetailsBinding((ConstraintLayout) rootView, clRoot, guideOne,
          ivDescAction, ivDescImage, labelCoin, labelDesc, labelDuration, labelFaqs,
          labelHoldAction, labelManFee, labelProductCharact, labelSellOnceFee, labelYearIncome,
          llayBottom, llayCharacteristic1, llayCharacteristic2, llayCharacteristic3, llayDescImage,
          llayProductDesc, llayProductManual, llayTopTitle, recyclerViewDeposit, toolbar, tvCoin,
          tvConfirm, tvDescAction, tvDuration, tvHoldAction, tvManFee, tvProductName,
          tvSellOnceFee, tvTitle, tvTopTip, tvYearIncome, vLine1, vLine2, vSpace1, vSpace2, vSpace3,
          vSpace4);
    }
    // Turns the failed integer id into its full resource name, in the form package:id/entry, so
    // the message names the missing view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's non-null contract. A missing view
    // therefore surfaces when the layout is bound, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
