/*
 * Binds the fragment_turnover_billboard layout: a LinearLayout root with three sets of ImageView,
 * LinearLayout and TextView named One, Two and Three, plus the LinearLayout llayLoading and a
 * MaxRecyclerView. inflate builds the tree, and bind resolves all eleven children and stores them
 * in final fields. Lookups run in alphabetical order of field name rather than by set (ivOneSort,
 * ivThreeSort, ivTwoSort and so on), and that order decides which id is reported when several
 * views are absent. Any absent view stops binding with a NullPointerException, so a returned
 * instance never holds a null field.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;

public final class FragmentTurnoverBillboardBinding implements ViewBinding {
  /**
   * Root LinearLayout of the tree; the eleven public fields are all found among its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOneSort;

  @NonNull
  public final ImageView ivThreeSort;

  @NonNull
  public final ImageView ivTwoSort;

  @NonNull
  public final LinearLayout llayLoading;

  @NonNull
  public final LinearLayout llayOneSort;

  @NonNull
  public final LinearLayout llayThreeSort;

  @NonNull
  public final LinearLayout llayTwoSort;

  @NonNull
  public final MaxRecyclerView recycleViewTurnover;

  @NonNull
  public final TextView tvOneTitle;

  @NonNull
  public final TextView tvThreeTitle;

  @NonNull
  public final TextView tvTwoTitle;

  private FragmentTurnoverBillboardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOneSort, @NonNull ImageView ivThreeSort, @NonNull ImageView ivTwoSort,
      @NonNull LinearLayout llayLoading, @NonNull LinearLayout llayOneSort,
      @NonNull LinearLayout llayThreeSort, @NonNull LinearLayout llayTwoSort,
      @NonNull MaxRecyclerView recycleViewTurnover, @NonNull TextView tvOneTitle,
      @NonNull TextView tvThreeTitle, @NonNull TextView tvTwoTitle) {
    this.rootView = rootView;
    this.ivOneSort = ivOneSort;
    this.ivThreeSort = ivThreeSort;
    this.ivTwoSort = ivTwoSort;
    this.llayLoading = llayLoading;
    this.llayOneSort = llayOneSort;
    this.llayThreeSort = llayThreeSort;
    this.llayTwoSort = llayTwoSort;
    this.recycleViewTurnover = recycleViewTurnover;
    this.tvOneTitle = tvOneTitle;
    this.tvThreeTitle = tvThreeTitle;
    this.tvTwoTitle = tvTwoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTurnoverBillboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTurnoverBillboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so it returns the layout root for bind. addView
    // then attaches it by hand and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_turnover_billboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTurnoverBillboardBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // Every lookup assigns id before searching, so a break leaves id naming the first missing
    // view. Example: if llayLoading is absent, the three ImageView checks pass, the fourth check
    // breaks, and the seven later views are never searched.
    missingId: {
      id = R.id.ivOneSort;
      ImageView ivOneSort = ViewBindings.findChildViewById(rootView, id);
      if (ivOneSort == null) {
        break missingId;
      }

      id = R.id.ivThreeSort;
      ImageView ivThreeSort = ViewBindings.findChildViewById(rootView, id);
      if (ivThreeSort == null) {
        break missingId;
      }

      id = R.id.ivTwoSort;
      ImageView ivTwoSort = ViewBindings.findChildViewById(rootView, id);
      if (ivTwoSort == null) {
        break missingId;
      }

      id = R.id.llayLoading;
      LinearLayout llayLoading = ViewBindings.findChildViewById(rootView, id);
      if (llayLoading == null) {
        break missingId;
      }

      id = R.id.llayOneSort;
      LinearLayout llayOneSort = ViewBindings.findChildViewById(rootView, id);
      if (llayOneSort == null) {
        break missingId;
      }

      id = R.id.llayThreeSort;
      LinearLayout llayThreeSort = ViewBindings.findChildViewById(rootView, id);
      if (llayThreeSort == null) {
        break missingId;
      }

      id = R.id.llayTwoSort;
      LinearLayout llayTwoSort = ViewBindings.findChildViewById(rootView, id);
      if (llayTwoSort == null) {
        break missingId;
      }

      id = R.id.recycleViewTurnover;
      // The found view must be a MaxRecyclerView; the generic result of findChildViewById is cast
      // to the declared type, so a view of a different class under this id throws
      // ClassCastException.
      MaxRecyclerView recycleViewTurnover = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewTurnover == null) {
        break missingId;
      }

      id = R.id.tvOneTitle;
      TextView tvOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOneTitle == null) {
        break missingId;
      }

      id = R.id.tvThreeTitle;
      TextView tvThreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThreeTitle == null) {
        break missingId;
      }

      id = R.id.tvTwoTitle;
      TextView tvTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoTitle == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the layout root is a LinearLayout.
      return new FragmentTurnoverBillboardBinding((LinearLayout) rootView, ivOneSort, ivThreeSort,
          ivTwoSort, llayLoading, llayOneSort, llayThreeSort, llayTwoSort, recycleViewTurnover,
          tvOneTitle, tvThreeTitle, tvTwoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
