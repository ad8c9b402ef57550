/*
 * Binding for the activity_face_liveness_exp layout. It exposes only the root ConstraintLayout and
 * binds no child views, so bind just checks for null and casts.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qm.bitdata.pro.R;

public final class ActivityFaceLivenessExpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityFaceLivenessExpBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceLivenessExpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceLivenessExpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_face_liveness_exp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceLivenessExpBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only guard in bind. Without it, a null argument would
    // pass through the cast, and getRoot would return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityFaceLivenessExpBinding((ConstraintLayout) rootView);
  }
}
