/*
 * Gives typed access to a list-row layout rooted at a LinearLayout. The row holds a
 * ConstraintLayout, an ImageView, two LinearLayouts and eight TextViews. The inflate overloads
 * produce the root view and hand it to bind, which looks up each of the twelve children by ID. The
 * constructor runs only when every lookup succeeds, otherwise bind throws with the name of the
 * first missing ID. The binding keeps the references and does not set any content; filling the
 * views is left to whoever holds it.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class SwapsEntrustItemBinding implements ViewBinding {
  /**
   * Holds the same object bind received, cast to LinearLayout, so the layout's top element must be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other children, found anywhere under the root by ID, not necessarily as a direct
   * child.
   */
  @NonNull
  public final ConstraintLayout clRight;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llayTitle;

  @NonNull
  public final LinearLayout llayValue;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCompleteAmount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceAve;

  @NonNull
  public final TextView tvSwapsType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvUndo;

  private SwapsEntrustItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clRight, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llayTitle, @NonNull LinearLayout llayValue,
      @NonNull TextView tvAction, @NonNull TextView tvCompleteAmount, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceAve, @NonNull TextView tvSwapsType, @NonNull TextView tvTime,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvUndo) {
    this.rootView = rootView;
    this.clRight = clRight;
    this.ivStatus = ivStatus;
    this.llayTitle = llayTitle;
    this.llayValue = llayValue;
    this.tvAction = tvAction;
    this.tvCompleteAmount = tvCompleteAmount;
    this.tvPrice = tvPrice;
    this.tvPriceAve = tvPriceAve;
    this.tvSwapsType = tvSwapsType;
    this.tvTime = tvTime;
    this.tvTotalAmount = tvTotalAmount;
    this.tvUndo = tvUndo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwapsEntrustItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the row is created detached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwapsEntrustItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that match
    // parent's type without adding the row. Adding is left to the branch below, which needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.swaps_entrust_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is created after any attaching, so the views it refers to are the ones now
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static SwapsEntrustItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks proceed clRight, ivStatus, llayTitle, llayValue, then the eight TextViews in name
    // order. The first null lookup breaks out with id still set to that view's ID.
    missingId: {
      id = R.id.clRight;
      ConstraintLayout clRight = ViewBindings.findChildViewById(rootView, id);
      if (clRight == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llayTitle;
      LinearLayout llayTitle = ViewBindings.findChildViewById(rootView, id);
      if (llayTitle == null) {
        break missingId;
      }

      id = R.id.llayValue;
      LinearLayout llayValue = ViewBindings.findChildViewById(rootView, id);
      if (llayValue == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvCompleteAmount;
      TextView tvCompleteAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleteAmount == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceAve;
      TextView tvPriceAve = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceAve == null) {
        break missingId;
      }

      id = R.id.tvSwapsType;
      TextView tvSwapsType = ViewBindings.findChildViewById(rootView, id);
      if (tvSwapsType == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvUndo;
      TextView tvUndo = ViewBindings.findChildViewById(rootView, id);
      if (tvUndo == null) {
        break missingId;
      }

      // Reached only when all twelve views were found. The cast assumes the inflated root is a
      // LinearLayout.
      return new SwapsEntrustItemBinding((LinearLayout) rootView, clRight, ivStatus, llayTitle,
          llayValue, tvAction, tvCompleteAmount, tvPrice, tvPriceAve, tvSwapsType, tvTime,
          tvTotalAmount, tvUndo);
    }
    // Only reached via a break, so id is the ID of a view absent from rootView's hierarchy. Its
    // resource name is included in the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
