/*
 * Binds the hash_rate_middle_detail_view layout by inflating it straight into a given parent, then
 * treating that parent as the root. There is no parentless inflate: the parent is mandatory, and
 * getRoot returns it, typed only as View. bind then finds stlToolbar, vProjectLine and viewPager
 * below that root and throws on the first one absent.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;

public final class HashRateMiddleDetailViewBinding implements ViewBinding {
  /**
   * Typed as View with no cast in bind, so any view holding the three children can serve as the
   * root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SlidingTabLayout stlToolbar;

  @NonNull
  public final View vProjectLine;

  @NonNull
  public final ViewPager viewPager;

  private HashRateMiddleDetailViewBinding(@NonNull View rootView,
      @NonNull SlidingTabLayout stlToolbar, @NonNull View vProjectLine,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.stlToolbar = stlToolbar;
    this.vProjectLine = vProjectLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HashRateMiddleDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check in spite of @NonNull, since the annotation is not enforced at run time; a
    // null parent fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated views to it, and binding runs
    // against parent, whose children now include them.
    inflater.inflate(R.layout.hash_rate_middle_detail_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HashRateMiddleDetailViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.stlToolbar;
      SlidingTabLayout stlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stlToolbar == null) {
        break missingId;
      }

      id = R.id.vProjectLine;
      View vProjectLine = ViewBindings.findChildViewById(rootView, id);
      if (vProjectLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new HashRateMiddleDetailViewBinding(rootView, stlToolbar, vProjectLine, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
