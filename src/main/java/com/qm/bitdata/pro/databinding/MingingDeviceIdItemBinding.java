/*
 * Binds the two required children of the minging_device_id_item layout, tvId and vLine, to fields
 * under a LinearLayout root. The inflate overloads create the layout and pass it to bind, which
 * looks up tvId and then vLine and throws naming the first one it cannot find.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class MingingDeviceIdItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final View vLine;

  private MingingDeviceIdItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvId,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.tvId = tvId;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MingingDeviceIdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MingingDeviceIdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching, if requested, is done once below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.minging_device_id_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MingingDeviceIdItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though both children
      // have already been found.
      return new MingingDeviceIdItemBinding((LinearLayout) rootView, tvId, vLine);
    }
    // If both views are missing, the message names tvId, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
