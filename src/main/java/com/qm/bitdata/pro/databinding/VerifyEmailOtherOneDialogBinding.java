/*
 * Binds the views of the verify_email_other_one_dialog layout to typed final fields, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind. bind looks up eleven required child views by id and only then calls the private
 * constructor. If any child is absent, bind throws instead of returning a partial binding, so
 * every public field of an existing instance is non-null. The caller owns the root returned by
 * getRoot and decides where it is attached.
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

public final class VerifyEmailOtherOneDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its ConstraintLayout type comes from the cast
   * in bind, not from a check.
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
  public final AppCompatTextView labelGoogle;

  @NonNull
  public final AppCompatTextView labelNormalTip;

  @NonNull
  public final LinearLayout llayBack;

  @NonNull
  public final LinearLayout llayClose;

  @NonNull
  public final AppCompatTextView tvPaste;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final AppCompatTextView tvUnUse;

  @NonNull
  public final AppCompatTextView tvVerifyTitle;

  /**
   * Private, so bind is the only way to create an instance, and it passes each view only after
   * finding it non-null.
   */
  private VerifyEmailOtherOneDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatEditText etGoogleCaptcha,
      @NonNull AppCompatEditText etNormalCaptcha, @NonNull AppCompatTextView labelGoogle,
      @NonNull AppCompatTextView labelNormalTip, @NonNull LinearLayout llayBack,
      @NonNull LinearLayout llayClose, @NonNull AppCompatTextView tvPaste,
      @NonNull AppCompatTextView tvSend, @NonNull AppCompatTextView tvUnUse,
      @NonNull AppCompatTextView tvVerifyTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etGoogleCaptcha = etGoogleCaptcha;
    this.etNormalCaptcha = etNormalCaptcha;
    this.labelGoogle = labelGoogle;
    this.labelNormalTip = labelNormalTip;
    this.llayBack = llayBack;
    this.llayClose = llayClose;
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
  public static VerifyEmailOtherOneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the returned root belongs to no parent until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyEmailOtherOneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the inflated root rather than
    // the parent, which is what bind needs. The parent, when given, still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.verify_email_other_one_dialog, parent, false);
    // With attachToParent true and a null parent, this throws NullPointerException, so attaching
    // requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyEmailOtherOneDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order and search rootView's descendants, not rootView itself. The
      // first one that fails decides which id the error reports.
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

      id = R.id.labelGoogle;
      AppCompatTextView labelGoogle = ViewBindings.findChildViewById(rootView, id);
      if (labelGoogle == null) {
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

      // Reached only when all eleven lookups succeeded. The cast fails with ClassCastException if
      // the layout's top element is not a ConstraintLayout.
      return new VerifyEmailOtherOneDialogBinding((ConstraintLayout) rootView, btnConfirm,
          etGoogleCaptcha, etNormalCaptcha, labelGoogle, labelNormalTip, llayBack, llayClose,
          tvPaste, tvSend, tvUnUse, tvVerifyTitle);
    }
    // id still holds the failed lookup's id. For example, if btnConfirm and etGoogleCaptcha are
    // found but etNormalCaptcha is not, id is R.id.etNormalCaptcha and its name comes back in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller can hold a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
