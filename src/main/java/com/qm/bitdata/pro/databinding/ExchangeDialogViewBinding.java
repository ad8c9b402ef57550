/*
 * Wraps the exchange_dialog_view layout so callers reach its amount field, close container and
 * text views through typed final fields instead of repeated view lookups. Either inflate overload
 * loads the layout and passes the root to bind. bind resolves all nine child views in a fixed
 * order and then builds the instance. bind can also be called directly on a view inflated
 * elsewhere. A binding is produced only when every field can be filled, and getRoot hands back the
 * LinearLayout root that callers place on screen.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ExchangeDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final LinearLayout llayClose;

  @NonNull
  public final AppCompatTextView tvAvailable;

  @NonNull
  public final AppCompatTextView tvBtnConfirm;

  @NonNull
  public final AppCompatTextView tvExchange;

  @NonNull
  public final TextView tvLabelLevel;

  @NonNull
  public final TextView tvLevelInfo;

  @NonNull
  public final AppCompatTextView tvNote;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and every argument reaching here has
   * already been checked for null.
   */
  private ExchangeDialogViewBinding(@NonNull LinearLayout rootView, @NonNull EditText etAmount,
      @NonNull LinearLayout llayClose, @NonNull AppCompatTextView tvAvailable,
      @NonNull AppCompatTextView tvBtnConfirm, @NonNull AppCompatTextView tvExchange,
      @NonNull TextView tvLabelLevel, @NonNull TextView tvLevelInfo,
      @NonNull AppCompatTextView tvNote, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.llayClose = llayClose;
    this.tvAvailable = tvAvailable;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvExchange = tvExchange;
    this.tvLabelLevel = tvLabelLevel;
    this.tvLevelInfo = tvLevelInfo;
    this.tvNote = tvNote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's own layout size attributes are not turned into LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExchangeDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent. A given parent only supplies layout parameters, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.exchange_dialog_view, parent, false);
    if (attachToParent) {
      // Passing true for attachToParent requires a non-null parent. The root is added as that
      // parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExchangeDialogViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so after a break id still names the view
    // that was not found. Example: if etAmount and llayClose are found but tvAvailable is not, id
    // is R.id.tvAvailable and the remaining six lookups are skipped.
    missingId: {
      id = R.id.etAmount;
      // The search covers the views below rootView, not rootView itself. A view with this ID but
      // another class throws ClassCastException here instead of taking the break.
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.llayClose;
      LinearLayout llayClose = ViewBindings.findChildViewById(rootView, id);
      if (llayClose == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      AppCompatTextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tvBtnConfirm;
      AppCompatTextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tvExchange;
      AppCompatTextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tvLabelLevel;
      TextView tvLabelLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelInfo;
      TextView tvLevelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelInfo == null) {
        break missingId;
      }

      id = R.id.tvNote;
      AppCompatTextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all children are found, and the cast throws ClassCastException
      // if bind was given a view that is not a LinearLayout.
      return new ExchangeDialogViewBinding((LinearLayout) rootView, etAmount, llayClose, tvAvailable,
          tvBtnConfirm, tvExchange, tvLabelLevel, tvLevelInfo, tvNote, tvTitle);
    }
    // Reached only through a break. The stored ID becomes its resource name, so the message names
    // the exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
