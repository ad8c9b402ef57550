/*
 * Gives typed access to the activity_receive_red_info_list layout: a LinearLayout root holding a
 * header area, a list and three text views. inflate creates the tree and hands its root to bind.
 * bind checks nine ids in sequence and stops at the first one missing, throwing an exception with
 * that resource name. When all nine are found, the private constructor stores them in final fields
 * that callers read directly. getRoot() returns the same root view for attaching to a window or
 * parent.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;

public final class ActivityReceiveRedInfoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Guideline is still a View, so it gets a field and a lookup like the visible children.
   */
  @NonNull
  public final Guideline guideHeader;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ImageFilterView ivHeader;

  @NonNull
  public final LinearLayout llayHeader;

  @NonNull
  public final MaxRecyclerView recyclerViewReceiveRed;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvRedContent;

  @NonNull
  public final AppCompatTextView tvRedInfo;

  @NonNull
  public final AppCompatTextView tvRedType;

  /**
   * Private, so bind is the only entry point and every field it fills has passed a null check.
   */
  private ActivityReceiveRedInfoListBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guideHeader, @NonNull AppCompatImageView ivBg,
      @NonNull ImageFilterView ivHeader, @NonNull LinearLayout llayHeader,
      @NonNull MaxRecyclerView recyclerViewReceiveRed, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvRedContent, @NonNull AppCompatTextView tvRedInfo,
      @NonNull AppCompatTextView tvRedType) {
    this.rootView = rootView;
    this.guideHeader = guideHeader;
    this.ivBg = ivBg;
    this.ivHeader = ivHeader;
    this.llayHeader = llayHeader;
    this.recyclerViewReceiveRed = recyclerViewReceiveRed;
    this.toolbar = toolbar;
    this.tvRedContent = tvRedContent;
    this.tvRedInfo = tvRedInfo;
    this.tvRedType = tvRedType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReceiveRedInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent; the root's layout_ attributes become LayoutParams only
    // once the caller places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveRedInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout_ attributes become LayoutParams for that parent,
    // while adding it stays under the control of attachToParent.
    View root = inflater.inflate(R.layout.activity_receive_red_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveRedInfoListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The id is set before each lookup so that a break leaves the failing id behind for the
      // error message.
      id = R.id.guideHeader;
      Guideline guideHeader = ViewBindings.findChildViewById(rootView, id);
      if (guideHeader == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      // The view under this id has to be an ImageFilterView; any other class fails the cast on
      // this assignment with ClassCastException instead of giving null.
      ImageFilterView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.llayHeader;
      LinearLayout llayHeader = ViewBindings.findChildViewById(rootView, id);
      if (llayHeader == null) {
        break missingId;
      }

      id = R.id.recyclerViewReceiveRed;
      // Requires the project's MaxRecyclerView type under this id; a plain RecyclerView would fail
      // the cast here.
      MaxRecyclerView recyclerViewReceiveRed = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReceiveRed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRedContent;
      AppCompatTextView tvRedContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRedContent == null) {
        break missingId;
      }

      id = R.id.tvRedInfo;
      AppCompatTextView tvRedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRedInfo == null) {
        break missingId;
      }

      id = R.id.tvRedType;
      // This is the last of the nine checks; passing it guarantees all references handed to the
      // constructor are non-null.
      AppCompatTextView tvRedType = ViewBindings.findChildViewById(rootView, id);
      if (tvRedType == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the children are found, so a different root
      // type fails here with ClassCastException.
      return new ActivityReceiveRedInfoListBinding((LinearLayout) rootView, guideHeader, ivBg,
          ivHeader, llayHeader, recyclerViewReceiveRed, toolbar, tvRedContent, tvRedInfo, tvRedType);
    }
    // Converts the first missing id into its package:type/entry name, so if guideHeader and
    // tvRedType were both absent, the message would name guideHeader, the earlier check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
