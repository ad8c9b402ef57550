/*
 * Binds the views of the itentity_table_view layout, which is inflated straight into a parent
 * supplied by the caller, so that parent becomes the binding's root. inflate adds the layout's
 * children to the parent and then hands the parent to bind. bind finds every required child by
 * resource id and passes them all to the private constructor, which only stores them. Every lookup
 * must succeed before the constructor runs, so a binding never holds a null view, and the first
 * missing id ends the call with a NullPointerException that names it. The object holds view
 * references and no other state.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ItentityTableViewBinding implements ViewBinding {
  /**
   * Holds the view given to bind; when the binding comes from inflate, this is the caller's parent
   * and not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  /**
   * Row containers of the table. Each is found under the root by its matching R.id and cannot be
   * null once the binding exists.
   */
  @NonNull
  public final LinearLayout llayFace;

  @NonNull
  public final LinearLayout llayFinger;

  @NonNull
  public final LinearLayout llayIdNumber;

  @NonNull
  public final LinearLayout llayIdPhoto;

  @NonNull
  public final LinearLayout llayName;

  @NonNull
  public final LinearLayout llayPassPort;

  @NonNull
  public final LinearLayout llayTitle;

  /**
   * Text views inside the rows, found under the same rule as the containers.
   */
  @NonNull
  public final AppCompatTextView tvFaceRecord;

  @NonNull
  public final AppCompatTextView tvFingerRecord;

  @NonNull
  public final AppCompatTextView tvIdNumberRecord;

  @NonNull
  public final AppCompatTextView tvIdPhotoRecord;

  @NonNull
  public final AppCompatTextView tvNameRecord;

  @NonNull
  public final AppCompatTextView tvPassPortRecord;

  /**
   * Looked up with the plain View type, so the layout may use any view class for these ids; they
   * follow the same missing-id rule as the other fields.
   */
  @NonNull
  public final View vFaceBottom;

  @NonNull
  public final View vIdNumberBottomLeft;

  @NonNull
  public final View vIdNumberBottomRight;

  @NonNull
  public final View vIdPhotoBottom;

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
  public final View vNameBottomLeft;

  @NonNull
  public final View vNameBottomRight;

  @NonNull
  public final View vPassportBottomLeft;

  @NonNull
  public final View vPassportBottomRight;

  @NonNull
  public final View vRight;

  @NonNull
  public final View vTitleBottom;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null;
   * the constructor does no checks or lookups of its own.
   */
  private ItentityTableViewBinding(@NonNull View rootView, @NonNull LinearLayout llayFace,
      @NonNull LinearLayout llayFinger, @NonNull LinearLayout llayIdNumber,
      @NonNull LinearLayout llayIdPhoto, @NonNull LinearLayout llayName,
      @NonNull LinearLayout llayPassPort, @NonNull LinearLayout llayTitle,
      @NonNull AppCompatTextView tvFaceRecord, @NonNull AppCompatTextView tvFingerRecord,
      @NonNull AppCompatTextView tvIdNumberRecord, @NonNull AppCompatTextView tvIdPhotoRecord,
      @NonNull AppCompatTextView tvNameRecord, @NonNull AppCompatTextView tvPassPortRecord,
      @NonNull View vFaceBottom, @NonNull View vIdNumberBottomLeft,
      @NonNull View vIdNumberBottomRight, @NonNull View vIdPhotoBottom, @NonNull View vLeft,
      @NonNull View vLineBottom, @NonNull View vLineTop, @NonNull View vLineV1,
      @NonNull View vLineV2, @NonNull View vLineV3, @NonNull View vNameBottomLeft,
      @NonNull View vNameBottomRight, @NonNull View vPassportBottomLeft,
      @NonNull View vPassportBottomRight, @NonNull View vRight, @NonNull View vTitleBottom) {
    this.rootView = rootView;
    this.llayFace = llayFace;
    this.llayFinger = llayFinger;
    this.llayIdNumber = llayIdNumber;
    this.llayIdPhoto = llayIdPhoto;
    this.llayName = llayName;
    this.llayPassPort = llayPassPort;
    this.llayTitle = llayTitle;
    this.tvFaceRecord = tvFaceRecord;
    this.tvFingerRecord = tvFingerRecord;
    this.tvIdNumberRecord = tvIdNumberRecord;
    this.tvIdPhotoRecord = tvIdPhotoRecord;
    this.tvNameRecord = tvNameRecord;
    this.tvPassPortRecord = tvPassPortRecord;
    this.vFaceBottom = vFaceBottom;
    this.vIdNumberBottomLeft = vIdNumberBottomLeft;
    this.vIdNumberBottomRight = vIdNumberBottomRight;
    this.vIdPhotoBottom = vIdPhotoBottom;
    this.vLeft = vLeft;
    this.vLineBottom = vLineBottom;
    this.vLineTop = vLineTop;
    this.vLineV1 = vLineV1;
    this.vLineV2 = vLineV2;
    this.vLineV3 = vLineV3;
    this.vNameBottomLeft = vNameBottomLeft;
    this.vNameBottomRight = vNameBottomRight;
    this.vPassportBottomLeft = vPassportBottomLeft;
    this.vPassportBottomRight = vPassportBottomRight;
    this.vRight = vRight;
    this.vTitleBottom = vTitleBottom;
  }

  /**
   * Returns the view stored at construction; after inflate this is the same object as the parent
   * argument.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the other bindings here, this one has no attachToParent flag and no overload without a
   * parent: the layout's children are always added to the parent.
   */
  @NonNull
  public static ItentityTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the inflated content to parent and
    // returns parent. The return value is ignored because bind is handed parent directly.
    inflater.inflate(R.layout.itentity_table_view, parent);
    // Lookups search parent, which now holds the new children. If bind throws, those children have
    // already been added to parent.
    return bind(parent);
  }

  /**
   * Works on any view that already contains these ids, not only one built by inflate. Adding a
   * view to the layout means adding a field, a lookup step here, and a constructor argument in the
   * matching position.
   */
  @NonNull
  public static ItentityTableViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labelled block lets each failed lookup skip past the final return to the throw below;
    // the block can only be left through a break.
    missingId: {
      // Only the order of the lookups affects the message. For example, if llayFace and llayFinger
      // are found but llayIdNumber is not, id still holds R.id.llayIdNumber at the break, so that
      // name is reported even if later views are also missing.
      id = R.id.llayFace;
      LinearLayout llayFace = ViewBindings.findChildViewById(rootView, id);
      if (llayFace == null) {
        break missingId;
      }

      id = R.id.llayFinger;
      LinearLayout llayFinger = ViewBindings.findChildViewById(rootView, id);
      if (llayFinger == null) {
        break missingId;
      }

      id = R.id.llayIdNumber;
      LinearLayout llayIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (llayIdNumber == null) {
        break missingId;
      }

      id = R.id.llayIdPhoto;
      LinearLayout llayIdPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llayIdPhoto == null) {
        break missingId;
      }

      id = R.id.llayName;
      LinearLayout llayName = ViewBindings.findChildViewById(rootView, id);
      if (llayName == null) {
        break missingId;
      }

      id = R.id.llayPassPort;
      LinearLayout llayPassPort = ViewBindings.findChildViewById(rootView, id);
      if (llayPassPort == null) {
        break missingId;
      }

      id = R.id.llayTitle;
      LinearLayout llayTitle = ViewBindings.findChildViewById(rootView, id);
      if (llayTitle == null) {
        break missingId;
      }

      id = R.id.tvFaceRecord;
      AppCompatTextView tvFaceRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceRecord == null) {
        break missingId;
      }

      id = R.id.tvFingerRecord;
      AppCompatTextView tvFingerRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvFingerRecord == null) {
        break missingId;
      }

      id = R.id.tvIdNumberRecord;
      AppCompatTextView tvIdNumberRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNumberRecord == null) {
        break missingId;
      }

      id = R.id.tvIdPhotoRecord;
      AppCompatTextView tvIdPhotoRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvIdPhotoRecord == null) {
        break missingId;
      }

      id = R.id.tvNameRecord;
      AppCompatTextView tvNameRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvNameRecord == null) {
        break missingId;
      }

      id = R.id.tvPassPortRecord;
      AppCompatTextView tvPassPortRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvPassPortRecord == null) {
        break missingId;
      }

      id = R.id.vFaceBottom;
      View vFaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (vFaceBottom == null) {
        break missingId;
      }

      id = R.id.vIdNumberBottomLeft;
      View vIdNumberBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (vIdNumberBottomLeft == null) {
        break missingId;
      }

      id = R.id.vIdNumberBottomRight;
      View vIdNumberBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (vIdNumberBottomRight == null) {
        break missingId;
      }

      id = R.id.vIdPhotoBottom;
      View vIdPhotoBottom = ViewBindings.findChildViewById(rootView, id);
      if (vIdPhotoBottom == null) {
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

      id = R.id.vNameBottomLeft;
      View vNameBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (vNameBottomLeft == null) {
        break missingId;
      }

      id = R.id.vNameBottomRight;
      View vNameBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (vNameBottomRight == null) {
        break missingId;
      }

      id = R.id.vPassportBottomLeft;
      View vPassportBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (vPassportBottomLeft == null) {
        break missingId;
      }

      id = R.id.vPassportBottomRight;
      View vPassportBottomRight = ViewBindings.findChildViewById(rootView, id);
      if (vPassportBottomRight == null) {
        break missingId;
      }

      id = R.id.vRight;
      View vRight = ViewBindings.findChildViewById(rootView, id);
      if (vRight == null) {
        break missingId;
      }

      id = R.id.vTitleBottom;
      View vTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBottom == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. Arguments follow the constructor's
      // parameter order; a swapped pair of the same type would compile but bind a view to the
      // wrong field.
      return new ItentityTableViewBinding(rootView, llayFace, llayFinger, llayIdNumber, llayIdPhoto,
          llayName, llayPassPort, llayTitle, tvFaceRecord, tvFingerRecord, tvIdNumberRecord,
          tvIdPhotoRecord, tvNameRecord, tvPassPortRecord, vFaceBottom, vIdNumberBottomLeft,
          vIdNumberBottomRight, vIdPhotoBottom, vLeft, vLineBottom, vLineTop, vLineV1, vLineV2,
          vLineV3, vNameBottomLeft, vNameBottomRight, vPassportBottomLeft, vPassportBottomRight,
          vRight, vTitleBottom);
    }
    // id is the last one tried, which is the one not found. getResourceName turns it into a
    // readable package:type/entry name and throws Resources.NotFoundException if the root's
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that handle a missing view must catch NullPointerException, even though nothing was
    // dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
