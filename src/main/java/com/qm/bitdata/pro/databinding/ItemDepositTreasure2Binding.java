/*
 * Holds typed references to the views of the item_deposit_treasure_2 layout so a caller can fill
 * one row without repeated id lookups. Both inflate overloads end in bind, which resolves fourteen
 * child views by id in a fixed order and only then builds the instance through the private
 * constructor, so every public field is non-null once an object exists. A missing view stops the
 * lookups and raises a NullPointerException that names its id, and the root view must also be a
 * LinearLayout. The object keeps no state beyond these final references, fixed when it is created.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

/**
 * View binding for {@code item_deposit_treasure_2.xml}.
 */
public final class ItemDepositTreasure2Binding implements ViewBinding {
  /**
   * The exact view passed to bind, cast to LinearLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llayLabel;

  /**
   * A ConstraintLayout found by id below rootView, held as a separate reference from rootView
   * itself.
   */
  @NonNull
  public final ConstraintLayout llayRoot;

  @NonNull
  public final LinearLayout llayStartTime;

  @NonNull
  public final LinearLayout llayStatusProcessing;

  @NonNull
  public final LinearLayout llayTopTitle;

  @NonNull
  public final LinearLayout llayValue;

  @NonNull
  public final AppCompatTextView tvAction;

  @NonNull
  public final AppCompatTextView tvAnnualValue;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPeriod;

  @NonNull
  public final AppCompatTextView tvPeriodUnit;

  @NonNull
  public final AppCompatTextView tvProductName;

  @NonNull
  public final AppCompatTextView tvStartTime;

  /**
   * Private so that bind is the only way to create an instance, and bind calls it only after every
   * argument has been found.
   */
  private ItemDepositTreasure2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout llayLabel,
      @NonNull ConstraintLayout llayRoot, @NonNull LinearLayout llayStartTime,
      @NonNull LinearLayout llayStatusProcessing, @NonNull LinearLayout llayTopTitle,
      @NonNull LinearLayout llayValue, @NonNull AppCompatTextView tvAction,
      @NonNull AppCompatTextView tvAnnualValue, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPeriod, @NonNull AppCompatTextView tvPeriodUnit,
      @NonNull AppCompatTextView tvProductName, @NonNull AppCompatTextView tvStartTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llayLabel = llayLabel;
    this.llayRoot = llayRoot;
    this.llayStartTime = llayStartTime;
    this.llayStatusProcessing = llayStatusProcessing;
    this.llayTopTitle = llayTopTitle;
    this.llayValue = llayValue;
    this.tvAction = tvAction;
    this.tvAnnualValue = tvAnnualValue;
    this.tvName = tvName;
    this.tvPeriod = tvPeriod;
    this.tvPeriodUnit = tvPeriodUnit;
    this.tvProductName = tvProductName;
    this.tvStartTime = tvStartTime;
  }

  /**
   * Returns the same LinearLayout that bind received, which for the inflate overloads is the newly
   * inflated row and not any parent it was added to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container to resolve the layout_ attributes on the row's
   * root against, so callers that need those should use the three-argument overload.
   */
  @NonNull
  public static ItemDepositTreasure2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDepositTreasure2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false lets it build layout params for that
    // parent and still return the row itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.item_deposit_treasure_2, parent, false);
    // Attaching happens here, after inflation, so a true attachToParent needs a non-null parent
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDepositTreasure2Binding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block is left only by a break, so the code after it runs just for a missing
    // view; the lookup order decides which id is reported when several are absent, e.g. with both
    // tvName and tvPeriod missing the message names tvName.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llayLabel;
      LinearLayout llayLabel = ViewBindings.findChildViewById(rootView, id);
      if (llayLabel == null) {
        break missingId;
      }

      id = R.id.llayRoot;
      ConstraintLayout llayRoot = ViewBindings.findChildViewById(rootView, id);
      if (llayRoot == null) {
        break missingId;
      }

      id = R.id.llayStartTime;
      LinearLayout llayStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llayStartTime == null) {
        break missingId;
      }

      id = R.id.llayStatusProcessing;
      LinearLayout llayStatusProcessing = ViewBindings.findChildViewById(rootView, id);
      if (llayStatusProcessing == null) {
        break missingId;
      }

      id = R.id.llayTopTitle;
      LinearLayout llayTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (llayTopTitle == null) {
        break missingId;
      }

      id = R.id.llayValue;
      LinearLayout llayValue = ViewBindings.findChildViewById(rootView, id);
      if (llayValue == null) {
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

      id = R.id.tvPeriodUnit;
      AppCompatTextView tvPeriodUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodUnit == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      AppCompatTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      AppCompatTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast then throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemDepositTreasure2Binding((LinearLayout) rootView, ivIcon, llayLabel, llayRoot,
          llayStartTime, llayStatusProcessing, llayTopTitle, llayValue, tvAction, tvAnnualValue,
          tvName, tvPeriod, tvPeriodUnit, tvProductName, tvStartTime);
    }
    // getResourceName turns the int id into its package:type/entry form, ending in id/ivIcon for
    // example, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
