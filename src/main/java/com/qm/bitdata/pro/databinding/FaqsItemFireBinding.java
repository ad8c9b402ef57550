/*
 * Binds the faqs_item_fire layout to typed fields. It looks up the same four child IDs with the
 * same view types as FaqsItemBinding and differs only in the layout it inflates. Either inflate
 * overload loads the layout and passes the root to bind. bind checks icon, title container,
 * description and title in that order. It returns a binding with all fields set or throws an
 * exception naming the first ID not found.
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

public final class FaqsItemFireBinding implements ViewBinding {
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

  private FaqsItemFireBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivIcon,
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
  public static FaqsItemFireBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root starts with no LayoutParams from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqsItemFireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.faqs_item_fire, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; a null parent together with true fails at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqsItemFireBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is recorded before its search so the break leaves id pointing at the view that was
    // not found. Example: if only tvTitle is absent, the first three lookups succeed and id ends
    // as R.id.tvTitle.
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

      // All four lookups succeeded by this point. Casting the root requires the layout's top view
      // to be a LinearLayout.
      return new FaqsItemFireBinding((LinearLayout) rootView, ivIcon, llayTitle, tvDesc, tvTitle);
    }
    // Runs only after a break and reports the recorded ID by resource name rather than as a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
