/*
 * Binds the item_day_task_layout_new layout, a LinearLayout root with four text views and one
 * image view. Either inflate overload inflates the layout and passes its root to bind. bind looks
 * up the five children in a fixed order and throws a NullPointerException naming the first missing
 * ID, so a returned instance always has all five fields set.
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

public final class ItemDayTaskLayoutNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView toTv;

  @NonNull
  public final TextView tvShow;

  /**
   * Private; bind calls it only once every child has been found.
   */
  private ItemDayTaskLayoutNewBinding(@NonNull LinearLayout rootView, @NonNull TextView descTv,
      @NonNull ImageView logo, @NonNull TextView titleTv, @NonNull TextView toTv,
      @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.logo = logo;
    this.titleTv = titleTv;
    this.toTv = toTv;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDayTaskLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDayTaskLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attachment is done by hand below, so bind sees the
    // layout root itself.
    View root = inflater.inflate(R.layout.item_day_task_layout_new, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDayTaskLayoutNewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Breaking out of this labeled block on a null lookup skips construction and goes straight to
    // the error path.
    missingId: {
      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.logo;
      // logo is the one ImageView in this layout. A view with this ID of another type causes
      // ClassCastException at this assignment rather than a missing-view error.
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.to_tv;
      TextView toTv = ViewBindings.findChildViewById(rootView, id);
      if (toTv == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      // Reached only when all five lookups have succeeded; the root is cast to LinearLayout.
      return new ItemDayTaskLayoutNewBinding((LinearLayout) rootView, descTv, logo, titleTv, toTv,
          tvShow);
    }
    // For example, if tv_show is absent, the first four lookups succeed, id is R.id.tv_show, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
