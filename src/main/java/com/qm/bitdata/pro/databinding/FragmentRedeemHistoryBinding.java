/*
 * Binds the fragment_redeem_history layout. An inflate overload builds the tree with a
 * LinearLayout root, and bind looks up three required children, defaultViewNew, recyclerViewRedeem
 * and smartRefresh, in that order, keeping them in final fields. The first child not found ends
 * binding with a NullPointerException carrying its resource name, so a partly bound object is
 * never returned.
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

public final class FragmentRedeemHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout defaultViewNew;

  @NonNull
  public final RecyclerView recyclerViewRedeem;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentRedeemHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout defaultViewNew, @NonNull RecyclerView recyclerViewRedeem,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.defaultViewNew = defaultViewNew;
    this.recyclerViewRedeem = recyclerViewRedeem;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, is used only for layout params here; the manual addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_redeem_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemHistoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.defaultViewNew;
      // Searches the children of rootView, not rootView itself, and yields null when the id is
      // absent.
      LinearLayout defaultViewNew = ViewBindings.findChildViewById(rootView, id);
      if (defaultViewNew == null) {
        break missingId;
      }

      id = R.id.recyclerViewRedeem;
      RecyclerView recyclerViewRedeem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRedeem == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Cast requires the root of the layout to be a LinearLayout; a different root type throws
      // ClassCastException.
      return new FragmentRedeemHistoryBinding((LinearLayout) rootView, defaultViewNew,
          recyclerViewRedeem, smartRefresh);
    }
    // Example: if the first two lookups succeed but smartRefresh is absent, id still equals
    // R.id.smartRefresh here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
