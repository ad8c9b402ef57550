/*
 * Gives typed, final references to four child views of a layout with a LinearLayout root, among
 * them a SlidingTabLayout and a ViewPager. inflate builds the tree from
 * R.layout.activity_subscribe_history and hands it to bind, which checks each id in order and
 * either constructs the holder or throws for the first missing one.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;

public final class ActivitySubscribeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The tab strip and viewPager are exposed as separate fields and nothing here links them, so any
   * tab-to-page wiring is left to the caller.
   */
  @NonNull
  public final SlidingTabLayout stlToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private so that only bind, after all four lookups succeed, can create an instance.
   */
  private ActivitySubscribeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout stlToolbar, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.stlToolbar = stlToolbar;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root; a true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_subscribe_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribeHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    // Lookups run in the order stlToolbar, toolbar, tvTitle, viewPager, so when two are missing
    // only the earlier one is reported.
    missingId: {
      id = R.id.stlToolbar;
      SlidingTabLayout stlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stlToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new ActivitySubscribeHistoryBinding((LinearLayout) rootView, stlToolbar, toolbar,
          tvTitle, viewPager);
    }
    // For example, if only viewPager is absent, id still holds R.id.viewPager and its resource
    // name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
