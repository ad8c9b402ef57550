/*
 * Provides typed handles to the sign_candy_dialog layout: two guidelines, a close image, a confirm
 * view, tip and title labels, a number container and a number text view. Both inflate paths end in
 * bind, which resolves all eight children in order and builds the holder only when each one is
 * found. On the first miss, bind throws with that view's resource name. A caller then uses getRoot
 * for the dialog content and the fields to set text and listeners.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class SignCandyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The guidelines are required by bind like any other view, so dropping either one from the
   * layout makes bind throw even though a guideline draws nothing.
   */
  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * ivConfirm is typed as a text view, so callers set text on it, not an image.
   */
  @NonNull
  public final AppCompatTextView ivConfirm;

  @NonNull
  public final AppCompatTextView labelTip;

  @NonNull
  public final AppCompatTextView labelTitle;

  @NonNull
  public final LinearLayout llayNumber;

  @NonNull
  public final AppCompatTextView tvNum;

  private SignCandyDialogBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideLeft,
      @NonNull Guideline guideRight, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView ivConfirm, @NonNull AppCompatTextView labelTip,
      @NonNull AppCompatTextView labelTitle, @NonNull LinearLayout llayNumber,
      @NonNull AppCompatTextView tvNum) {
    this.rootView = rootView;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
    this.labelTip = labelTip;
    this.labelTitle = labelTitle;
    this.llayNumber = llayNumber;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignCandyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the dialog content with no parent. The root's XML layout params are then not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignCandyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the LinearLayout root, which
    // bind casts below.
    View root = inflater.inflate(R.layout.sign_candy_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignCandyDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // With eight required lookups, a layout missing labelTip stops after guideLeft, guideRight,
    // ivClose and ivConfirm succeed, leaving id at R.id.labelTip. labelTitle, llayNumber and tvNum
    // are then not checked.
    missingId: {
      id = R.id.guideLeft;
      Guideline guideLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideLeft == null) {
        break missingId;
      }

      id = R.id.guideRight;
      Guideline guideRight = ViewBindings.findChildViewById(rootView, id);
      if (guideRight == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivConfirm;
      AppCompatTextView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.labelTip;
      AppCompatTextView labelTip = ViewBindings.findChildViewById(rootView, id);
      if (labelTip == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      AppCompatTextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.llayNumber;
      LinearLayout llayNumber = ViewBindings.findChildViewById(rootView, id);
      if (llayNumber == null) {
        break missingId;
      }

      id = R.id.tvNum;
      AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // Every child exists here. The root still has to be a LinearLayout or the cast throws
      // ClassCastException.
      return new SignCandyDialogBinding((LinearLayout) rootView, guideLeft, guideRight, ivClose,
          ivConfirm, labelTip, labelTitle, llayNumber, tvNum);
    }
    // Converts the numeric id left by the break into its package:id/entry name, so the message
    // names the exact layout element to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
