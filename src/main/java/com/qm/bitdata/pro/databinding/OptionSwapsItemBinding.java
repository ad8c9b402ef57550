/*
 * Binds the option_swaps_item layout to typed view fields: an inflate overload builds the view
 * tree, bind looks up each required child by id, and the private constructor only stores what bind
 * found. The root must be a LinearLayout, and it is exposed twice, through getRoot and as
 * llayRoot. A child that cannot be found stops binding with a NullPointerException naming its id,
 * so every public field is non-null once an instance exists.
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

public final class OptionSwapsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llayName;

  /**
   * Holds the same object as rootView, because bind fills it from the cast root rather than from a
   * child lookup.
   */
  @NonNull
  public final LinearLayout llayRoot;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvPctValue;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvValue24;

  private OptionSwapsItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llayName,
      @NonNull LinearLayout llayRoot, @NonNull TextView tvItemName, @NonNull TextView tvPctValue,
      @NonNull TextView tvPrice, @NonNull TextView tvValue24) {
    this.rootView = rootView;
    this.llayName = llayName;
    this.llayRoot = llayRoot;
    this.tvItemName = tvItemName;
    this.tvPctValue = tvPctValue;
    this.tvPrice = tvPrice;
    this.tvValue24 = tvValue24;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionSwapsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionSwapsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is left to the addView below, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.option_swaps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionSwapsItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llayName;
      LinearLayout llayName = ViewBindings.findChildViewById(rootView, id);
      if (llayName == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is cast, so a root that is not a
      // LinearLayout throws ClassCastException once llayName has been found.
      LinearLayout llayRoot = (LinearLayout) rootView;

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvPctValue;
      TextView tvPctValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPctValue == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvValue24;
      TextView tvValue24 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue24 == null) {
        break missingId;
      }

      return new OptionSwapsItemBinding((LinearLayout) rootView, llayName, llayRoot, tvItemName,
          tvPctValue, tvPrice, tvValue24);
    }
    // getResourceName returns the full package:type/name form, so a missing price view is reported
    // with a name ending in :id/tvPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
