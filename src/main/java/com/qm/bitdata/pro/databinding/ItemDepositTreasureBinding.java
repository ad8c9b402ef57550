/*
 * Holds typed references to the views of the item_deposit_treasure layout so a caller can populate
 * one row directly. Each inflate overload hands its result to bind, which looks up fifteen child
 * views by id one after another and calls the private constructor only when all are present, so an
 * existing instance never has a null field. The first missing view ends the lookups with a
 * NullPointerException carrying that view's resource name, and the root passed to bind must be a
 * LinearLayout. Apart from these final references, which never change after construction, the
 * object has no state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

/**
 * View binding for {@code item_deposit_treasure.xml}.
 */
public final class ItemDepositTreasureBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView labelTime;

  @NonNull
  public final LinearLayout llayLabel;

  @NonNull
  public final LinearLayout llayProductTitle;

  @NonNull
  public final LinearLayout llayRoot;

  @NonNull
  public final LinearLayout llayStartTime;

  @NonNull
  public final AppCompatTextView tvAction;

  @NonNull
  public final AppCompatTextView tvAnnualValue;

  /**
   * Typed as plain TextView, unlike several AppCompatTextView fields, so any TextView subclass in
   * the layout fits here.
   */
  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPeriod;

  @NonNull
  public final AppCompatTextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private ItemDepositTreasureBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView labelTime,
      @NonNull LinearLayout llayLabel, @NonNull LinearLayout llayProductTitle,
      @NonNull LinearLayout llayRoot, @NonNull LinearLayout llayStartTime,
      @NonNull AppCompatTextView tvAction, @NonNull AppCompatTextView tvAnnualValue,
      @NonNull TextView tvLabel1, @NonNull TextView tvLabel2, @NonNull TextView tvLabel3,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPeriod,
      @NonNull AppCompatTextView tvStartTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.labelTime = labelTime;
    this.llayLabel = llayLabel;
    this.llayProductTitle = llayProductTitle;
    this.llayRoot = llayRoot;
    this.llayStartTime = llayStartTime;
    this.tvAction = tvAction;
    this.tvAnnualValue = tvAnnualValue;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
    this.tvName = tvName;
    this.tvPeriod = tvPeriod;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the LinearLayout that bind was given; after inflate this is the inflated row, even
   * when it was also added to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the row's root are not resolved against
   * any container.
   */
  @NonNull
  public static ItemDepositTreasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepositTreasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater size the row for that parent while returning
    // the row itself rather than the parent.
    View root = inflater.inflate(R.layout.item_deposit_treasure, parent, false);
    // The row is attached by hand after inflation; a true attachToParent requires a non-null
    // parent since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepositTreasureBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Falling out of this block happens only through a break, and id then holds the first lookup
    // that failed; for example a layout lacking both labelTime and tvTitle reports labelTime
    // because it is checked first.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.labelTime;
      AppCompatTextView labelTime = ViewBindings.findChildViewById(rootView, id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.llayLabel;
      LinearLayout llayLabel = ViewBindings.findChildViewById(rootView, id);
      if (llayLabel == null) {
        break missingId;
      }

      id = R.id.llayProductTitle;
      LinearLayout llayProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (llayProductTitle == null) {
        break missingId;
      }

      id = R.id.llayRoot;
      LinearLayout llayRoot = ViewBindings.findChildViewById(rootView, id);
      if (llayRoot == null) {
        break missingId;
      }

      id = R.id.llayStartTime;
      LinearLayout llayStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llayStartTime == null) {
        break missingId;
      }

      id = R.id.tvAction;
      AppCompatTextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvAnnualValue;
      AppCompatTextView tvAnnualValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnualValue == null) {
        break missingId;
      }

      id = R.id.tvLabel1;
      // The generic lookup result is cast on assignment, so a view found under this id that is not
      // a TextView throws ClassCastException here instead of returning null.
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tvLabel2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tvLabel3;
      TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      AppCompatTextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      AppCompatTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed; a rootView that is not a LinearLayout fails
      // this cast with ClassCastException.
      return new ItemDepositTreasureBinding((LinearLayout) rootView, ivIcon, labelTime, llayLabel,
          llayProductTitle, llayRoot, llayStartTime, tvAction, tvAnnualValue, tvLabel1, tvLabel2,
          tvLabel3, tvName, tvPeriod, tvStartTime, tvTitle);
    }
    // Converts the numeric id into a readable package:type/entry name so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
