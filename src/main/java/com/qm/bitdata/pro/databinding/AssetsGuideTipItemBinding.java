/*
 * Wraps a view inflated from assets_guide_tip_item in typed references to its ConstraintLayout
 * root, a LinearLayout, a TextView and a plain View. The inflate overloads inflate the layout and
 * pass the root to bind, and bind can also be called on an existing view. bind builds the instance
 * only after all three children are found, and it throws when one is missing.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class AssetsGuideTipItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llayTab;

  @NonNull
  public final TextView tvTabTitle;

  /**
   * Declared only as View, so bind accepts any view class under the vLine id without a cast
   * failure.
   */
  @NonNull
  public final View vLine;

  private AssetsGuideTipItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llayTab, @NonNull TextView tvTabTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.llayTab = llayTab;
    this.tvTabTitle = tvTabTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetsGuideTipItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetsGuideTipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the root itself reaches bind. If attachToParent is true, the
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.assets_guide_tip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetsGuideTipItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.llayTab;
      LinearLayout llayTab = ViewBindings.findChildViewById(rootView, id);
      if (llayTab == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AssetsGuideTipItemBinding((ConstraintLayout) rootView, llayTab, tvTabTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Worked case: llayTab and tvTabTitle are found but vLine is not. Then id holds R.id.vLine,
    // and the message names that resource rather than an earlier one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
