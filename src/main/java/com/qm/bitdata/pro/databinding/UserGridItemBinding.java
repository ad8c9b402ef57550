/*
 * Binds a grid item layout rooted in a ConstraintLayout with two image views and one text view.
 * inflate builds the item without attaching it unless attachToParent is true. bind then looks up
 * ivFireNew, ivImage and tvContent in that order and builds the binding, or throws a
 * NullPointerException naming the first id not found.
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

public final class UserGridItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFireNew;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvContent;

  private UserGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFireNew,
      @NonNull ImageView ivImage, @NonNull TextView tvContent) {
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
  public static UserGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: parent is null and attachToParent is false, so the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserGridItemBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return, and id then holds the failing lookup; for
    // example, it is R.id.ivImage if only that view is absent.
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

      // The root is cast to ConstraintLayout so getRoot can return that type; any other root type
      // throws a ClassCastException.
      return new UserGridItemBinding((ConstraintLayout) rootView, ivFireNew, ivImage, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
