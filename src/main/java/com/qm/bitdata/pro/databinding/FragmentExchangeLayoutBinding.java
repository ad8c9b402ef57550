/*
 * Binds the fragment_exchange_layout layout to typed fields for a tab bar, an ImageView, a
 * MyHorizontalScrollview and a ViewPager under a LinearLayout root. bind checks the four ids in
 * order. It either builds the holder through the private constructor or throws, naming the first
 * missing id. Both inflate overloads end in bind.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MyHorizontalScrollview;

public final class FragmentExchangeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTabLayout commonTablayout;

  /**
   * Field names are camel-cased forms of the snake_case ids that bind looks up; for example,
   * R.id.edit_exchage fills editExchage.
   */
  @NonNull
  public final ImageView editExchage;

  @NonNull
  public final MyHorizontalScrollview myhorizontalScrollview;

  @NonNull
  public final ViewPager viewpager;

  private FragmentExchangeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTabLayout commonTablayout, @NonNull ImageView editExchage,
      @NonNull MyHorizontalScrollview myhorizontalScrollview, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.commonTablayout = commonTablayout;
    this.editExchage = editExchage;
    this.myhorizontalScrollview = myhorizontalScrollview;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExchangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is required whenever attachToParent is true, since addView is called on it. With
    // false, parent only supplies layout params to the inflater.
    View root = inflater.inflate(R.layout.fragment_exchange_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExchangeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.common_tablayout;
      CommonTabLayout commonTablayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTablayout == null) {
        break missingId;
      }

      id = R.id.edit_exchage;
      ImageView editExchage = ViewBindings.findChildViewById(rootView, id);
      if (editExchage == null) {
        break missingId;
      }

      id = R.id.myhorizontal_scrollview;
      // The declared type of the local decides the cast of the generic lookup result, so a view of
      // another class under this id fails with ClassCastException.
      MyHorizontalScrollview myhorizontalScrollview = ViewBindings.findChildViewById(rootView, id);
      if (myhorizontalScrollview == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentExchangeLayoutBinding((LinearLayout) rootView, commonTablayout,
          editExchage, myhorizontalScrollview, viewpager);
    }
    // Reached only through a break. If the first three views exist but viewpager does not, id is
    // R.id.viewpager and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
