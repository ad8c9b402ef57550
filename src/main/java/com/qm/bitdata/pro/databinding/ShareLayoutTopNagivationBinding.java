/*
 * Exposes the views of the share_layout_top_nagivation layout: two image views, a nested share
 * container, and left and right title text views under a LinearLayout root. inflate builds the
 * tree and may add it to a parent, then calls bind. bind looks up the five children in order and
 * either returns a holder or throws naming the first missing id. Callers reach the outer view
 * through getRoot and the inner views through the public final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ShareLayoutTopNagivationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivSelectIcon;

  /**
   * llayShare is a separate LinearLayout found by its own id. It is not the root that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llayShare;

  @NonNull
  public final TextView tvTitleLeft;

  @NonNull
  public final TextView tvTitleRight;

  private ShareLayoutTopNagivationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChange, @NonNull ImageView ivSelectIcon,
      @NonNull LinearLayout llayShare, @NonNull TextView tvTitleLeft,
      @NonNull TextView tvTitleRight) {
    this.rootView = rootView;
    this.ivChange = ivChange;
    this.ivSelectIcon = ivSelectIcon;
    this.llayShare = llayShare;
    this.tvTitleLeft = tvTitleLeft;
    this.tvTitleRight = tvTitleRight;
  }

  /**
   * Returns the outer LinearLayout, never llayShare. This is the view a caller adds to a screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLayoutTopNagivationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLayoutTopNagivationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate hands back the layout root itself. Attaching, when
    // asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.share_layout_top_nagivation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLayoutTopNagivationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The order is ivChange, ivSelectIcon, llayShare, tvTitleLeft, tvTitleRight. A layout lacking
    // both titles is reported as missing tvTitleLeft only, because the block is left at the first
    // null.
    missingId: {
      id = R.id.ivChange;
      ImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.ivSelectIcon;
      ImageView ivSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = R.id.llayShare;
      LinearLayout llayShare = ViewBindings.findChildViewById(rootView, id);
      if (llayShare == null) {
        break missingId;
      }

      id = R.id.tvTitleLeft;
      TextView tvTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleLeft == null) {
        break missingId;
      }

      id = R.id.tvTitleRight;
      TextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is any other type,
      // even when all five children were found.
      return new ShareLayoutTopNagivationBinding((LinearLayout) rootView, ivChange, ivSelectIcon,
          llayShare, tvTitleLeft, tvTitleRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
