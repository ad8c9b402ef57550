/*
 * Binds the select-dialog layout: a title row with a close icon, a content text view, a version
 * text view, and a bottom row with left and right buttons separated by two plain views. inflate
 * loads activity_select_dialog_layout and passes the root to bind. bind resolves all ten children
 * by id, in order, before building the holder. Snake-case ids such as content_tv and left_btn map
 * to camel-case fields such as contentTv and leftBtn.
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

/**
 * Each field is set once by the private constructor and read directly by callers. Only bind
 * creates instances, so every reference is non-null.
 */
public final class ActivitySelectDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final LinearLayout llayBottomBtn;

  @NonNull
  public final LinearLayout llayTitle;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvVersion;

  /**
   * Typed only as View, so whatever the layout places under view_hor satisfies this lookup. The
   * same holds for viewVer.
   */
  @NonNull
  public final View viewHor;

  @NonNull
  public final View viewVer;

  private ActivitySelectDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentTv, @NonNull ImageView ivClose, @NonNull TextView leftBtn,
      @NonNull LinearLayout llayBottomBtn, @NonNull LinearLayout llayTitle,
      @NonNull TextView rightBtn, @NonNull TextView titleTv, @NonNull TextView tvVersion,
      @NonNull View viewHor, @NonNull View viewVer) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.ivClose = ivClose;
    this.leftBtn = leftBtn;
    this.llayBottomBtn = llayBottomBtn;
    this.llayTitle = llayTitle;
    this.rightBtn = rightBtn;
    this.titleTv = titleTv;
    this.tvVersion = tvVersion;
    this.viewHor = viewHor;
    this.viewVer = viewVer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is created detached and without
    // container-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. Attaching happens in the addView below,
    // which assumes a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id tracks the lookup in progress. If a lookup breaks out, id still holds the absent view's
    // id, which is then turned into the error message.
    missingId: {
      // Ids and fields are named differently here: this lookup uses the layout's content_tv, while
      // the field is contentTv.
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.left_btn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.llayBottomBtn;
      LinearLayout llayBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (llayBottomBtn == null) {
        break missingId;
      }

      id = R.id.llayTitle;
      LinearLayout llayTitle = ViewBindings.findChildViewById(rootView, id);
      if (llayTitle == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view_hor;
      View viewHor = ViewBindings.findChildViewById(rootView, id);
      if (viewHor == null) {
        break missingId;
      }

      id = R.id.view_ver;
      View viewVer = ViewBindings.findChildViewById(rootView, id);
      if (viewVer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. If all ten lookups succeeded but the root
      // is another type, the result is a ClassCastException, not the missing-view message.
      return new ActivitySelectDialogLayoutBinding((LinearLayout) rootView, contentTv, ivClose,
          leftBtn, llayBottomBtn, llayTitle, rightBtn, titleTv, tvVersion, viewHor, viewVer);
    }
    // For example, if right_btn is absent, left_btn has already been found and the remaining
    // lookups are skipped. The exception then names the resource ending in "id/right_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
