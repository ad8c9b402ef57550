/*
 * Binds the activity_close_verify layout: inflate creates the tree and passes it to bind, which
 * resolves ten child views by id in a fixed order and keeps them, with the ConstraintLayout root,
 * in final fields. Apart from the toolbar and tvBtnContinue, the views form an email set and a
 * phone set, each made of an AppCompatEditText, a LinearLayout and two AppCompatTextViews. Once
 * bound, code reads each view from its field rather than searching the tree. A layout lacking any
 * of the ten ids makes bind throw instead of returning a partial binding.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityCloseVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etEmailCaptcha;

  @NonNull
  public final AppCompatEditText etPhoneCaptcha;

  @NonNull
  public final LinearLayout llayEmailCaptcha;

  @NonNull
  public final LinearLayout llayPhoneCaptcha;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as plain TextView, so bind accepts any TextView subclass under this id. The other
   * text fields require an AppCompatTextView.
   */
  @NonNull
  public final TextView tvBtnContinue;

  @NonNull
  public final AppCompatTextView tvEmailTip;

  @NonNull
  public final AppCompatTextView tvPhoneTip;

  @NonNull
  public final AppCompatTextView tvSendEmailCaptcha;

  @NonNull
  public final AppCompatTextView tvSendPhoneCaptcha;

  /**
   * Reached only from bind, once all ten views are found, so every public field is non-null from
   * construction on.
   */
  private ActivityCloseVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etEmailCaptcha, @NonNull AppCompatEditText etPhoneCaptcha,
      @NonNull LinearLayout llayEmailCaptcha, @NonNull LinearLayout llayPhoneCaptcha,
      @NonNull Toolbar toolbar, @NonNull TextView tvBtnContinue,
      @NonNull AppCompatTextView tvEmailTip, @NonNull AppCompatTextView tvPhoneTip,
      @NonNull AppCompatTextView tvSendEmailCaptcha, @NonNull AppCompatTextView tvSendPhoneCaptcha) {
    this.rootView = rootView;
    this.etEmailCaptcha = etEmailCaptcha;
    this.etPhoneCaptcha = etPhoneCaptcha;
    this.llayEmailCaptcha = llayEmailCaptcha;
    this.llayPhoneCaptcha = llayPhoneCaptcha;
    this.toolbar = toolbar;
    this.tvBtnContinue = tvBtnContinue;
    this.tvEmailTip = tvEmailTip;
    this.tvPhoneTip = tvPhoneTip;
    this.tvSendEmailCaptcha = tvSendEmailCaptcha;
    this.tvSendPhoneCaptcha = tvSendPhoneCaptcha;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's XML layout attributes are not turned into LayoutParams, and
   * the caller must place the root itself.
   */
  @NonNull
  public static ActivityCloseVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than parent, and bind needs that
    // root. Attaching happens below instead.
    View root = inflater.inflate(R.layout.activity_close_verify, parent, false);
    // addView dereferences parent, so a true flag with a null parent throws here before any
    // binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseVerifyBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.etEmailCaptcha;
      // The result is cast to the local's declared type, so a view of another class under this id
      // throws ClassCastException instead of breaking out to the missing-view error.
      AppCompatEditText etEmailCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etEmailCaptcha == null) {
        break missingId;
      }

      id = R.id.etPhoneCaptcha;
      AppCompatEditText etPhoneCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneCaptcha == null) {
        break missingId;
      }

      id = R.id.llayEmailCaptcha;
      LinearLayout llayEmailCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (llayEmailCaptcha == null) {
        break missingId;
      }

      id = R.id.llayPhoneCaptcha;
      LinearLayout llayPhoneCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (llayPhoneCaptcha == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBtnContinue;
      TextView tvBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnContinue == null) {
        break missingId;
      }

      id = R.id.tvEmailTip;
      AppCompatTextView tvEmailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTip == null) {
        break missingId;
      }

      id = R.id.tvPhoneTip;
      AppCompatTextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTip == null) {
        break missingId;
      }

      id = R.id.tvSendEmailCaptcha;
      AppCompatTextView tvSendEmailCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvSendEmailCaptcha == null) {
        break missingId;
      }

      id = R.id.tvSendPhoneCaptcha;
      AppCompatTextView tvSendPhoneCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvSendPhoneCaptcha == null) {
        break missingId;
      }

      // The root cast happens only after all ten lookups pass; a root that is not a
      // ConstraintLayout fails here.
      return new ActivityCloseVerifyBinding((ConstraintLayout) rootView, etEmailCaptcha,
          etPhoneCaptcha, llayEmailCaptcha, llayPhoneCaptcha, toolbar, tvBtnContinue, tvEmailTip,
          tvPhoneTip, tvSendEmailCaptcha, tvSendPhoneCaptcha);
    }
    // getResourceName turns the int id into its package:type/name form. For example, if
    // etEmailCaptcha is found but etPhoneCaptcha is not, id holds R.id.etPhoneCaptcha and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
