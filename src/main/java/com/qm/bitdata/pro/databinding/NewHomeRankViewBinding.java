/*
 * Binds the new_home_rank_view layout, which is inflated straight into a parent the caller
 * supplies rather than returned as a separate root. inflate adds the layout's content to parent
 * and then binds against parent. As a result getRoot returns that parent, and the tab strip
 * stlToolbar and the pager viewPager are found among its descendants.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.proNew.view.ViewPagerForScrollView;

public final class NewHomeRankViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SlidingTabLayout stlToolbar;

  @NonNull
  public final ViewPagerForScrollView viewPager;

  private NewHomeRankViewBinding(@NonNull View rootView, @NonNull SlidingTabLayout stlToolbar,
      @NonNull ViewPagerForScrollView viewPager) {
    this.rootView = rootView;
    this.stlToolbar = stlToolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHomeRankViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so this explicit test stops a null
    // parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated content to a non-null parent;
    // no variant without a parent is offered.
    inflater.inflate(R.layout.new_home_rank_view, parent);
    // Binding against parent works because the inflated children now sit beneath it.
    return bind(parent);
  }

  @NonNull
  public static NewHomeRankViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stlToolbar;
      SlidingTabLayout stlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stlToolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPagerForScrollView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast. Both ids must be present, and stlToolbar is
      // checked first.
      return new NewHomeRankViewBinding(rootView, stlToolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
