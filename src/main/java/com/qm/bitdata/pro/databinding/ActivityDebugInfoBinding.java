/*
 * Wraps the activity_debug_info layout so its root and thirteen child views are reached through
 * typed final fields instead of repeated id lookups. Callers get an instance from inflate, which
 * builds the view tree and hands it to bind, or straight from bind when the tree already exists.
 * bind resolves every required child, and only when all are found does it call the private
 * constructor, so every field of a returned instance is non-null. A layout lacking any of these
 * ids makes bind throw instead of returning a partly filled binding.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityDebugInfoBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind, typed as ConstraintLayout because bind casts it to that type
   * before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnChekHost;

  @NonNull
  public final Button btnFindHost;

  @NonNull
  public final Button btnOnLineService;

  @NonNull
  public final RecyclerView rvFCMList;

  @NonNull
  public final RecyclerView rvWebSocket;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClearFcmInfo;

  @NonNull
  public final TextView tvFCMAvailable;

  @NonNull
  public final TextView tvFCMPush;

  @NonNull
  public final TextView tvMsgDelay;

  @NonNull
  public final TextView tvServerHost;

  @NonNull
  public final TextView tvSocketInfo;

  @NonNull
  public final TextView tvSocketTitle;

  private ActivityDebugInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnChekHost,
      @NonNull Button btnFindHost, @NonNull Button btnOnLineService,
      @NonNull RecyclerView rvFCMList, @NonNull RecyclerView rvWebSocket, @NonNull Toolbar toolbar,
      @NonNull TextView tvClearFcmInfo, @NonNull TextView tvFCMAvailable,
      @NonNull TextView tvFCMPush, @NonNull TextView tvMsgDelay, @NonNull TextView tvServerHost,
      @NonNull TextView tvSocketInfo, @NonNull TextView tvSocketTitle) {
    this.rootView = rootView;
    this.btnChekHost = btnChekHost;
    this.btnFindHost = btnFindHost;
    this.btnOnLineService = btnOnLineService;
    this.rvFCMList = rvFCMList;
    this.rvWebSocket = rvWebSocket;
    this.toolbar = toolbar;
    this.tvClearFcmInfo = tvClearFcmInfo;
    this.tvFCMAvailable = tvFCMAvailable;
    this.tvFCMPush = tvFCMPush;
    this.tvMsgDelay = tvMsgDelay;
    this.tvServerHost = tvServerHost;
    this.tvSocketInfo = tvSocketInfo;
    this.tvSocketTitle = tvSocketTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received; every public child field refers to a view
    // below it.
    return rootView;
  }

  @NonNull
  public static ActivityDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without layout params from any container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, because inflating with
    // true would return the parent instead of the layout's own root. The parent, if given, only
    // supplies layout params here, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_debug_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out to the code after it with id still holding the id
    // that was not found. Success leaves through the return at the end, so the code after the
    // block runs only on failure.
    missingId: {
      id = R.id.btnChekHost;
      // Searches below rootView for the id and yields null when nothing matches, which the check
      // turns into a break. The assignment also casts the result, so a view of another class under
      // this id throws ClassCastException.
      Button btnChekHost = ViewBindings.findChildViewById(rootView, id);
      if (btnChekHost == null) {
        break missingId;
      }

      id = R.id.btnFindHost;
      Button btnFindHost = ViewBindings.findChildViewById(rootView, id);
      if (btnFindHost == null) {
        break missingId;
      }

      id = R.id.btnOnLineService;
      Button btnOnLineService = ViewBindings.findChildViewById(rootView, id);
      if (btnOnLineService == null) {
        break missingId;
      }

      id = R.id.rvFCMList;
      RecyclerView rvFCMList = ViewBindings.findChildViewById(rootView, id);
      if (rvFCMList == null) {
        break missingId;
      }

      id = R.id.rvWebSocket;
      RecyclerView rvWebSocket = ViewBindings.findChildViewById(rootView, id);
      if (rvWebSocket == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvClearFcmInfo;
      TextView tvClearFcmInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClearFcmInfo == null) {
        break missingId;
      }

      id = R.id.tvFCMAvailable;
      TextView tvFCMAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvFCMAvailable == null) {
        break missingId;
      }

      id = R.id.tvFCMPush;
      TextView tvFCMPush = ViewBindings.findChildViewById(rootView, id);
      if (tvFCMPush == null) {
        break missingId;
      }

      id = R.id.tvMsgDelay;
      TextView tvMsgDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgDelay == null) {
        break missingId;
      }

      id = R.id.tvServerHost;
      TextView tvServerHost = ViewBindings.findChildViewById(rootView, id);
      if (tvServerHost == null) {
        break missingId;
      }

      id = R.id.tvSocketInfo;
      TextView tvSocketInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSocketInfo == null) {
        break missingId;
      }

      id = R.id.tvSocketTitle;
      TextView tvSocketTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSocketTitle == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; a root of another type passes every
      // lookup and then fails here with a ClassCastException.
      return new ActivityDebugInfoBinding((ConstraintLayout) rootView, btnChekHost, btnFindHost,
          btnOnLineService, rvFCMList, rvWebSocket, toolbar, tvClearFcmInfo, tvFCMAvailable,
          tvFCMPush, tvMsgDelay, tvServerHost, tvSocketInfo, tvSocketTitle);
    }
    // Converts the numeric id to its resource name for the message. For example, if only
    // tvMsgDelay is absent, the lookups stop there and the message ends in ":id/tvMsgDelay".
    // Because lookups run in a fixed order, only the first missing view is reported even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
