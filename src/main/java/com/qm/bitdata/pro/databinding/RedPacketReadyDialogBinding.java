/*
 * Gives typed access to the red_packet_ready_dialog layout: a LinearLayout root, two guidelines, a
 * close image, three text views and a nested LinearLayout. Both inflate overloads build the tree
 * and pass it to bind. bind looks up the seven children in declaration order and builds the holder
 * only when every one exists. Otherwise it throws a NullPointerException with the missing id's
 * resource name.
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

public final class RedPacketReadyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Declared and looked up as a text view, not an image view. The generic lookup is cast to this
   * field's type, so a different widget under this id would fail with ClassCastException in bind.
   */
  @NonNull
  public final AppCompatTextView ivConfirm;

  @NonNull
  public final AppCompatTextView labelTitle;

  @NonNull
  public final LinearLayout llayNumber;

  @NonNull
  public final AppCompatTextView tvNum;

  private RedPacketReadyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guideLeft, @NonNull Guideline guideRight,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView ivConfirm,
      @NonNull AppCompatTextView labelTitle, @NonNull LinearLayout llayNumber,
      @NonNull AppCompatTextView tvNum) {
    this.rootView = rootView;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.ivClose = ivClose;
    this.ivConfirm = ivConfirm;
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
  public static RedPacketReadyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketReadyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns this layout's root; the optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.red_packet_ready_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketReadyDialogBinding bind(@NonNull View rootView) {
    // Resolves each required child; the first missing one is reported by its resource name.
    int id;
    // A break from any check skips the return and falls to the throw, with id left at the failed
    // lookup. Example: if guideRight is absent, the second check breaks and its name is reported
    // even when later views are also absent.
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

      // Reached only when all seven views were found; the root's cast to LinearLayout happens only
      // here.
      return new RedPacketReadyDialogBinding((LinearLayout) rootView, guideLeft, guideRight, ivClose,
          ivConfirm, labelTitle, llayNumber, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
