/*
 * Binds the home_turnover_item layout to typed references: a ConstraintLayout root, also exposed
 * as clRoot, and four text views. Either inflate overload inflates the layout and passes the new
 * root to bind. bind casts the root, then looks up the four text views by ID in order, throwing a
 * NullPointerException with the first missing ID's resource name, so a returned instance has every
 * field set.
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

public final class HomeTurnoverItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameValue;

  @NonNull
  public final TextView tvPct;

  @NonNull
  public final TextView tvPrice;

  private HomeTurnoverItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull TextView tvName, @NonNull TextView tvNameValue,
      @NonNull TextView tvPct, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvName = tvName;
    this.tvNameValue = tvNameValue;
    this.tvPct = tvPct;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTurnoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTurnoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachment happens below, so bind receives the layout
    // root rather than parent.
    View root = inflater.inflate(R.layout.home_turnover_item, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTurnoverItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast throws ClassCastException right away if the root is not a ConstraintLayout; no id
      // is involved.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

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

      id = R.id.tvPct;
      TextView tvPct = ViewBindings.findChildViewById(rootView, id);
      if (tvPct == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when all four lookups have found their views.
      return new HomeTurnoverItemBinding((ConstraintLayout) rootView, clRoot, tvName, tvNameValue,
          tvPct, tvPrice);
    }
    // For example, if tvPct is absent, tvName and tvNameValue are found, id becomes R.id.tvPct,
    // the break lands here, and the message ends with that ID's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
