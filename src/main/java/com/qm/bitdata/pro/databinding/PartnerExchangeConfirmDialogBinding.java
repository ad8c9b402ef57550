/*
 * Binds the partner_exchange_confirm_dialog layout to nine TextView fields under a LinearLayout
 * root. The inflate overloads create the tree and hand the root to bind. bind resolves the views
 * one by one in a fixed order and builds the binding through the private constructor only when all
 * nine exist. The first id that cannot be resolved ends binding with a NullPointerException
 * carrying its resource name, so a partly bound instance is never returned.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class PartnerExchangeConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAvailableNum;

  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvBtnConfirm;

  @NonNull
  public final TextView tvExchangeNum;

  @NonNull
  public final TextView tvLabelDst;

  @NonNull
  public final TextView tvLabelLevel;

  @NonNull
  public final TextView tvLabelSrc;

  @NonNull
  public final TextView tvLevelInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives views already found by bind and stores them without checks; the constructor is
   * private, so bind is the only way to create an instance.
   */
  private PartnerExchangeConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAvailableNum, @NonNull TextView tvBtnCancel,
      @NonNull TextView tvBtnConfirm, @NonNull TextView tvExchangeNum, @NonNull TextView tvLabelDst,
      @NonNull TextView tvLabelLevel, @NonNull TextView tvLabelSrc, @NonNull TextView tvLevelInfo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAvailableNum = tvAvailableNum;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvExchangeNum = tvExchangeNum;
    this.tvLabelDst = tvLabelDst;
    this.tvLabelLevel = tvLabelLevel;
    this.tvLabelSrc = tvLabelSrc;
    this.tvLevelInfo = tvLevelInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartnerExchangeConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the returned root is added, if at all, by the addView
   * call below; passing the parent still lets the inflater apply its layout params.
   */
  @NonNull
  public static PartnerExchangeConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partner_exchange_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartnerExchangeConfirmDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in alphabetical id order, from tvAvailableNum to tvTitle; if tvLabelDst and
    // tvTitle are both missing, the error names tvLabelDst.
    missingId: {
      id = R.id.tvAvailableNum;
      // findChildViewById searches below the root, not the root itself, and the result is cast to
      // TextView, so a view of another type with this id throws ClassCastException.
      TextView tvAvailableNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableNum == null) {
        break missingId;
      }

      id = R.id.tvBtnCancel;
      TextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvBtnConfirm;
      TextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tvExchangeNum;
      TextView tvExchangeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeNum == null) {
        break missingId;
      }

      id = R.id.tvLabelDst;
      TextView tvLabelDst = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelDst == null) {
        break missingId;
      }

      id = R.id.tvLabelLevel;
      TextView tvLabelLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelLevel == null) {
        break missingId;
      }

      id = R.id.tvLabelSrc;
      TextView tvLabelSrc = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSrc == null) {
        break missingId;
      }

      id = R.id.tvLevelInfo;
      TextView tvLevelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only here, after every lookup has passed.
      return new PartnerExchangeConfirmDialogBinding((LinearLayout) rootView, tvAvailableNum,
          tvBtnCancel, tvBtnConfirm, tvExchangeNum, tvLabelDst, tvLabelLevel, tvLabelSrc,
          tvLevelInfo, tvTitle);
    }
    // id still holds the value set just before the failed lookup, which makes the reported name
    // exact.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
