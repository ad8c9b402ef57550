/*
 * Binds the fragment_swaps layout: a ConstraintLayout root holding a SlidingTabLayout, a plain
 * View and a ViewPager. inflate creates the tree, and bind resolves the three children in the
 * order stlToolbar, vTabLine, viewpager. Callers get non-null typed fields, or an exception naming
 * the first view that could not be found.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;

public final class FragmentSwapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlidingTabLayout stlToolbar;

  @NonNull
  public final View vTabLine;

  @NonNull
  public final ViewPager viewpager;

  private FragmentSwapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlidingTabLayout stlToolbar, @NonNull View vTabLine, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.stlToolbar = stlToolbar;
    this.vTabLine = vTabLine;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; if attachToParent is true and parent is null, addView
    // below throws.
    View root = inflater.inflate(R.layout.fragment_swaps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwapsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // Example: with stlToolbar present but vTabLine absent, the second check breaks with id equal
    // to R.id.vTabLine, viewpager is never searched, and the message names vTabLine.
    missingId: {
      id = R.id.stlToolbar;
      SlidingTabLayout stlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stlToolbar == null) {
        break missingId;
      }

      id = R.id.vTabLine;
      View vTabLine = ViewBindings.findChildViewById(rootView, id);
      if (vTabLine == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast needs the layout root to be a
      // ConstraintLayout.
      return new FragmentSwapsBinding((ConstraintLayout) rootView, stlToolbar, vTabLine, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
