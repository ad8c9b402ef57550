/*
 * Gives typed access to the views of the activity_info_personal layout: a LinearLayout root
 * holding a Toolbar, an IdentityTableView and three MaxRecyclerView lists. Creation always ends in
 * bind, which looks up the five children by ID in declaration order. It either returns a binding
 * holding all of them or throws a NullPointerException carrying the resource name of the first
 * missing one.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.qm.bitdata.proNew.view.IdentityTableView;

public final class ActivityInfoPersonalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IdentityTableView identityRecord;

  @NonNull
  public final MaxRecyclerView rvAccount;

  @NonNull
  public final MaxRecyclerView rvDevice;

  @NonNull
  public final MaxRecyclerView rvServie;

  @NonNull
  public final Toolbar toolbar;

  private ActivityInfoPersonalBinding(@NonNull LinearLayout rootView,
      @NonNull IdentityTableView identityRecord, @NonNull MaxRecyclerView rvAccount,
      @NonNull MaxRecyclerView rvDevice, @NonNull MaxRecyclerView rvServie,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.identityRecord = identityRecord;
    this.rvAccount = rvAccount;
    this.rvDevice = rvDevice;
    this.rvServie = rvServie;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; attaching happens only through addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_info_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoPersonalBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // If, say, rvDevice is absent, the break leaves id at rvDevice's ID, and rvServie and toolbar
    // are never looked up.
    missingId: {
      id = R.id.identityRecord;
      IdentityTableView identityRecord = ViewBindings.findChildViewById(rootView, id);
      if (identityRecord == null) {
        break missingId;
      }

      id = R.id.rvAccount;
      MaxRecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      id = R.id.rvDevice;
      MaxRecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.rvServie;
      MaxRecyclerView rvServie = ViewBindings.findChildViewById(rootView, id);
      if (rvServie == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All five lookups have succeeded here, so every field of the new binding is non-null,
      // matching the @NonNull annotations.
      return new ActivityInfoPersonalBinding((LinearLayout) rootView, identityRecord, rvAccount,
          rvDevice, rvServie, toolbar);
    }
    // The message is built from the resource name rather than the integer ID, so it reads like
    // package:id/rvDevice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
