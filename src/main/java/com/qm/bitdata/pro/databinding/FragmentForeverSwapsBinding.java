/*
 * Binds the fragment_forever_swaps layout to typed fields for a DefaultView, a RecyclerView, a
 * SmartRefreshLayout, a LinearLayout named sortTitle and a plain View line under a
 * ConstraintLayout root. Both inflate overloads pass the inflated root to bind. bind checks the
 * five ids in order and either builds the holder or throws, naming the first missing one.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentForeverSwapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout sortTitle;

  @NonNull
  public final View vTitleLine;

  private FragmentForeverSwapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultView defaultView, @NonNull RecyclerView recycleView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout sortTitle,
      @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.defaultView = defaultView;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.sortTitle = sortTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForeverSwapsBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent-less form: the root is inflated without a container's layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForeverSwapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forever_swaps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForeverSwapsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Looks up R.id.default_view, the snake_case id behind the defaultView field.
      id = R.id.default_view;
      DefaultView defaultView = ViewBindings.findChildViewById(rootView, id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sortTitle;
      LinearLayout sortTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }

      id = R.id.vTitleLine;
      // Typed as plain View, so any view class under vTitleLine's id passes this check; only its
      // absence fails.
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // Reached only when all five lookups return non-null. The root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new FragmentForeverSwapsBinding((ConstraintLayout) rootView, defaultView, recycleView,
          refreshLayout, sortTitle, vTitleLine);
    }
    // getResourceName expands the int id to its full name. For example, a missing sortTitle after
    // three successful lookups yields a message ending in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
