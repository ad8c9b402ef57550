/*
 * Binds the home_function_view layout, which is inflated straight into a container supplied by the
 * caller instead of under a root of its own. That container then serves as the binding's root.
 * bind finds the rvFunction list inside it and throws a NullPointerException naming the ID if the
 * list is absent.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;

public final class HomeFunctionViewBinding implements ViewBinding {
  /**
   * A plain View, because after inflate this is the caller's parent rather than a view taken from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaxRecyclerView rvFunction;

  private HomeFunctionViewBinding(@NonNull View rootView, @NonNull MaxRecyclerView rvFunction) {
    this.rootView = rootView;
    this.rvFunction = rvFunction;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFunctionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at runtime; the message names the
    // parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind is given parent and
    // searches inside it.
    inflater.inflate(R.layout.home_function_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeFunctionViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.rvFunction;
      MaxRecyclerView rvFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvFunction == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a root of any View type is accepted.
      return new HomeFunctionViewBinding(rootView, rvFunction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
