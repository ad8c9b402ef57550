/*
 * Binds the include_recommend_layout layout, a LinearLayout holding three text views and a
 * RecyclerView. Either inflate overload inflates the layout and passes its root to bind, and bind
 * also accepts a view inflated elsewhere. bind looks up the four children in order and throws a
 * NullPointerException naming the first ID it cannot find, so a returned instance has every field
 * set.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class IncludeRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeBatchTv;

  @NonNull
  public final TextView clickToAddTv;

  @NonNull
  public final TextView customizeTv;

  /**
   * The binding sets no adapter or layout manager on this RecyclerView; it only holds the
   * reference.
   */
  @NonNull
  public final RecyclerView recommendRecycleview;

  /**
   * Private, so instances come only from bind after all four lookups have succeeded.
   */
  private IncludeRecommendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeBatchTv, @NonNull TextView clickToAddTv, @NonNull TextView customizeTv,
      @NonNull RecyclerView recommendRecycleview) {
    this.rootView = rootView;
    this.changeBatchTv = changeBatchTv;
    this.clickToAddTv = clickToAddTv;
    this.customizeTv = customizeTv;
    this.recommendRecycleview = recommendRecycleview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false; the root is added below only
    // on request.
    View root = inflater.inflate(R.layout.include_recommend_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRecommendLayoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A lookup returning null breaks out here with id holding that view's ID.
    missingId: {
      id = R.id.change_batch_tv;
      TextView changeBatchTv = ViewBindings.findChildViewById(rootView, id);
      if (changeBatchTv == null) {
        break missingId;
      }

      id = R.id.click_to_add_tv;
      TextView clickToAddTv = ViewBindings.findChildViewById(rootView, id);
      if (clickToAddTv == null) {
        break missingId;
      }

      id = R.id.customize_tv;
      TextView customizeTv = ViewBindings.findChildViewById(rootView, id);
      if (customizeTv == null) {
        break missingId;
      }

      id = R.id.recommend_recycleview;
      // findChildViewById returns the view cast to the declared type. A view with this ID but of
      // another type causes ClassCastException instead of the missing-view error.
      RecyclerView recommendRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecycleview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type causes ClassCastException.
      return new IncludeRecommendLayoutBinding((LinearLayout) rootView, changeBatchTv, clickToAddTv,
          customizeTv, recommendRecycleview);
    }
    // The resource name of the ID that failed becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
