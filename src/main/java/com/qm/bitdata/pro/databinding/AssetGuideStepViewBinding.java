/*
 * Wraps a view inflated from asset_guide_step_view in typed references to its ConstraintLayout
 * root and five children. Both inflate overloads inflate the layout and pass the root to bind, and
 * bind can also be called on a view already inflated elsewhere. bind finds every child before it
 * calls the constructor, so a returned binding never holds a null field. A missing child makes
 * bind throw instead.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class AssetGuideStepViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final LinearLayout llayGuideInfo;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTypeName;

  private AssetGuideStepViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHand,
      @NonNull LinearLayout llayGuideInfo, @NonNull TextView tvAction, @NonNull TextView tvDesc,
      @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.ivHand = ivHand;
    this.llayGuideInfo = llayGuideInfo;
    this.tvAction = tvAction;
    this.tvDesc = tvDesc;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetGuideStepViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetGuideStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, and attaching is done by hand afterwards, so the
    // layout's own root is returned rather than the parent, and bind searches beneath the right
    // view.
    View root = inflater.inflate(R.layout.asset_guide_step_view, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetGuideStepViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ivHand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.llayGuideInfo;
      LinearLayout llayGuideInfo = ViewBindings.findChildViewById(rootView, id);
      if (llayGuideInfo == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException. That can
      // happen only after all five children have been found.
      return new AssetGuideStepViewBinding((ConstraintLayout) rootView, ivHand, llayGuideInfo,
          tvAction, tvDesc, tvTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
