/*
 * Holds typed references to the fourteen child views of the fragment_fund_in_out_billboard layout
 * and to its LinearLayout root. Both inflate overloads end in bind, and bind can also be called
 * directly on a view that is already inflated. bind looks up each required child by id and calls
 * the private constructor only after every lookup has succeeded, so an instance never holds a null
 * view. All fields are final and set once, and getRoot returns the same view that the lookups
 * searched.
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

public final class FragmentFundInOutBillboardBinding implements ViewBinding {
  /**
   * This is the root of the layout: bind casts the view it was given to LinearLayout and stores it
   * here unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFourSort;

  @NonNull
  public final ImageView ivOneSort;

  @NonNull
  public final ImageView ivThreeSort;

  @NonNull
  public final ImageView ivTwoSort;

  @NonNull
  public final LinearLayout llayFourSort;

  @NonNull
  public final LinearLayout llayLoading;

  @NonNull
  public final LinearLayout llayOneSort;

  @NonNull
  public final LinearLayout llayThreeSort;

  @NonNull
  public final LinearLayout llayTwoSort;

  /**
   * MaxRecyclerView is the app's own view class. If the view under this id has a different class,
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MaxRecyclerView recycleViewFundInOut;

  @NonNull
  public final TextView tvFourTitle;

  @NonNull
  public final TextView tvOneTitle;

  @NonNull
  public final TextView tvThreeTitle;

  @NonNull
  public final TextView tvTwoTitle;

  /**
   * The constructor is private, so instances come only from bind, which passes in views it has
   * already checked for null.
   */
  private FragmentFundInOutBillboardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFourSort, @NonNull ImageView ivOneSort, @NonNull ImageView ivThreeSort,
      @NonNull ImageView ivTwoSort, @NonNull LinearLayout llayFourSort,
      @NonNull LinearLayout llayLoading, @NonNull LinearLayout llayOneSort,
      @NonNull LinearLayout llayThreeSort, @NonNull LinearLayout llayTwoSort,
      @NonNull MaxRecyclerView recycleViewFundInOut, @NonNull TextView tvFourTitle,
      @NonNull TextView tvOneTitle, @NonNull TextView tvThreeTitle, @NonNull TextView tvTwoTitle) {
    this.rootView = rootView;
    this.ivFourSort = ivFourSort;
    this.ivOneSort = ivOneSort;
    this.ivThreeSort = ivThreeSort;
    this.ivTwoSort = ivTwoSort;
    this.llayFourSort = llayFourSort;
    this.llayLoading = llayLoading;
    this.llayOneSort = llayOneSort;
    this.llayThreeSort = llayThreeSort;
    this.llayTwoSort = llayTwoSort;
    this.recycleViewFundInOut = recycleViewFundInOut;
    this.tvFourTitle = tvFourTitle;
    this.tvOneTitle = tvOneTitle;
    this.tvThreeTitle = tvThreeTitle;
    this.tvTwoTitle = tvTwoTitle;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundInOutBillboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params declared on the XML root are not applied, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundInOutBillboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is false here and the attach is done below, so the view is added to the parent at most once.
    View root = inflater.inflate(R.layout.fragment_fund_in_out_billboard, parent, false);
    // If attachToParent is true, the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundInOutBillboardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break out of the block the error
    // message can name the view that was not found.
    int id;
    // Each lookup breaks out of this labelled block on null, and the lookups run in the order
    // below. Only the first missing id is reported: if both ivOneSort and tvTwoTitle are absent,
    // the message names ivOneSort.
    missingId: {
      id = R.id.ivFourSort;
      ImageView ivFourSort = ViewBindings.findChildViewById(rootView, id);
      if (ivFourSort == null) {
        break missingId;
      }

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

      id = R.id.llayFourSort;
      LinearLayout llayFourSort = ViewBindings.findChildViewById(rootView, id);
      if (llayFourSort == null) {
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

      id = R.id.recycleViewFundInOut;
      MaxRecyclerView recycleViewFundInOut = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewFundInOut == null) {
        break missingId;
      }

      id = R.id.tvFourTitle;
      TextView tvFourTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFourTitle == null) {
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

      // This line is reached only when all fourteen lookups have succeeded. The cast throws a
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentFundInOutBillboardBinding((LinearLayout) rootView, ivFourSort, ivOneSort,
          ivThreeSort, ivTwoSort, llayFourSort, llayLoading, llayOneSort, llayThreeSort, llayTwoSort,
          recycleViewFundInOut, tvFourTitle, tvOneTitle, tvThreeTitle, tvTwoTitle);
    }
    // getResourceName returns the full package:type/entry name of the id, so the exception names
    // the exact id that has no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
