/*
 * Binds the activity_confirm_order layout: inflate builds the tree and passes it to bind, which
 * looks up sixteen child views by id and keeps them, with the ConstraintLayout root, in final
 * fields. Twelve are TextViews, and the rest are a Button, two CardViews and a Toolbar, all set
 * once by the private constructor. The lookups run in a fixed order, and the first id with no
 * matching view ends bind with a NullPointerException. A binding is therefore either complete or
 * never created.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityConfirmOrderBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as ConstraintLayout rather
   * than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CardView cvOne;

  @NonNull
  public final CardView cvTwo;

  @NonNull
  public final TextView labelPrePayElectricity;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBuyNum;

  @NonNull
  public final TextView tvManagerFee;

  @NonNull
  public final TextView tvPrePayMoney;

  @NonNull
  public final TextView tvPrepayDay;

  @NonNull
  public final TextView tvProductMoney;

  @NonNull
  public final TextView tvProductPeriod;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalHashRate;

  @NonNull
  public final TextView tvTotalMoney;

  /**
   * Only bind calls this, after all sixteen lookups have succeeded, so each public field holds a
   * live view and is never reassigned.
   */
  private ActivityConfirmOrderBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull CardView cvOne, @NonNull CardView cvTwo, @NonNull TextView labelPrePayElectricity,
      @NonNull Toolbar toolbar, @NonNull TextView tvBuyNum, @NonNull TextView tvManagerFee,
      @NonNull TextView tvPrePayMoney, @NonNull TextView tvPrepayDay,
      @NonNull TextView tvProductMoney, @NonNull TextView tvProductPeriod,
      @NonNull TextView tvProjectName, @NonNull TextView tvTips, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalHashRate, @NonNull TextView tvTotalMoney) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cvOne = cvOne;
    this.cvTwo = cvTwo;
    this.labelPrePayElectricity = labelPrePayElectricity;
    this.toolbar = toolbar;
    this.tvBuyNum = tvBuyNum;
    this.tvManagerFee = tvManagerFee;
    this.tvPrePayMoney = tvPrePayMoney;
    this.tvPrepayDay = tvPrepayDay;
    this.tvProductMoney = tvProductMoney;
    this.tvProductPeriod = tvProductPeriod;
    this.tvProjectName = tvProjectName;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvTotalHashRate = tvTotalHashRate;
    this.tvTotalMoney = tvTotalMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's XML layout attributes are not applied and
    // the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the new root, not parent. bind must receive the
    // layout's own root for the ConstraintLayout cast to hold.
    View root = inflater.inflate(R.layout.activity_confirm_order, parent, false);
    // Attaching is done by hand; a true flag needs a non-null parent, or addView throws before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind can also wrap a tree inflated elsewhere, as long as it contains every id below and its
   * root is a ConstraintLayout.
   */
  @NonNull
  public static ActivityConfirmOrderBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      // The lookup's result is cast to Button, so a view of an unrelated class under this id
      // throws ClassCastException rather than reaching the missing-view error.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Each check writes id before searching, so whichever lookup fails leaves its own id for the
      // error message.
      id = R.id.cvOne;
      CardView cvOne = ViewBindings.findChildViewById(rootView, id);
      if (cvOne == null) {
        break missingId;
      }

      id = R.id.cvTwo;
      CardView cvTwo = ViewBindings.findChildViewById(rootView, id);
      if (cvTwo == null) {
        break missingId;
      }

      id = R.id.labelPrePayElectricity;
      TextView labelPrePayElectricity = ViewBindings.findChildViewById(rootView, id);
      if (labelPrePayElectricity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBuyNum;
      TextView tvBuyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNum == null) {
        break missingId;
      }

      id = R.id.tvManagerFee;
      TextView tvManagerFee = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerFee == null) {
        break missingId;
      }

      id = R.id.tvPrePayMoney;
      TextView tvPrePayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPrePayMoney == null) {
        break missingId;
      }

      id = R.id.tvPrepayDay;
      TextView tvPrepayDay = ViewBindings.findChildViewById(rootView, id);
      if (tvPrepayDay == null) {
        break missingId;
      }

      id = R.id.tvProductMoney;
      TextView tvProductMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvProductMoney == null) {
        break missingId;
      }

      id = R.id.tvProductPeriod;
      TextView tvProductPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPeriod == null) {
        break missingId;
      }

      id = R.id.tvProjectName;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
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

      id = R.id.tvTotalHashRate;
      TextView tvTotalHashRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalHashRate == null) {
        break missingId;
      }

      id = R.id.tvTotalMoney;
      TextView tvTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMoney == null) {
        break missingId;
      }

      // Reached only when none of the sixteen checks broke out; the root cast comes last, so a
      // wrong root type is reported only after every child is found.
      return new ActivityConfirmOrderBinding((ConstraintLayout) rootView, btnConfirm, cvOne, cvTwo,
          labelPrePayElectricity, toolbar, tvBuyNum, tvManagerFee, tvPrePayMoney, tvPrepayDay,
          tvProductMoney, tvProductPeriod, tvProjectName, tvTips, tvTitle, tvTotalHashRate,
          tvTotalMoney);
    }
    // For example, if tvTips is absent, the checks before it pass, id holds R.id.tvTips, and the
    // later lookups for tvTitle, tvTotalHashRate and tvTotalMoney never run. getResourceName then
    // gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
