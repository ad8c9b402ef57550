/*
 * Gives typed, final references to fourteen child views of a layout whose root is a LinearLayout;
 * one of them is a ConstraintLayout and the rest are text, image, toolbar and linear-layout views.
 * The two inflate overloads build the tree from R.layout.activity_subscribe_success and pass it to
 * bind. bind resolves every id in a fixed order and either returns a fully populated holder or
 * throws NullPointerException naming the first id it could not find, so callers never get a partly
 * filled instance.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivitySubscribeSuccessBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * clAuto is a container, and views inside it are still found separately from the root, because
   * findChildViewById searches the whole subtree below rootView.
   */
  @NonNull
  public final ConstraintLayout clAuto;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final AppCompatTextView labelAutoSubscribe;

  @NonNull
  public final AppCompatTextView labelIncomeTime;

  @NonNull
  public final LinearLayout llayOrderId;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvBtnSeeHistory;

  @NonNull
  public final AppCompatTextView tvIncomeTime;

  @NonNull
  public final AppCompatTextView tvInterestStartTime;

  @NonNull
  public final AppCompatTextView tvOrderId;

  @NonNull
  public final AppCompatTextView tvPeriod;

  @NonNull
  public final AppCompatTextView tvRedeemTime;

  @NonNull
  public final AppCompatTextView tvSubscribeTime;

  /**
   * Called only from bind once all fourteen lookups have succeeded; the argument order must match
   * the field list because several arguments share the type AppCompatTextView.
   */
  private ActivitySubscribeSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAuto, @NonNull AppCompatImageView ivSwitch,
      @NonNull AppCompatTextView labelAutoSubscribe, @NonNull AppCompatTextView labelIncomeTime,
      @NonNull LinearLayout llayOrderId, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvAmount,
      @NonNull AppCompatTextView tvBtnSeeHistory, @NonNull AppCompatTextView tvIncomeTime,
      @NonNull AppCompatTextView tvInterestStartTime, @NonNull AppCompatTextView tvOrderId,
      @NonNull AppCompatTextView tvPeriod, @NonNull AppCompatTextView tvRedeemTime,
      @NonNull AppCompatTextView tvSubscribeTime) {
    this.rootView = rootView;
    this.clAuto = clAuto;
    this.ivSwitch = ivSwitch;
    this.labelAutoSubscribe = labelAutoSubscribe;
    this.labelIncomeTime = labelIncomeTime;
    this.llayOrderId = llayOrderId;
    this.toolbar = toolbar;
    this.tvAmount = tvAmount;
    this.tvBtnSeeHistory = tvBtnSeeHistory;
    this.tvIncomeTime = tvIncomeTime;
    this.tvInterestStartTime = tvInterestStartTime;
    this.tvOrderId = tvOrderId;
    this.tvPeriod = tvPeriod;
    this.tvRedeemTime = tvRedeemTime;
    this.tvSubscribeTime = tvSubscribeTime;
  }

  /**
   * Same object as the one passed to bind; nothing here replaces it later.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until someone
   * adds it to one.
   */
  @NonNull
  public static ActivitySubscribeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that inflate returns the layout root that bind needs; attaching is
    // done just below instead.
    View root = inflater.inflate(R.layout.activity_subscribe_success, parent, false);
    // A true flag requires a non-null parent; with null, addView throws NullPointerException
    // before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree holding these ids; the ids ivSwitch and labelAutoSubscribe also appear
   * in another binding, but each lookup searches only this rootView's subtree, so the two do not
   * clash.
   */
  @NonNull
  public static ActivitySubscribeSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it names the view that was not
      // found.
      id = R.id.clAuto;
      ConstraintLayout clAuto = ViewBindings.findChildViewById(rootView, id);
      if (clAuto == null) {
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

      id = R.id.labelIncomeTime;
      AppCompatTextView labelIncomeTime = ViewBindings.findChildViewById(rootView, id);
      if (labelIncomeTime == null) {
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

      id = R.id.tvBtnSeeHistory;
      AppCompatTextView tvBtnSeeHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSeeHistory == null) {
        break missingId;
      }

      id = R.id.tvIncomeTime;
      AppCompatTextView tvIncomeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeTime == null) {
        break missingId;
      }

      id = R.id.tvInterestStartTime;
      AppCompatTextView tvInterestStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestStartTime == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      AppCompatTextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      AppCompatTextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvRedeemTime;
      AppCompatTextView tvRedeemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemTime == null) {
        break missingId;
      }

      id = R.id.tvSubscribeTime;
      AppCompatTextView tvSubscribeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeTime == null) {
        break missingId;
      }

      // Argument order here must match the constructor; swapping two AppCompatTextView arguments
      // would still compile but put views in the wrong fields. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivitySubscribeSuccessBinding((LinearLayout) rootView, clAuto, ivSwitch,
          labelAutoSubscribe, labelIncomeTime, llayOrderId, toolbar, tvAmount, tvBtnSeeHistory,
          tvIncomeTime, tvInterestStartTime, tvOrderId, tvPeriod, tvRedeemTime, tvSubscribeTime);
    }
    // Reached only through a break. For example, if every view up to llayOrderId is found but
    // toolbar is not, id equals R.id.toolbar and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
