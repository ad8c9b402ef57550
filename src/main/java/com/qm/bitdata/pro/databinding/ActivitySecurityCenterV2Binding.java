/*
 * Binds the second security-center layout, activity_security_center_v2, whose root is a
 * ConstraintLayout. That layout holds email, phone, password and KYC rows, a SwitchButton for
 * Google, and text views for masked values and actions. inflate creates the hierarchy, and bind
 * then resolves eleven children by id. bind also reuses the root as main and hands all twelve
 * references to the private constructor. A missing id ends binding with a NullPointerException
 * that names it, and a non-ConstraintLayout root ends it with a cast failure.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.SwitchButton;

public final class ActivitySecurityCenterV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llayEmail;

  @NonNull
  public final LinearLayout llayKyc;

  @NonNull
  public final LinearLayout llayPassword;

  @NonNull
  public final LinearLayout llayPhone;

  /**
   * This is the root itself, assigned by a cast in bind, so it always matches getRoot().
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * SwitchButton comes from com.qm.bitdata.pro.view, and its declared class must match what the
   * layout inflates, or the lookup's implicit cast fails.
   */
  @NonNull
  public final SwitchButton sbGoogle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvEmailAction;

  @NonNull
  public final AppCompatTextView tvEmailMask;

  @NonNull
  public final AppCompatTextView tvKycLevel;

  @NonNull
  public final AppCompatTextView tvPhoneAction;

  @NonNull
  public final AppCompatTextView tvPhoneMask;

  /**
   * Private constructor: bind is the only route in, so no caller can pair views from different
   * hierarchies.
   */
  private ActivitySecurityCenterV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llayEmail, @NonNull LinearLayout llayKyc,
      @NonNull LinearLayout llayPassword, @NonNull LinearLayout llayPhone,
      @NonNull ConstraintLayout main, @NonNull SwitchButton sbGoogle, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvEmailAction, @NonNull AppCompatTextView tvEmailMask,
      @NonNull AppCompatTextView tvKycLevel, @NonNull AppCompatTextView tvPhoneAction,
      @NonNull AppCompatTextView tvPhoneMask) {
    this.rootView = rootView;
    this.llayEmail = llayEmail;
    this.llayKyc = llayKyc;
    this.llayPassword = llayPassword;
    this.llayPhone = llayPhone;
    this.main = main;
    this.sbGoogle = sbGoogle;
    this.toolbar = toolbar;
    this.tvEmailAction = tvEmailAction;
    this.tvEmailMask = tvEmailMask;
    this.tvKycLevel = tvKycLevel;
    this.tvPhoneAction = tvPhoneAction;
    this.tvPhoneMask = tvPhoneMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityCenterV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): nothing is attached, and the root is sized
    // without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityCenterV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. The explicit addView below does the attaching,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_security_center_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityCenterV2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every lookup share one failure exit. Breaking carries the id of the
    // first absent view to the message below.
    missingId: {
      id = R.id.llayEmail;
      LinearLayout llayEmail = ViewBindings.findChildViewById(rootView, id);
      if (llayEmail == null) {
        break missingId;
      }

      id = R.id.llayKyc;
      LinearLayout llayKyc = ViewBindings.findChildViewById(rootView, id);
      if (llayKyc == null) {
        break missingId;
      }

      id = R.id.llayPassword;
      LinearLayout llayPassword = ViewBindings.findChildViewById(rootView, id);
      if (llayPassword == null) {
        break missingId;
      }

      id = R.id.llayPhone;
      LinearLayout llayPhone = ViewBindings.findChildViewById(rootView, id);
      if (llayPhone == null) {
        break missingId;
      }

      // Unlike the other references, main is not searched for and cannot trigger the missing-view
      // break. A root of another type throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.sbGoogle;
      // findChildViewById returns the type the variable expects, so a layout element of a
      // different class surfaces as a ClassCastException rather than null.
      SwitchButton sbGoogle = ViewBindings.findChildViewById(rootView, id);
      if (sbGoogle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmailAction;
      AppCompatTextView tvEmailAction = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAction == null) {
        break missingId;
      }

      id = R.id.tvEmailMask;
      AppCompatTextView tvEmailMask = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailMask == null) {
        break missingId;
      }

      id = R.id.tvKycLevel;
      AppCompatTextView tvKycLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvKycLevel == null) {
        break missingId;
      }

      id = R.id.tvPhoneAction;
      AppCompatTextView tvPhoneAction = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneAction == null) {
        break missingId;
      }

      id = R.id.tvPhoneMask;
      AppCompatTextView tvPhoneMask = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneMask == null) {
        break missingId;
      }

      // The order of these arguments must match the constructor's parameter order. Several share
      // the type AppCompatTextView, so a swap would still compile.
      return new ActivitySecurityCenterV2Binding((ConstraintLayout) rootView, llayEmail, llayKyc,
          llayPassword, llayPhone, main, sbGoogle, toolbar, tvEmailAction, tvEmailMask, tvKycLevel,
          tvPhoneAction, tvPhoneMask);
    }
    // getResourceName turns the numeric id into its "package:id/name" text. For example, a missing
    // tvKycLevel is reported by a name ending in "id/tvKycLevel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
