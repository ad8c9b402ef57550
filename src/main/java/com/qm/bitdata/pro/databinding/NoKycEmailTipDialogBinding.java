/*
 * Binds the no_kyc_email_tip_dialog layout: a ConstraintLayout root with nine required
 * AppCompatTextView children, including an email label and KYC and Google status texts. Both
 * inflate overloads create the layout and pass its root to bind. bind looks up the nine ids in a
 * fixed order and either builds a binding with final fields or throws naming the first missing id.
 * Callers reach the views through the public fields.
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

public final class NoKycEmailTipDialogBinding implements ViewBinding {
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
  public final AppCompatTextView tvEmailLabel;

  @NonNull
  public final AppCompatTextView tvEnsure;

  @NonNull
  public final AppCompatTextView tvGoogleStatus;

  @NonNull
  public final AppCompatTextView tvKycLabel;

  @NonNull
  public final AppCompatTextView tvKycStatus;

  /**
   * Private: instances come only from bind, which has checked that every argument is non-null.
   */
  private NoKycEmailTipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvEmailLabel, @NonNull AppCompatTextView tvEnsure,
      @NonNull AppCompatTextView tvGoogleStatus, @NonNull AppCompatTextView tvKycLabel,
      @NonNull AppCompatTextView tvKycStatus) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvEmailLabel = tvEmailLabel;
    this.tvEnsure = tvEnsure;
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
  public static NoKycEmailTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attaching is used, so the root has no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoKycEmailTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here. If attachToParent is true, the root is added
    // below through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.no_kyc_email_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoKycEmailTipDialogBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so that after an early break the code below the block can
    // report it.
    int id;
    missingId: {
      id = R.id.labelOne;
      // ViewBindings.findChildViewById searches beneath rootView and returns null if the id is
      // absent, which ends the block.
      AppCompatTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // The ids switch to snake case here and for tv_ensure; lookups use the resource id, not the
      // field name.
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

      id = R.id.tvEmailLabel;
      AppCompatTextView tvEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailLabel == null) {
        break missingId;
      }

      id = R.id.tv_ensure;
      AppCompatTextView tvEnsure = ViewBindings.findChildViewById(rootView, id);
      if (tvEnsure == null) {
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
      return new NoKycEmailTipDialogBinding((ConstraintLayout) rootView, labelOne, labelTwo,
          tvCancel, tvContent, tvEmailLabel, tvEnsure, tvGoogleStatus, tvKycLabel, tvKycStatus);
    }
    // Example: if tvGoogleStatus is absent, the first six lookups succeed, id equals
    // R.id.tvGoogleStatus, and the exception message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
