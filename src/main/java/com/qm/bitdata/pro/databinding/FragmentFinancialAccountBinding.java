/*
 * Binds the fragment_financial_account layout to typed fields for a LinearLayout, a
 * MaxRecyclerView, a SmartRefreshLayout and five AppCompatTextViews under a LinearLayout root.
 * bind looks up the eight ids in a fixed order and stops at the first that is absent. It passes
 * them to the private constructor only when all are found. Each inflate overload inflates the
 * layout detached and then delegates to bind, so every path to a holder runs the same checks.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentFinancialAccountBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llayHistory;

  @NonNull
  public final MaxRecyclerView recyclerViewFin;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final AppCompatTextView tvAssets;

  @NonNull
  public final AppCompatTextView tvAssetsToBtc;

  @NonNull
  public final AppCompatTextView tvBtnToDcb;

  @NonNull
  public final AppCompatTextView tvTotalIncome;

  @NonNull
  public final AppCompatTextView tvYesterdayIncome;

  /**
   * Arguments arrive in the order bind collects them. Five are AppCompatTextView, so the compiler
   * cannot catch two of them being swapped.
   */
  private FragmentFinancialAccountBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llayHistory, @NonNull MaxRecyclerView recyclerViewFin,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull AppCompatTextView tvAssets,
      @NonNull AppCompatTextView tvAssetsToBtc, @NonNull AppCompatTextView tvBtnToDcb,
      @NonNull AppCompatTextView tvTotalIncome, @NonNull AppCompatTextView tvYesterdayIncome) {
    this.rootView = rootView;
    this.llayHistory = llayHistory;
    this.recyclerViewFin = recyclerViewFin;
    this.smartRefresh = smartRefresh;
    this.tvAssets = tvAssets;
    this.tvAssetsToBtc = tvAssetsToBtc;
    this.tvBtnToDcb = tvBtnToDcb;
    this.tvTotalIncome = tvTotalIncome;
    this.tvYesterdayIncome = tvYesterdayIncome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinancialAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinancialAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's attach argument is false in every case, and attaching happens only through
    // addView. The returned holder wraps the same root either way.
    View root = inflater.inflate(R.layout.fragment_financial_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinancialAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup. After a break, id names exactly the view that failed,
    // and none after it is tried.
    missingId: {
      id = R.id.llayHistory;
      LinearLayout llayHistory = ViewBindings.findChildViewById(rootView, id);
      if (llayHistory == null) {
        break missingId;
      }

      id = R.id.recyclerViewFin;
      MaxRecyclerView recyclerViewFin = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFin == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tvAssets;
      AppCompatTextView tvAssets = ViewBindings.findChildViewById(rootView, id);
      if (tvAssets == null) {
        break missingId;
      }

      id = R.id.tvAssetsToBtc;
      AppCompatTextView tvAssetsToBtc = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsToBtc == null) {
        break missingId;
      }

      id = R.id.tvBtnToDcb;
      AppCompatTextView tvBtnToDcb = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnToDcb == null) {
        break missingId;
      }

      id = R.id.tvTotalIncome;
      AppCompatTextView tvTotalIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalIncome == null) {
        break missingId;
      }

      id = R.id.tvYesterdayIncome;
      AppCompatTextView tvYesterdayIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterdayIncome == null) {
        break missingId;
      }

      // All eight lookups succeeded at this point, and the root must be a LinearLayout for this
      // cast to work.
      return new FragmentFinancialAccountBinding((LinearLayout) rootView, llayHistory,
          recyclerViewFin, smartRefresh, tvAssets, tvAssetsToBtc, tvBtnToDcb, tvTotalIncome,
          tvYesterdayIncome);
    }
    // For example, with the first six views present and tvTotalIncome absent, the checks break out
    // at the seventh lookup and the message carries tvTotalIncome's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
