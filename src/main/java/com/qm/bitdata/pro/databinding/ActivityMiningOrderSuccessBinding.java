/*
 * Holds typed references to the views of the activity_mining_order_success layout and builds them
 * in one pass. Either inflate overload inflates that layout and hands the root to bind. bind looks
 * up each required child by id and passes them all to the private constructor. bind can also be
 * called on its own with a root inflated elsewhere. Every field is final and set only in the
 * constructor, so callers read the views straight from the fields once inflate or bind returns.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.FundManager.TradeTwoInfoText;

public final class ActivityMiningOrderSuccessBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which ViewBinding requires; it is the same view
   * bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView labelSuccess;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The ten TradeTwoInfoText fields from here on each map to the child whose id has the same name;
   * their order matches the constructor parameters.
   */
  @NonNull
  public final TradeTwoInfoText ttitBuyNum;

  @NonNull
  public final TradeTwoInfoText ttitElectrity;

  @NonNull
  public final TradeTwoInfoText ttitHashRateTotal;

  @NonNull
  public final TradeTwoInfoText ttitManagerFee;

  @NonNull
  public final TradeTwoInfoText ttitOnLineTime;

  @NonNull
  public final TradeTwoInfoText ttitOrderId;

  @NonNull
  public final TradeTwoInfoText ttitPayAccount;

  @NonNull
  public final TradeTwoInfoText ttitPayCoinType;

  @NonNull
  public final TradeTwoInfoText ttitProjectName;

  @NonNull
  public final TradeTwoInfoText ttitYield;

  /**
   * Private, so instances come only from bind, which passes a view here only after checking it is
   * not null.
   */
  private ActivityMiningOrderSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ImageView ivSuccess, @NonNull TextView labelSuccess,
      @NonNull Toolbar toolbar, @NonNull TradeTwoInfoText ttitBuyNum,
      @NonNull TradeTwoInfoText ttitElectrity, @NonNull TradeTwoInfoText ttitHashRateTotal,
      @NonNull TradeTwoInfoText ttitManagerFee, @NonNull TradeTwoInfoText ttitOnLineTime,
      @NonNull TradeTwoInfoText ttitOrderId, @NonNull TradeTwoInfoText ttitPayAccount,
      @NonNull TradeTwoInfoText ttitPayCoinType, @NonNull TradeTwoInfoText ttitProjectName,
      @NonNull TradeTwoInfoText ttitYield) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivSuccess = ivSuccess;
    this.labelSuccess = labelSuccess;
    this.toolbar = toolbar;
    this.ttitBuyNum = ttitBuyNum;
    this.ttitElectrity = ttitElectrity;
    this.ttitHashRateTotal = ttitHashRateTotal;
    this.ttitManagerFee = ttitManagerFee;
    this.ttitOnLineTime = ttitOnLineTime;
    this.ttitOrderId = ttitOrderId;
    this.ttitPayAccount = ttitPayAccount;
    this.ttitPayCoinType = ttitPayCoinType;
    this.ttitProjectName = ttitProjectName;
    this.ttitYield = ttitYield;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiningOrderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached;
    // the caller must add getRoot() to the screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiningOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root and not the parent, while a non-null
    // parent still supplies layout params. The root is added by hand only when asked, so bind
    // always gets the layout's own root.
    View root = inflater.inflate(R.layout.activity_mining_order_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiningOrderSuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its id.
    int id;
    // Lookups run in a fixed order, and the first null one breaks out with id still holding that
    // view's id. For example, if btnConfirm and ivSuccess exist but labelSuccess does not, id ends
    // as R.id.labelSuccess and toolbar and the rest are never searched.
    missingId: {
      id = R.id.btnConfirm;
      // findChildViewById searches the root's descendants but not the root itself, and returns the
      // match as the declared type.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.labelSuccess;
      TextView labelSuccess = ViewBindings.findChildViewById(rootView, id);
      if (labelSuccess == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ttitBuyNum;
      TradeTwoInfoText ttitBuyNum = ViewBindings.findChildViewById(rootView, id);
      if (ttitBuyNum == null) {
        break missingId;
      }

      id = R.id.ttitElectrity;
      TradeTwoInfoText ttitElectrity = ViewBindings.findChildViewById(rootView, id);
      if (ttitElectrity == null) {
        break missingId;
      }

      id = R.id.ttitHashRateTotal;
      TradeTwoInfoText ttitHashRateTotal = ViewBindings.findChildViewById(rootView, id);
      if (ttitHashRateTotal == null) {
        break missingId;
      }

      id = R.id.ttitManagerFee;
      TradeTwoInfoText ttitManagerFee = ViewBindings.findChildViewById(rootView, id);
      if (ttitManagerFee == null) {
        break missingId;
      }

      id = R.id.ttitOnLineTime;
      TradeTwoInfoText ttitOnLineTime = ViewBindings.findChildViewById(rootView, id);
      if (ttitOnLineTime == null) {
        break missingId;
      }

      id = R.id.ttitOrderId;
      TradeTwoInfoText ttitOrderId = ViewBindings.findChildViewById(rootView, id);
      if (ttitOrderId == null) {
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

      id = R.id.ttitProjectName;
      TradeTwoInfoText ttitProjectName = ViewBindings.findChildViewById(rootView, id);
      if (ttitProjectName == null) {
        break missingId;
      }

      id = R.id.ttitYield;
      TradeTwoInfoText ttitYield = ViewBindings.findChildViewById(rootView, id);
      if (ttitYield == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new ActivityMiningOrderSuccessBinding((ConstraintLayout) rootView, btnConfirm,
          ivSuccess, labelSuccess, toolbar, ttitBuyNum, ttitElectrity, ttitHashRateTotal,
          ttitManagerFee, ttitOnLineTime, ttitOrderId, ttitPayAccount, ttitPayCoinType,
          ttitProjectName, ttitYield);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of giving a number. Throwing here means no binding ever exists with a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
