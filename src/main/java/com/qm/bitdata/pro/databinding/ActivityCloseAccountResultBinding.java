/*
 * Wraps the activity_close_account_result layout: inflate builds the view tree and hands it to
 * bind, which looks up five child views by id and stores them, with the ConstraintLayout root, in
 * final fields. Callers then reach each view through its field instead of searching the tree
 * again. bind throws a NullPointerException naming the first id it cannot find, so no partly
 * filled binding is ever returned.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityCloseAccountResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llayTip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvBtnConfirm;

  @NonNull
  public final AppCompatTextView tvResultTitle;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so each field is set
   * once and none is null.
   */
  private ActivityCloseAccountResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull LinearLayout llayTip,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvBtnConfirm,
      @NonNull AppCompatTextView tvResultTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llayTip = llayTip;
    this.toolbar = toolbar;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvResultTitle = tvResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseAccountResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false, and parent only supplies layout params
   * for the root. When attachToParent is true the root is added by hand, so parent must then be
   * non-null or addView throws.
   */
  @NonNull
  public static ActivityCloseAccountResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_close_account_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseAccountResultBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llayTip;
      LinearLayout llayTip = ViewBindings.findChildViewById(rootView, id);
      if (llayTip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBtnConfirm;
      AppCompatTextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tvResultTitle;
      AppCompatTextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      // The cast runs only after all five lookups pass; a root of another view type throws
      // ClassCastException here.
      return new ActivityCloseAccountResultBinding((ConstraintLayout) rootView, ivIcon, llayTip,
          toolbar, tvBtnConfirm, tvResultTitle);
    }
    // id still holds the lookup that failed. For example, if only tvBtnConfirm is absent, the
    // checks stop there, tvResultTitle is never looked up, and the message names tvBtnConfirm's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
