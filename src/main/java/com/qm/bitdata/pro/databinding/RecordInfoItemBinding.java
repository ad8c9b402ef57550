/*
 * Wraps an inflated record_info_item layout so callers reach its twelve views through typed final
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind casts the root, resolves the eleven children in a fixed order, and only then calls
 * the private constructor. A missing child makes bind throw a NullPointerException naming that id,
 * so every holder that exists has all its fields set.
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

public final class RecordInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills both by casting the root, so no child lookup backs this
   * field.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvRecordCount;

  @NonNull
  public final AppCompatTextView tvScenario;

  @NonNull
  public final AppCompatTextView tvUseFor;

  @NonNull
  public final View vLeft;

  @NonNull
  public final View vLineBottom;

  @NonNull
  public final View vLineTop;

  @NonNull
  public final View vLineV1;

  @NonNull
  public final View vLineV2;

  @NonNull
  public final View vLineV3;

  @NonNull
  public final View vRight;

  private RecordInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvRecordCount, @NonNull AppCompatTextView tvScenario,
      @NonNull AppCompatTextView tvUseFor, @NonNull View vLeft, @NonNull View vLineBottom,
      @NonNull View vLineTop, @NonNull View vLineV1, @NonNull View vLineV2, @NonNull View vLineV3,
      @NonNull View vRight) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvName = tvName;
    this.tvRecordCount = tvRecordCount;
    this.tvScenario = tvScenario;
    this.tvUseFor = tvUseFor;
    this.vLeft = vLeft;
    this.vLineBottom = vLineBottom;
    this.vLineTop = vLineTop;
    this.vLineV1 = vLineV1;
    this.vLineV2 = vLineV2;
    this.vLineV3 = vLineV3;
    this.vRight = vRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the returned root is detached and the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so inflate returns the layout's own root rather than
    // parent. Attaching is then done by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.record_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordInfoItemBinding bind(@NonNull View rootView) {
    // Resolves each required child; the first missing one is reported by its resource name.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    // Holds the id of the latest lookup, so the code after the block can name whichever lookup
    // failed.
    int id;
    // Every break leaves this block early and lands on the throw below; only a full run reaches
    // the return. Example: if tvScenario and vLeft are both absent, the third lookup breaks first
    // and tvScenario is the id reported.
    missingId: {
      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRecordCount;
      AppCompatTextView tvRecordCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordCount == null) {
        break missingId;
      }

      id = R.id.tvScenario;
      AppCompatTextView tvScenario = ViewBindings.findChildViewById(rootView, id);
      if (tvScenario == null) {
        break missingId;
      }

      id = R.id.tvUseFor;
      AppCompatTextView tvUseFor = ViewBindings.findChildViewById(rootView, id);
      if (tvUseFor == null) {
        break missingId;
      }

      id = R.id.vLeft;
      View vLeft = ViewBindings.findChildViewById(rootView, id);
      if (vLeft == null) {
        break missingId;
      }

      id = R.id.vLineBottom;
      View vLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottom == null) {
        break missingId;
      }

      id = R.id.vLineTop;
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      id = R.id.vLineV1;
      View vLineV1 = ViewBindings.findChildViewById(rootView, id);
      if (vLineV1 == null) {
        break missingId;
      }

      id = R.id.vLineV2;
      View vLineV2 = ViewBindings.findChildViewById(rootView, id);
      if (vLineV2 == null) {
        break missingId;
      }

      id = R.id.vLineV3;
      View vLineV3 = ViewBindings.findChildViewById(rootView, id);
      if (vLineV3 == null) {
        break missingId;
      }

      id = R.id.vRight;
      View vRight = ViewBindings.findChildViewById(rootView, id);
      if (vRight == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views.
      return new RecordInfoItemBinding((ConstraintLayout) rootView, clRoot, tvName, tvRecordCount,
          tvScenario, tvUseFor, vLeft, vLineBottom, vLineTop, vLineV1, vLineV2, vLineV3, vRight);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
