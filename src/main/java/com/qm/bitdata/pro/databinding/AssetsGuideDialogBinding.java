/*
 * Wraps a view inflated from assets_guide_dialog in typed references to its LinearLayout root and
 * seven children: an ImageView, two LinearLayouts, a RecyclerView and three TextViews. The inflate
 * overloads inflate the layout and pass the root to bind, and bind can also be called directly on
 * an inflated view. bind returns an instance only when every child exists, and it throws
 * otherwise. The class only hands out these views; it sets no content, listener or adapter on
 * them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class AssetsGuideDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final LinearLayout llayMask;

  @NonNull
  public final LinearLayout llayRoot;

  /**
   * Only located here; this class sets no adapter or layout manager on it, so the caller must
   * supply them before items can show.
   */
  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTitle;

  private AssetsGuideDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHand,
      @NonNull LinearLayout llayMask, @NonNull LinearLayout llayRoot,
      @NonNull RecyclerView tabRecyclerView, @NonNull TextView tvContent, @NonNull TextView tvStep,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHand = ivHand;
    this.llayMask = llayMask;
    this.llayRoot = llayRoot;
    this.tabRecyclerView = tabRecyclerView;
    this.tvContent = tvContent;
    this.tvStep = tvStep;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetsGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetsGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so that the inflated root, not the parent, comes back for bind.
    // Attaching, if asked for, happens below.
    View root = inflater.inflate(R.layout.assets_guide_dialog, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetsGuideDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.ivHand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.llayMask;
      LinearLayout llayMask = ViewBindings.findChildViewById(rootView, id);
      if (llayMask == null) {
        break missingId;
      }

      id = R.id.llayRoot;
      // The lookup searches under rootView, so despite its name llayRoot is a nested LinearLayout
      // and not the view that getRoot returns.
      LinearLayout llayRoot = ViewBindings.findChildViewById(rootView, id);
      if (llayRoot == null) {
        break missingId;
      }

      id = R.id.tabRecyclerView;
      RecyclerView tabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed. Otherwise it throws
      // ClassCastException after all seven children have been found.
      return new AssetsGuideDialogBinding((LinearLayout) rootView, ivHand, llayMask, llayRoot,
          tabRecyclerView, tvContent, tvStep, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Worked case: ivHand, llayMask and llayRoot are found but tabRecyclerView is not. Then id
    // still holds R.id.tabRecyclerView, and the message ends with that id's full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
