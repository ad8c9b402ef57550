/*
 * Binds a layout that is inflated straight into a container the caller supplies, exposing two
 * RecyclerViews and five TextViews found beneath it. There is no standalone inflate here: the
 * layout's views are added to parent, and parent itself becomes the binding root. bind then finds
 * each required child by ID and throws if any is missing.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class SwapBuySellFiveViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever container was passed in, not a view created
   * by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView llabelPrice;

  @NonNull
  public final RecyclerView rvBuy;

  @NonNull
  public final RecyclerView rvSell;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceTitle;

  @NonNull
  public final TextView tvRatio;

  private SwapBuySellFiveViewBinding(@NonNull View rootView, @NonNull TextView llabelPrice,
      @NonNull RecyclerView rvBuy, @NonNull RecyclerView rvSell, @NonNull TextView tvAmountTitle,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceTitle, @NonNull TextView tvRatio) {
    this.rootView = rootView;
    this.llabelPrice = llabelPrice;
    this.rvBuy = rvBuy;
    this.rvSell = rvSell;
    this.tvAmountTitle = tvAmountTitle;
    this.tvPrice = tvPrice;
    this.tvPriceTitle = tvPriceTitle;
    this.tvRatio = tvRatio;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwapBuySellFiveViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is always attached into parent and parent is then bound as the root, so a null
    // parent has to be rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so calling this again on
    // the same parent adds the content a second time.
    inflater.inflate(R.layout.swap_buy_sell_five_view, parent);
    // Binds parent rather than the inflated result, because the inflated views now live under it;
    // getRoot therefore returns parent.
    return bind(parent);
  }

  @NonNull
  public static SwapBuySellFiveViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the exception below names the first view found missing.
    // Checking runs llabelPrice, rvBuy, rvSell, tvAmountTitle, tvPrice, tvPriceTitle and then
    // tvRatio.
    missingId: {
      id = R.id.llabelPrice;
      TextView llabelPrice = ViewBindings.findChildViewById(rootView, id);
      if (llabelPrice == null) {
        break missingId;
      }

      id = R.id.rvBuy;
      RecyclerView rvBuy = ViewBindings.findChildViewById(rootView, id);
      if (rvBuy == null) {
        break missingId;
      }

      id = R.id.rvSell;
      RecyclerView rvSell = ViewBindings.findChildViewById(rootView, id);
      if (rvSell == null) {
        break missingId;
      }

      id = R.id.tvAmountTitle;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceTitle;
      TextView tvPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTitle == null) {
        break missingId;
      }

      id = R.id.tvRatio;
      TextView tvRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio == null) {
        break missingId;
      }

      // Unlike bindings with a typed root, there is no cast here, so any View may be passed to
      // bind as the root.
      return new SwapBuySellFiveViewBinding(rootView, llabelPrice, rvBuy, rvSell, tvAmountTitle,
          tvPrice, tvPriceTitle, tvRatio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
