/*
 * Holds typed references to the views of the record_third_info_item layout: a nested
 * ConstraintLayout, six text views, nine plain line views, and the root under two names. inflate
 * builds the tree and calls bind. bind looks up the sixteen children in a fixed order and builds
 * the holder only if every one is found. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class RecordThirdInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A descendant found by id, distinct from the root; it is the first lookup bind makes.
   */
  @NonNull
  public final ConstraintLayout clItem;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout llayRoot;

  @NonNull
  public final AppCompatTextView tvCollectMethod;

  @NonNull
  public final AppCompatTextView tvCompanyName;

  @NonNull
  public final AppCompatTextView tvPersonalInfo;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvUseFor;

  @NonNull
  public final AppCompatTextView tvUseScenario;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLine4;

  @NonNull
  public final View vLine5;

  @NonNull
  public final View vLineBottom;

  @NonNull
  public final View vLineLeft;

  @NonNull
  public final View vLineRight;

  @NonNull
  public final View vLineTop;

  /**
   * Receives the root twice, once as rootView and once as llayRoot, and both are the same
   * instance.
   */
  private RecordThirdInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull ConstraintLayout llayRoot,
      @NonNull AppCompatTextView tvCollectMethod, @NonNull AppCompatTextView tvCompanyName,
      @NonNull AppCompatTextView tvPersonalInfo, @NonNull AppCompatTextView tvPrivacyPolicy,
      @NonNull AppCompatTextView tvUseFor, @NonNull AppCompatTextView tvUseScenario,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull View vLine3, @NonNull View vLine4,
      @NonNull View vLine5, @NonNull View vLineBottom, @NonNull View vLineLeft,
      @NonNull View vLineRight, @NonNull View vLineTop) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.llayRoot = llayRoot;
    this.tvCollectMethod = tvCollectMethod;
    this.tvCompanyName = tvCompanyName;
    this.tvPersonalInfo = tvPersonalInfo;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUseFor = tvUseFor;
    this.tvUseScenario = tvUseScenario;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLine4 = vLine4;
    this.vLine5 = vLine5;
    this.vLineBottom = vLineBottom;
    this.vLineLeft = vLineLeft;
    this.vLineRight = vLineRight;
    this.vLineTop = vLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordThirdInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attach, which leaves the root unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordThirdInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to inflate, so the returned view is the layout root
    // itself. When attaching is requested, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.record_third_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordThirdInfoItemBinding bind(@NonNull View rootView) {
    // Resolves each required child; the first missing one is reported by its resource name.
    int id;
    // id tracks the current lookup. When a break fires it still holds the id that failed, and the
    // message after the block uses it.
    missingId: {
      id = R.id.clItem;
      ConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      // The root cast comes after the clItem check, so a missing clItem is reported before a root
      // of the wrong type would raise ClassCastException.
      ConstraintLayout llayRoot = (ConstraintLayout) rootView;

      id = R.id.tvCollectMethod;
      AppCompatTextView tvCollectMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectMethod == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      AppCompatTextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvPersonalInfo;
      AppCompatTextView tvPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfo == null) {
        break missingId;
      }

      id = R.id.tvPrivacyPolicy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tvUseFor;
      AppCompatTextView tvUseFor = ViewBindings.findChildViewById(rootView, id);
      if (tvUseFor == null) {
        break missingId;
      }

      id = R.id.tvUseScenario;
      AppCompatTextView tvUseScenario = ViewBindings.findChildViewById(rootView, id);
      if (tvUseScenario == null) {
        break missingId;
      }

      // The five numbered lines are checked in ascending order, then the four edge lines as
      // bottom, left, right, top. The first null among them decides which id is reported.
      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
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

      id = R.id.vLine4;
      View vLine4 = ViewBindings.findChildViewById(rootView, id);
      if (vLine4 == null) {
        break missingId;
      }

      id = R.id.vLine5;
      View vLine5 = ViewBindings.findChildViewById(rootView, id);
      if (vLine5 == null) {
        break missingId;
      }

      id = R.id.vLineBottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      id = R.id.vLineLeft;
      View vLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLineLeft == null) {
        break missingId;
      }

      id = R.id.vLineRight;
      View vLineRight = ViewBindings.findChildViewById(rootView, id);
      if (vLineRight == null) {
        break missingId;
      }

      id = R.id.vLineTop;
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root is cast again for the private
      // rootView field.
      return new RecordThirdInfoItemBinding((ConstraintLayout) rootView, clItem, llayRoot,
          tvCollectMethod, tvCompanyName, tvPersonalInfo, tvPrivacyPolicy, tvUseFor, tvUseScenario,
          vLine1, vLine2, vLine3, vLine4, vLine5, vLineBottom, vLineLeft, vLineRight, vLineTop);
    }
    // Only a break reaches here. Example: if vLine2 and vLineTop are both missing, the break after
    // vLine2 fires first, so vLine2's name is the one resolved and thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
