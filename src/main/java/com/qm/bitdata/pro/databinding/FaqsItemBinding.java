/*
 * Binds the faqs_item layout, a LinearLayout root holding an icon, a title container, and title
 * and description text, to typed fields. The inflate overloads load the layout and delegate to
 * bind. bind looks up the four children in order and either builds the binding or throws an
 * exception naming the first ID it could not find.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class FaqsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final LinearLayout llayTitle;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FaqsItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull LinearLayout llayTitle, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llayTitle = llayTitle;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so no layout parameters are created for the root until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind receives the item root itself. Attaching happens
    // below only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.faqs_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that after a break it holds the failing ID. Once an earlier
    // view is absent, later ones are never checked; for example, an absent llayTitle stops the
    // search before tvDesc.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llayTitle;
      LinearLayout llayTitle = ViewBindings.findChildViewById(rootView, id);
      if (llayTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, so every public field is non-null. The cast
      // fails if the root is not a LinearLayout.
      return new FaqsItemBinding((LinearLayout) rootView, ivIcon, llayTitle, tvDesc, tvTitle);
    }
    // The failing ID is turned into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
