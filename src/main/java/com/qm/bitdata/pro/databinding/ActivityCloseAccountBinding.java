/*
 * Gives typed access to the views of the close-account screen layout, whose root is a
 * ConstraintLayout. The inflate methods build the view tree and hand it to bind; bind can also be
 * called on an existing tree. bind looks up fifteen required child views by id in a fixed order.
 * It throws a NullPointerException naming the first one missing, and otherwise returns an instance
 * whose public final fields hold them all.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

/**
 * Fields are set once by the private constructor and are never null on an instance returned by
 * bind.
 */
public final class ActivityCloseAccountBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts its argument to ConstraintLayout, so the layout root
   * must be that class or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMatchCheck1;

  @NonNull
  public final AppCompatImageView ivMatchCheck2;

  @NonNull
  public final LinearLayout llayAccountBindError;

  @NonNull
  public final LinearLayout llayAssetError;

  @NonNull
  public final LinearLayout llayBottom;

  @NonNull
  public final LinearLayout llayError;

  @NonNull
  public final LinearLayout llayMatchCheck1;

  @NonNull
  public final LinearLayout llayMatchCheck2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvAccount;

  @NonNull
  public final AppCompatTextView tvAccountError;

  @NonNull
  public final AppCompatTextView tvAssetsError;

  /**
   * Unlike the other text fields, this one is typed as plain TextView, so any TextView class may
   * carry this id in the layout.
   */
  @NonNull
  public final TextView tvBtnContinue;

  @NonNull
  public final AppCompatTextView tvErrorTip1;

  @NonNull
  public final AppCompatTextView tvErrorTip2;

  /**
   * Only bind calls this, after checking every view; the constructor stores its arguments without
   * validation.
   */
  private ActivityCloseAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMatchCheck1, @NonNull AppCompatImageView ivMatchCheck2,
      @NonNull LinearLayout llayAccountBindError, @NonNull LinearLayout llayAssetError,
      @NonNull LinearLayout llayBottom, @NonNull LinearLayout llayError,
      @NonNull LinearLayout llayMatchCheck1, @NonNull LinearLayout llayMatchCheck2,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvAccount,
      @NonNull AppCompatTextView tvAccountError, @NonNull AppCompatTextView tvAssetsError,
      @NonNull TextView tvBtnContinue, @NonNull AppCompatTextView tvErrorTip1,
      @NonNull AppCompatTextView tvErrorTip2) {
    this.rootView = rootView;
    this.ivMatchCheck1 = ivMatchCheck1;
    this.ivMatchCheck2 = ivMatchCheck2;
    this.llayAccountBindError = llayAccountBindError;
    this.llayAssetError = llayAssetError;
    this.llayBottom = llayBottom;
    this.llayError = llayError;
    this.llayMatchCheck1 = llayMatchCheck1;
    this.llayMatchCheck2 = llayMatchCheck2;
    this.toolbar = toolbar;
    this.tvAccount = tvAccount;
    this.tvAccountError = tvAccountError;
    this.tvAssetsError = tvAssetsError;
    this.tvBtnContinue = tvBtnContinue;
    this.tvErrorTip1 = tvErrorTip1;
    this.tvErrorTip2 = tvErrorTip2;
  }

  /**
   * Returns the root object passed to bind, not a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so no container supplies layout parameters for
   * the root.
   */
  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ActivityCloseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root instead of parent. bind needs
    // that root, and parent still supplies layout parameters when given.
    View root = inflater.inflate(R.layout.activity_close_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated tree is missing a required id.
    return bind(root);
  }

  /**
   * Does not inflate; callers pass a tree already built from this layout.
   */
  @NonNull
  public static ActivityCloseAccountBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // On a failed lookup, the break skips the constructor call and lands on the error path with id
    // set to the id tried last. For example, if llayBottom is missing after four views are found,
    // id is left at R.id.llayBottom.
    missingId: {
      id = R.id.ivMatchCheck1;
      // The found view is cast to the declared type, so a different widget class under this id
      // throws ClassCastException rather than yielding null.
      AppCompatImageView ivMatchCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchCheck1 == null) {
        break missingId;
      }

      id = R.id.ivMatchCheck2;
      AppCompatImageView ivMatchCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchCheck2 == null) {
        break missingId;
      }

      id = R.id.llayAccountBindError;
      LinearLayout llayAccountBindError = ViewBindings.findChildViewById(rootView, id);
      if (llayAccountBindError == null) {
        break missingId;
      }

      id = R.id.llayAssetError;
      LinearLayout llayAssetError = ViewBindings.findChildViewById(rootView, id);
      if (llayAssetError == null) {
        break missingId;
      }

      id = R.id.llayBottom;
      LinearLayout llayBottom = ViewBindings.findChildViewById(rootView, id);
      if (llayBottom == null) {
        break missingId;
      }

      id = R.id.llayError;
      LinearLayout llayError = ViewBindings.findChildViewById(rootView, id);
      if (llayError == null) {
        break missingId;
      }

      id = R.id.llayMatchCheck1;
      LinearLayout llayMatchCheck1 = ViewBindings.findChildViewById(rootView, id);
      if (llayMatchCheck1 == null) {
        break missingId;
      }

      id = R.id.llayMatchCheck2;
      LinearLayout llayMatchCheck2 = ViewBindings.findChildViewById(rootView, id);
      if (llayMatchCheck2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      AppCompatTextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAccountError;
      AppCompatTextView tvAccountError = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountError == null) {
        break missingId;
      }

      id = R.id.tvAssetsError;
      AppCompatTextView tvAssetsError = ViewBindings.findChildViewById(rootView, id);
      if (tvAssetsError == null) {
        break missingId;
      }

      id = R.id.tvBtnContinue;
      TextView tvBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnContinue == null) {
        break missingId;
      }

      id = R.id.tvErrorTip1;
      AppCompatTextView tvErrorTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip1 == null) {
        break missingId;
      }

      id = R.id.tvErrorTip2;
      AppCompatTextView tvErrorTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip2 == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups found a view. The root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new ActivityCloseAccountBinding((ConstraintLayout) rootView, ivMatchCheck1,
          ivMatchCheck2, llayAccountBindError, llayAssetError, llayBottom, llayError,
          llayMatchCheck1, llayMatchCheck2, toolbar, tvAccount, tvAccountError, tvAssetsError,
          tvBtnContinue, tvErrorTip1, tvErrorTip2);
    }
    // getResourceName gives a readable package:type/entry name, so the message identifies the
    // missing view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
