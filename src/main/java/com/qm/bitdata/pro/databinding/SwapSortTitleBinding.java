/*
 * Gives typed access to a header row of four sort controls under a LinearLayout root. Each control
 * is a LinearLayout container with an ImageView and a TextView, twelve children in all. Callers
 * either use an inflate overload or bind a view that is already inflated, and both paths end in
 * bind. bind resolves all twelve IDs in a fixed order and stops at the first one missing. The
 * fields are final, so one binding always refers to the views of a single inflation.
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

public final class SwapSortTitleBinding implements ViewBinding {
  /**
   * Set from the cast in bind, so the view passed to bind must be a LinearLayout or binding fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fourSortImage;

  @NonNull
  public final TextView fourTv;

  @NonNull
  public final ImageView oneSortImage;

  @NonNull
  public final TextView oneTv;

  /**
   * The names group into four columns. For example, sortOneLayout, oneSortImage and oneTv form
   * column one, and the same pattern repeats for two, three and four.
   */
  @NonNull
  public final LinearLayout sortFourLayout;

  @NonNull
  public final LinearLayout sortOneLayout;

  @NonNull
  public final LinearLayout sortThreeLayout;

  @NonNull
  public final LinearLayout sortTwoLayout;

  @NonNull
  public final ImageView threeSortImage;

  @NonNull
  public final TextView threeTv;

  @NonNull
  public final ImageView twoSortImage;

  @NonNull
  public final TextView twoTv;

  private SwapSortTitleBinding(@NonNull LinearLayout rootView, @NonNull ImageView fourSortImage,
      @NonNull TextView fourTv, @NonNull ImageView oneSortImage, @NonNull TextView oneTv,
      @NonNull LinearLayout sortFourLayout, @NonNull LinearLayout sortOneLayout,
      @NonNull LinearLayout sortThreeLayout, @NonNull LinearLayout sortTwoLayout,
      @NonNull ImageView threeSortImage, @NonNull TextView threeTv,
      @NonNull ImageView twoSortImage, @NonNull TextView twoTv) {
    this.rootView = rootView;
    this.fourSortImage = fourSortImage;
    this.fourTv = fourTv;
    this.oneSortImage = oneSortImage;
    this.oneTv = oneTv;
    this.sortFourLayout = sortFourLayout;
    this.sortOneLayout = sortOneLayout;
    this.sortThreeLayout = sortThreeLayout;
    this.sortTwoLayout = sortTwoLayout;
    this.threeSortImage = threeSortImage;
    this.threeTv = threeTv;
    this.twoSortImage = twoSortImage;
    this.twoTv = twoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwapSortTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not generated by any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwapSortTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so parent only shapes the layout params. Attaching
    // is a separate addView call that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.swap_sort_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwapSortTitleBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field-name order (four, one, the four layouts, three, two), not by column.
    // If both four_tv and one_tv were missing, the message would name four_tv, because id holds
    // the ID of the lookup that broke out.
    missingId: {
      id = R.id.four_sort_image;
      ImageView fourSortImage = ViewBindings.findChildViewById(rootView, id);
      if (fourSortImage == null) {
        break missingId;
      }

      id = R.id.four_tv;
      TextView fourTv = ViewBindings.findChildViewById(rootView, id);
      if (fourTv == null) {
        break missingId;
      }

      id = R.id.one_sort_image;
      ImageView oneSortImage = ViewBindings.findChildViewById(rootView, id);
      if (oneSortImage == null) {
        break missingId;
      }

      id = R.id.one_tv;
      TextView oneTv = ViewBindings.findChildViewById(rootView, id);
      if (oneTv == null) {
        break missingId;
      }

      id = R.id.sort_four_layout;
      LinearLayout sortFourLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortFourLayout == null) {
        break missingId;
      }

      id = R.id.sort_one_layout;
      LinearLayout sortOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortOneLayout == null) {
        break missingId;
      }

      id = R.id.sort_three_layout;
      LinearLayout sortThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortThreeLayout == null) {
        break missingId;
      }

      id = R.id.sort_two_layout;
      LinearLayout sortTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (sortTwoLayout == null) {
        break missingId;
      }

      id = R.id.three_sort_image;
      ImageView threeSortImage = ViewBindings.findChildViewById(rootView, id);
      if (threeSortImage == null) {
        break missingId;
      }

      id = R.id.three_tv;
      TextView threeTv = ViewBindings.findChildViewById(rootView, id);
      if (threeTv == null) {
        break missingId;
      }

      id = R.id.two_sort_image;
      ImageView twoSortImage = ViewBindings.findChildViewById(rootView, id);
      if (twoSortImage == null) {
        break missingId;
      }

      id = R.id.two_tv;
      TextView twoTv = ViewBindings.findChildViewById(rootView, id);
      if (twoTv == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. Every constructor argument is therefore
      // non-null, which matches the @NonNull fields.
      return new SwapSortTitleBinding((LinearLayout) rootView, fourSortImage, fourTv, oneSortImage,
          oneTv, sortFourLayout, sortOneLayout, sortThreeLayout, sortTwoLayout, threeSortImage,
          threeTv, twoSortImage, twoTv);
    }
    // Runs only after a break, with id still holding the failed lookup. getResourceName converts
    // it to a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
