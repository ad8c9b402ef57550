/*
 * Binds the financial_order_item layout to typed fields for a logo, amount label and value, income
 * percentage, name, product, status and total income. It has the same fields and lookup order as
 * FinancialOrderItem2Binding. Either inflate overload loads the layout and hands the root to bind.
 * bind searches for eight IDs, reuses the root as llayRoot, and either returns a fully filled
 * binding or throws an exception naming the first ID not found.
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

public final class FinancialOrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView labelAmount;

  /**
   * Points at the root view itself, the same object getRoot() returns, rather than at a separately
   * found child.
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
   * The root arrives as both rootView and llayRoot, so changing one reference's view state changes
   * the other.
   */
  private FinancialOrderItemBinding(@NonNull LinearLayout rootView,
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
  public static FinancialOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams for the row root yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinancialOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so bind gets the row root even when a parent is supplied for
    // layout parameters.
    View root = inflater.inflate(R.layout.financial_order_item, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here, so callers must pair attaching with a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinancialOrderItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each search, id is set to the ID about to be tried, so the break carries that ID out
    // of the block. Example: an absent tvStatus leaves id as R.id.tvStatus after five successful
    // lookups, and tvTotalIncome is not searched.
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

      // Cast from the root instead of searched, because the child search only covers views below
      // the root. This step cannot break; a non-LinearLayout root throws ClassCastException
      // instead.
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

      // Every searched view exists by now; the second cast of rootView yields the same object
      // already held in llayRoot.
      return new FinancialOrderItemBinding((LinearLayout) rootView, ivLogo, labelAmount, llayRoot,
          tvAmount, tvIncomePercent, tvName, tvProductItem, tvStatus, tvTotalIncome);
    }
    // The stored ID is converted to its resource name so the exception states which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
