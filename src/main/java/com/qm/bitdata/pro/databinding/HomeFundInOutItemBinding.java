/*
 * Holds typed references to the views of the home_fund_in_out_item layout: a ConstraintLayout
 * root, also exposed as clRoot, and five text views. Either inflate overload inflates the layout
 * and hands the new root to bind, and bind also works on a view inflated elsewhere. bind looks up
 * each text view by ID in order and throws a NullPointerException naming the first ID it cannot
 * find, so a returned instance always has every field filled.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class HomeFundInOutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by looking up an ID.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvIn;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameValue;

  @NonNull
  public final TextView tvNet;

  @NonNull
  public final TextView tvOut;

  /**
   * Private; bind is the only caller, and it calls only after every lookup has succeeded.
   */
  private HomeFundInOutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull TextView tvIn, @NonNull TextView tvName,
      @NonNull TextView tvNameValue, @NonNull TextView tvNet, @NonNull TextView tvOut) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvIn = tvIn;
    this.tvName = tvName;
    this.tvNameValue = tvNameValue;
    this.tvNet = tvNet;
    this.tvOut = tvOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFundInOutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFundInOutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root without attaching it, so bind still gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.home_fund_in_out_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFundInOutItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Runs before any lookup. The cast throws ClassCastException at once when the root is not a
      // ConstraintLayout, and no id is set because the root itself cannot be missing.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.tvIn;
      TextView tvIn = ViewBindings.findChildViewById(rootView, id);
      if (tvIn == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameValue;
      TextView tvNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNameValue == null) {
        break missingId;
      }

      id = R.id.tvNet;
      TextView tvNet = ViewBindings.findChildViewById(rootView, id);
      if (tvNet == null) {
        break missingId;
      }

      id = R.id.tvOut;
      TextView tvOut = ViewBindings.findChildViewById(rootView, id);
      if (tvOut == null) {
        break missingId;
      }

      // Reached only after all five lookups have returned views.
      return new HomeFundInOutItemBinding((ConstraintLayout) rootView, clRoot, tvIn, tvName,
          tvNameValue, tvNet, tvOut);
    }
    // id still holds the ID whose lookup failed, and its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
