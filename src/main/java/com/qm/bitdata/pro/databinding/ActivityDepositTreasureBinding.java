/*
 * Wraps the activity_deposit_treasure layout in an object of typed view references and builds it
 * the same way as the other bindings. inflate creates the tree, bind looks up each required child
 * by id in field order, and the private constructor stores the results. A failed lookup ends bind
 * with a NullPointerException naming the missing id, so a partly filled binding is never returned.
 * Among the bound views are a SmartRefreshLayout from the SmartRefresh library and the app's
 * MaxRecyclerView.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityDepositTreasureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout defaultViewNew;

  @NonNull
  public final LinearLayout llayInfo;

  @NonNull
  public final MaxRecyclerView recyclerViewTreasure;

  /**
   * Typed as the library's SmartRefreshLayout, so the view under this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvMarquee;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; reached only from bind, after all lookups have returned non-null views.
   */
  private ActivityDepositTreasureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout defaultViewNew, @NonNull LinearLayout llayInfo,
      @NonNull MaxRecyclerView recyclerViewTreasure, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvMarquee, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.defaultViewNew = defaultViewNew;
    this.llayInfo = llayInfo;
    this.recyclerViewTreasure = recyclerViewTreasure;
    this.smartRefresh = smartRefresh;
    this.toolbar = toolbar;
    this.tvMarquee = tvMarquee;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositTreasureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositTreasureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so a given parent only supplies layout params. The attach below happens
    // only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_deposit_treasure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositTreasureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed null check breaks to the throw after this block, with id still holding the
    // lookup that failed.
    missingId: {
      id = R.id.defaultViewNew;
      LinearLayout defaultViewNew = ViewBindings.findChildViewById(rootView, id);
      if (defaultViewNew == null) {
        break missingId;
      }

      id = R.id.llayInfo;
      LinearLayout llayInfo = ViewBindings.findChildViewById(rootView, id);
      if (llayInfo == null) {
        break missingId;
      }

      id = R.id.recyclerViewTreasure;
      MaxRecyclerView recyclerViewTreasure = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTreasure == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMarquee;
      AppCompatTextView tvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (tvMarquee == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityDepositTreasureBinding((ConstraintLayout) rootView, defaultViewNew,
          llayInfo, recyclerViewTreasure, smartRefresh, toolbar, tvMarquee, tvTitle);
    }
    // Resolves the failing id to its resource name, such as package:id/tvMarquee, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
