/*
 * Binds a view rooted in a LinearLayout with one editable amount field and text views for cancel,
 * confirm, max, remain and unit. inflate builds the tree detached, attaches it only when
 * attachToParent is true, and passes the root to bind. bind resolves the six child ids in a fixed
 * order and either constructs the binding or throws, naming the first id it could not find.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

/**
 * All fields are final and set once by the private constructor, so a binding reflects the view
 * tree as it was at bind time; views added or replaced later are not picked up.
 */
public final class TransferIncomeOutViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etAmount;

  @NonNull
  public final AppCompatTextView tvBtnCancel;

  @NonNull
  public final AppCompatTextView tvBtnConfirm;

  @NonNull
  public final AppCompatTextView tvBtnMax;

  @NonNull
  public final AppCompatTextView tvRemain;

  @NonNull
  public final AppCompatTextView tvUnit;

  private TransferIncomeOutViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etAmount, @NonNull AppCompatTextView tvBtnCancel,
      @NonNull AppCompatTextView tvBtnConfirm, @NonNull AppCompatTextView tvBtnMax,
      @NonNull AppCompatTextView tvRemain, @NonNull AppCompatTextView tvUnit) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvBtnMax = tvBtnMax;
    this.tvRemain = tvRemain;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferIncomeOutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always receives false for attaching, so parent contributes only layout params.
   * The explicit addView then attaches the view when asked, which needs a non-null parent.
   */
  @NonNull
  public static TransferIncomeOutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.transfer_income_out_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferIncomeOutViewBinding bind(@NonNull View rootView) {
    int id;
    // If etAmount and tvUnit are both missing, the first break fires at etAmount while id still
    // equals R.id.etAmount, so that is the name reported.
    missingId: {
      id = R.id.etAmount;
      AppCompatEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.tvBtnCancel;
      AppCompatTextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvBtnConfirm;
      AppCompatTextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tvBtnMax;
      AppCompatTextView tvBtnMax = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMax == null) {
        break missingId;
      }

      id = R.id.tvRemain;
      AppCompatTextView tvRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvRemain == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      AppCompatTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      return new TransferIncomeOutViewBinding((LinearLayout) rootView, etAmount, tvBtnCancel,
          tvBtnConfirm, tvBtnMax, tvRemain, tvUnit);
    }
    // Reached only through a break; turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
