/*
 * Gives typed access to the views of the close-account-reason screen layout, whose root is a
 * LinearLayout and which includes the app's MaxRecyclerView. The inflate methods build the tree
 * and pass it to bind, which finds twelve required child views by id. bind throws a
 * NullPointerException naming the first absent view, and otherwise returns an instance holding
 * each view in a public final field.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;

/**
 * Every field except the root is public and final, assigned once in the private constructor.
 */
public final class ActivityCloseAccountReasonBinding implements ViewBinding {
  /**
   * The layout root. bind casts its argument to LinearLayout, so the layout must keep that root
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clOtherReason;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final AppCompatImageView ivOtherReasonSelect;

  @NonNull
  public final LinearLayout llayOtherReasonRoot;

  /**
   * Declared as the app's MaxRecyclerView, so the layout must use that class or a subclass for
   * this id, or the lookup's cast fails.
   */
  @NonNull
  public final MaxRecyclerView recyclerViewCloseAccount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBtnContinue;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvMaxChar;

  @NonNull
  public final AppCompatTextView tvOtherContent;

  @NonNull
  public final AppCompatTextView tvOtherError;

  @NonNull
  public final AppCompatTextView tvline;

  /**
   * Called only from bind, with every view already checked non-null.
   */
  private ActivityCloseAccountReasonBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clOtherReason, @NonNull EditText etReason,
      @NonNull AppCompatImageView ivOtherReasonSelect, @NonNull LinearLayout llayOtherReasonRoot,
      @NonNull MaxRecyclerView recyclerViewCloseAccount, @NonNull Toolbar toolbar,
      @NonNull TextView tvBtnContinue, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvMaxChar, @NonNull AppCompatTextView tvOtherContent,
      @NonNull AppCompatTextView tvOtherError, @NonNull AppCompatTextView tvline) {
    this.rootView = rootView;
    this.clOtherReason = clOtherReason;
    this.etReason = etReason;
    this.ivOtherReasonSelect = ivOtherReasonSelect;
    this.llayOtherReasonRoot = llayOtherReasonRoot;
    this.recyclerViewCloseAccount = recyclerViewCloseAccount;
    this.toolbar = toolbar;
    this.tvBtnContinue = tvBtnContinue;
    this.tvCount = tvCount;
    this.tvMaxChar = tvMaxChar;
    this.tvOtherContent = tvOtherContent;
    this.tvOtherError = tvOtherError;
    this.tvline = tvline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent and no attaching.
   */
  @NonNull
  public static ActivityCloseAccountReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false.
   */
  @NonNull
  public static ActivityCloseAccountReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's root, not parent. A non-null parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_close_account_reason, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so bind below still receives the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere from this layout and creates no views.
   */
  @NonNull
  public static ActivityCloseAccountReasonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // id is updated before each lookup, so after a break it names the one that failed. For
    // example, if clOtherReason and etReason are found but ivOtherReasonSelect is missing, id ends
    // at R.id.ivOtherReasonSelect.
    missingId: {
      id = R.id.clOtherReason;
      ConstraintLayout clOtherReason = ViewBindings.findChildViewById(rootView, id);
      if (clOtherReason == null) {
        break missingId;
      }

      id = R.id.etReason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.ivOtherReasonSelect;
      AppCompatImageView ivOtherReasonSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivOtherReasonSelect == null) {
        break missingId;
      }

      id = R.id.llayOtherReasonRoot;
      LinearLayout llayOtherReasonRoot = ViewBindings.findChildViewById(rootView, id);
      if (llayOtherReasonRoot == null) {
        break missingId;
      }

      id = R.id.recyclerViewCloseAccount;
      // The lookup returns null when no view below rootView has this id. A view of another class
      // here throws ClassCastException on assignment.
      MaxRecyclerView recyclerViewCloseAccount = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCloseAccount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBtnContinue;
      TextView tvBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnContinue == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvMaxChar;
      AppCompatTextView tvMaxChar = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxChar == null) {
        break missingId;
      }

      id = R.id.tvOtherContent;
      AppCompatTextView tvOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherContent == null) {
        break missingId;
      }

      id = R.id.tvOtherError;
      AppCompatTextView tvOtherError = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherError == null) {
        break missingId;
      }

      id = R.id.tvline;
      AppCompatTextView tvline = ViewBindings.findChildViewById(rootView, id);
      if (tvline == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The LinearLayout cast throws
      // ClassCastException if the root is another class.
      return new ActivityCloseAccountReasonBinding((LinearLayout) rootView, clOtherReason, etReason,
          ivOtherReasonSelect, llayOtherReasonRoot, recyclerViewCloseAccount, toolbar, tvBtnContinue,
          tvCount, tvMaxChar, tvOtherContent, tvOtherError, tvline);
    }
    // Converts the numeric id to its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
