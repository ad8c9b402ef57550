/*
 * Binds the fragment_btc_mining layout, a LinearLayout root with an empty-state view, a label, a
 * SmartRefreshLayout and two MaxRecyclerView lists, to typed fields. The inflate overloads load
 * the layout and hand its root to bind. bind looks up the five children in order and builds the
 * binding only when all are present. Otherwise it throws an exception carrying the resource name
 * of the first ID not found.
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
import com.qm.bitdata.pro.view.DefaultViewNew;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentBtcMiningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultViewNew dvEmpty;

  @NonNull
  public final TextView labelPass;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final MaxRecyclerView rvPass;

  @NonNull
  public final MaxRecyclerView rvProcessing;

  /**
   * Private, so instances come only from bind, after all five views have been found.
   */
  private FragmentBtcMiningBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultViewNew dvEmpty, @NonNull TextView labelPass,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull MaxRecyclerView rvPass,
      @NonNull MaxRecyclerView rvProcessing) {
    this.rootView = rootView;
    this.dvEmpty = dvEmpty;
    this.labelPass = labelPass;
    this.refreshLayout = refreshLayout;
    this.rvPass = rvPass;
    this.rvProcessing = rvProcessing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBtcMiningBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container-derived layout parameters until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBtcMiningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the fragment root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_btc_mining, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent; the root becomes that parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBtcMiningBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching, so a break leaves the first ID not found
    // there. Example: if dvEmpty, labelPass and refreshLayout exist but rvPass does not, id is
    // R.id.rvPass and rvProcessing is never looked up.
    missingId: {
      id = R.id.dvEmpty;
      DefaultViewNew dvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (dvEmpty == null) {
        break missingId;
      }

      id = R.id.labelPass;
      TextView labelPass = ViewBindings.findChildViewById(rootView, id);
      if (labelPass == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The view under this ID must be a SmartRefreshLayout or a subclass, or the assignment
      // throws ClassCastException rather than breaking.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvPass;
      MaxRecyclerView rvPass = ViewBindings.findChildViewById(rootView, id);
      if (rvPass == null) {
        break missingId;
      }

      id = R.id.rvProcessing;
      MaxRecyclerView rvProcessing = ViewBindings.findChildViewById(rootView, id);
      if (rvProcessing == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, so both lists and the refresh layout are
      // non-null. A root that is not a LinearLayout fails the cast here.
      return new FragmentBtcMiningBinding((LinearLayout) rootView, dvEmpty, labelPass, refreshLayout,
          rvPass, rvProcessing);
    }
    // Runs only after a break and reports the stored ID by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
