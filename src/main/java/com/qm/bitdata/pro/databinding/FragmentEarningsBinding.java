/*
 * Binds the fragment_earnings layout to typed fields for a LinearLayout named defaultViewNew, a
 * RecyclerView and a SmartRefreshLayout under a LinearLayout root. inflate hands the inflated root
 * to bind, which checks the three ids in order and builds the holder only if none is missing.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentEarningsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout defaultViewNew;

  @NonNull
  public final RecyclerView recyclerViewEarnings;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentEarningsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout defaultViewNew, @NonNull RecyclerView recyclerViewEarnings,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.defaultViewNew = defaultViewNew;
    this.recyclerViewEarnings = recyclerViewEarnings;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attach, so the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root is added to parent at most once, by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_earnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarningsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.defaultViewNew;
      LinearLayout defaultViewNew = ViewBindings.findChildViewById(rootView, id);
      if (defaultViewNew == null) {
        break missingId;
      }

      id = R.id.recyclerViewEarnings;
      RecyclerView recyclerViewEarnings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEarnings == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Control gets here only with all three views found. The cast then requires the root to be a
      // LinearLayout.
      return new FragmentEarningsBinding((LinearLayout) rootView, defaultViewNew,
          recyclerViewEarnings, smartRefresh);
    }
    // The missing int id is turned into its full resource name. For example, a missing
    // smartRefresh after the first two lookups succeed puts the smartRefresh entry in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
