/*
 * Gives typed access to the reset-secret screen, which has email, phone and Google rows, each with
 * its own circle icon, plus a confirm button. The inflate overloads load
 * R.layout.activity_reset_secret and delegate to bind. bind finds fourteen children by id and
 * takes the fifteenth reference, main, from the root itself. The lookups run in declaration order,
 * and the first missing one aborts binding. Callers read the public fields after construction and
 * never reassign them, because every field is final.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

/**
 * Every reference points into one inflated hierarchy. The holder owns none of these views and
 * stays valid only while that hierarchy is in use.
 */
public final class ActivityResetSecretBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatImageView ivEmailCircle;

  @NonNull
  public final AppCompatImageView ivGoogleCircle;

  @NonNull
  public final AppCompatImageView ivPhoneCircle;

  @NonNull
  public final LinearLayout llayEmail;

  @NonNull
  public final LinearLayout llayEmailCircle;

  @NonNull
  public final LinearLayout llayGoogle;

  @NonNull
  public final LinearLayout llayGoogleCircle;

  @NonNull
  public final LinearLayout llayPhone;

  @NonNull
  public final LinearLayout llayPhoneCircle;

  /**
   * This is the same object as rootView: bind fills it by casting the root, not by searching, so
   * this reference can never cause a missing-view failure.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvEmailInfo;

  @NonNull
  public final AppCompatTextView tvPhoneInfo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this constructor, which is what guarantees all fifteen arguments were found
   * before any field is set.
   */
  private ActivityResetSecretBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatImageView ivEmailCircle,
      @NonNull AppCompatImageView ivGoogleCircle, @NonNull AppCompatImageView ivPhoneCircle,
      @NonNull LinearLayout llayEmail, @NonNull LinearLayout llayEmailCircle,
      @NonNull LinearLayout llayGoogle, @NonNull LinearLayout llayGoogleCircle,
      @NonNull LinearLayout llayPhone, @NonNull LinearLayout llayPhoneCircle,
      @NonNull LinearLayout main, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvEmailInfo,
      @NonNull AppCompatTextView tvPhoneInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivEmailCircle = ivEmailCircle;
    this.ivGoogleCircle = ivGoogleCircle;
    this.ivPhoneCircle = ivPhoneCircle;
    this.llayEmail = llayEmail;
    this.llayEmailCircle = llayEmailCircle;
    this.llayGoogle = llayGoogle;
    this.llayGoogleCircle = llayGoogleCircle;
    this.llayPhone = llayPhone;
    this.llayPhoneCircle = llayPhoneCircle;
    this.main = main;
    this.toolbar = toolbar;
    this.tvEmailInfo = tvEmailInfo;
    this.tvPhoneInfo = tvPhoneInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetSecretBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the caller decides where getRoot ends up, for example
    // through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater. When it is true, addView does
    // the attaching, so a null parent in that case throws before bind runs.
    View root = inflater.inflate(R.layout.activity_reset_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetSecretBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is updated before each lookup, so after a break it names exactly the first view not
    // found. Views later in the order are never searched for.
    missingId: {
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivEmailCircle;
      AppCompatImageView ivEmailCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivEmailCircle == null) {
        break missingId;
      }

      id = R.id.ivGoogleCircle;
      AppCompatImageView ivGoogleCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleCircle == null) {
        break missingId;
      }

      id = R.id.ivPhoneCircle;
      AppCompatImageView ivPhoneCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCircle == null) {
        break missingId;
      }

      id = R.id.llayEmail;
      LinearLayout llayEmail = ViewBindings.findChildViewById(rootView, id);
      if (llayEmail == null) {
        break missingId;
      }

      id = R.id.llayEmailCircle;
      LinearLayout llayEmailCircle = ViewBindings.findChildViewById(rootView, id);
      if (llayEmailCircle == null) {
        break missingId;
      }

      id = R.id.llayGoogle;
      LinearLayout llayGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llayGoogle == null) {
        break missingId;
      }

      id = R.id.llayGoogleCircle;
      LinearLayout llayGoogleCircle = ViewBindings.findChildViewById(rootView, id);
      if (llayGoogleCircle == null) {
        break missingId;
      }

      id = R.id.llayPhone;
      LinearLayout llayPhone = ViewBindings.findChildViewById(rootView, id);
      if (llayPhone == null) {
        break missingId;
      }

      id = R.id.llayPhoneCircle;
      LinearLayout llayPhoneCircle = ViewBindings.findChildViewById(rootView, id);
      if (llayPhoneCircle == null) {
        break missingId;
      }

      // Because this step does no lookup, it leaves id unchanged. If the root is not a
      // LinearLayout, the cast throws ClassCastException here.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmailInfo;
      AppCompatTextView tvEmailInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailInfo == null) {
        break missingId;
      }

      id = R.id.tvPhoneInfo;
      AppCompatTextView tvPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as main, so getRoot() and main return
      // the same view.
      return new ActivityResetSecretBinding((LinearLayout) rootView, btnConfirm, ivEmailCircle,
          ivGoogleCircle, ivPhoneCircle, llayEmail, llayEmailCircle, llayGoogle, llayGoogleCircle,
          llayPhone, llayPhoneCircle, main, toolbar, tvEmailInfo, tvPhoneInfo, tvTitle);
    }
    // The message is built only on the failure path. For example, a missing tvTitle produces a
    // name ending in "id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
