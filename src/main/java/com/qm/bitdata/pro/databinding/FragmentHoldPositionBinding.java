/*
 * Wraps the fragment_hold_position layout, whose ConstraintLayout root has no child views looked
 * up by id. bind only checks for null and casts the root, and getRoot returns that root.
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

public final class FragmentHoldPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentHoldPositionBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHoldPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHoldPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hold_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHoldPositionBinding bind(@NonNull View rootView) {
    // The only check bind makes is for a null root, which throws a NullPointerException with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child views are looked up. The cast throws a ClassCastException if the root is not a
    // ConstraintLayout.
    return new FragmentHoldPositionBinding((ConstraintLayout) rootView);
  }
}
