/*
 * Binds the hash_rate_order_tips layout: a ConstraintLayout root with four TextViews (tvLeftBtn,
 * tvNormalContent, tvRightBtn, tvTip) and two plain Views, vLineH and vLineV. inflate builds the
 * tree, and bind checks the six ids in that order. It either returns an object whose fields are
 * all non-null or throws a NullPointerException with the resource name of the first absent id.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class HashRateOrderTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLeftBtn;

  @NonNull
  public final TextView tvNormalContent;

  @NonNull
  public final TextView tvRightBtn;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final View vLineH;

  @NonNull
  public final View vLineV;

  /**
   * Private: instances come only from bind, which guarantees every argument was found.
   */
  private HashRateOrderTipsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvLeftBtn,
      @NonNull TextView tvNormalContent, @NonNull TextView tvRightBtn, @NonNull TextView tvTip,
      @NonNull View vLineH, @NonNull View vLineV) {
    this.rootView = rootView;
    this.tvLeftBtn = tvLeftBtn;
    this.tvNormalContent = tvNormalContent;
    this.tvRightBtn = tvRightBtn;
    this.tvTip = tvTip;
    this.vLineH = vLineH;
    this.vLineV = vLineV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HashRateOrderTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout params; the caller attaches getRoot wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HashRateOrderTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not parent, comes back for bind. addView
    // afterwards attaches it and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.hash_rate_order_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HashRateOrderTipsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // On a break, id holds the failing lookup. For example, if only vLineV is absent, five checks
    // pass and id equals R.id.vLineV when the throw runs.
    missingId: {
      id = R.id.tvLeftBtn;
      TextView tvLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBtn == null) {
        break missingId;
      }

      id = R.id.tvNormalContent;
      TextView tvNormalContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalContent == null) {
        break missingId;
      }

      id = R.id.tvRightBtn;
      TextView tvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.vLineH;
      View vLineH = ViewBindings.findChildViewById(rootView, id);
      if (vLineH == null) {
        break missingId;
      }

      id = R.id.vLineV;
      View vLineV = ViewBindings.findChildViewById(rootView, id);
      if (vLineV == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new HashRateOrderTipsBinding((ConstraintLayout) rootView, tvLeftBtn, tvNormalContent,
          tvRightBtn, tvTip, vLineH, vLineV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
