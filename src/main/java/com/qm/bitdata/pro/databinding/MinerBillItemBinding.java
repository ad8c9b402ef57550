/*
 * Holds direct references to the views of the miner_bill_item layout, so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and pass the new root to
 * bind. bind looks up each required child by id in a fixed order, then either builds the binding
 * or throws an exception that names the first id it could not find. The root must be a
 * ConstraintLayout, and all fields are final, so a built binding never changes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class MinerBillItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView labelBillTime;

  @NonNull
  public final TextView labelMachineNum;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelRepairTime;

  @NonNull
  public final LinearLayout llayBillTime;

  @NonNull
  public final LinearLayout llayMachineId;

  @NonNull
  public final LinearLayout llayRepairTime;

  @NonNull
  public final TextView tvBillTime;

  @NonNull
  public final TextView tvCost;

  @NonNull
  public final TextView tvMachineId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRepairTime;

  @NonNull
  public final TextView tvStatus;

  /**
   * Typed only as View, so callers that need a subclass must cast it themselves.
   */
  @NonNull
  public final View vThumb;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and is non-null.
   */
  private MinerBillItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivRight, @NonNull TextView labelBillTime, @NonNull TextView labelMachineNum,
      @NonNull TextView labelName, @NonNull TextView labelRepairTime,
      @NonNull LinearLayout llayBillTime, @NonNull LinearLayout llayMachineId,
      @NonNull LinearLayout llayRepairTime, @NonNull TextView tvBillTime, @NonNull TextView tvCost,
      @NonNull TextView tvMachineId, @NonNull TextView tvName, @NonNull TextView tvRepairTime,
      @NonNull TextView tvStatus, @NonNull View vThumb) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivRight = ivRight;
    this.labelBillTime = labelBillTime;
    this.labelMachineNum = labelMachineNum;
    this.labelName = labelName;
    this.labelRepairTime = labelRepairTime;
    this.llayBillTime = llayBillTime;
    this.llayMachineId = llayMachineId;
    this.llayRepairTime = llayRepairTime;
    this.tvBillTime = tvBillTime;
    this.tvCost = tvCost;
    this.tvMachineId = tvMachineId;
    this.tvName = tvName;
    this.tvRepairTime = tvRepairTime;
    this.tvStatus = tvStatus;
    this.vThumb = vThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinerBillItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no container to derive layout parameters from, and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinerBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout parameters from parent
    // without adding it. Attaching happens on the next line instead, so the view is added exactly
    // once. When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.miner_bill_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs before the caller gets the binding, so a layout that lacks a required id fails
    // here rather than later.
    return bind(root);
  }

  @NonNull
  public static MinerBillItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after an early break it still names the view that
    // was not found, and the code after the block reports it.
    int id;
    missingId: {
      // This cast throws ClassCastException if the root is not a ConstraintLayout, before any
      // child is searched.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.ivRight;
      // ViewBindings.findChildViewById searches the views beneath rootView for the id and returns
      // null if none has it; a null ends the block at once.
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.labelBillTime;
      TextView labelBillTime = ViewBindings.findChildViewById(rootView, id);
      if (labelBillTime == null) {
        break missingId;
      }

      id = R.id.labelMachineNum;
      TextView labelMachineNum = ViewBindings.findChildViewById(rootView, id);
      if (labelMachineNum == null) {
        break missingId;
      }

      id = R.id.labelName;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = R.id.labelRepairTime;
      TextView labelRepairTime = ViewBindings.findChildViewById(rootView, id);
      if (labelRepairTime == null) {
        break missingId;
      }

      id = R.id.llayBillTime;
      LinearLayout llayBillTime = ViewBindings.findChildViewById(rootView, id);
      if (llayBillTime == null) {
        break missingId;
      }

      id = R.id.llayMachineId;
      LinearLayout llayMachineId = ViewBindings.findChildViewById(rootView, id);
      if (llayMachineId == null) {
        break missingId;
      }

      id = R.id.llayRepairTime;
      LinearLayout llayRepairTime = ViewBindings.findChildViewById(rootView, id);
      if (llayRepairTime == null) {
        break missingId;
      }

      id = R.id.tvBillTime;
      TextView tvBillTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBillTime == null) {
        break missingId;
      }

      id = R.id.tvCost;
      TextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tvMachineId;
      TextView tvMachineId = ViewBindings.findChildViewById(rootView, id);
      if (tvMachineId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRepairTime;
      TextView tvRepairTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRepairTime == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.vThumb;
      // This is the last required view, so reaching the return below means all fifteen lookups
      // succeeded.
      View vThumb = ViewBindings.findChildViewById(rootView, id);
      if (vThumb == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView parameter, so the same view fills
      // both rootView and clRoot.
      return new MinerBillItemBinding((ConstraintLayout) rootView, clRoot, ivRight, labelBillTime,
          labelMachineNum, labelName, labelRepairTime, llayBillTime, llayMachineId, llayRepairTime,
          tvBillTime, tvCost, tvMachineId, tvName, tvRepairTime, tvStatus, vThumb);
    }
    // Reached only through a break, so id holds the first missing view. For example, if tvCost is
    // absent, the nine lookups before it succeed, id equals R.id.tvCost, and its full resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a layout that does not match the fields always ends in
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
