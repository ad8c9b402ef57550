/*
 * Gives typed access to the 33 child views of the activity_partner_account_sys_new layout plus its
 * ConstraintLayout root. inflate builds the tree and passes its root to bind, which looks up each
 * child by id in a fixed sequence. It stops at the first id that is absent and throws an exception
 * naming that id. Only when every lookup succeeds does bind call the private constructor, which
 * copies each reference into a final public field. Callers read the views from those fields and
 * attach the tree through getRoot().
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;

public final class ActivityPartnerAccountSysNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPrivilegeIcon;

  @NonNull
  public final TextView labelLevelInterests;

  @NonNull
  public final TextView labelReach;

  @NonNull
  public final LinearLayout llayItem0;

  @NonNull
  public final LinearLayout llayItem1;

  @NonNull
  public final LinearLayout llayLevel;

  @NonNull
  public final LinearLayout llayRewardTitle;

  @NonNull
  public final MaxRecyclerView rvRewardPartner;

  @NonNull
  public final RecyclerView rvSubTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBtcLeftValue1;

  @NonNull
  public final TextView tvBtn0;

  @NonNull
  public final TextView tvBtn1;

  @NonNull
  public final TextView tvColumn0;

  @NonNull
  public final TextView tvColumn1;

  @NonNull
  public final TextView tvColumn2;

  @NonNull
  public final TextView tvColumn3;

  @NonNull
  public final TextView tvItemDesc0;

  @NonNull
  public final TextView tvItemTitle0;

  @NonNull
  public final TextView tvItemTitle1;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMajorTitle;

  @NonNull
  public final TextView tvRewardRule;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUsdtLeftValue1;

  /**
   * The v-prefixed fields are plain View, so any widget carrying these ids satisfies the lookup
   * without a narrowing cast.
   */
  @NonNull
  public final View vLineCondition;

  @NonNull
  public final View vLineOne;

  @NonNull
  public final View vLineThree;

  @NonNull
  public final View vLineTwo;

  @NonNull
  public final View vLineZero;

  @NonNull
  public final View vSeparate;

  @NonNull
  public final View vToolbarLine;

  private ActivityPartnerAccountSysNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivPrivilegeIcon,
      @NonNull TextView labelLevelInterests, @NonNull TextView labelReach,
      @NonNull LinearLayout llayItem0, @NonNull LinearLayout llayItem1,
      @NonNull LinearLayout llayLevel, @NonNull LinearLayout llayRewardTitle,
      @NonNull MaxRecyclerView rvRewardPartner, @NonNull RecyclerView rvSubTitle,
      @NonNull Toolbar toolbar, @NonNull TextView tvBtcLeftValue1, @NonNull TextView tvBtn0,
      @NonNull TextView tvBtn1, @NonNull TextView tvColumn0, @NonNull TextView tvColumn1,
      @NonNull TextView tvColumn2, @NonNull TextView tvColumn3, @NonNull TextView tvItemDesc0,
      @NonNull TextView tvItemTitle0, @NonNull TextView tvItemTitle1, @NonNull TextView tvLevel,
      @NonNull TextView tvMajorTitle, @NonNull TextView tvRewardRule, @NonNull TextView tvTips,
      @NonNull TextView tvUsdtLeftValue1, @NonNull View vLineCondition, @NonNull View vLineOne,
      @NonNull View vLineThree, @NonNull View vLineTwo, @NonNull View vLineZero,
      @NonNull View vSeparate, @NonNull View vToolbarLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivPrivilegeIcon = ivPrivilegeIcon;
    this.labelLevelInterests = labelLevelInterests;
    this.labelReach = labelReach;
    this.llayItem0 = llayItem0;
    this.llayItem1 = llayItem1;
    this.llayLevel = llayLevel;
    this.llayRewardTitle = llayRewardTitle;
    this.rvRewardPartner = rvRewardPartner;
    this.rvSubTitle = rvSubTitle;
    this.toolbar = toolbar;
    this.tvBtcLeftValue1 = tvBtcLeftValue1;
    this.tvBtn0 = tvBtn0;
    this.tvBtn1 = tvBtn1;
    this.tvColumn0 = tvColumn0;
    this.tvColumn1 = tvColumn1;
    this.tvColumn2 = tvColumn2;
    this.tvColumn3 = tvColumn3;
    this.tvItemDesc0 = tvItemDesc0;
    this.tvItemTitle0 = tvItemTitle0;
    this.tvItemTitle1 = tvItemTitle1;
    this.tvLevel = tvLevel;
    this.tvMajorTitle = tvMajorTitle;
    this.tvRewardRule = tvRewardRule;
    this.tvTips = tvTips;
    this.tvUsdtLeftValue1 = tvUsdtLeftValue1;
    this.vLineCondition = vLineCondition;
    this.vLineOne = vLineOne;
    this.vLineThree = vLineThree;
    this.vLineTwo = vLineTwo;
    this.vLineZero = vLineZero;
    this.vSeparate = vSeparate;
    this.vToolbarLine = vToolbarLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerAccountSysNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root's layout_ attributes are not turned into
    // LayoutParams until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerAccountSysNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's LayoutParams match that container, but attaching is
    // deferred to the addView call so it happens only when asked for.
    View root = inflater.inflate(R.layout.activity_partner_account_sys_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerAccountSysNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Assigning id before each lookup is what lets the break carry the right id; a lookup added
      // without this assignment would report the previous id if it failed.
      id = R.id.ivIcon;
      // The result type is taken from the variable, so a view with this id that is not an
      // ImageView fails with ClassCastException here instead of yielding null.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPrivilegeIcon;
      ImageView ivPrivilegeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivilegeIcon == null) {
        break missingId;
      }

      id = R.id.labelLevelInterests;
      TextView labelLevelInterests = ViewBindings.findChildViewById(rootView, id);
      if (labelLevelInterests == null) {
        break missingId;
      }

      id = R.id.labelReach;
      TextView labelReach = ViewBindings.findChildViewById(rootView, id);
      if (labelReach == null) {
        break missingId;
      }

      id = R.id.llayItem0;
      LinearLayout llayItem0 = ViewBindings.findChildViewById(rootView, id);
      if (llayItem0 == null) {
        break missingId;
      }

      id = R.id.llayItem1;
      LinearLayout llayItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llayItem1 == null) {
        break missingId;
      }

      id = R.id.llayLevel;
      LinearLayout llayLevel = ViewBindings.findChildViewById(rootView, id);
      if (llayLevel == null) {
        break missingId;
      }

      id = R.id.llayRewardTitle;
      LinearLayout llayRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (llayRewardTitle == null) {
        break missingId;
      }

      id = R.id.rvRewardPartner;
      // The view under this id has to be a MaxRecyclerView or a subclass; a plain RecyclerView
      // would fail the cast on this assignment, while rvSubTitle below accepts any RecyclerView.
      MaxRecyclerView rvRewardPartner = ViewBindings.findChildViewById(rootView, id);
      if (rvRewardPartner == null) {
        break missingId;
      }

      id = R.id.rvSubTitle;
      RecyclerView rvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvSubTitle == null) {
        break missingId;
      }

      // R.id values are shared by all layouts, but the search covers only this root's children, so
      // a toolbar elsewhere in the window is never picked up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBtcLeftValue1;
      TextView tvBtcLeftValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtcLeftValue1 == null) {
        break missingId;
      }

      id = R.id.tvBtn0;
      TextView tvBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn0 == null) {
        break missingId;
      }

      id = R.id.tvBtn1;
      TextView tvBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn1 == null) {
        break missingId;
      }

      id = R.id.tvColumn0;
      TextView tvColumn0 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumn0 == null) {
        break missingId;
      }

      id = R.id.tvColumn1;
      TextView tvColumn1 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumn1 == null) {
        break missingId;
      }

      id = R.id.tvColumn2;
      TextView tvColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumn2 == null) {
        break missingId;
      }

      id = R.id.tvColumn3;
      TextView tvColumn3 = ViewBindings.findChildViewById(rootView, id);
      if (tvColumn3 == null) {
        break missingId;
      }

      id = R.id.tvItemDesc0;
      TextView tvItemDesc0 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDesc0 == null) {
        break missingId;
      }

      id = R.id.tvItemTitle0;
      TextView tvItemTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle0 == null) {
        break missingId;
      }

      id = R.id.tvItemTitle1;
      TextView tvItemTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle1 == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvMajorTitle;
      TextView tvMajorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMajorTitle == null) {
        break missingId;
      }

      id = R.id.tvRewardRule;
      TextView tvRewardRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardRule == null) {
        break missingId;
      }

      // Lookups stop at the first null, so when several ids are absent only the earliest in this
      // sequence is reported; with both tvTips and vSeparate gone, the message names tvTips.
      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvUsdtLeftValue1;
      TextView tvUsdtLeftValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUsdtLeftValue1 == null) {
        break missingId;
      }

      id = R.id.vLineCondition;
      // Lookups typed as plain View can fail only when the id is absent, never on the cast.
      View vLineCondition = ViewBindings.findChildViewById(rootView, id);
      if (vLineCondition == null) {
        break missingId;
      }

      id = R.id.vLineOne;
      View vLineOne = ViewBindings.findChildViewById(rootView, id);
      if (vLineOne == null) {
        break missingId;
      }

      id = R.id.vLineThree;
      View vLineThree = ViewBindings.findChildViewById(rootView, id);
      if (vLineThree == null) {
        break missingId;
      }

      id = R.id.vLineTwo;
      View vLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (vLineTwo == null) {
        break missingId;
      }

      id = R.id.vLineZero;
      View vLineZero = ViewBindings.findChildViewById(rootView, id);
      if (vLineZero == null) {
        break missingId;
      }

      id = R.id.vSeparate;
      View vSeparate = ViewBindings.findChildViewById(rootView, id);
      if (vSeparate == null) {
        break missingId;
      }

      id = R.id.vToolbarLine;
      // This is the last check; reaching the return means all 33 references are non-null.
      View vToolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarLine == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is no longer a
      // ConstraintLayout fails here with ClassCastException and not with the missing-view message.
      return new ActivityPartnerAccountSysNewBinding((ConstraintLayout) rootView, ivIcon,
          ivPrivilegeIcon, labelLevelInterests, labelReach, llayItem0, llayItem1, llayLevel,
          llayRewardTitle, rvRewardPartner, rvSubTitle, toolbar, tvBtcLeftValue1, tvBtn0, tvBtn1,
          tvColumn0, tvColumn1, tvColumn2, tvColumn3, tvItemDesc0, tvItemTitle0, tvItemTitle1,
          tvLevel, tvMajorTitle, tvRewardRule, tvTips, tvUsdtLeftValue1, vLineCondition, vLineOne,
          vLineThree, vLineTwo, vLineZero, vSeparate, vToolbarLine);
    }
    // Turns the numeric id of the first missing view into its package:type/entry resource name, so
    // the message shows a name ending in :id/tvTips instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never hold a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
