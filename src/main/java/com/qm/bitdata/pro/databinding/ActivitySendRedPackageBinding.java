/*
 * Gives typed, final references to fifteen child views of one inflated layout whose root is a
 * LinearLayout, so callers read views from fields instead of repeating lookups. Either inflate
 * overload builds the view tree from R.layout.activity_send_red_package and passes it to bind.
 * bind finds each child by id in a fixed order and then either builds the holder through the
 * private constructor or throws for the first id it could not find. Because every field is final,
 * one instance belongs to exactly one inflated tree.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivitySendRedPackageBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etRedNum;

  @NonNull
  public final EditText etTotal;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatTextView labelAmount;

  @NonNull
  public final AppCompatTextView labelNumUnit;

  @NonNull
  public final LinearLayout llayCheck;

  @NonNull
  public final LinearLayout llayTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvBtnSubmit;

  @NonNull
  public final AppCompatTextView tvError;

  @NonNull
  public final AppCompatTextView tvHasGetTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTotal;

  @NonNull
  public final AppCompatTextView tvTotalCalculate;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field of a built
   * instance is null.
   */
  private ActivitySendRedPackageBinding(@NonNull LinearLayout rootView, @NonNull EditText etDesc,
      @NonNull EditText etRedNum, @NonNull EditText etTotal, @NonNull AppCompatImageView ivCheck,
      @NonNull AppCompatTextView labelAmount, @NonNull AppCompatTextView labelNumUnit,
      @NonNull LinearLayout llayCheck, @NonNull LinearLayout llayTitle, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvBtnSubmit, @NonNull AppCompatTextView tvError,
      @NonNull AppCompatTextView tvHasGetTips, @NonNull TextView tvTitle,
      @NonNull AppCompatTextView tvTotal, @NonNull AppCompatTextView tvTotalCalculate) {
    this.rootView = rootView;
    this.etDesc = etDesc;
    this.etRedNum = etRedNum;
    this.etTotal = etTotal;
    this.ivCheck = ivCheck;
    this.labelAmount = labelAmount;
    this.labelNumUnit = labelNumUnit;
    this.llayCheck = llayCheck;
    this.llayTitle = llayTitle;
    this.toolbar = toolbar;
    this.tvBtnSubmit = tvBtnSubmit;
    this.tvError = tvError;
    this.tvHasGetTips = tvHasGetTips;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvTotalCalculate = tvTotalCalculate;
  }

  /**
   * Returns the root passed to bind; every public field is a view found inside this root's
   * subtree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout attributes are not turned into layout params, because
   * there is no parent to create them.
   */
  @NonNull
  public static ActivitySendRedPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendRedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; bind needs that root. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_send_red_package, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException;
    // attaching happens before bind, so a failed bind can leave the root already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate; a tree missing an id throws NullPointerException
   * and a root that is not a LinearLayout throws ClassCastException.
   */
  @NonNull
  public static ActivitySendRedPackageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the id that failed;
      // ViewBindings.findChildViewById searches rootView's children, not rootView itself.
      id = R.id.etDesc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.etRedNum;
      EditText etRedNum = ViewBindings.findChildViewById(rootView, id);
      if (etRedNum == null) {
        break missingId;
      }

      id = R.id.etTotal;
      EditText etTotal = ViewBindings.findChildViewById(rootView, id);
      if (etTotal == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.labelAmount;
      AppCompatTextView labelAmount = ViewBindings.findChildViewById(rootView, id);
      if (labelAmount == null) {
        break missingId;
      }

      id = R.id.labelNumUnit;
      AppCompatTextView labelNumUnit = ViewBindings.findChildViewById(rootView, id);
      if (labelNumUnit == null) {
        break missingId;
      }

      id = R.id.llayCheck;
      LinearLayout llayCheck = ViewBindings.findChildViewById(rootView, id);
      if (llayCheck == null) {
        break missingId;
      }

      id = R.id.llayTitle;
      LinearLayout llayTitle = ViewBindings.findChildViewById(rootView, id);
      if (llayTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBtnSubmit;
      AppCompatTextView tvBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSubmit == null) {
        break missingId;
      }

      id = R.id.tvError;
      AppCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvHasGetTips;
      AppCompatTextView tvHasGetTips = ViewBindings.findChildViewById(rootView, id);
      if (tvHasGetTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvTotalCalculate;
      AppCompatTextView tvTotalCalculate = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCalculate == null) {
        break missingId;
      }

      // The cast is checked only here, after all lookups, so a tree holding every id under a root
      // of another type fails with ClassCastException rather than NullPointerException.
      return new ActivitySendRedPackageBinding((LinearLayout) rootView, etDesc, etRedNum, etTotal,
          ivCheck, labelAmount, labelNumUnit, llayCheck, llayTitle, toolbar, tvBtnSubmit, tvError,
          tvHasGetTips, tvTitle, tvTotal, tvTotalCalculate);
    }
    // Reached only through a break. For example, if etDesc and etRedNum are found but etTotal is
    // not, id equals R.id.etTotal and the message ends with its resource name in
    // package:id/etTotal form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
