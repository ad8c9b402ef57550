/*
 * Binds the views of the swaps trade layout, which is inflated straight into a caller-supplied
 * parent instead of getting a root of its own, so the binding's root is that parent. inflate adds
 * the layout's content to the parent and hands the parent to bind. bind looks up twenty required
 * child views by id in a fixed order and passes them to the private constructor. Callers then read
 * the public final fields, and an instance exists only once every view has been found.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

/**
 * Holds references only; it never creates, removes or changes any view after construction.
 */
public final class SwapsTradeViewBinding implements ViewBinding {
  /**
   * The view given to bind, which is the parent passed to inflate on that path, not a view created
   * from the layout; getRoot returns it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final LinearLayout llayLevel;

  @NonNull
  public final LinearLayout llaySelectMode;

  @NonNull
  public final RadioButton rbFour;

  @NonNull
  public final RadioButton rbLeft;

  @NonNull
  public final RadioButton rbOne;

  @NonNull
  public final RadioButton rbRight;

  @NonNull
  public final RadioButton rbThree;

  @NonNull
  public final RadioButton rbTwo;

  @NonNull
  public final RadioGroup rgAction;

  @NonNull
  public final RadioGroup rgPercent;

  @NonNull
  public final TextView tvAvailableLabel;

  @NonNull
  public final TextView tvAvailableValue;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMaxLabel;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvSelectMode;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTransCoin;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SwapsTradeViewBinding(@NonNull View rootView, @NonNull EditText etAmount,
      @NonNull EditText etPrice, @NonNull LinearLayout llayLevel,
      @NonNull LinearLayout llaySelectMode, @NonNull RadioButton rbFour,
      @NonNull RadioButton rbLeft, @NonNull RadioButton rbOne, @NonNull RadioButton rbRight,
      @NonNull RadioButton rbThree, @NonNull RadioButton rbTwo, @NonNull RadioGroup rgAction,
      @NonNull RadioGroup rgPercent, @NonNull TextView tvAvailableLabel,
      @NonNull TextView tvAvailableValue, @NonNull TextView tvLevel, @NonNull TextView tvMaxLabel,
      @NonNull TextView tvMaxValue, @NonNull TextView tvSelectMode, @NonNull TextView tvSubmit,
      @NonNull TextView tvTransCoin) {
    this.rootView = rootView;
    this.etAmount = etAmount;
    this.etPrice = etPrice;
    this.llayLevel = llayLevel;
    this.llaySelectMode = llaySelectMode;
    this.rbFour = rbFour;
    this.rbLeft = rbLeft;
    this.rbOne = rbOne;
    this.rbRight = rbRight;
    this.rbThree = rbThree;
    this.rbTwo = rbTwo;
    this.rgAction = rgAction;
    this.rgPercent = rgPercent;
    this.tvAvailableLabel = tvAvailableLabel;
    this.tvAvailableValue = tvAvailableValue;
    this.tvLevel = tvLevel;
    this.tvMaxLabel = tvMaxLabel;
    this.tvMaxValue = tvMaxValue;
    this.tvSelectMode = tvSelectMode;
    this.tvSubmit = tvSubmit;
    this.tvTransCoin = tvTransCoin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attachToParent flag and no single-argument overload: this inflate always attaches,
   * because the inflated content goes directly into parent. The explicit null check gives the
   * clear message "parent" before the inflater is used.
   */
  @NonNull
  public static SwapsTradeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent; its return value is ignored because
    // parent itself becomes the search root for bind.
    inflater.inflate(R.layout.swaps_trade_view, parent);
    return bind(parent);
  }

  /**
   * Accepts any view under which all twenty ids can be found; rootView's own type is never checked
   * or cast.
   */
  @NonNull
  public static SwapsTradeViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each break leaves the block early and skips the constructor. The lookups run in field order,
    // so if etAmount and tvSubmit are both missing, the error names etAmount because its check
    // runs first.
    missingId: {
      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etPrice;
      EditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.llayLevel;
      LinearLayout llayLevel = ViewBindings.findChildViewById(rootView, id);
      if (llayLevel == null) {
        break missingId;
      }

      id = R.id.llaySelectMode;
      LinearLayout llaySelectMode = ViewBindings.findChildViewById(rootView, id);
      if (llaySelectMode == null) {
        break missingId;
      }

      id = R.id.rbFour;
      RadioButton rbFour = ViewBindings.findChildViewById(rootView, id);
      if (rbFour == null) {
        break missingId;
      }

      id = R.id.rbLeft;
      RadioButton rbLeft = ViewBindings.findChildViewById(rootView, id);
      if (rbLeft == null) {
        break missingId;
      }

      id = R.id.rbOne;
      RadioButton rbOne = ViewBindings.findChildViewById(rootView, id);
      if (rbOne == null) {
        break missingId;
      }

      id = R.id.rbRight;
      RadioButton rbRight = ViewBindings.findChildViewById(rootView, id);
      if (rbRight == null) {
        break missingId;
      }

      id = R.id.rbThree;
      RadioButton rbThree = ViewBindings.findChildViewById(rootView, id);
      if (rbThree == null) {
        break missingId;
      }

      id = R.id.rbTwo;
      RadioButton rbTwo = ViewBindings.findChildViewById(rootView, id);
      if (rbTwo == null) {
        break missingId;
      }

      id = R.id.rgAction;
      RadioGroup rgAction = ViewBindings.findChildViewById(rootView, id);
      if (rgAction == null) {
        break missingId;
      }

      id = R.id.rgPercent;
      RadioGroup rgPercent = ViewBindings.findChildViewById(rootView, id);
      if (rgPercent == null) {
        break missingId;
      }

      id = R.id.tvAvailableLabel;
      TextView tvAvailableLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableLabel == null) {
        break missingId;
      }

      id = R.id.tvAvailableValue;
      TextView tvAvailableValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableValue == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMaxLabel;
      TextView tvMaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLabel == null) {
        break missingId;
      }

      id = R.id.tvMaxValue;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tvSelectMode;
      TextView tvSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMode == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTransCoin;
      TextView tvTransCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvTransCoin == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null.
      return new SwapsTradeViewBinding(rootView, etAmount, etPrice, llayLevel, llaySelectMode,
          rbFour, rbLeft, rbOne, rbRight, rbThree, rbTwo, rgAction, rgPercent, tvAvailableLabel,
          tvAvailableValue, tvLevel, tvMaxLabel, tvMaxValue, tvSelectMode, tvSubmit, tvTransCoin);
    }
    // getResourceName turns the int id into its full resource name so the message shows the layout
    // id instead of a raw number. It throws Resources.NotFoundException if these resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the @NonNull
    // contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
