/*
 * Binds the fragment_hash_rate_introduce layout: a LinearLayout root with twelve TradeTwoInfoText
 * children, each held in a public final field. inflate creates the view tree and passes it to
 * bind, and bind finds each child by id. If any child is absent, bind throws instead of returning
 * a partly filled object. Code that gets an instance can therefore use every field without a null
 * check.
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

public final class FragmentHashRateIntroduceBinding implements ViewBinding {
  /**
   * Set from the view handed to bind and returned by getRoot. It is never replaced after
   * construction.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every field in this class has the app's TradeTwoInfoText type. The layout must declare each of
   * these ids on that class, or the generic lookup in bind fails when its result is assigned.
   */
  @NonNull
  public final TradeTwoInfoText ttitActionEndTime;

  @NonNull
  public final TradeTwoInfoText ttitBuyEndTime;

  @NonNull
  public final TradeTwoInfoText ttitBuyStartTime;

  @NonNull
  public final TradeTwoInfoText ttitElectricityBill;

  @NonNull
  public final TradeTwoInfoText ttitIssuer;

  @NonNull
  public final TradeTwoInfoText ttitManagerCost;

  @NonNull
  public final TradeTwoInfoText ttitMaxBuy;

  @NonNull
  public final TradeTwoInfoText ttitMinBuy;

  @NonNull
  public final TradeTwoInfoText ttitMiningName;

  @NonNull
  public final TradeTwoInfoText ttitOnLineTime;

  @NonNull
  public final TradeTwoInfoText ttitProjectName;

  @NonNull
  public final TradeTwoInfoText ttitYield;

  /**
   * Private, so the only route to an instance is bind, which supplies twelve views already checked
   * to be non-null.
   */
  private FragmentHashRateIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull TradeTwoInfoText ttitActionEndTime, @NonNull TradeTwoInfoText ttitBuyEndTime,
      @NonNull TradeTwoInfoText ttitBuyStartTime, @NonNull TradeTwoInfoText ttitElectricityBill,
      @NonNull TradeTwoInfoText ttitIssuer, @NonNull TradeTwoInfoText ttitManagerCost,
      @NonNull TradeTwoInfoText ttitMaxBuy, @NonNull TradeTwoInfoText ttitMinBuy,
      @NonNull TradeTwoInfoText ttitMiningName, @NonNull TradeTwoInfoText ttitOnLineTime,
      @NonNull TradeTwoInfoText ttitProjectName, @NonNull TradeTwoInfoText ttitYield) {
    this.rootView = rootView;
    this.ttitActionEndTime = ttitActionEndTime;
    this.ttitBuyEndTime = ttitBuyEndTime;
    this.ttitBuyStartTime = ttitBuyStartTime;
    this.ttitElectricityBill = ttitElectricityBill;
    this.ttitIssuer = ttitIssuer;
    this.ttitManagerCost = ttitManagerCost;
    this.ttitMaxBuy = ttitMaxBuy;
    this.ttitMinBuy = ttitMinBuy;
    this.ttitMiningName = ttitMiningName;
    this.ttitOnLineTime = ttitOnLineTime;
    this.ttitProjectName = ttitProjectName;
    this.ttitYield = ttitYield;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHashRateIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach. The caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHashRateIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. A non-null parent only supplies layout params,
    // and the actual attach happens in the branch below.
    View root = inflater.inflate(R.layout.fragment_hash_rate_introduce, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException, so this
    // case needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHashRateIntroduceBinding bind(@NonNull View rootView) {
    // Records the most recent id looked up. After a break, it still names the view that was
    // missing.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. Lookups follow
    // the listed order, so with ttitIssuer and ttitYield both absent, the message names
    // ttitIssuer.
    missingId: {
      id = R.id.ttitActionEndTime;
      TradeTwoInfoText ttitActionEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ttitActionEndTime == null) {
        break missingId;
      }

      id = R.id.ttitBuyEndTime;
      TradeTwoInfoText ttitBuyEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ttitBuyEndTime == null) {
        break missingId;
      }

      id = R.id.ttitBuyStartTime;
      TradeTwoInfoText ttitBuyStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ttitBuyStartTime == null) {
        break missingId;
      }

      id = R.id.ttitElectricityBill;
      TradeTwoInfoText ttitElectricityBill = ViewBindings.findChildViewById(rootView, id);
      if (ttitElectricityBill == null) {
        break missingId;
      }

      id = R.id.ttitIssuer;
      TradeTwoInfoText ttitIssuer = ViewBindings.findChildViewById(rootView, id);
      if (ttitIssuer == null) {
        break missingId;
      }

      id = R.id.ttitManagerCost;
      TradeTwoInfoText ttitManagerCost = ViewBindings.findChildViewById(rootView, id);
      if (ttitManagerCost == null) {
        break missingId;
      }

      id = R.id.ttitMaxBuy;
      TradeTwoInfoText ttitMaxBuy = ViewBindings.findChildViewById(rootView, id);
      if (ttitMaxBuy == null) {
        break missingId;
      }

      id = R.id.ttitMinBuy;
      TradeTwoInfoText ttitMinBuy = ViewBindings.findChildViewById(rootView, id);
      if (ttitMinBuy == null) {
        break missingId;
      }

      id = R.id.ttitMiningName;
      TradeTwoInfoText ttitMiningName = ViewBindings.findChildViewById(rootView, id);
      if (ttitMiningName == null) {
        break missingId;
      }

      id = R.id.ttitOnLineTime;
      TradeTwoInfoText ttitOnLineTime = ViewBindings.findChildViewById(rootView, id);
      if (ttitOnLineTime == null) {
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

      // Runs only when all twelve lookups have returned a view. The LinearLayout cast throws a
      // ClassCastException for any other root type.
      return new FragmentHashRateIntroduceBinding((LinearLayout) rootView, ttitActionEndTime,
          ttitBuyEndTime, ttitBuyStartTime, ttitElectricityBill, ttitIssuer, ttitManagerCost,
          ttitMaxBuy, ttitMinBuy, ttitMiningName, ttitOnLineTime, ttitProjectName, ttitYield);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
