/*
 * Holds the views of the email form layout so callers reach them through fields instead of
 * lookups. The inflate methods build the layout and hand its root to bind. bind looks up each
 * required id in a fixed order and either builds the binding from all of them or throws for the
 * first one absent. The root passed to bind has to be a LinearLayout, since bind casts it to one.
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

/**
 * Binding for activity_bind_modify_email: the bind/modify email form. All views are required children.
 */
public final class ActivityBindModifyEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView labelEmail;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatTextView labelCaptcha;

  @NonNull
  public final AppCompatEditText etCaptcha;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final AppCompatButton btnSubmit;

  private ActivityBindModifyEmailBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle,
      @NonNull AppCompatTextView labelEmail,
      @NonNull AppCompatEditText etEmail,
      @NonNull AppCompatTextView labelCaptcha,
      @NonNull AppCompatEditText etCaptcha,
      @NonNull AppCompatTextView tvSend,
      @NonNull AppCompatButton btnSubmit) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.labelEmail = labelEmail;
    this.etEmail = etEmail;
    this.labelCaptcha = labelCaptcha;
    this.etCaptcha = etCaptcha;
    this.tvSend = tvSend;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindModifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params written on the layout's root are not resolved
    // against any parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindModifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // parent, which is what bind needs; parent is still passed so the root gets layout params from
    // it. When attachToParent is true, parent must not be null, as addView is called on it.
    View root = inflater.inflate(R.layout.activity_bind_modify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindModifyEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just looked up, so
    // the code after the block knows which view was absent; the return inside is reached only when
    // every lookup succeeds.
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the views below rootView, not rootView itself, so views nested
      // at any depth are found.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.labelEmail;
      AppCompatTextView labelEmail = ViewBindings.findChildViewById(rootView, id);
      if (labelEmail == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.labelCaptcha;
      AppCompatTextView labelCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (labelCaptcha == null) {
        break missingId;
      }

      id = R.id.etCaptcha;
      AppCompatEditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.tvSend;
      AppCompatTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      return new ActivityBindModifyEmailBinding((LinearLayout) rootView, toolbar, tvTitle, labelEmail, etEmail, labelCaptcha, etCaptcha, tvSend, btnSubmit);
    }
    // getResourceName gives the full name, e.g. package:id/etEmail when etEmail was the first view
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
