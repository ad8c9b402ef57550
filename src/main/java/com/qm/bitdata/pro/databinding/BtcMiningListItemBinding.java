/*
 * Wraps a view inflated from btc_mining_list_item in typed references to its ConstraintLayout root
 * and 22 children: a CardView, three ImageViews, three LinearLayouts, a nested ConstraintLayout,
 * four TextViewImpactFontView views and ten TextViews. The inflate overloads inflate the layout
 * and pass the root to bind, and bind can also be called on an existing view. bind looks up each
 * child by id, and only when all 22 are present does it call the private constructor. A missing
 * child throws a NullPointerException that names it. The instance then only holds and hands out
 * these views.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.FundManager.TextViewImpactFontView;

public final class BtcMiningListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CardView found under the root. Despite its name, it is not what getRoot returns.
   */
  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconSellOut;

  @NonNull
  public final TextView labelElectricityBill;

  @NonNull
  public final TextView labelHashRate;

  @NonNull
  public final TextView labelPreOut;

  @NonNull
  public final LinearLayout llayMiddle;

  @NonNull
  public final LinearLayout llayOne;

  @NonNull
  public final LinearLayout llayStatus;

  /**
   * Typed ConstraintLayout even though its name suggests a LinearLayout. Code that reads it must
   * treat it as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llayTitleStatus;

  /**
   * One of four fields typed TextViewImpactFontView; bind requires the view under each such id to
   * be of that class.
   */
  @NonNull
  public final TextViewImpactFontView tvElectricity;

  @NonNull
  public final TextViewImpactFontView tvFlow;

  @NonNull
  public final TextView tvFlowUnit;

  @NonNull
  public final TextViewImpactFontView tvHashRate;

  @NonNull
  public final TextView tvHashRateUnit;

  @NonNull
  public final TextView tvOrgPrice;

  @NonNull
  public final TextViewImpactFontView tvPrice;

  @NonNull
  public final TextView tvPriceDesc;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  /**
   * Most parameters share the TextView type, so arguments passed in the wrong order would still
   * compile but bind the wrong views. The order must match the call at the end of bind.
   */
  private BtcMiningListItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvRoot,
      @NonNull ImageView ivDeviceImage, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIconSellOut, @NonNull TextView labelElectricityBill,
      @NonNull TextView labelHashRate, @NonNull TextView labelPreOut,
      @NonNull LinearLayout llayMiddle, @NonNull LinearLayout llayOne,
      @NonNull LinearLayout llayStatus, @NonNull ConstraintLayout llayTitleStatus,
      @NonNull TextViewImpactFontView tvElectricity, @NonNull TextViewImpactFontView tvFlow,
      @NonNull TextView tvFlowUnit, @NonNull TextViewImpactFontView tvHashRate,
      @NonNull TextView tvHashRateUnit, @NonNull TextView tvOrgPrice,
      @NonNull TextViewImpactFontView tvPrice, @NonNull TextView tvPriceDesc,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
    this.ivDeviceImage = ivDeviceImage;
    this.ivIcon = ivIcon;
    this.ivIconSellOut = ivIconSellOut;
    this.labelElectricityBill = labelElectricityBill;
    this.labelHashRate = labelHashRate;
    this.labelPreOut = labelPreOut;
    this.llayMiddle = llayMiddle;
    this.llayOne = llayOne;
    this.llayStatus = llayStatus;
    this.llayTitleStatus = llayTitleStatus;
    this.tvElectricity = tvElectricity;
    this.tvFlow = tvFlow;
    this.tvFlowUnit = tvFlowUnit;
    this.tvHashRate = tvHashRate;
    this.tvHashRateUnit = tvHashRateUnit;
    this.tvOrgPrice = tvOrgPrice;
    this.tvPrice = tvPrice;
    this.tvPriceDesc = tvPriceDesc;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtcMiningListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the item gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtcMiningListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the inflated root, not the parent, reaches bind. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.btc_mining_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtcMiningListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    // The 22 lookups run in alphabetical id order, and each searches the hierarchy on its own.
    // Only the first missing id in that order is reported. For example, with both tvFlow and
    // tvUnit absent, the message names tvFlow alone.
    missingId: {
      id = R.id.cvRoot;
      CardView cvRoot = ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.ivDeviceImage;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconSellOut;
      ImageView ivIconSellOut = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSellOut == null) {
        break missingId;
      }

      id = R.id.labelElectricityBill;
      TextView labelElectricityBill = ViewBindings.findChildViewById(rootView, id);
      if (labelElectricityBill == null) {
        break missingId;
      }

      id = R.id.labelHashRate;
      TextView labelHashRate = ViewBindings.findChildViewById(rootView, id);
      if (labelHashRate == null) {
        break missingId;
      }

      id = R.id.labelPreOut;
      TextView labelPreOut = ViewBindings.findChildViewById(rootView, id);
      if (labelPreOut == null) {
        break missingId;
      }

      id = R.id.llayMiddle;
      LinearLayout llayMiddle = ViewBindings.findChildViewById(rootView, id);
      if (llayMiddle == null) {
        break missingId;
      }

      id = R.id.llayOne;
      LinearLayout llayOne = ViewBindings.findChildViewById(rootView, id);
      if (llayOne == null) {
        break missingId;
      }

      id = R.id.llayStatus;
      LinearLayout llayStatus = ViewBindings.findChildViewById(rootView, id);
      if (llayStatus == null) {
        break missingId;
      }

      id = R.id.llayTitleStatus;
      // This inner ConstraintLayout is found by id below the root and is a separate object from
      // rootView.
      ConstraintLayout llayTitleStatus = ViewBindings.findChildViewById(rootView, id);
      if (llayTitleStatus == null) {
        break missingId;
      }

      id = R.id.tvElectricity;
      // The lookup result is assigned to TextViewImpactFontView. A plain TextView under this id
      // would throw ClassCastException here instead of reaching the missing-view path.
      TextViewImpactFontView tvElectricity = ViewBindings.findChildViewById(rootView, id);
      if (tvElectricity == null) {
        break missingId;
      }

      id = R.id.tvFlow;
      TextViewImpactFontView tvFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvFlow == null) {
        break missingId;
      }

      id = R.id.tvFlowUnit;
      TextView tvFlowUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowUnit == null) {
        break missingId;
      }

      id = R.id.tvHashRate;
      TextViewImpactFontView tvHashRate = ViewBindings.findChildViewById(rootView, id);
      if (tvHashRate == null) {
        break missingId;
      }

      id = R.id.tvHashRateUnit;
      TextView tvHashRateUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHashRateUnit == null) {
        break missingId;
      }

      id = R.id.tvOrgPrice;
      TextView tvOrgPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextViewImpactFontView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceDesc;
      TextView tvPriceDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDesc == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. The arguments
      // follow the constructor's parameter order exactly.
      return new BtcMiningListItemBinding((ConstraintLayout) rootView, cvRoot, ivDeviceImage, ivIcon,
          ivIconSellOut, labelElectricityBill, labelHashRate, labelPreOut, llayMiddle, llayOne,
          llayStatus, llayTitleStatus, tvElectricity, tvFlow, tvFlowUnit, tvHashRate, tvHashRateUnit,
          tvOrgPrice, tvPrice, tvPriceDesc, tvStatus, tvTitle, tvUnit);
    }
    // id still holds the last id tried, so the message names the child that failed. That works
    // because each id is set before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
