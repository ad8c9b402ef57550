/*
 * Binds the activity_verify_google_captcha layout. bind looks up a confirm button, an edit field,
 * a toolbar and two text views under a LinearLayout root, then returns them together or throws
 * naming the first id not found. The main field is the root itself, so it is always present and
 * needs no lookup.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityVerifyGoogleCaptchaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatEditText etCaptcha;

  /**
   * Same object as rootView, exposed publicly under a second name; bind fills it by casting the
   * root rather than by searching for an id.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvPaste;

  @NonNull
  public final TextView tvTitle;

  private ActivityVerifyGoogleCaptchaBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatEditText etCaptcha,
      @NonNull LinearLayout main, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvPaste,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etCaptcha = etCaptcha;
    this.main = main;
    this.toolbar = toolbar;
    this.tvPaste = tvPaste;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyGoogleCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyGoogleCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only shapes the root's layout params; the explicit addView below
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_verify_google_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyGoogleCaptchaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so when several ids are absent only the first one reaches the
    // error message, e.g. etCaptcha before toolbar.
    missingId: {
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.etCaptcha;
      AppCompatEditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      // No null check is needed here because the root is cast directly. A root that is not a
      // LinearLayout throws ClassCastException at this point, before toolbar is looked up.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPaste;
      AppCompatTextView tvPaste = ViewBindings.findChildViewById(rootView, id);
      if (tvPaste == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and main receive the same cast root, so getRoot() and main refer to one view.
      return new ActivityVerifyGoogleCaptchaBinding((LinearLayout) rootView, btnConfirm, etCaptcha,
          main, toolbar, tvPaste, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
