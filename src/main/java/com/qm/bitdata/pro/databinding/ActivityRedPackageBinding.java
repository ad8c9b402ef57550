/*
 * Turns the red-package screen's layout into a holder of typed view references. Either inflate
 * overload loads R.layout.activity_red_package, attaches it to a parent only on request, and
 * passes the root to bind. bind looks up seven required children in a fixed order and builds one
 * holder whose fields never change. If any id is absent, the holder is not created and a
 * NullPointerException names that id, so this class and the layout must change together.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityRedPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guideDivider;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatTextView ivEqual;

  @NonNull
  public final AppCompatTextView ivLuck;

  @NonNull
  public final LinearLayout llayEqual;

  @NonNull
  public final LinearLayout llayLuck;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance has passed bind's lookups and each argument is already known to be
   * non-null.
   */
  private ActivityRedPackageBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guideDivider, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatTextView ivEqual, @NonNull AppCompatTextView ivLuck,
      @NonNull LinearLayout llayEqual, @NonNull LinearLayout llayLuck, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.guideDivider = guideDivider;
    this.ivBg = ivBg;
    this.ivEqual = ivEqual;
    this.ivLuck = ivLuck;
    this.llayEqual = llayEqual;
    this.llayLuck = llayLuck;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone use: with no parent, the root gets no container-based layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // done by the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_red_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedPackageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the view that was not
    // found, which skips the constructor. Success returns from inside the block.
    missingId: {
      id = R.id.guideDivider;
      Guideline guideDivider = ViewBindings.findChildViewById(rootView, id);
      if (guideDivider == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivEqual;
      AppCompatTextView ivEqual = ViewBindings.findChildViewById(rootView, id);
      if (ivEqual == null) {
        break missingId;
      }

      id = R.id.ivLuck;
      AppCompatTextView ivLuck = ViewBindings.findChildViewById(rootView, id);
      if (ivLuck == null) {
        break missingId;
      }

      id = R.id.llayEqual;
      LinearLayout llayEqual = ViewBindings.findChildViewById(rootView, id);
      if (llayEqual == null) {
        break missingId;
      }

      id = R.id.llayLuck;
      LinearLayout llayLuck = ViewBindings.findChildViewById(rootView, id);
      if (llayLuck == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other root fails with a
      // ClassCastException instead of the missing-view message.
      return new ActivityRedPackageBinding((LinearLayout) rootView, guideDivider, ivBg, ivEqual,
          ivLuck, llayEqual, llayLuck, toolbar);
    }
    // getResourceName gives the "package:type/entry" form, so a missing toolbar is reported with a
    // name ending in "id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
