/*
 * Binds the fragment_subscribe_history layout, whose root is a LinearLayout, to three typed
 * fields: a LinearLayout, a RecyclerView and a SmartRefreshLayout. inflate builds the tree and
 * passes its root to bind. bind checks the views in declaration order and throws on the first one
 * absent, so every public field of a returned object is non-null.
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

public final class FragmentSubscribeHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout defaultViewNew;

  @NonNull
  public final RecyclerView recyclerViewSubHistory;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentSubscribeHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout defaultViewNew, @NonNull RecyclerView recyclerViewSubHistory,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.defaultViewNew = defaultViewNew;
    this.recyclerViewSubHistory = recyclerViewSubHistory;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: with no parent, the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach, which keeps its return value the layout root that bind
    // needs. Attachment, when asked for, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subscribe_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeHistoryBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // Breaking out of this label skips the remaining lookups and falls through to the throw with
    // id set to the view that was missing.
    missingId: {
      id = R.id.defaultViewNew;
      LinearLayout defaultViewNew = ViewBindings.findChildViewById(rootView, id);
      if (defaultViewNew == null) {
        break missingId;
      }

      id = R.id.recyclerViewSubHistory;
      RecyclerView recyclerViewSubHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubHistory == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      return new FragmentSubscribeHistoryBinding((LinearLayout) rootView, defaultViewNew,
          recyclerViewSubHistory, smartRefresh);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the exact
    // view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
