/*
 * Binds the activity_verify_phone_or_email layout, a LinearLayout root holding a confirm button,
 * an edit field, a toolbar and four text views, to final fields. inflate creates the views and
 * delegates to bind, which resolves each id in turn and throws a NullPointerException naming the
 * first one missing. It has the same shape as the captcha screen binding, with three more text
 * views.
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

public final class ActivityVerifyPhoneOrEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatEditText etCaptcha;

  /**
   * Refers to the root LinearLayout itself, not a child, so it needs no id lookup and can never be
   * the missing view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvChangeToEmail;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final AppCompatTextView tvSendTo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Three parameters share the AppCompatTextView type, so the argument order in bind is the only
   * thing keeping tvChangeToEmail, tvSend and tvSendTo on the right fields.
   */
  private ActivityVerifyPhoneOrEmailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatEditText etCaptcha,
      @NonNull LinearLayout main, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvChangeToEmail, @NonNull AppCompatTextView tvSend,
      @NonNull AppCompatTextView tvSendTo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etCaptcha = etCaptcha;
    this.main = main;
    this.toolbar = toolbar;
    this.tvChangeToEmail = tvChangeToEmail;
    this.tvSend = tvSend;
    this.tvSendTo = tvSendTo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPhoneOrEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyPhoneOrEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater; when it is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_verify_phone_or_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyPhoneOrEmailBinding bind(@NonNull View rootView) {
    int id;
    // The code leaves this block early only via break, which leaves id at the first unresolved
    // view in lookup order.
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

      // Because the root is cast before the remaining lookups, a non-LinearLayout root fails with
      // ClassCastException here even if btnConfirm and etCaptcha were found.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChangeToEmail;
      AppCompatTextView tvChangeToEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeToEmail == null) {
        break missingId;
      }

      id = R.id.tvSend;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvSendTo;
      AppCompatTextView tvSendTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityVerifyPhoneOrEmailBinding((LinearLayout) rootView, btnConfirm, etCaptcha,
          main, toolbar, tvChangeToEmail, tvSend, tvSendTo, tvTitle);
    }
    // For example, a layout lacking tvSend but holding every view looked up before it produces
    // "Missing required view with ID: <package>:id/tvSend".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
