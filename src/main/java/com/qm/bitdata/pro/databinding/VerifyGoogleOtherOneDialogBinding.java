/*
 * Holds typed final references to the views of the verify_google_other_one_dialog layout. It has
 * tvChangeToEmail where the email dialog binding has labelGoogle, and otherwise has the same
 * fields. Both inflate overloads inflate the layout and pass the root to bind. bind resolves
 * eleven required children by id and then calls the private constructor. A missing child raises an
 * exception naming its id, so an existing instance never has a null field.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class VerifyGoogleOtherOneDialogBinding implements ViewBinding {
  /**
   * Only reachable through getRoot. It is typed as ConstraintLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatEditText etGoogleCaptcha;

  @NonNull
  public final AppCompatEditText etNormalCaptcha;

  @NonNull
  public final AppCompatTextView labelNormalTip;

  @NonNull
  public final LinearLayout llayBack;

  @NonNull
  public final LinearLayout llayClose;

  @NonNull
  public final AppCompatTextView tvChangeToEmail;

  @NonNull
  public final AppCompatTextView tvPaste;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final AppCompatTextView tvUnUse;

  @NonNull
  public final AppCompatTextView tvVerifyTitle;

  /**
   * Private, so instances come only from bind after every argument has been found.
   */
  private VerifyGoogleOtherOneDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatEditText etGoogleCaptcha,
      @NonNull AppCompatEditText etNormalCaptcha, @NonNull AppCompatTextView labelNormalTip,
      @NonNull LinearLayout llayBack, @NonNull LinearLayout llayClose,
      @NonNull AppCompatTextView tvChangeToEmail, @NonNull AppCompatTextView tvPaste,
      @NonNull AppCompatTextView tvSend, @NonNull AppCompatTextView tvUnUse,
      @NonNull AppCompatTextView tvVerifyTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etGoogleCaptcha = etGoogleCaptcha;
    this.etNormalCaptcha = etNormalCaptcha;
    this.labelNormalTip = labelNormalTip;
    this.llayBack = llayBack;
    this.llayClose = llayClose;
    this.tvChangeToEmail = tvChangeToEmail;
    this.tvPaste = tvPaste;
    this.tvSend = tvSend;
    this.tvUnUse = tvUnUse;
    this.tvVerifyTitle = tvVerifyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyGoogleOtherOneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving it to the caller to place the root,
    // for example as dialog content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyGoogleOtherOneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the return value is the inflated root and not the
    // parent. When attachToParent is set, the add is done by hand below.
    View root = inflater.inflate(R.layout.verify_google_other_one_dialog, parent, false);
    // A null parent combined with attachToParent true fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyGoogleOtherOneDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Each lookup checks only rootView's descendants and stops the block at the first miss. The
      // views therefore resolve in the order written, btnConfirm first.
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etGoogleCaptcha;
      AppCompatEditText etGoogleCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etGoogleCaptcha == null) {
        break missingId;
      }

      id = R.id.etNormalCaptcha;
      AppCompatEditText etNormalCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etNormalCaptcha == null) {
        break missingId;
      }

      id = R.id.labelNormalTip;
      AppCompatTextView labelNormalTip = ViewBindings.findChildViewById(rootView, id);
      if (labelNormalTip == null) {
        break missingId;
      }

      id = R.id.llayBack;
      LinearLayout llayBack = ViewBindings.findChildViewById(rootView, id);
      if (llayBack == null) {
        break missingId;
      }

      id = R.id.llayClose;
      LinearLayout llayClose = ViewBindings.findChildViewById(rootView, id);
      if (llayClose == null) {
        break missingId;
      }

      // This lookup replaces the labelGoogle lookup used by the email variant, so this layout must
      // contain a tvChangeToEmail view.
      id = R.id.tvChangeToEmail;
      AppCompatTextView tvChangeToEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeToEmail == null) {
        break missingId;
      }

      id = R.id.tvPaste;
      AppCompatTextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      id = R.id.tvSend;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvUnUse;
      AppCompatTextView tvUnUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUnUse == null) {
        break missingId;
      }

      id = R.id.tvVerifyTitle;
      AppCompatTextView tvVerifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyTitle == null) {
        break missingId;
      }

      // Runs only when all eleven views were found. A root that is not a ConstraintLayout fails at
      // this cast.
      return new VerifyGoogleOtherOneDialogBinding((ConstraintLayout) rootView, btnConfirm,
          etGoogleCaptcha, etNormalCaptcha, labelNormalTip, llayBack, llayClose, tvChangeToEmail,
          tvPaste, tvSend, tvUnUse, tvVerifyTitle);
    }
    // Turns the last id tried into its resource name. For example, a layout lacking only tvSend
    // leaves id as R.id.tvSend, which comes back in package:type/entry form with the entry tvSend.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a null return, so a binding never exists with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
