/*
 * Gives typed access to the views of the activity_function_all layout: a ConstraintLayout root
 * holding a Toolbar, a View named vLine and five MaxRecyclerView lists. inflate creates the root
 * and hands it to bind, which resolves each child by ID. bind builds the binding only when all
 * seven are found; otherwise it throws a NullPointerException naming the first absent ID. The
 * fields are public and final, so callers read the views directly and they cannot be swapped after
 * binding.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;

public final class ActivityFunctionAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaxRecyclerView rvFinancial;

  @NonNull
  public final MaxRecyclerView rvNormal;

  @NonNull
  public final MaxRecyclerView rvOther;

  @NonNull
  public final MaxRecyclerView rvTool;

  @NonNull
  public final MaxRecyclerView rvTrade;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View vLine;

  private ActivityFunctionAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaxRecyclerView rvFinancial, @NonNull MaxRecyclerView rvNormal,
      @NonNull MaxRecyclerView rvOther, @NonNull MaxRecyclerView rvTool,
      @NonNull MaxRecyclerView rvTrade, @NonNull Toolbar toolbar, @NonNull View vLine) {
    this.rootView = rootView;
    this.rvFinancial = rvFinancial;
    this.rvNormal = rvNormal;
    this.rvOther = rvOther;
    this.rvTool = rvTool;
    this.rvTrade = rvTrade;
    this.toolbar = toolbar;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFunctionAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFunctionAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_function_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFunctionAllBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // The order of these lookups fixes which ID the error names; reordering them changes the
    // message but not which layouts succeed.
    missingId: {
      id = R.id.rvFinancial;
      MaxRecyclerView rvFinancial = ViewBindings.findChildViewById(rootView, id);
      if (rvFinancial == null) {
        break missingId;
      }

      id = R.id.rvNormal;
      MaxRecyclerView rvNormal = ViewBindings.findChildViewById(rootView, id);
      if (rvNormal == null) {
        break missingId;
      }

      id = R.id.rvOther;
      MaxRecyclerView rvOther = ViewBindings.findChildViewById(rootView, id);
      if (rvOther == null) {
        break missingId;
      }

      id = R.id.rvTool;
      MaxRecyclerView rvTool = ViewBindings.findChildViewById(rootView, id);
      if (rvTool == null) {
        break missingId;
      }

      id = R.id.rvTrade;
      MaxRecyclerView rvTrade = ViewBindings.findChildViewById(rootView, id);
      if (rvTrade == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Typed as plain View, so any view carrying this ID satisfies the lookup.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ActivityFunctionAllBinding((ConstraintLayout) rootView, rvFinancial, rvNormal,
          rvOther, rvTool, rvTrade, toolbar, vLine);
    }
    // An ID the resources do not know makes getResourceName throw Resources.NotFoundException
    // before the NullPointerException is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
