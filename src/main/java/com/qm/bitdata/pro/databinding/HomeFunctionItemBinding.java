/*
 * Binds the home_function_item layout, whose root is a ConstraintLayout, to typed references for
 * two image views and one text view. Either inflate overload inflates the layout and passes its
 * root to bind; bind can also be called on a view that is already inflated. bind looks up the
 * three children in order and throws a NullPointerException naming the first missing ID, so every
 * returned instance has all of its fields set.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class HomeFunctionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFireNew;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvContent;

  /**
   * Private; only bind calls it, and only once all three lookups have succeeded.
   */
  private HomeFunctionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFireNew, @NonNull ImageView ivImage, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivFireNew = ivFireNew;
    this.ivImage = ivImage;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFunctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params. Attachment is done by hand
    // below, so bind receives the layout root itself.
    View root = inflater.inflate(R.layout.home_function_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFunctionItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // A failed lookup leaves this block with id holding the missing view's ID.
    missingId: {
      id = R.id.ivFireNew;
      ImageView ivFireNew = ViewBindings.findChildViewById(rootView, id);
      if (ivFireNew == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a ConstraintLayout causes
      // ClassCastException.
      return new HomeFunctionItemBinding((ConstraintLayout) rootView, ivFireNew, ivImage,
          tvContent);
    }
    // Converts the numeric ID into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
