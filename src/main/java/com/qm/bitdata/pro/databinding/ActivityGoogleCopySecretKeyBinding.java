/*
 * Gives typed access to the views of the activity_google_copy_secret_key layout: a LinearLayout
 * root with a Toolbar, a button, an image and two text views. inflate creates the root and passes
 * it to bind, which resolves five children by ID. bind throws a NullPointerException naming the
 * first one it cannot find. The root is also exposed a second time as the main field, so main and
 * getRoot return the same object.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityGoogleCopySecretKeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatImageView ivGoogleAuth;

  /**
   * Not looked up by ID: bind fills it with the root itself, so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvCopySecretKey;

  @NonNull
  public final AppCompatTextView tvSecretKey;

  private ActivityGoogleCopySecretKeyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull AppCompatImageView ivGoogleAuth,
      @NonNull LinearLayout main, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvCopySecretKey, @NonNull AppCompatTextView tvSecretKey) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivGoogleAuth = ivGoogleAuth;
    this.main = main;
    this.toolbar = toolbar;
    this.tvCopySecretKey = tvCopySecretKey;
    this.tvSecretKey = tvSecretKey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleCopySecretKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleCopySecretKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but without attaching gives the root layout params suited to
    // parent; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_google_copy_secret_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleCopySecretKeyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.ivGoogleAuth;
      AppCompatImageView ivGoogleAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleAuth == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a LinearLayout throws
      // ClassCastException before toolbar and the two text views are checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCopySecretKey;
      AppCompatTextView tvCopySecretKey = ViewBindings.findChildViewById(rootView, id);
      if (tvCopySecretKey == null) {
        break missingId;
      }

      id = R.id.tvSecretKey;
      AppCompatTextView tvSecretKey = ViewBindings.findChildViewById(rootView, id);
      if (tvSecretKey == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as main.
      return new ActivityGoogleCopySecretKeyBinding((LinearLayout) rootView, btnNext, ivGoogleAuth,
          main, toolbar, tvCopySecretKey, tvSecretKey);
    }
    // id still holds the ID of the lookup that broke out, e.g. tvSecretKey's if it was the only
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
