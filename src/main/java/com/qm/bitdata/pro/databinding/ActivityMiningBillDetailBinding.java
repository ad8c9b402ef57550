/*
 * Binds the views of the activity_mining_bill_detail layout to typed final fields, so callers get
 * each view without looking it up themselves. The two inflate methods inflate the layout and pass
 * its root to bind, and bind can also be called on a root that is already inflated. bind looks up
 * all 25 child views by resource ID in a fixed order. It then either passes them all to the
 * private constructor or throws, naming the first ID it could not find. Since every field is
 * final, the references never change for the life of one binding object.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;

/**
 * Instances come only from bind, because the constructor is private, so every non-null field below
 * was found in the same inflated tree.
 */
public final class ActivityMiningBillDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind casts it to
   * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the descendant view whose resource ID matches the field name, such as
   * R.id.btnPay for btnPay. bind checks each one for null before it builds the object, so none of
   * these fields is ever null.
   */
  @NonNull
  public final Button btnPay;

  @NonNull
  public final CardView cvRoot;

  @NonNull
  public final TextView labelDetial;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final LinearLayout llayBillTime;

  @NonNull
  public final LinearLayout llayMachineId;

  @NonNull
  public final LinearLayout llayRepairTime;

  /**
   * Declared with the project's MaxRecyclerView type. bind gets it through the generic
   * findChildViewById, so a view with this ID but another type fails with a ClassCastException
   * rather than a null result.
   */
  @NonNull
  public final MaxRecyclerView rvDetail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBillTime;

  @NonNull
  public final TextView tvCnyMoney;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvMachineId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvRepairTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsdtMoney;

  /**
   * These plain View fields hold views looked up only by ID, so any widget type in the layout fits
   * them.
   */
  @NonNull
  public final View vDivider;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vThumb;

  @NonNull
  public final View vThumb2;

  /**
   * Only stores what bind has already checked. It does no lookups or null checks of its own.
   */
  private ActivityMiningBillDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnPay,
      @NonNull CardView cvRoot, @NonNull TextView labelDetial, @NonNull TextView labelName,
      @NonNull LinearLayout llayBillTime, @NonNull LinearLayout llayMachineId,
      @NonNull LinearLayout llayRepairTime, @NonNull MaxRecyclerView rvDetail,
      @NonNull Toolbar toolbar, @NonNull TextView tvBillTime, @NonNull TextView tvCnyMoney,
      @NonNull TextView tvItemTitle, @NonNull TextView tvMachineId, @NonNull TextView tvName,
      @NonNull TextView tvOrderId, @NonNull TextView tvRepairTime, @NonNull TextView tvTips,
      @NonNull TextView tvTitle, @NonNull TextView tvUsdtMoney, @NonNull View vDivider,
      @NonNull View vLine, @NonNull View vLine2, @NonNull View vLine3, @NonNull View vThumb,
      @NonNull View vThumb2) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.cvRoot = cvRoot;
    this.labelDetial = labelDetial;
    this.labelName = labelName;
    this.llayBillTime = llayBillTime;
    this.llayMachineId = llayMachineId;
    this.llayRepairTime = llayRepairTime;
    this.rvDetail = rvDetail;
    this.toolbar = toolbar;
    this.tvBillTime = tvBillTime;
    this.tvCnyMoney = tvCnyMoney;
    this.tvItemTitle = tvItemTitle;
    this.tvMachineId = tvMachineId;
    this.tvName = tvName;
    this.tvOrderId = tvOrderId;
    this.tvRepairTime = tvRepairTime;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvUsdtMoney = tvUsdtMoney;
    this.vDivider = vDivider;
    this.vLine = vLine;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vThumb = vThumb;
    this.vThumb2 = vThumb2;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind. It is the view to hand to
   * setContentView or to add to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root then gets no layout params from a parent.
   */
  @NonNull
  public static ActivityMiningBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or the addView call below throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityMiningBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself, while parent, if given,
    // still supplies layout params. Attaching is done below, only when asked for.
    View root = inflater.inflate(R.layout.activity_mining_bill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the root whether or not it was attached, so a missing view throws even after the
    // root was added to parent.
    return bind(root);
  }

  /**
   * Checks views in the order they appear below. For example, if btnPay is found but cvRoot is
   * not, id still holds R.id.cvRoot when the block is left, and the exception names cvRoot even if
   * later views are missing too.
   */
  @NonNull
  public static ActivityMiningBillDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // Every break leaves id holding the ID whose lookup just failed. Normal flow never reaches the
    // end of the block, because it either breaks or returns.
    missingId: {
      // id is set before each lookup so that the code after the block can report which view was
      // missing.
      id = R.id.btnPay;
      // findChildViewById searches only the descendants of rootView, so the root's own ID is never
      // matched here.
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cvRoot;
      CardView cvRoot = ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      id = R.id.labelDetial;
      TextView labelDetial = ViewBindings.findChildViewById(rootView, id);
      if (labelDetial == null) {
        break missingId;
      }

      id = R.id.labelName;
      TextView labelName = ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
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

      id = R.id.rvDetail;
      MaxRecyclerView rvDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBillTime;
      TextView tvBillTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBillTime == null) {
        break missingId;
      }

      id = R.id.tvCnyMoney;
      TextView tvCnyMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvCnyMoney == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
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

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvRepairTime;
      TextView tvRepairTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRepairTime == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsdtMoney;
      TextView tvUsdtMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvUsdtMoney == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vLine3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.vThumb;
      View vThumb = ViewBindings.findChildViewById(rootView, id);
      if (vThumb == null) {
        break missingId;
      }

      id = R.id.vThumb2;
      View vThumb2 = ViewBindings.findChildViewById(rootView, id);
      if (vThumb2 == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The cast ties the root type to
      // ConstraintLayout.
      return new ActivityMiningBillDetailBinding((ConstraintLayout) rootView, btnPay, cvRoot,
          labelDetial, labelName, llayBillTime, llayMachineId, llayRepairTime, rvDetail, toolbar,
          tvBillTime, tvCnyMoney, tvItemTitle, tvMachineId, tvName, tvOrderId, tvRepairTime, tvTips,
          tvTitle, tvUsdtMoney, vDivider, vLine, vLine2, vLine3, vThumb, vThumb2);
    }
    // getResourceName turns the numeric ID into its resource name so the message is readable. An
    // ID that the resources cannot resolve makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
