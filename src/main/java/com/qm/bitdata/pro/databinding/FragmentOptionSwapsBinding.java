/*
 * Wraps the views of the fragment_option_swaps layout so callers get typed references instead of
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up seven required children in a fixed order and stores them in final fields. A missing
 * child stops binding with an exception naming its id. The root must be a ConstraintLayout because
 * bind casts it, and an instance cannot change once built.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentOptionSwapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addOptionLayout;

  @NonNull
  public final LinearLayout llayClickLoadMore;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout sortTitle;

  @NonNull
  public final View vTitleLine;

  private FragmentOptionSwapsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addOptionLayout, @NonNull LinearLayout llayClickLoadMore,
      @NonNull LinearLayout recommendLayout, @NonNull RecyclerView recyclerview,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout sortTitle,
      @NonNull View vTitleLine) {
    this.rootView = rootView;
    this.addOptionLayout = addOptionLayout;
    this.llayClickLoadMore = llayClickLoadMore;
    this.recommendLayout = recommendLayout;
    this.recyclerview = recyclerview;
    this.refreshLayout = refreshLayout;
    this.sortTitle = sortTitle;
    this.vTitleLine = vTitleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionSwapsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionSwapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false even when attaching, so parent only supplies
    // layout params and inflate returns the layout's own root rather than parent. Attaching is
    // then done by hand, and if attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_option_swaps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionSwapsBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // Labeled block: each lookup sets id first, so on a break id still holds the lookup that
    // failed and the later lookups are skipped.
    missingId: {
      id = R.id.add_option_layout;
      LinearLayout addOptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (addOptionLayout == null) {
        break missingId;
      }

      id = R.id.llayClickLoadMore;
      LinearLayout llayClickLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (llayClickLoadMore == null) {
        break missingId;
      }

      id = R.id.recommend_layout;
      LinearLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sortTitle;
      LinearLayout sortTitle = ViewBindings.findChildViewById(rootView, id);
      if (sortTitle == null) {
        break missingId;
      }

      id = R.id.vTitleLine;
      View vTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLine == null) {
        break missingId;
      }

      // All seven views were found; the cast throws ClassCastException if the layout's root is not
      // a ConstraintLayout.
      return new FragmentOptionSwapsBinding((ConstraintLayout) rootView, addOptionLayout,
          llayClickLoadMore, recommendLayout, recyclerview, refreshLayout, sortTitle, vTitleLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
