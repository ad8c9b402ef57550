/*
 * Holds typed references to the eight child views of the item_project_rating_layout row. Both
 * inflate overloads pass the inflated row to bind, which looks each view up by id and builds the
 * binding only if all eight exist, so every public field is non-null on a created instance. The
 * first missing id produces a NullPointerException with that id's resource name.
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

/**
 * View binding for {@code item_project_rating_layout.xml}.
 */
public final class ItemProjectRatingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camelCase forms of snake_case ids, e.g. new_num_tv becomes newNumTv.
   */
  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView newNumTv;

  @NonNull
  public final ImageView newRatingImage;

  @NonNull
  public final TextView numTv;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView projectTv;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final TextView timeTv;

  /**
   * Private so that bind, having verified every view, is the only creator.
   */
  private ItemProjectRatingLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo,
      @NonNull TextView newNumTv, @NonNull ImageView newRatingImage, @NonNull TextView numTv,
      @NonNull LinearLayout parentLayout, @NonNull TextView projectTv, @NonNull TextView scoreTv,
      @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.logo = logo;
    this.newNumTv = newNumTv;
    this.newRatingImage = newRatingImage;
    this.numTv = numTv;
    this.parentLayout = parentLayout;
    this.projectTv = projectTv;
    this.scoreTv = scoreTv;
    this.timeTv = timeTv;
  }

  /**
   * Returns the LinearLayout that bind received, the inflated row itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectRatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectRatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but without attaching, so the returned view is the
    // row, not parent.
    View root = inflater.inflate(R.layout.item_project_rating_layout, parent, false);
    // attachToParent true needs a non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectRatingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The block exits early only through a break, leaving id set to the first missing view in the
    // order checked below.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.new_num_tv;
      TextView newNumTv = ViewBindings.findChildViewById(rootView, id);
      if (newNumTv == null) {
        break missingId;
      }

      id = R.id.new_rating_image;
      ImageView newRatingImage = ViewBindings.findChildViewById(rootView, id);
      if (newRatingImage == null) {
        break missingId;
      }

      id = R.id.num_tv;
      TextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.project_tv;
      TextView projectTv = ViewBindings.findChildViewById(rootView, id);
      if (projectTv == null) {
        break missingId;
      }

      id = R.id.score_tv;
      TextView scoreTv = ViewBindings.findChildViewById(rootView, id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // Only reached when all eight views were found; the cast fails with ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemProjectRatingLayoutBinding((LinearLayout) rootView, logo, newNumTv,
          newRatingImage, numTv, parentLayout, projectTv, scoreTv, timeTv);
    }
    // The message carries the resource name, such as one ending in id/new_num_tv, not the
    // camelCase field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
