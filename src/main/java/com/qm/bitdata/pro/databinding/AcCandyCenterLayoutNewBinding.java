/*
 * Binds the views of the ac_candy_center_layout_new layout to typed fields, so callers can reach
 * its text views, two RecyclerViews, refresh layout and toolbar without repeated lookups. Both
 * inflate overloads end in bind. bind resolves every child by id in a fixed order. It either
 * builds an instance with all eleven fields set or throws, naming the first id it could not find.
 * The constructor is private and only bind calls it, so every instance has all fields non-null,
 * each pointing into the one tree that getRoot returns.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class AcCandyCenterLayoutNewBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as ConstraintLayout because bind casts the view it is given to
   * that class. Every public field below is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutMoneyTv;

  @NonNull
  public final TextView bdtNumTv;

  @NonNull
  public final TextView candyTitleTv;

  @NonNull
  public final CoordinatorLayout clBg;

  @NonNull
  public final ImageView getRewardImage;

  @NonNull
  public final LinearLayout lookHisLayout;

  @NonNull
  public final RecyclerView recyclerviewDailyTask;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView taskRecycl;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDailyTask;

  /**
   * Private, so bind is the only way to get an instance. It stores the views bind has already
   * checked and performs no lookups of its own.
   */
  private AcCandyCenterLayoutNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutMoneyTv, @NonNull TextView bdtNumTv, @NonNull TextView candyTitleTv,
      @NonNull CoordinatorLayout clBg, @NonNull ImageView getRewardImage,
      @NonNull LinearLayout lookHisLayout, @NonNull RecyclerView recyclerviewDailyTask,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView taskRecycl,
      @NonNull Toolbar toolbar, @NonNull TextView tvDailyTask) {
    this.rootView = rootView;
    this.aboutMoneyTv = aboutMoneyTv;
    this.bdtNumTv = bdtNumTv;
    this.candyTitleTv = candyTitleTv;
    this.clBg = clBg;
    this.getRewardImage = getRewardImage;
    this.lookHisLayout = lookHisLayout;
    this.recyclerviewDailyTask = recyclerviewDailyTask;
    this.refreshLayout = refreshLayout;
    this.taskRecycl = taskRecycl;
    this.toolbar = toolbar;
    this.tvDailyTask = tvDailyTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCandyCenterLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params against, and the root
    // stays detached. The caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCandyCenterLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it create layout params
    // that suit that parent, and with attach false it returns the layout's own root rather than
    // the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.ac_candy_center_layout_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCandyCenterLayoutNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id always holds the id of the lookup in progress, so a break from this labelled block leaves
    // it on the view that was not found. For example, if get_reward_image is absent, the four
    // views before it resolve, the break fires with id equal to R.id.get_reward_image, and that
    // name goes into the exception.
    missingId: {
      id = R.id.about_money_tv;
      TextView aboutMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutMoneyTv == null) {
        break missingId;
      }

      id = R.id.bdt_num_tv;
      TextView bdtNumTv = ViewBindings.findChildViewById(rootView, id);
      if (bdtNumTv == null) {
        break missingId;
      }

      id = R.id.candy_title_tv;
      TextView candyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (candyTitleTv == null) {
        break missingId;
      }

      id = R.id.clBg;
      CoordinatorLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.get_reward_image;
      ImageView getRewardImage = ViewBindings.findChildViewById(rootView, id);
      if (getRewardImage == null) {
        break missingId;
      }

      id = R.id.look_his_layout;
      LinearLayout lookHisLayout = ViewBindings.findChildViewById(rootView, id);
      if (lookHisLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview_daily_task;
      RecyclerView recyclerviewDailyTask = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDailyTask == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.task_recycl;
      RecyclerView taskRecycl = ViewBindings.findChildViewById(rootView, id);
      if (taskRecycl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_daily_task;
      TextView tvDailyTask = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTask == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return a view. The cast requires the layout root to
      // be a ConstraintLayout; any other root type fails here with ClassCastException instead of
      // the missing-view error.
      return new AcCandyCenterLayoutNewBinding((ConstraintLayout) rootView, aboutMoneyTv, bdtNumTv,
          candyTitleTv, clBg, getRewardImage, lookHisLayout, recyclerviewDailyTask, refreshLayout,
          taskRecycl, toolbar, tvDailyTask);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message says
    // which view is absent rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
