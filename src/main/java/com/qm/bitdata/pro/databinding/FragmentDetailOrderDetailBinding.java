/*
 * Binds the fragment_detail_order_detail layout, a LinearLayout root with nine TradeTwoInfoText
 * rows, to one final field per row. inflate reads the layout and hands the root to bind. bind
 * tries the nine ids in a fixed order from ttitAnnualizedReturn to ttitTotalHashRate and stops at
 * the first miss. Only when all nine are present does it call the private constructor; otherwise
 * it throws NullPointerException naming that id.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.FundManager.TradeTwoInfoText;

public final class FragmentDetailOrderDetailBinding implements ViewBinding {
  /**
   * The root view is kept private and returned by getRoot, while the nine row fields below are
   * public for callers to use directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TradeTwoInfoText ttitAnnualizedReturn;

  @NonNull
  public final TradeTwoInfoText ttitCreateTime;

  @NonNull
  public final TradeTwoInfoText ttitElectrityDay;

  @NonNull
  public final TradeTwoInfoText ttitManagerFee;

  @NonNull
  public final TradeTwoInfoText ttitPayAccount;

  @NonNull
  public final TradeTwoInfoText ttitPayCoinType;

  @NonNull
  public final TradeTwoInfoText ttitPayTime;

  @NonNull
  public final TradeTwoInfoText ttitProductMoney;

  @NonNull
  public final TradeTwoInfoText ttitTotalHashRate;

  /**
   * Parameter order must match the order in which bind passes the rows. All nine are
   * TradeTwoInfoText, so swapped arguments would compile yet tie rows to the wrong fields.
   */
  private FragmentDetailOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TradeTwoInfoText ttitAnnualizedReturn, @NonNull TradeTwoInfoText ttitCreateTime,
      @NonNull TradeTwoInfoText ttitElectrityDay, @NonNull TradeTwoInfoText ttitManagerFee,
      @NonNull TradeTwoInfoText ttitPayAccount, @NonNull TradeTwoInfoText ttitPayCoinType,
      @NonNull TradeTwoInfoText ttitPayTime, @NonNull TradeTwoInfoText ttitProductMoney,
      @NonNull TradeTwoInfoText ttitTotalHashRate) {
    this.rootView = rootView;
    this.ttitAnnualizedReturn = ttitAnnualizedReturn;
    this.ttitCreateTime = ttitCreateTime;
    this.ttitElectrityDay = ttitElectrityDay;
    this.ttitManagerFee = ttitManagerFee;
    this.ttitPayAccount = ttitPayAccount;
    this.ttitPayCoinType = ttitPayCoinType;
    this.ttitPayTime = ttitPayTime;
    this.ttitProductMoney = ttitProductMoney;
    this.ttitTotalHashRate = ttitTotalHashRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Adding to it happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_detail_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailOrderDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id lives outside this labeled block, so the value set before the failed lookup survives the
    // break and can be named below.
    missingId: {
      id = R.id.ttitAnnualizedReturn;
      TradeTwoInfoText ttitAnnualizedReturn = ViewBindings.findChildViewById(rootView, id);
      if (ttitAnnualizedReturn == null) {
        break missingId;
      }

      id = R.id.ttitCreateTime;
      TradeTwoInfoText ttitCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (ttitCreateTime == null) {
        break missingId;
      }

      id = R.id.ttitElectrityDay;
      TradeTwoInfoText ttitElectrityDay = ViewBindings.findChildViewById(rootView, id);
      if (ttitElectrityDay == null) {
        break missingId;
      }

      id = R.id.ttitManagerFee;
      TradeTwoInfoText ttitManagerFee = ViewBindings.findChildViewById(rootView, id);
      if (ttitManagerFee == null) {
        break missingId;
      }

      id = R.id.ttitPayAccount;
      TradeTwoInfoText ttitPayAccount = ViewBindings.findChildViewById(rootView, id);
      if (ttitPayAccount == null) {
        break missingId;
      }

      id = R.id.ttitPayCoinType;
      TradeTwoInfoText ttitPayCoinType = ViewBindings.findChildViewById(rootView, id);
      if (ttitPayCoinType == null) {
        break missingId;
      }

      id = R.id.ttitPayTime;
      TradeTwoInfoText ttitPayTime = ViewBindings.findChildViewById(rootView, id);
      if (ttitPayTime == null) {
        break missingId;
      }

      id = R.id.ttitProductMoney;
      TradeTwoInfoText ttitProductMoney = ViewBindings.findChildViewById(rootView, id);
      if (ttitProductMoney == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor below means all nine rows were found, so
      // every public field is non-null as its annotation states.
      id = R.id.ttitTotalHashRate;
      TradeTwoInfoText ttitTotalHashRate = ViewBindings.findChildViewById(rootView, id);
      if (ttitTotalHashRate == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, or ClassCastException is thrown.
      return new FragmentDetailOrderDetailBinding((LinearLayout) rootView, ttitAnnualizedReturn,
          ttitCreateTime, ttitElectrityDay, ttitManagerFee, ttitPayAccount, ttitPayCoinType,
          ttitPayTime, ttitProductMoney, ttitTotalHashRate);
    }
    // If ttitPayAccount is the first absent row, the four lookups before it succeeded and id
    // equals R.id.ttitPayAccount. Its full resource name then follows the fixed prefix in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
