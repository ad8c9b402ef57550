/*
 * Wraps the home_billboard_item layout in an object that holds direct, typed references to its
 * views. An instance comes from either inflate overload, which inflates the layout and passes the
 * new root to bind, or from calling bind on a view that was already inflated. bind looks up each
 * required child by ID in a fixed order. It stops at the first child that is absent and throws
 * with that ID's resource name, so any instance it returns has every field set. The root
 * LinearLayout is exposed both through getRoot and as llayRoot, and both refer to the same object.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class HomeBillboardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView highExchange;

  @NonNull
  public final TextView highPrice;

  @NonNull
  public final TextView highQuateName;

  @NonNull
  public final LinearLayout llayItemValue;

  @NonNull
  public final LinearLayout llayRoot;

  @NonNull
  public final LinearLayout llaySpread;

  @NonNull
  public final TextView lowExchange;

  @NonNull
  public final TextView lowPrice;

  @NonNull
  public final TextView lowQuateName;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemValue;

  @NonNull
  public final TextView tvNewPrice;

  /**
   * Private, so instances come only from bind, after it has checked that every child view exists.
   */
  private HomeBillboardItemBinding(@NonNull LinearLayout rootView, @NonNull TextView highExchange,
      @NonNull TextView highPrice, @NonNull TextView highQuateName,
      @NonNull LinearLayout llayItemValue, @NonNull LinearLayout llayRoot,
      @NonNull LinearLayout llaySpread, @NonNull TextView lowExchange, @NonNull TextView lowPrice,
      @NonNull TextView lowQuateName, @NonNull TextView tvItemName, @NonNull TextView tvItemValue,
      @NonNull TextView tvNewPrice) {
    this.rootView = rootView;
    this.highExchange = highExchange;
    this.highPrice = highPrice;
    this.highQuateName = highQuateName;
    this.llayItemValue = llayItemValue;
    this.llayRoot = llayRoot;
    this.llaySpread = llaySpread;
    this.lowExchange = lowExchange;
    this.lowPrice = lowPrice;
    this.lowQuateName = lowQuateName;
    this.tvItemName = tvItemName;
    this.tvItemValue = tvItemValue;
    this.tvNewPrice = tvNewPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBillboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBillboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent's type without adding it. Adding it separately below means bind still receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.home_billboard_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBillboardItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the error path after it, with id still holding
    // the ID that was not found.
    missingId: {
      id = R.id.high_exchange;
      // findChildViewById searches the root's descendants for the ID and returns null when no view
      // matches.
      TextView highExchange = ViewBindings.findChildViewById(rootView, id);
      if (highExchange == null) {
        break missingId;
      }

      id = R.id.high_price;
      TextView highPrice = ViewBindings.findChildViewById(rootView, id);
      if (highPrice == null) {
        break missingId;
      }

      id = R.id.high_quate_name;
      TextView highQuateName = ViewBindings.findChildViewById(rootView, id);
      if (highQuateName == null) {
        break missingId;
      }

      id = R.id.llayItemValue;
      LinearLayout llayItemValue = ViewBindings.findChildViewById(rootView, id);
      if (llayItemValue == null) {
        break missingId;
      }

      // The root doubles as llayRoot, so it is cast rather than looked up; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout llayRoot = (LinearLayout) rootView;

      id = R.id.llaySpread;
      LinearLayout llaySpread = ViewBindings.findChildViewById(rootView, id);
      if (llaySpread == null) {
        break missingId;
      }

      id = R.id.low_exchange;
      TextView lowExchange = ViewBindings.findChildViewById(rootView, id);
      if (lowExchange == null) {
        break missingId;
      }

      id = R.id.low_price;
      TextView lowPrice = ViewBindings.findChildViewById(rootView, id);
      if (lowPrice == null) {
        break missingId;
      }

      id = R.id.low_quate_name;
      TextView lowQuateName = ViewBindings.findChildViewById(rootView, id);
      if (lowQuateName == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemValue;
      TextView tvItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemValue == null) {
        break missingId;
      }

      id = R.id.tvNewPrice;
      TextView tvNewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPrice == null) {
        break missingId;
      }

      // Reached only after all eleven lookups have returned views.
      return new HomeBillboardItemBinding((LinearLayout) rootView, highExchange, highPrice,
          highQuateName, llayItemValue, llayRoot, llaySpread, lowExchange, lowPrice, lowQuateName,
          tvItemName, tvItemValue, tvNewPrice);
    }
    // For example, if low_price is absent, the first six lookups succeed, id is set to
    // R.id.low_price, and that lookup returns null. getResourceName then turns the int into its
    // package:type/name form, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
