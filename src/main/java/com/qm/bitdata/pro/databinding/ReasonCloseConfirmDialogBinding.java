/*
 * Binds the reason_close_confirm_dialog layout, a LinearLayout root, to typed fields: a child
 * LinearLayout, four AppCompatTextViews and two plain Views. inflate creates the tree and hands
 * the root to bind. bind resolves all seven children in a fixed order and builds the binding
 * through the private constructor only once each is present. The first missing id ends binding
 * with a NullPointerException naming it, so a returned binding never holds a null field.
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

public final class ReasonCloseConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root, so it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout llayClose;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * vLineH and vLineV are typed as plain View, so their lookups accept any widget with the id.
   */
  @NonNull
  public final View vLineH;

  @NonNull
  public final View vLineV;

  private ReasonCloseConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llayClose, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvContinue, @NonNull AppCompatTextView tvMsg,
      @NonNull AppCompatTextView tvTitle, @NonNull View vLineH, @NonNull View vLineV) {
    this.rootView = rootView;
    this.llayClose = llayClose;
    this.tvCancel = tvCancel;
    this.tvContinue = tvContinue;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.vLineH = vLineH;
    this.vLineV = vLineV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonCloseConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonCloseConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params but attaches nothing; the addView below does
    // that, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.reason_close_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonCloseConfirmDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llayClose;
      LinearLayout llayClose = ViewBindings.findChildViewById(rootView, id);
      if (llayClose == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      // The result is cast to AppCompatTextView, so a view with this id that is not an
      // AppCompatTextView throws ClassCastException rather than the missing-view error.
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vLineH;
      View vLineH = ViewBindings.findChildViewById(rootView, id);
      if (vLineH == null) {
        break missingId;
      }

      id = R.id.vLineV;
      View vLineV = ViewBindings.findChildViewById(rootView, id);
      if (vLineV == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed.
      return new ReasonCloseConfirmDialogBinding((LinearLayout) rootView, llayClose, tvCancel,
          tvContinue, tvMsg, tvTitle, vLineH, vLineV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
