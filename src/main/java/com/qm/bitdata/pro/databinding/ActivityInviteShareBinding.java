/*
 * Gives typed access to the views of the activity_invite_share layout: a ConstraintLayout root
 * holding a BannerViewPager, a TextView named btnCancel, a CustomGridView and a LinearLayout.
 * inflate creates the root and calls bind, which finds the four children by ID. bind returns the
 * binding only when all four are present; otherwise it throws a NullPointerException carrying the
 * first missing ID's name.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.CustomGridView;
import com.zhpan.bannerview.BannerViewPager;

public final class ActivityInviteShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final CustomGridView gvContentView;

  @NonNull
  public final LinearLayout llayAction;

  private ActivityInviteShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager banner, @NonNull TextView btnCancel,
      @NonNull CustomGridView gvContentView, @NonNull LinearLayout llayAction) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnCancel = btnCancel;
    this.gvContentView = gvContentView;
    this.llayAction = llayAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without container layout params; adding getRoot to a view
    // hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteShareBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The layout ID is gv_contentView while the field is gvContentView, so searching for the
      // field name will not find the ID.
      id = R.id.gv_contentView;
      CustomGridView gvContentView = ViewBindings.findChildViewById(rootView, id);
      if (gvContentView == null) {
        break missingId;
      }

      id = R.id.llayAction;
      LinearLayout llayAction = ViewBindings.findChildViewById(rootView, id);
      if (llayAction == null) {
        break missingId;
      }

      // Cast to ConstraintLayout only after the four lookups; a root of another type throws
      // ClassCastException at this point.
      return new ActivityInviteShareBinding((ConstraintLayout) rootView, banner, btnCancel,
          gvContentView, llayAction);
    }
    // Every break follows an assignment to id and a failed lookup, so id here is always the ID
    // that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
