/*
 * Binds the ac_funddirection_layout layout: a LinearLayout root with back, share and title views,
 * a SlidingTabLayout and a ViewPager. Each inflate overload calls bind on the inflated root. bind
 * resolves the six children in turn and either returns an instance with all of them set or throws,
 * naming the first one missing.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;

public final class AcFunddirectionLayoutBinding implements ViewBinding {
  /**
   * The root view, cast to LinearLayout in bind and returned by getRoot. The six public fields are
   * descendants of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final SlidingTabLayout commonTablayout;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ViewPager viewpager;

  private AcFunddirectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImage, @NonNull LinearLayout backLayout,
      @NonNull SlidingTabLayout commonTablayout, @NonNull ImageView shareImage,
      @NonNull TextView titleTv, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.backLayout = backLayout;
    this.commonTablayout = commonTablayout;
    this.shareImage = shareImage;
    this.titleTv = titleTv;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcFunddirectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays unattached and is not given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcFunddirectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns this layout's root. Passing true
    // with a null parent would reach addView on null.
    View root = inflater.inflate(R.layout.ac_funddirection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcFunddirectionLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each step sets id before its lookup, so after a break id names the view that was not found.
    // For example, if share_image is absent, the back image, back layout and tab layout resolve
    // first, and share_image is the id reported.
    missingId: {
      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.common_tablayout;
      SlidingTabLayout commonTablayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTablayout == null) {
        break missingId;
      }

      id = R.id.share_image;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Checked last, so a missing viewpager is reported only when all five earlier views were
      // found.
      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the inflated root to be a
      // LinearLayout.
      return new AcFunddirectionLayoutBinding((LinearLayout) rootView, backImage, backLayout,
          commonTablayout, shareImage, titleTv, viewpager);
    }
    // getResourceName gives a readable name for the missing id, which is placed in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
