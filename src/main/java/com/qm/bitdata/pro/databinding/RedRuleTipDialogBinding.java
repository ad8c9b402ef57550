/*
 * Gives callers typed access to the views of the red_rule_tip_dialog layout: a close container,
 * four description text views and a title. Both inflate methods end in bind, and a caller can also
 * call bind directly on a view it already holds. bind looks up each required child in a fixed
 * order and either builds the holder or throws naming the first view it could not find. A holder
 * never changes its references after it is built.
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

/**
 * Instances come only from bind, so every public field is non-null whenever a caller holds one.
 */
public final class RedRuleTipDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llayClose;

  @NonNull
  public final AppCompatTextView tvDes1;

  @NonNull
  public final AppCompatTextView tvDes2;

  @NonNull
  public final AppCompatTextView tvDes3;

  @NonNull
  public final AppCompatTextView tvDes4;

  @NonNull
  public final AppCompatTextView tvTitle;

  private RedRuleTipDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llayClose,
      @NonNull AppCompatTextView tvDes1, @NonNull AppCompatTextView tvDes2,
      @NonNull AppCompatTextView tvDes3, @NonNull AppCompatTextView tvDes4,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.llayClose = llayClose;
    this.tvDes1 = tvDes1;
    this.tvDes2 = tvDes2;
    this.tvDes3 = tvDes3;
    this.tvDes4 = tvDes4;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedRuleTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedRuleTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. attachToRoot is false
    // so that inflate returns the root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.red_rule_tip_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedRuleTipDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.llayClose;
      LinearLayout llayClose = ViewBindings.findChildViewById(rootView, id);
      if (llayClose == null) {
        break missingId;
      }

      id = R.id.tvDes1;
      AppCompatTextView tvDes1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes1 == null) {
        break missingId;
      }

      id = R.id.tvDes2;
      AppCompatTextView tvDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes2 == null) {
        break missingId;
      }

      id = R.id.tvDes3;
      AppCompatTextView tvDes3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes3 == null) {
        break missingId;
      }

      id = R.id.tvDes4;
      AppCompatTextView tvDes4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes4 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six children were found by now, but the root itself must still be a LinearLayout or
      // this cast throws ClassCastException.
      return new RedRuleTipDialogBinding((LinearLayout) rootView, llayClose, tvDes1, tvDes2, tvDes3,
          tvDes4, tvTitle);
    }
    // id still holds the last id tried. If tvDes3 is absent, the lookups for llayClose, tvDes1 and
    // tvDes2 succeed and id is R.id.tvDes3, so the message ends with its name in package:id/tvDes3
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
