/*
 * Holds the views of the phone form layout so callers reach them through fields. The inflate
 * methods build the layout and pass its root to bind. bind looks up the ten required children in
 * declaration order and returns a binding only when all are present; otherwise it throws, naming
 * the first missing id. The root itself must be a LinearLayout, since bind casts it.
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
 * Binding for activity_bind_modify_phone: the bind/modify phone form with its area-code picker. All views are required children.
 */
public final class ActivityBindModifyPhoneBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, unlike the child views, which are public final
   * fields set once in the constructor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView labelPhone;

  @NonNull
  public final LinearLayout llayCode;

  @NonNull
  public final AppCompatTextView tvAreaCode;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatTextView labelCaptcha;

  @NonNull
  public final AppCompatEditText etCaptcha;

  @NonNull
  public final AppCompatTextView tvSend;

  @NonNull
  public final AppCompatButton btnSubmit;

  private ActivityBindModifyPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull TextView tvTitle,
      @NonNull AppCompatTextView labelPhone,
      @NonNull LinearLayout llayCode,
      @NonNull AppCompatTextView tvAreaCode,
      @NonNull AppCompatEditText etPhone,
      @NonNull AppCompatTextView labelCaptcha,
      @NonNull AppCompatEditText etCaptcha,
      @NonNull AppCompatTextView tvSend,
      @NonNull AppCompatButton btnSubmit) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.labelPhone = labelPhone;
    this.llayCode = llayCode;
    this.tvAreaCode = tvAreaCode;
    this.etPhone = etPhone;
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
  public static ActivityBindModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout params are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindModifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false makes inflate return the layout's root instead of parent, which bind
    // needs; parent still supplies layout params. parent must be non-null when attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_bind_modify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindModifyPhoneBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left at the id just tried, so the message
    // after it names that view; returning inside the block needs every lookup to succeed.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.labelPhone;
      AppCompatTextView labelPhone = ViewBindings.findChildViewById(rootView, id);
      if (labelPhone == null) {
        break missingId;
      }

      id = R.id.llayCode;
      // The lookup's type comes from the variable it is assigned to; a view found under this id
      // but of another class fails here with ClassCastException, not with the missing-id error.
      LinearLayout llayCode = ViewBindings.findChildViewById(rootView, id);
      if (llayCode == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      AppCompatTextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      // Reached only when all ten lookups succeeded; a rootView that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityBindModifyPhoneBinding((LinearLayout) rootView, toolbar, tvTitle, labelPhone, llayCode, tvAreaCode, etPhone, labelCaptcha, etCaptcha, tvSend, btnSubmit);
    }
    // The full resource name, e.g. package:id/tvAreaCode when tvAreaCode was the first view
    // absent, ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
