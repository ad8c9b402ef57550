/*
 * Builds a typed holder for every view in the activity_mining_pay layout, so callers reach views
 * through fields and never call findViewById. The single-argument inflate delegates to the
 * three-argument one. That overload inflates the layout, adds it to the parent only on request,
 * and calls bind. bind finds 23 required children under the root in a fixed order and constructs
 * the binding. It throws at the first one that is absent, so a binding is returned only when every
 * view exists. After construction nothing changes, since every field is final.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.FundManager.TradeTwoInfoText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityMiningPayBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the root passed to bind, cast to ConstraintLayout, so a
   * layout whose root has another type fails in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * cvRoot is an ordinary child looked up by id like the others, not the layout root held in
   * rootView.
   */
  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final TextView labelItemTitle;

  @NonNull
  public final TextView labelPaySpe;

  @NonNull
  public final TextView labelRealPay;

  @NonNull
  public final TextView labelRemainTime;

  @NonNull
  public final LinearLayout llayRemainPayTime;

  /**
   * The library views SmartRefreshLayout and CardView are checked the same way as platform
   * widgets: a missing one makes bind throw.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The nine TradeTwoInfoText fields below are each resolved from the id of the same name.
   */
  @NonNull
  public final TradeTwoInfoText ttitAnnualizedReturn;

  @NonNull
  public final TradeTwoInfoText ttitBuyNum;

  @NonNull
  public final TradeTwoInfoText ttitElectricityFee;

  @NonNull
  public final TradeTwoInfoText ttitManagerFee;

  @NonNull
  public final TradeTwoInfoText ttitOnLineTime;

  @NonNull
  public final TradeTwoInfoText ttitPayAccount;

  @NonNull
  public final TradeTwoInfoText ttitPayCoinType;

  @NonNull
  public final TradeTwoInfoText ttitProjectName;

  @NonNull
  public final TradeTwoInfoText ttitTotalHashRate;

  /**
   * The five TextView fields from here to tvTitle are filled last in bind, in the order they are
   * declared.
   */
  @NonNull
  public final TextView tvCancelOrder;

  @NonNull
  public final TextView tvPayValue;

  @NonNull
  public final TextView tvRemainTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the root plus 23 views in exactly the order bind finds them. Many parameters share a
   * type, such as TextView or TradeTwoInfoText, so swapping two in the call in bind would still
   * compile but wire the wrong views to fields.
   */
  private ActivityMiningPayBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull CardView cvRoot, @NonNull TextView labelItemTitle, @NonNull TextView labelPaySpe,
      @NonNull TextView labelRealPay, @NonNull TextView labelRemainTime,
      @NonNull LinearLayout llayRemainPayTime, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar, @NonNull TradeTwoInfoText ttitAnnualizedReturn,
      @NonNull TradeTwoInfoText ttitBuyNum, @NonNull TradeTwoInfoText ttitElectricityFee,
      @NonNull TradeTwoInfoText ttitManagerFee, @NonNull TradeTwoInfoText ttitOnLineTime,
      @NonNull TradeTwoInfoText ttitPayAccount, @NonNull TradeTwoInfoText ttitPayCoinType,
      @NonNull TradeTwoInfoText ttitProjectName, @NonNull TradeTwoInfoText ttitTotalHashRate,
      @NonNull TextView tvCancelOrder, @NonNull TextView tvPayValue, @NonNull TextView tvRemainTime,
      @NonNull TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cvRoot = cvRoot;
    this.labelItemTitle = labelItemTitle;
    this.labelPaySpe = labelPaySpe;
    this.labelRealPay = labelRealPay;
    this.labelRemainTime = labelRemainTime;
    this.llayRemainPayTime = llayRemainPayTime;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.ttitAnnualizedReturn = ttitAnnualizedReturn;
    this.ttitBuyNum = ttitBuyNum;
    this.ttitElectricityFee = ttitElectricityFee;
    this.ttitManagerFee = ttitManagerFee;
    this.ttitOnLineTime = ttitOnLineTime;
    this.ttitPayAccount = ttitPayAccount;
    this.ttitPayCoinType = ttitPayCoinType;
    this.ttitProjectName = ttitProjectName;
    this.ttitTotalHashRate = ttitTotalHashRate;
    this.tvCancelOrder = tvCancelOrder;
    this.tvPayValue = tvPayValue;
    this.tvRemainTime = tvRemainTime;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMiningPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params; the caller has to place getRoot()
    // in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMiningPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps root as the layout root and not the parent
    // that inflate would return when attaching. This is what lets bind find the children under it.
    View root = inflater.inflate(R.layout.activity_mining_pay, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent is dereferenced here, so that call depends on the caller
      // passing a real ViewGroup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMiningPayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its id.
    int id;
    // Breaking out of this block skips the return and reaches the error code below, with id set to
    // the view that failed. For example, if every view up to refreshLayout exists but toolbar is
    // absent, id is R.id.toolbar when the block exits.
    missingId: {
      id = R.id.btnConfirm;
      // Searches the root's descendants for the id and returns null when none matches; the root
      // itself is not checked.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cvRoot;
      CardView cvRoot = ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.labelItemTitle;
      TextView labelItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelItemTitle == null) {
        break missingId;
      }

      id = R.id.labelPaySpe;
      TextView labelPaySpe = ViewBindings.findChildViewById(rootView, id);
      if (labelPaySpe == null) {
        break missingId;
      }

      id = R.id.labelRealPay;
      TextView labelRealPay = ViewBindings.findChildViewById(rootView, id);
      if (labelRealPay == null) {
        break missingId;
      }

      id = R.id.labelRemainTime;
      TextView labelRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (labelRemainTime == null) {
        break missingId;
      }

      id = R.id.llayRemainPayTime;
      LinearLayout llayRemainPayTime = ViewBindings.findChildViewById(rootView, id);
      if (llayRemainPayTime == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ttitAnnualizedReturn;
      TradeTwoInfoText ttitAnnualizedReturn = ViewBindings.findChildViewById(rootView, id);
      if (ttitAnnualizedReturn == null) {
        break missingId;
      }

      id = R.id.ttitBuyNum;
      TradeTwoInfoText ttitBuyNum = ViewBindings.findChildViewById(rootView, id);
      if (ttitBuyNum == null) {
        break missingId;
      }

      id = R.id.ttitElectricityFee;
      TradeTwoInfoText ttitElectricityFee = ViewBindings.findChildViewById(rootView, id);
      if (ttitElectricityFee == null) {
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

      id = R.id.ttitTotalHashRate;
      TradeTwoInfoText ttitTotalHashRate = ViewBindings.findChildViewById(rootView, id);
      if (ttitTotalHashRate == null) {
        break missingId;
      }

      id = R.id.tvCancelOrder;
      TextView tvCancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelOrder == null) {
        break missingId;
      }

      id = R.id.tvPayValue;
      TextView tvPayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPayValue == null) {
        break missingId;
      }

      id = R.id.tvRemainTime;
      TextView tvRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTime == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reachable after all 23 lookups returned non-null views, which keeps every @NonNull
      // field of the new binding true.
      return new ActivityMiningPayBinding((ConstraintLayout) rootView, btnConfirm, cvRoot,
          labelItemTitle, labelPaySpe, labelRealPay, labelRemainTime, llayRemainPayTime,
          refreshLayout, toolbar, ttitAnnualizedReturn, ttitBuyNum, ttitElectricityFee,
          ttitManagerFee, ttitOnLineTime, ttitPayAccount, ttitPayCoinType, ttitProjectName,
          ttitTotalHashRate, tvCancelOrder, tvPayValue, tvRemainTime, tvTips, tvTitle);
    }
    // Converts the last id tried into its resource name for the message, so a layout edit that
    // drops or renames a view is reported by name at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
