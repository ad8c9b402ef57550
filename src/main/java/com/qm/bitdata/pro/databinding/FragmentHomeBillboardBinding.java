/*
 * Binds the fragment_home_billboard layout: a LinearLayout root holding a loading container, a
 * MaxRecyclerView and three TextView labels. Both inflate overloads build the view tree and pass
 * it to bind. bind resolves all five children by id before calling the private constructor, so the
 * fields are never null. It throws on the first child it cannot find.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;

public final class FragmentHomeBillboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llayLoading;

  /**
   * This field has the app's MaxRecyclerView type. The layout's view under this id must be that
   * class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final MaxRecyclerView recycleViewBillboard;

  @NonNull
  public final TextView tvLabelOne;

  @NonNull
  public final TextView tvLabelThree;

  @NonNull
  public final TextView tvLabelTwo;

  private FragmentHomeBillboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llayLoading, @NonNull MaxRecyclerView recycleViewBillboard,
      @NonNull TextView tvLabelOne, @NonNull TextView tvLabelThree, @NonNull TextView tvLabelTwo) {
    this.rootView = rootView;
    this.llayLoading = llayLoading;
    this.recycleViewBillboard = recycleViewBillboard;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelThree = tvLabelThree;
    this.tvLabelTwo = tvLabelTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBillboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBillboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_billboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBillboardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written. If tvLabelOne and tvLabelTwo are both absent, the break
    // happens at tvLabelOne, so that is the id reported.
    missingId: {
      id = R.id.llayLoading;
      LinearLayout llayLoading = ViewBindings.findChildViewById(rootView, id);
      if (llayLoading == null) {
        break missingId;
      }

      id = R.id.recycleViewBillboard;
      MaxRecyclerView recycleViewBillboard = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewBillboard == null) {
        break missingId;
      }

      id = R.id.tvLabelOne;
      TextView tvLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOne == null) {
        break missingId;
      }

      id = R.id.tvLabelThree;
      TextView tvLabelThree = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelThree == null) {
        break missingId;
      }

      id = R.id.tvLabelTwo;
      TextView tvLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTwo == null) {
        break missingId;
      }

      // All five views were found before this point. The root cast throws a ClassCastException if
      // the layout's root is not a LinearLayout.
      return new FragmentHomeBillboardBinding((LinearLayout) rootView, llayLoading,
          recycleViewBillboard, tvLabelOne, tvLabelThree, tvLabelTwo);
    }
    // id still holds the value from the lookup that failed. getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
