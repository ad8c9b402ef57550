/*
 * Binds the activity_deposit_fund_buy layout: a LinearLayout root with an input field, a nested
 * LinearLayout, a RecyclerView, a toolbar and fourteen text views, exposed as typed final fields.
 * Either inflate overload builds the tree and forwards it to bind; bind can also be called
 * directly on an existing tree. bind looks up all eighteen children in a fixed order and calls the
 * private constructor only after every lookup succeeds, so no field of a returned instance is
 * null. The first absent id ends the lookups and becomes the subject of the thrown exception.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityDepositFundBuyBinding implements ViewBinding {
  /**
   * The layout's own root, held as a LinearLayout because bind casts the passed view to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText etInput;

  /**
   * A LinearLayout found below the root by its own id; it is a separate view from rootView, not
   * the root itself.
   */
  @NonNull
  public final LinearLayout llayManagerFee;

  @NonNull
  public final RecyclerView rvTimePeriod;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvAmountPerHand;

  @NonNull
  public final AppCompatTextView tvAvailable;

  @NonNull
  public final AppCompatTextView tvBtnConfirm;

  @NonNull
  public final AppCompatTextView tvBtnMax;

  @NonNull
  public final AppCompatTextView tvEarningsPerHand;

  @NonNull
  public final AppCompatTextView tvIncomeFrequency;

  @NonNull
  public final AppCompatTextView tvIncomePerDay;

  @NonNull
  public final AppCompatTextView tvInterestTime;

  @NonNull
  public final AppCompatTextView tvManF;

  @NonNull
  public final AppCompatTextView tvPersonalMax;

  @NonNull
  public final AppCompatTextView tvRedeemTime;

  @NonNull
  public final AppCompatTextView tvSellingFee;

  /**
   * Declared as a plain TextView, unlike most neighbouring fields. The lookup's cast only needs
   * the view to be some TextView, while the AppCompatTextView fields need views of that class or a
   * subclass.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTotal;

  private ActivityDepositFundBuyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText etInput, @NonNull LinearLayout llayManagerFee,
      @NonNull RecyclerView rvTimePeriod, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvAmountPerHand, @NonNull AppCompatTextView tvAvailable,
      @NonNull AppCompatTextView tvBtnConfirm, @NonNull AppCompatTextView tvBtnMax,
      @NonNull AppCompatTextView tvEarningsPerHand, @NonNull AppCompatTextView tvIncomeFrequency,
      @NonNull AppCompatTextView tvIncomePerDay, @NonNull AppCompatTextView tvInterestTime,
      @NonNull AppCompatTextView tvManF, @NonNull AppCompatTextView tvPersonalMax,
      @NonNull AppCompatTextView tvRedeemTime, @NonNull AppCompatTextView tvSellingFee,
      @NonNull TextView tvTitle, @NonNull AppCompatTextView tvTotal) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.llayManagerFee = llayManagerFee;
    this.rvTimePeriod = rvTimePeriod;
    this.toolbar = toolbar;
    this.tvAmountPerHand = tvAmountPerHand;
    this.tvAvailable = tvAvailable;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvBtnMax = tvBtnMax;
    this.tvEarningsPerHand = tvEarningsPerHand;
    this.tvIncomeFrequency = tvIncomeFrequency;
    this.tvIncomePerDay = tvIncomePerDay;
    this.tvInterestTime = tvInterestTime;
    this.tvManF = tvManF;
    this.tvPersonalMax = tvPersonalMax;
    this.tvRedeemTime = tvRedeemTime;
    this.tvSellingFee = tvSellingFee;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind was given; all child fields point to views inside it.
    return rootView;
  }

  @NonNull
  public static ActivityDepositFundBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no container to build layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepositFundBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so the inflater returns the layout root rather than
    // the parent. The parent only supplies layout params, and attaching happens in the addView
    // step below.
    View root = inflater.inflate(R.layout.activity_deposit_fund_buy, parent, false);
    if (attachToParent) {
      // Attaches only after inflation and before bind. Passing attachToParent true with a null
      // parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepositFundBuyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block used as an early exit: every null lookup breaks to the error path with id set
    // to the failed id. Success returns from inside the block, so the statements after it run only
    // on failure.
    missingId: {
      id = R.id.etInput;
      // The lookup searches rootView's descendants and returns null when no view has the id.
      // Assigning the result also casts it, so a view with this id that is not an
      // AppCompatEditText throws ClassCastException, not the missing-view error.
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.llayManagerFee;
      LinearLayout llayManagerFee = ViewBindings.findChildViewById(rootView, id);
      if (llayManagerFee == null) {
        break missingId;
      }

      id = R.id.rvTimePeriod;
      RecyclerView rvTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (rvTimePeriod == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAmountPerHand;
      AppCompatTextView tvAmountPerHand = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountPerHand == null) {
        break missingId;
      }

      id = R.id.tvAvailable;
      AppCompatTextView tvAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailable == null) {
        break missingId;
      }

      id = R.id.tvBtnConfirm;
      AppCompatTextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tvBtnMax;
      AppCompatTextView tvBtnMax = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMax == null) {
        break missingId;
      }

      id = R.id.tvEarningsPerHand;
      AppCompatTextView tvEarningsPerHand = ViewBindings.findChildViewById(rootView, id);
      if (tvEarningsPerHand == null) {
        break missingId;
      }

      id = R.id.tvIncomeFrequency;
      AppCompatTextView tvIncomeFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeFrequency == null) {
        break missingId;
      }

      id = R.id.tvIncomePerDay;
      AppCompatTextView tvIncomePerDay = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomePerDay == null) {
        break missingId;
      }

      id = R.id.tvInterestTime;
      AppCompatTextView tvInterestTime = ViewBindings.findChildViewById(rootView, id);
      if (tvInterestTime == null) {
        break missingId;
      }

      id = R.id.tvManF;
      AppCompatTextView tvManF = ViewBindings.findChildViewById(rootView, id);
      if (tvManF == null) {
        break missingId;
      }

      id = R.id.tvPersonalMax;
      AppCompatTextView tvPersonalMax = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalMax == null) {
        break missingId;
      }

      id = R.id.tvRedeemTime;
      AppCompatTextView tvRedeemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRedeemTime == null) {
        break missingId;
      }

      id = R.id.tvSellingFee;
      AppCompatTextView tvSellingFee = ViewBindings.findChildViewById(rootView, id);
      if (tvSellingFee == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      AppCompatTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Every child is known to be non-null here. The cast needs rootView to be a LinearLayout;
      // otherwise a ClassCastException is thrown after all eighteen lookups succeeded.
      return new ActivityDepositFundBuyBinding((LinearLayout) rootView, etInput, llayManagerFee,
          rvTimePeriod, toolbar, tvAmountPerHand, tvAvailable, tvBtnConfirm, tvBtnMax,
          tvEarningsPerHand, tvIncomeFrequency, tvIncomePerDay, tvInterestTime, tvManF,
          tvPersonalMax, tvRedeemTime, tvSellingFee, tvTitle, tvTotal);
    }
    // Builds the message from the resource name of the last id tried. For example, if tvTitle and
    // tvTotal are both absent, the lookups stop at tvTitle, so the message ends in ":id/tvTitle"
    // and the missing tvTotal is never reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
