/*
 * Maps the red_packet_rev_item layout to typed fields: a LinearLayout root, a nested LinearLayout,
 * four text views and a line view. inflate delegates to bind, which finds the six children in
 * order. bind either returns a fully populated holder or throws a NullPointerException naming the
 * first absent id.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class RedPacketRevItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A descendant found by id, separate from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llayRoot;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvTotal;

  @NonNull
  public final AppCompatTextView tvUSD;

  @NonNull
  public final View vLine;

  private RedPacketRevItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llayRoot,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvTotal, @NonNull AppCompatTextView tvUSD, @NonNull View vLine) {
    this.rootView = rootView;
    this.llayRoot = llayRoot;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTotal = tvTotal;
    this.tvUSD = tvUSD;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPacketRevItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the returned root is left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketRevItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the return value; an attachToParent of
    // true requires parent to be non-null.
    View root = inflater.inflate(R.layout.red_packet_rev_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketRevItemBinding bind(@NonNull View rootView) {
    // Resolves each required child; the first missing one is reported by its resource name.
    int id;
    // On a break, id still holds the failed lookup's id. Example: if tvUSD is missing, the first
    // four lookups pass, the fifth breaks, and tvUSD is named.
    missingId: {
      id = R.id.llayRoot;
      LinearLayout llayRoot = ViewBindings.findChildViewById(rootView, id);
      if (llayRoot == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvUSD;
      AppCompatTextView tvUSD = ViewBindings.findChildViewById(rootView, id);
      if (tvUSD == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // All six lookups have succeeded. Only now is the root cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new RedPacketRevItemBinding((LinearLayout) rootView, llayRoot, tvName, tvTime, tvTotal,
          tvUSD, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
