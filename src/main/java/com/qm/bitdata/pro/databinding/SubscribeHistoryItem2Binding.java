/*
 * Wraps one row of the subscribe_history_item_2 layout: an icon plus text views for amount, name,
 * status, time and type. A caller obtains the holder from inflate, which may attach the row to a
 * parent before binding, or from bind on an existing row. bind checks the six children in order
 * and throws on the first one absent. The holder keeps final references to that one tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

/**
 * Has the same fields as the two redeem history bindings but inflates subscribe_history_item_2, so
 * layouts and bindings are paired one to one.
 */
public final class SubscribeHistoryItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvType;

  /**
   * Private, so bind is the only path that creates an instance, and every argument it passes has
   * passed a null check.
   */
  private SubscribeHistoryItem2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvAmount,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTime, @NonNull AppCompatTextView tvType) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvAmount = tvAmount;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeHistoryItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The row is left detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeHistoryItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the row root, not the parent, reaches bind. A true
    // attachToParent with a null parent throws on the next step.
    View root = inflater.inflate(R.layout.subscribe_history_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeHistoryItem2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // If tvStatus is missing, ivIcon, tvAmount and tvName are found first, the break leaves id
      // at R.id.tvStatus, and tvTime and tvType are skipped.
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      AppCompatTextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvType;
      AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, even after all six children are
      // found.
      return new SubscribeHistoryItem2Binding((LinearLayout) rootView, ivIcon, tvAmount, tvName,
          tvStatus, tvTime, tvType);
    }
    // The message uses the resource name rather than the raw integer, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
