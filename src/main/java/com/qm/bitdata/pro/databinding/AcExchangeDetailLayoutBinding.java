/*
 * Binds the ac_exchange_detail_layout layout to typed fields covering back and add controls, an
 * app bar with a collapsing toolbar, a SegmentTabLayout, an ExchangeDetailTopView and a
 * NoScrollViewPager. Both inflate overloads funnel into bind. bind checks the eleven child ids one
 * after another and either returns a fully populated instance or throws with the name of the first
 * absent id. Because only bind calls the private constructor, each instance holds non-null
 * references into a single inflated tree, and getRoot returns that tree's top.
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

import com.flyco.tablayout.SegmentTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.ExchangeDetailTopView;
import com.qm.bitdata.pro.view.NoScrollViewPager;

public final class AcExchangeDetailLayoutBinding implements ViewBinding {
  /**
   * The LinearLayout that bind was given and cast. getRoot returns it, and all the public fields
   * are views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView exchangeName;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final SegmentTabLayout tabLayout;

  @NonNull
  public final ExchangeDetailTopView topView;

  @NonNull
  public final NoScrollViewPager viewpager;

  /**
   * Private; only bind calls it, and only after every view has been found, so no field is ever
   * null.
   */
  private AcExchangeDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView addImage, @NonNull LinearLayout addLayout,
      @NonNull AppBarLayout appbar, @NonNull ImageView backImage,
      @NonNull LinearLayout backLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView exchangeName, @NonNull ImageView logo,
      @NonNull SegmentTabLayout tabLayout, @NonNull ExchangeDetailTopView topView,
      @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.addLayout = addLayout;
    this.appbar = appbar;
    this.backImage = backImage;
    this.backLayout = backLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.exchangeName = exchangeName;
    this.logo = logo;
    this.tabLayout = tabLayout;
    this.topView = topView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcExchangeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves placing the view to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcExchangeDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given, so the result is the layout root and
    // not the parent. The parent only shapes the layout params.
    View root = inflater.inflate(R.layout.ac_exchange_detail_layout, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so passing true with a null parent is not allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcExchangeDetailLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in field order, and id is updated before each one. If several views are missing,
    // the earliest in this sequence is the one reported; for example, with both logo and top_view
    // absent, the break happens at logo.
    missingId: {
      id = R.id.add_image;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.add_layout;
      LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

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

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.exchange_name;
      TextView exchangeName = ViewBindings.findChildViewById(rootView, id);
      if (exchangeName == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      SegmentTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_view;
      // findChildViewById is generic, so the cast to ExchangeDetailTopView happens at this
      // assignment. A view of another class under top_view fails with ClassCastException rather
      // than the missing-view exception.
      ExchangeDetailTopView topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Every lookup returned a view. The root must be a LinearLayout for this cast to succeed.
      return new AcExchangeDetailLayoutBinding((LinearLayout) rootView, addImage, addLayout,
          appbar, backImage, backLayout, collapsingToolbar, exchangeName, logo, tabLayout, topView,
          viewpager);
    }
    // Converts the id that triggered the break into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
