/*
 * Binds the fragment_introduction layout: a LinearLayout root and ten TradeTwoInfoText children,
 * each exposed as a public final field. Callers inflate the layout or pass an existing view to
 * bind. bind finds each child by id and, only when all ten are present, builds the object through
 * the private constructor. A missing child ends bind with a NullPointerException that names the
 * id, so no instance has null fields.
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

public final class FragmentIntroductionBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to LinearLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TradeTwoInfoText ttitAnnualizedReturn;

  @NonNull
  public final TradeTwoInfoText ttitBuyEndTime;

  @NonNull
  public final TradeTwoInfoText ttitBuyStartTime;

  @NonNull
  public final TradeTwoInfoText ttitElectricityDay;

  @NonNull
  public final TradeTwoInfoText ttitIssuer;

  @NonNull
  public final TradeTwoInfoText ttitManagerFee;

  @NonNull
  public final TradeTwoInfoText ttitMaxBuy;

  @NonNull
  public final TradeTwoInfoText ttitMinBuy;

  @NonNull
  public final TradeTwoInfoText ttitOnLineTime;

  @NonNull
  public final TradeTwoInfoText ttitProjectName;

  /**
   * Only bind calls this constructor, and only after confirming that each of the ten views exists.
   */
  private FragmentIntroductionBinding(@NonNull LinearLayout rootView,
      @NonNull TradeTwoInfoText ttitAnnualizedReturn, @NonNull TradeTwoInfoText ttitBuyEndTime,
      @NonNull TradeTwoInfoText ttitBuyStartTime, @NonNull TradeTwoInfoText ttitElectricityDay,
      @NonNull TradeTwoInfoText ttitIssuer, @NonNull TradeTwoInfoText ttitManagerFee,
      @NonNull TradeTwoInfoText ttitMaxBuy, @NonNull TradeTwoInfoText ttitMinBuy,
      @NonNull TradeTwoInfoText ttitOnLineTime, @NonNull TradeTwoInfoText ttitProjectName) {
    this.rootView = rootView;
    this.ttitAnnualizedReturn = ttitAnnualizedReturn;
    this.ttitBuyEndTime = ttitBuyEndTime;
    this.ttitBuyStartTime = ttitBuyStartTime;
    this.ttitElectricityDay = ttitElectricityDay;
    this.ttitIssuer = ttitIssuer;
    this.ttitManagerFee = ttitManagerFee;
    this.ttitMaxBuy = ttitMaxBuy;
    this.ttitMinBuy = ttitMinBuy;
    this.ttitOnLineTime = ttitOnLineTime;
    this.ttitProjectName = ttitProjectName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation never attaches the view. A non-null parent is used only
    // to create the root's layout params.
    View root = inflater.inflate(R.layout.fragment_introduction, parent, false);
    // When this flag is true, the parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block to the exception. The listed order
    // decides which id is named: with ttitBuyEndTime and ttitMinBuy both missing, the message
    // names ttitBuyEndTime.
    missingId: {
      id = R.id.ttitAnnualizedReturn;
      TradeTwoInfoText ttitAnnualizedReturn = ViewBindings.findChildViewById(rootView, id);
      if (ttitAnnualizedReturn == null) {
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

      id = R.id.ttitElectricityDay;
      TradeTwoInfoText ttitElectricityDay = ViewBindings.findChildViewById(rootView, id);
      if (ttitElectricityDay == null) {
        break missingId;
      }

      id = R.id.ttitIssuer;
      TradeTwoInfoText ttitIssuer = ViewBindings.findChildViewById(rootView, id);
      if (ttitIssuer == null) {
        break missingId;
      }

      id = R.id.ttitManagerFee;
      TradeTwoInfoText ttitManagerFee = ViewBindings.findChildViewById(rootView, id);
      if (ttitManagerFee == null) {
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

      // Reached once all ten TradeTwoInfoText lookups have succeeded. A root that is not a
      // LinearLayout makes this cast throw a ClassCastException.
      return new FragmentIntroductionBinding((LinearLayout) rootView, ttitAnnualizedReturn,
          ttitBuyEndTime, ttitBuyStartTime, ttitElectricityDay, ttitIssuer, ttitManagerFee,
          ttitMaxBuy, ttitMinBuy, ttitOnLineTime, ttitProjectName);
    }
    // Converts the failing id to its package:type/entry resource name, so the error message names
    // the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
