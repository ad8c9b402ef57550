/*
 * Binds the ac_contract_price_layout layout to typed fields: a LinearLayout root holding a
 * SlidingTabLayout and a ViewPager. Each inflate overload inflates the layout and passes the root
 * to bind. bind looks up both children by id and returns an instance only when both exist;
 * otherwise it throws with the resource name of the missing id.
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

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;

public final class AcContractPriceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout commonTablayout;

  @NonNull
  public final ViewPager viewpager;

  private AcContractPriceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout commonTablayout, @NonNull ViewPager viewpager) {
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
  public static AcContractPriceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcContractPriceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the view handed to bind is this layout's root. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.ac_contract_price_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcContractPriceLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.common_tablayout;
      SlidingTabLayout commonTablayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTablayout == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast requires the inflated root to be a LinearLayout.
      return new AcContractPriceLayoutBinding((LinearLayout) rootView, commonTablayout, viewpager);
    }
    // The id of the lookup that broke out of the block is turned into its readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
