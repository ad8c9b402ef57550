/*
 * Binds the order_income_item layout, a LinearLayout root holding three TextViews, to typed
 * fields. The inflate overloads build the tree and pass its root to bind. bind finds each child by
 * id in a fixed order and calls the private constructor only when all three are present; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class OrderIncomeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDayHashRate;

  @NonNull
  public final TextView tvIncome;

  @NonNull
  public final TextView tvTime;

  private OrderIncomeItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDayHashRate, @NonNull TextView tvIncome, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvDayHashRate = tvDayHashRate;
    this.tvIncome = tvIncome;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderIncomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses the parent only for layout params. The view is attached by the explicit
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static OrderIncomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_income_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderIncomeItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If both tvIncome and tvTime are absent, only tvIncome is reported, because the block exits
    // at the first null.
    missingId: {
      id = R.id.tvDayHashRate;
      TextView tvDayHashRate = ViewBindings.findChildViewById(rootView, id);
      if (tvDayHashRate == null) {
        break missingId;
      }

      id = R.id.tvIncome;
      TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvIncome == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast runs after all lookups succeed, so a root of the wrong type shows up as
      // ClassCastException, not as the missing-view error.
      return new OrderIncomeItemBinding((LinearLayout) rootView, tvDayHashRate, tvIncome, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
