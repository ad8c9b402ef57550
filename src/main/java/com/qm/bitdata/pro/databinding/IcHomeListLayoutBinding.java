/*
 * Binds the ic_home_list_layout layout, a LinearLayout holding a CommonTabLayout and a ViewPager.
 * Either inflate overload inflates it and calls bind on the new root. bind finds the tab bar first
 * and then the pager, and throws a NullPointerException naming the first ID that is absent. The
 * binding only holds the two views; it does not connect the tabs to the pager.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.qm.bitdata.pro.R;

public final class IcHomeListLayoutBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTabLayout commonTablayout;

  @NonNull
  public final ViewPager viewpager;

  private IcHomeListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTabLayout commonTablayout, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.commonTablayout = commonTablayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcHomeListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcHomeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets fitting layout params; attachToRoot stays false and
    // any attachment happens below.
    View root = inflater.inflate(R.layout.ic_home_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcHomeListLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A null lookup breaks out of this block, leaving id set to the view that was not found.
    missingId: {
      id = R.id.common_tablayout;
      CommonTabLayout commonTablayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTablayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another type causes
      // ClassCastException.
      return new IcHomeListLayoutBinding((LinearLayout) rootView, commonTablayout, viewpager);
    }
    // Reports the missing view by resource name rather than by its raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
