/*
 * Binds the red_list_item layout to typed fields: a LinearLayout root containing another
 * LinearLayout, five text views and a line view. inflate builds the tree and delegates to bind.
 * bind resolves the seven children in order and returns a holder whose fields are all set. If any
 * child is absent, it throws a NullPointerException with the resource name of the first one it
 * cannot find.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class RedListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike rootView, this is found by id among the root's descendants, so it is a separate view
   * from the root.
   */
  @NonNull
  public final LinearLayout llayRoot;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvReceiveStatus;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTotalAmount;

  @NonNull
  public final View vLine;

  private RedListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llayRoot,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvReceiveStatus,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvTotalAmount, @NonNull View vLine) {
    this.rootView = rootView;
    this.llayRoot = llayRoot;
    this.tvName = tvName;
    this.tvReceiveStatus = tvReceiveStatus;
    this.tvTime = tvTime;
    this.tvTip = tvTip;
    this.tvTotalAmount = tvTotalAmount;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root is what comes back. An attachToParent of true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.red_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedListItemBinding bind(@NonNull View rootView) {
    // Resolves each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id still holding its value. Example: if only tvTip is
    // absent, the fifth lookup breaks and tvTip is named in the message.
    missingId: {
      id = R.id.llayRoot;
      LinearLayout llayRoot = ViewBindings.findChildViewById(rootView, id);
      if (llayRoot == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReceiveStatus;
      AppCompatTextView tvReceiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      AppCompatTextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all seven lookups have succeeded. A root
      // of another type throws ClassCastException at this point.
      return new RedListItemBinding((LinearLayout) rootView, llayRoot, tvName, tvReceiveStatus,
          tvTime, tvTip, tvTotalAmount, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
