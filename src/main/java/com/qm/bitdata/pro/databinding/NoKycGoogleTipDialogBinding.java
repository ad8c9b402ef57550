/*
 * Binds the no_kyc_google_tip_dialog layout: a ConstraintLayout root with nine required
 * AppCompatTextView children, including a Google label and KYC and Google status texts. The
 * inflate overloads create the layout and pass its root to bind. bind looks up the nine ids in a
 * fixed order and returns a binding with final fields, or throws an exception whose message names
 * the first id it could not find.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class NoKycGoogleTipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvEnsure;

  @NonNull
  public final AppCompatTextView tvGoogleLabel;

  @NonNull
  public final AppCompatTextView tvGoogleStatus;

  @NonNull
  public final AppCompatTextView tvKycLabel;

  @NonNull
  public final AppCompatTextView tvKycStatus;

  /**
   * Private: bind is the only caller, and it passes a view for every parameter only after checking
   * each one.
   */
  private NoKycGoogleTipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvEnsure, @NonNull AppCompatTextView tvGoogleLabel,
      @NonNull AppCompatTextView tvGoogleStatus, @NonNull AppCompatTextView tvKycLabel,
      @NonNull AppCompatTextView tvKycStatus) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvEnsure = tvEnsure;
    this.tvGoogleLabel = tvGoogleLabel;
    this.tvGoogleStatus = tvGoogleStatus;
    this.tvKycLabel = tvKycLabel;
    this.tvKycStatus = tvKycStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoKycGoogleTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoKycGoogleTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout parameters; the addView below requires it to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.no_kyc_google_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoKycGoogleTipDialogBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so the code after the labelled block knows which view was
    // missing.
    int id;
    missingId: {
      id = R.id.labelOne;
      // ViewBindings.findChildViewById searches the views beneath rootView; a null result ends the
      // block.
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // tv_ensure is checked before tvGoogleLabel, so when both are missing the message names
      // tv_ensure.
      id = R.id.tv_ensure;
      AppCompatTextView tvEnsure = ViewBindings.findChildViewById(rootView, id);
      if (tvEnsure == null) {
        break missingId;
      }

      id = R.id.tvGoogleLabel;
      AppCompatTextView tvGoogleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleLabel == null) {
        break missingId;
      }

      id = R.id.tvGoogleStatus;
      AppCompatTextView tvGoogleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleStatus == null) {
        break missingId;
      }

      id = R.id.tvKycLabel;
      AppCompatTextView tvKycLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvKycLabel == null) {
        break missingId;
      }

      id = R.id.tvKycStatus;
      AppCompatTextView tvKycStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvKycStatus == null) {
        break missingId;
      }

      // All nine lookups have succeeded; the root cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new NoKycGoogleTipDialogBinding((ConstraintLayout) rootView, labelOne, labelTwo,
          tvCancel, tvContent, tvEnsure, tvGoogleLabel, tvGoogleStatus, tvKycLabel, tvKycStatus);
    }
    // Example: if tvKycLabel is absent, the first seven lookups succeed, id equals
    // R.id.tvKycLabel, and that id's resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
