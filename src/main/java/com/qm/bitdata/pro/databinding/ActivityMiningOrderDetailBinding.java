/*
 * Binds the views of the activity_mining_order_detail layout to typed final fields, so callers get
 * each view without looking it up themselves. The two inflate methods inflate the layout and pass
 * its root to bind, and bind can also be called on a root that is already inflated. bind looks up
 * all 22 child views by resource ID in a fixed order. It then either passes them all to the
 * private constructor or throws, naming the first ID it could not find. Because every field is
 * final, the binding shows one inflated tree for as long as it exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.FundManager.TextViewImpactFontView;

/**
 * Instances come only from bind, because the constructor is private, so every field below points
 * into the same inflated tree.
 */
public final class ActivityMiningOrderDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts it to ConstraintLayout, so a root
   * of any other type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the descendant view whose resource ID matches the field name, such as
   * R.id.ivIcon for ivIcon. bind checks each one for null first, so none of them is ever null.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llayNum;

  @NonNull
  public final LinearLayout llayOutInfo;

  @NonNull
  public final LinearLayout llayStatus;

  /**
   * Typed as the library's SlidingTabLayout. The lookup is generic, so a view with this ID but
   * another type fails with a ClassCastException, not a null.
   */
  @NonNull
  public final SlidingTabLayout stlToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBuyLabel;

  /**
   * Declared with the project's TextViewImpactFontView type rather than a plain TextView. The same
   * cast rule as stlToolbar applies to it.
   */
  @NonNull
  public final TextViewImpactFontView tvBuyNum;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvLeftLabel;

  @NonNull
  public final TextView tvLeftValue;

  @NonNull
  public final TextView tvMiddleLabel;

  @NonNull
  public final TextView tvMiddleValue;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvRightLabel;

  @NonNull
  public final TextView tvRightValue;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * These plain View fields hold views looked up only by ID, so any widget type fits them.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Only stores the views that bind has already checked. It does no lookups of its own.
   */
  private ActivityMiningOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llayNum, @NonNull LinearLayout llayOutInfo,
      @NonNull LinearLayout llayStatus, @NonNull SlidingTabLayout stlToolbar,
      @NonNull Toolbar toolbar, @NonNull TextView tvBuyLabel,
      @NonNull TextViewImpactFontView tvBuyNum, @NonNull TextView tvItemTitle,
      @NonNull TextView tvLeftLabel, @NonNull TextView tvLeftValue,
      @NonNull TextView tvMiddleLabel, @NonNull TextView tvMiddleValue,
      @NonNull TextView tvOrderId, @NonNull TextView tvRightLabel, @NonNull TextView tvRightValue,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle, @NonNull View vLine,
      @NonNull View vLine2, @NonNull View vLine3, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llayNum = llayNum;
    this.llayOutInfo = llayOutInfo;
    this.llayStatus = llayStatus;
    this.stlToolbar = stlToolbar;
    this.toolbar = toolbar;
    this.tvBuyLabel = tvBuyLabel;
    this.tvBuyNum = tvBuyNum;
    this.tvItemTitle = tvItemTitle;
    this.tvLeftLabel = tvLeftLabel;
    this.tvLeftValue = tvLeftValue;
    this.tvMiddleLabel = tvMiddleLabel;
    this.tvMiddleValue = tvMiddleValue;
    this.tvOrderId = tvOrderId;
    this.tvRightLabel = tvRightLabel;
    this.tvRightValue = tvRightValue;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.viewpager = viewpager;
  }

  /**
   * Returns the root that was passed to bind, for use with setContentView or to add to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent.
   */
  @NonNull
  public static ActivityMiningOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView below throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityMiningOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while parent, if given, still
    // supplies layout params. Attaching happens below, only when asked for.
    View root = inflater.inflate(R.layout.activity_mining_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws even though the root is already in
    // parent.
    return bind(root);
  }

  /**
   * Checks views in the order listed below. For example, if ivIcon and llayNum are found but
   * llayOutInfo is not, id holds R.id.llayOutInfo when the block is left.
   */
  @NonNull
  public static ActivityMiningOrderDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    // Each break leaves id holding the ID whose lookup just failed. Normal flow never reaches the
    // end of the block, because it either breaks or returns.
    missingId: {
      // id is set before each lookup so that the code after the block can name the missing view.
      id = R.id.ivIcon;
      // findChildViewById searches only the descendants of rootView, never the root itself.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llayNum;
      LinearLayout llayNum = ViewBindings.findChildViewById(rootView, id);
      if (llayNum == null) {
        break missingId;
      }

      id = R.id.llayOutInfo;
      LinearLayout llayOutInfo = ViewBindings.findChildViewById(rootView, id);
      if (llayOutInfo == null) {
        break missingId;
      }

      id = R.id.llayStatus;
      LinearLayout llayStatus = ViewBindings.findChildViewById(rootView, id);
      if (llayStatus == null) {
        break missingId;
      }

      id = R.id.stlToolbar;
      SlidingTabLayout stlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (stlToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBuyLabel;
      TextView tvBuyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyLabel == null) {
        break missingId;
      }

      id = R.id.tvBuyNum;
      TextViewImpactFontView tvBuyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNum == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvLeftLabel;
      TextView tvLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftLabel == null) {
        break missingId;
      }

      id = R.id.tvLeftValue;
      TextView tvLeftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftValue == null) {
        break missingId;
      }

      id = R.id.tvMiddleLabel;
      TextView tvMiddleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleLabel == null) {
        break missingId;
      }

      id = R.id.tvMiddleValue;
      TextView tvMiddleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleValue == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvRightLabel;
      TextView tvRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRightLabel == null) {
        break missingId;
      }

      id = R.id.tvRightValue;
      TextView tvRightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRightValue == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new ActivityMiningOrderDetailBinding((ConstraintLayout) rootView, ivIcon, llayNum,
          llayOutInfo, llayStatus, stlToolbar, toolbar, tvBuyLabel, tvBuyNum, tvItemTitle,
          tvLeftLabel, tvLeftValue, tvMiddleLabel, tvMiddleValue, tvOrderId, tvRightLabel,
          tvRightValue, tvStatus, tvTitle, vLine, vLine2, vLine3, viewpager);
    }
    // getResourceName turns the numeric ID into its resource name for the message. An ID the
    // resources cannot resolve makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
