/*
 * Gives typed access to the views of the activity_open_google_one layout, whose root is a
 * LinearLayout. inflate builds the view tree and hands its root to bind, which looks up each
 * required child by id, and the private constructor stores the results in final fields. The root
 * doubles as the main field, so main and getRoot() return the same object. A binding exists only
 * when every looked-up child was found; otherwise bind throws and names the first id it could not
 * find.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityOpenGoogleOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final AppCompatImageView ivGoogleAuth;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final Toolbar toolbar;

  private ActivityOpenGoogleOneBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnContinue, @NonNull AppCompatImageView ivGoogleAuth,
      @NonNull LinearLayout main, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivGoogleAuth = ivGoogleAuth;
    this.main = main;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenGoogleOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree, as an activity needs before setContentView; with no parent, the
    // root's layout_ attributes do not become LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenGoogleOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes become LayoutParams that fit that
    // parent, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_open_google_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenGoogleOneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.ivGoogleAuth;
      AppCompatImageView ivGoogleAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleAuth == null) {
        break missingId;
      }

      // The root view itself, cast rather than looked up; the cast fails with ClassCastException
      // if the layout's root is no longer a LinearLayout.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null, so no field of the new binding is
      // ever null.
      return new ActivityOpenGoogleOneBinding((LinearLayout) rootView, btnContinue, ivGoogleAuth,
          main, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
