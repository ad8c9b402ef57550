/*
 * Binds the activity_user_info layout to an object holding a final reference to each named view in
 * it, so callers reach them through fields instead of repeated id lookups. inflate builds the tree
 * and calls bind. bind looks up every id under the root in a fixed order and, once all are found,
 * passes them to the private constructor in that same order. A single absent id aborts the whole
 * bind with a NullPointerException naming it, so no partly filled binding is returned. The root
 * itself is cast to ConstraintLayout.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;
import com.qm.bitdata.proNew.view.UIZImageTextView;

/**
 * Instances come only from bind, since the constructor is private. Every field is final and set
 * once there, so a binding keeps pointing at the views it was made from.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as a ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the root by R.id.clBg; the two ConstraintLayout fields that follow are looked up
   * the same way by their own ids.
   */
  @NonNull
  public final CoordinatorLayout clBg;

  @NonNull
  public final ConstraintLayout clLevelCard;

  @NonNull
  public final ConstraintLayout clUser;

  /**
   * Guidelines are treated like any other id in the layout, so removing either guideline from the
   * XML also makes bind fail.
   */
  @NonNull
  public final Guideline guide0;

  @NonNull
  public final Guideline guide1;

  /**
   * The field type must match the class used in the layout for this id, or the assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final ImageFilterView headImage;

  @NonNull
  public final ImageView ivCandyCenterImage;

  @NonNull
  public final ImageView ivLevelImage;

  @NonNull
  public final ImageView ivLevelRight;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final TextView labelAccountAmount;

  @NonNull
  public final TextView labelTradeAmount;

  @NonNull
  public final LinearLayout llayLogout;

  @NonNull
  public final LinearLayout llaySign;

  @NonNull
  public final LinearLayout llayUID;

  @NonNull
  public final LinearLayout llayUpdateLevel;

  @NonNull
  public final LinearLayout llayUserInfo;

  /**
   * Both rv fields hold the project's MaxRecyclerView type, so the layout must declare them with
   * that class for bind to succeed.
   */
  @NonNull
  public final MaxRecyclerView rvFeature;

  @NonNull
  public final MaxRecyclerView rvService;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAccountInfo;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvSignTip;

  @NonNull
  public final TextView tvTradeAmount;

  @NonNull
  public final TextView tvUID;

  @NonNull
  public final TextView tvUpdateLevelLabel;

  /**
   * The field spelling mirrors the layout id R.id.uizClearChache; renaming the id in the XML
   * requires the matching change in bind.
   */
  @NonNull
  public final UIZImageTextView uizClearChache;

  @NonNull
  public final UIZImageTextView uizUpdate;

  /**
   * Parameter order must match the argument order in bind's return statement. Many parameters
   * share a type, such as the TextViews, so a swap there would still compile and quietly put the
   * wrong view in a field.
   */
  private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout clBg, @NonNull ConstraintLayout clLevelCard,
      @NonNull ConstraintLayout clUser, @NonNull Guideline guide0, @NonNull Guideline guide1,
      @NonNull ImageFilterView headImage, @NonNull ImageView ivCandyCenterImage,
      @NonNull ImageView ivLevelImage, @NonNull ImageView ivLevelRight, @NonNull ImageView ivSign,
      @NonNull TextView labelAccountAmount, @NonNull TextView labelTradeAmount,
      @NonNull LinearLayout llayLogout, @NonNull LinearLayout llaySign,
      @NonNull LinearLayout llayUID, @NonNull LinearLayout llayUpdateLevel,
      @NonNull LinearLayout llayUserInfo, @NonNull MaxRecyclerView rvFeature,
      @NonNull MaxRecyclerView rvService, @NonNull Toolbar toolbar,
      @NonNull TextView tvAccountInfo, @NonNull TextView tvLevel, @NonNull TextView tvLevelName,
      @NonNull TextView tvNickName, @NonNull TextView tvSign, @NonNull TextView tvSignTip,
      @NonNull TextView tvTradeAmount, @NonNull TextView tvUID,
      @NonNull TextView tvUpdateLevelLabel, @NonNull UIZImageTextView uizClearChache,
      @NonNull UIZImageTextView uizUpdate) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.clLevelCard = clLevelCard;
    this.clUser = clUser;
    this.guide0 = guide0;
    this.guide1 = guide1;
    this.headImage = headImage;
    this.ivCandyCenterImage = ivCandyCenterImage;
    this.ivLevelImage = ivLevelImage;
    this.ivLevelRight = ivLevelRight;
    this.ivSign = ivSign;
    this.labelAccountAmount = labelAccountAmount;
    this.labelTradeAmount = labelTradeAmount;
    this.llayLogout = llayLogout;
    this.llaySign = llaySign;
    this.llayUID = llayUID;
    this.llayUpdateLevel = llayUpdateLevel;
    this.llayUserInfo = llayUserInfo;
    this.rvFeature = rvFeature;
    this.rvService = rvService;
    this.toolbar = toolbar;
    this.tvAccountInfo = tvAccountInfo;
    this.tvLevel = tvLevel;
    this.tvLevelName = tvLevelName;
    this.tvNickName = tvNickName;
    this.tvSign = tvSign;
    this.tvSignTip = tvSignTip;
    this.tvTradeAmount = tvTradeAmount;
    this.tvUID = tvUID;
    this.tvUpdateLevelLabel = tvUpdateLevelLabel;
    this.uizClearChache = uizClearChache;
    this.uizUpdate = uizUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is created without layout params from a parent and
   * is left detached.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params; attaching is done separately, so the same
    // bind path runs either way. With attachToParent true, parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is declared outside the labeled block so the
    // failure path after the block can still read it.
    int id;
    // Labeled block used as a jump target: each null result breaks out to the throw below, and the
    // return is reached only when every lookup succeeded. The label and the later String local can
    // share the name missingId, because Java keeps labels and variables in separate namespaces.
    missingId: {
      // Lookups follow the constructor's field order. For example, if clBg and clLevelCard are
      // found but clUser is not, id equals R.id.clUser when the break runs and the error names
      // clUser.
      id = R.id.clBg;
      CoordinatorLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.clLevelCard;
      ConstraintLayout clLevelCard = ViewBindings.findChildViewById(rootView, id);
      if (clLevelCard == null) {
        break missingId;
      }

      id = R.id.clUser;
      ConstraintLayout clUser = ViewBindings.findChildViewById(rootView, id);
      if (clUser == null) {
        break missingId;
      }

      id = R.id.guide0;
      Guideline guide0 = ViewBindings.findChildViewById(rootView, id);
      if (guide0 == null) {
        break missingId;
      }

      id = R.id.guide1;
      Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.headImage;
      ImageFilterView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.ivCandyCenterImage;
      ImageView ivCandyCenterImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCandyCenterImage == null) {
        break missingId;
      }

      id = R.id.ivLevelImage;
      ImageView ivLevelImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelImage == null) {
        break missingId;
      }

      id = R.id.ivLevelRight;
      ImageView ivLevelRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelRight == null) {
        break missingId;
      }

      id = R.id.ivSign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.labelAccountAmount;
      TextView labelAccountAmount = ViewBindings.findChildViewById(rootView, id);
      if (labelAccountAmount == null) {
        break missingId;
      }

      id = R.id.labelTradeAmount;
      TextView labelTradeAmount = ViewBindings.findChildViewById(rootView, id);
      if (labelTradeAmount == null) {
        break missingId;
      }

      id = R.id.llayLogout;
      LinearLayout llayLogout = ViewBindings.findChildViewById(rootView, id);
      if (llayLogout == null) {
        break missingId;
      }

      id = R.id.llaySign;
      LinearLayout llaySign = ViewBindings.findChildViewById(rootView, id);
      if (llaySign == null) {
        break missingId;
      }

      id = R.id.llayUID;
      LinearLayout llayUID = ViewBindings.findChildViewById(rootView, id);
      if (llayUID == null) {
        break missingId;
      }

      id = R.id.llayUpdateLevel;
      LinearLayout llayUpdateLevel = ViewBindings.findChildViewById(rootView, id);
      if (llayUpdateLevel == null) {
        break missingId;
      }

      id = R.id.llayUserInfo;
      LinearLayout llayUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llayUserInfo == null) {
        break missingId;
      }

      id = R.id.rvFeature;
      MaxRecyclerView rvFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvFeature == null) {
        break missingId;
      }

      id = R.id.rvService;
      MaxRecyclerView rvService = ViewBindings.findChildViewById(rootView, id);
      if (rvService == null) {
        break missingId;
      }

      // The toolbar sits midway in the order, so a layout missing both toolbar and rvService
      // reports rvService, which is checked first.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAccountInfo;
      TextView tvAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountInfo == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelName;
      TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvSignTip;
      TextView tvSignTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTip == null) {
        break missingId;
      }

      id = R.id.tvTradeAmount;
      TextView tvTradeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeAmount == null) {
        break missingId;
      }

      id = R.id.tvUID;
      TextView tvUID = ViewBindings.findChildViewById(rootView, id);
      if (tvUID == null) {
        break missingId;
      }

      id = R.id.tvUpdateLevelLabel;
      TextView tvUpdateLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateLevelLabel == null) {
        break missingId;
      }

      // The last two lookups use UIZImageTextView; reaching the return means every id from clBg
      // through uizUpdate resolved.
      id = R.id.uizClearChache;
      UIZImageTextView uizClearChache = ViewBindings.findChildViewById(rootView, id);
      if (uizClearChache == null) {
        break missingId;
      }

      id = R.id.uizUpdate;
      UIZImageTextView uizUpdate = ViewBindings.findChildViewById(rootView, id);
      if (uizUpdate == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout; a layout with another root type
      // fails here with a ClassCastException even though every child was found.
      return new ActivityUserInfoBinding((ConstraintLayout) rootView, clBg, clLevelCard, clUser,
          guide0, guide1, headImage, ivCandyCenterImage, ivLevelImage, ivLevelRight, ivSign,
          labelAccountAmount, labelTradeAmount, llayLogout, llaySign, llayUID, llayUpdateLevel,
          llayUserInfo, rvFeature, rvService, toolbar, tvAccountInfo, tvLevel, tvLevelName,
          tvNickName, tvSign, tvSignTip, tvTradeAmount, tvUID, tvUpdateLevelLabel, uizClearChache,
          uizUpdate);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string for the
    // message. For example, an absent tvUID gives "Missing required view with ID:
    // <package>:id/tvUID".
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than returning null, so callers of bind and inflate never
    // receive a binding with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
