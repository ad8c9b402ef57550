/*
 * Binds the mining_tag_item layout, whose single required child is the TextView tvTagValue under a
 * ConstraintLayout root. Both inflate overloads lead to bind, which returns a binding only when
 * tvTagValue is present and otherwise throws with that id's resource name.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class MiningTagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTagValue;

  private MiningTagItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTagValue) {
    this.rootView = rootView;
    this.tvTagValue = tvTagValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiningTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root has no container and no layout
    // parameters taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiningTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout parameters; the add below needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.mining_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiningTagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      TextView tvTagValue = ViewBindings.findChildViewById(rootView, R.id.tvTagValue);
      if (tvTagValue == null) {
        // id is set only here, just before the break, so the message after the block always names
        // tvTagValue.
        id = R.id.tvTagValue;
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new MiningTagItemBinding((ConstraintLayout) rootView, tvTagValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
