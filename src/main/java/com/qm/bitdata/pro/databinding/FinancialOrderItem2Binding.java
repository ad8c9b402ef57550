/*
 * Binds the financial_order_item_2 layout, a list-row style LinearLayout with a logo, amount and
 * income text and a status label, to typed fields. The inflate overloads load the layout and
 * delegate to bind. bind searches for eight child IDs and takes the ninth field, llayRoot, from
 * the root itself. It either returns a binding with every field set or throws an exception naming
 * the first child ID not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class FinancialOrderItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView labelAmount;

  /**
   * Refers to the same object as rootView and getRoot(), because bind assigns the cast root
   * instead of searching for it.
   */
  @NonNull
  public final LinearLayout llayRoot;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvIncomePercent;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvProductItem;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTotalIncome;

  /**
   * Receives the root twice, once as rootView and once as llayRoot, so both fields always hold the
   * same view.
   */
  private FinancialOrderItem2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatTextView labelAmount,
      @NonNull LinearLayout llayRoot, @NonNull AppCompatTextView tvAmount,
      @NonNull AppCompatTextView tvIncomePercent, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvProductItem, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTotalIncome) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.labelAmount = labelAmount;
    this.llayRoot = llayRoot;
    this.tvAmount = tvAmount;
    this.tvIncomePercent = tvIncomePercent;
    this.tvName = tvName;
    this.tvProductItem = tvProductItem;
    this.tvStatus = tvStatus;
    this.tvTotalIncome = tvTotalIncome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancialOrderItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no container-derived layout parameters at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialOrderItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row root; a given parent only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.financial_order_item_2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialOrderItem2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the ID being searched before each lookup, so a break leaves the first ID not
    // found in id. Example: if ivLogo and labelAmount exist but tvAmount does not, id is
    // R.id.tvAmount and tvIncomePercent onward are never checked.
    missingId: {
      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.labelAmount;
      AppCompatTextView labelAmount = ViewBindings.findChildViewById(rootView, id);
      if (labelAmount == null) {
        break missingId;
      }

      // The child search looks only below the given view, so the root cannot be found by ID. It is
      // cast instead, which means llayRoot never causes the exception below, though the cast fails
      // if the root is not a LinearLayout.
      LinearLayout llayRoot = (LinearLayout) rootView;

      id = R.id.tvAmount;
      AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvIncomePercent;
      AppCompatTextView tvIncomePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomePercent == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProductItem;
      AppCompatTextView tvProductItem = ViewBindings.findChildViewById(rootView, id);
      if (tvProductItem == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTotalIncome;
      AppCompatTextView tvTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      // Reached only when all eight searched views exist; rootView is cast a second time, yielding
      // the same object as llayRoot.
      return new FinancialOrderItem2Binding((LinearLayout) rootView, ivLogo, labelAmount, llayRoot,
          tvAmount, tvIncomePercent, tvName, tvProductItem, tvStatus, tvTotalIncome);
    }
    // Only a break leads here; the recorded ID is reported by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
