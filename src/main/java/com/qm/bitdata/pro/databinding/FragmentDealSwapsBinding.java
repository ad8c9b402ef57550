/*
 * Binds the fragment_deal_swaps layout to typed fields for a tab bar, a plain divider view and a
 * ViewPager under a ConstraintLayout root. Inflation always passes through bind, so a holder
 * exists only when all three children were found. Otherwise bind throws, naming the missing id.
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

import com.flyco.tablayout.CommonTabLayout;
import com.qm.bitdata.pro.R;

public final class FragmentDealSwapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTabLayout commonTabLayout;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager viewPager;

  private FragmentDealSwapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTabLayout commonTabLayout, @NonNull View vLine, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.commonTabLayout = commonTabLayout;
    this.vLine = vLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealSwapsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToParent false, so the root comes back detached and
    // without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealSwapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_deal_swaps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealSwapsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.commonTabLayout;
      // findChildViewById is generic and its result is cast to the declared type on assignment. A
      // view of another class under this id therefore fails with ClassCastException rather than
      // returning null.
      CommonTabLayout commonTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTabLayout == null) {
        break missingId;
      }

      id = R.id.vLine;
      // vLine is typed as plain View, so any view class under this id passes; only its absence
      // fails.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentDealSwapsBinding((ConstraintLayout) rootView, commonTabLayout, vLine,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
