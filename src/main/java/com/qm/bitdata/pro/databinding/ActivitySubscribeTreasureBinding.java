/*
 * Gives typed, final references to seventeen child views of a layout whose root is a LinearLayout,
 * including an input field, a RecyclerView and several text views. inflate creates the tree from
 * R.layout.activity_subscribe_treasure and hands it to bind. bind checks every id in declaration
 * order and then either constructs the holder through the private constructor or throws
 * NullPointerException for the first id not found. No listeners, adapters or text are set here;
 * callers configure the views after getting the binding.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivitySubscribeTreasureBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; it is the same view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatEditText, so a layout that puts another view type under this id would fail
   * with a cast error rather than a missing-view error.
   */
  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final AppCompatImageView ivSwitch;

  @NonNull
  public final AppCompatTextView labelAutoSubscribe;

  @NonNull
  public final LinearLayout llayProtocol;

  /**
   * Only the reference is held; no adapter or layout manager is attached here, so the list shows
   * nothing until a caller sets them.
   */
  @NonNull
  public final RecyclerView rvTimePeriod;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvAmountPerHand;

  @NonNull
  public final AppCompatTextView tvAvailable;

  @NonNull
  public final AppCompatTextView tvBtnConfirm;

  @NonNull
  public final AppCompatTextView tvBtnMax;

  @NonNull
  public final AppCompatTextView tvEarningsPerHand;

  @NonNull
  public final AppCompatTextView tvIncomePerDay;

  @NonNull
  public final AppCompatTextView tvInterestTime;

  @NonNull
  public final AppCompatTextView tvPersonalMax;

  @NonNull
  public final AppCompatTextView tvRedeemTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTotal;

  /**
   * Only bind calls this, after all seventeen lookups returned views; many arguments share the
   * type AppCompatTextView, so their order must match the field assignments.
   */
  private ActivitySubscribeTreasureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etInput, @NonNull AppCompatImageView ivSwitch,
      @NonNull AppCompatTextView labelAutoSubscribe, @NonNull LinearLayout llayProtocol,
      @NonNull RecyclerView rvTimePeriod, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvAmountPerHand, @NonNull AppCompatTextView tvAvailable,
      @NonNull AppCompatTextView tvBtnConfirm, @NonNull AppCompatTextView tvBtnMax,
      @NonNull AppCompatTextView tvEarningsPerHand, @NonNull AppCompatTextView tvIncomePerDay,
      @NonNull AppCompatTextView tvInterestTime, @NonNull AppCompatTextView tvPersonalMax,
      @NonNull AppCompatTextView tvRedeemTime, @NonNull TextView tvTitle,
      @NonNull AppCompatTextView tvTotal) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivSwitch = ivSwitch;
    this.labelAutoSubscribe = labelAutoSubscribe;
    this.llayProtocol = llayProtocol;
    this.rvTimePeriod = rvTimePeriod;
    this.toolbar = toolbar;
    this.tvAmountPerHand = tvAmountPerHand;
    this.tvAvailable = tvAvailable;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvBtnMax = tvBtnMax;
    this.tvEarningsPerHand = tvEarningsPerHand;
    this.tvIncomePerDay = tvIncomePerDay;
    this.tvInterestTime = tvInterestTime;
    this.tvPersonalMax = tvPersonalMax;
    this.tvRedeemTime = tvRedeemTime;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  /**
   * Returns the root given to bind; all seventeen fields lie within its subtree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment, so the root gets no
   * parent layout params.
   */
  @NonNull
  public static ActivitySubscribeTreasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeTreasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that the returned view is the layout root, which is what bind
    // searches and casts.
    View root = inflater.inflate(R.layout.activity_subscribe_treasure, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException;
    // the root is attached before bind, so a bind failure can leave it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view tree containing these ids can be bound; lookups search rootView's children and their
   * descendants, not rootView itself.
   */
  @NonNull
  public static ActivitySubscribeTreasureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the failing view's id for
      // the message below.
      id = R.id.etInput;
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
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

      id = R.id.llayProtocol;
      LinearLayout llayProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llayProtocol == null) {
        break missingId;
      }

      // The lookup is typed as RecyclerView, so the first missing view is reported by id
      // regardless of type; a view of the wrong type under this id fails on the assignment
      // instead.
      id = R.id.rvTimePeriod;
      RecyclerView rvTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (rvTimePeriod == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAmountPerHand;
      AppCompatTextView tvAmountPerHand = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountPerHand == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      AppCompatTextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tvBtnConfirm;
      AppCompatTextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tvBtnMax;
      AppCompatTextView tvBtnMax = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMax == null) {
        break missingId;
      }

      id = R.id.tvEarningsPerHand;
      AppCompatTextView tvEarningsPerHand = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsPerHand == null) {
        break missingId;
      }

      id = R.id.tvIncomePerDay;
      AppCompatTextView tvIncomePerDay = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomePerDay == null) {
        break missingId;
      }

      id = R.id.tvInterestTime;
      AppCompatTextView tvInterestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestTime == null) {
        break missingId;
      }

      id = R.id.tvPersonalMax;
      AppCompatTextView tvPersonalMax = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalMax == null) {
        break missingId;
      }

      id = R.id.tvRedeemTime;
      AppCompatTextView tvRedeemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Constructor argument order mirrors the lookup order; the root must be a LinearLayout or
      // this cast throws ClassCastException after all lookups have succeeded.
      return new ActivitySubscribeTreasureBinding((LinearLayout) rootView, etInput, ivSwitch,
          labelAutoSubscribe, llayProtocol, rvTimePeriod, toolbar, tvAmountPerHand, tvAvailable,
          tvBtnConfirm, tvBtnMax, tvEarningsPerHand, tvIncomePerDay, tvInterestTime,
          tvPersonalMax, tvRedeemTime, tvTitle, tvTotal);
    }
    // Reached only through a break. For example, if etInput through rvTimePeriod are found but
    // toolbar is missing, id equals R.id.toolbar and the message ends with its resource name in
    // package:id/toolbar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
