/*
 * Binds a dialog layout rooted in a ConstraintLayout with thirteen required children: text, image
 * and linear-layout views, two Guideline views and three plain View fields. Field names are
 * camel-case forms of the layout ids: R.id.content_tv becomes contentTv and R.id.view_hor becomes
 * viewHor, while ids already in camel case keep their names. inflate creates the tree detached,
 * attaches it only if asked, and calls bind. bind resolves each id in field order and either
 * builds the binding or throws, naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class UpdateDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  /**
   * Guideline is a ConstraintLayout helper view; it is bound like any other child, and bind fails
   * if it is absent.
   */
  @NonNull
  public final Guideline guideTopH;

  @NonNull
  public final Guideline guideTopV;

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
   * Typed as plain View, so the binding offers no widget-specific methods here, and any view class
   * under this id is accepted.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View viewHor;

  @NonNull
  public final View viewVer;

  private UpdateDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull Guideline guideTopH, @NonNull Guideline guideTopV,
      @NonNull ImageView ivClose, @NonNull TextView leftBtn, @NonNull LinearLayout llayBottomBtn,
      @NonNull LinearLayout llayTitle, @NonNull TextView rightBtn, @NonNull TextView titleTv,
      @NonNull TextView tvVersion, @NonNull View vLine, @NonNull View viewHor,
      @NonNull View viewVer) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.guideTopH = guideTopH;
    this.guideTopV = guideTopV;
    this.ivClose = ivClose;
    this.leftBtn = leftBtn;
    this.llayBottomBtn = llayBottomBtn;
    this.llayTitle = llayTitle;
    this.rightBtn = rightBtn;
    this.titleTv = titleTv;
    this.tvVersion = tvVersion;
    this.vLine = vLine;
    this.viewHor = viewHor;
    this.viewVer = viewVer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation. When attachToParent is true it must be
   * non-null, since addView is called on it.
   */
  @NonNull
  public static UpdateDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.update_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order follows field order, so content_tv is tried first; if both left_btn and
    // right_btn are missing, the message names left_btn.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.guideTopH;
      Guideline guideTopH = ViewBindings.findChildViewById(rootView, id);
      if (guideTopH == null) {
        break missingId;
      }

      id = R.id.guideTopV;
      Guideline guideTopV = ViewBindings.findChildViewById(rootView, id);
      if (guideTopV == null) {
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

      id = R.id.vLine;
      // Because the target type is plain View, only the view's presence is checked, not its class.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here even when every child was found.
      return new UpdateDialogLayoutBinding((ConstraintLayout) rootView, contentTv, guideTopH,
          guideTopV, ivClose, leftBtn, llayBottomBtn, llayTitle, rightBtn, titleTv, tvVersion, vLine,
          viewHor, viewVer);
    }
    // For a missing view_ver, the message ends with id/view_ver, the type and entry part of the
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
