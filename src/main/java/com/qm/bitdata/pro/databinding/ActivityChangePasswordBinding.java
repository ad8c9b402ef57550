/*
 * Gives typed access to the views of the change-password screen layout. A caller builds the view
 * tree in one of two ways: either through one of the two inflate methods, which pass the new tree
 * to bind, or by handing an existing tree to bind directly. bind looks up twenty-six required
 * child views by id in a fixed order. If any is absent, it stops at the first one and throws a
 * NullPointerException naming it. Otherwise it stores every view in a public final field of a new
 * instance. getRoot then returns the same root view that bind received.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

/**
 * Each public field is set once by the private constructor. None is null, because bind checks
 * every lookup before it builds an instance, so callers can use the fields without null checks.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * The outermost view of the layout. bind casts its argument to LinearLayout, so the layout's
   * root must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCaptcha;

  /**
   * Fields and constructor parameters follow alphabetical name order, so Three comes before Two
   * here. When editing, match arguments to parameters by name, not by how many come before them.
   */
  @NonNull
  public final EditText etPasswordOne;

  @NonNull
  public final EditText etPasswordThree;

  @NonNull
  public final EditText etPasswordTwo;

  @NonNull
  public final ImageView ivEyeOne;

  @NonNull
  public final ImageView ivEyeThree;

  @NonNull
  public final ImageView ivEyeTwo;

  @NonNull
  public final LinearLayout llayCaptcha;

  @NonNull
  public final LinearLayout llayErrorOne;

  @NonNull
  public final LinearLayout llayEyeOne;

  @NonNull
  public final LinearLayout llayEyeThree;

  @NonNull
  public final LinearLayout llayEyeTwo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChangeTips;

  @NonNull
  public final TextView tvErrorCaptcha;

  @NonNull
  public final TextView tvErrorOne;

  @NonNull
  public final TextView tvErrorThree;

  @NonNull
  public final TextView tvErrorTwo;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLabelCaptcha;

  @NonNull
  public final TextView tvLabelOne;

  @NonNull
  public final TextView tvLabelThree;

  @NonNull
  public final TextView tvLabelTwo;

  @NonNull
  public final TextView tvSendCaptcha;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes views it has already checked. The
   * constructor only stores them and validates nothing itself.
   */
  private ActivityChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull EditText etCaptcha,
      @NonNull EditText etPasswordOne, @NonNull EditText etPasswordThree,
      @NonNull EditText etPasswordTwo, @NonNull ImageView ivEyeOne, @NonNull ImageView ivEyeThree,
      @NonNull ImageView ivEyeTwo, @NonNull LinearLayout llayCaptcha,
      @NonNull LinearLayout llayErrorOne, @NonNull LinearLayout llayEyeOne,
      @NonNull LinearLayout llayEyeThree, @NonNull LinearLayout llayEyeTwo,
      @NonNull Toolbar toolbar, @NonNull TextView tvChangeTips, @NonNull TextView tvErrorCaptcha,
      @NonNull TextView tvErrorOne, @NonNull TextView tvErrorThree, @NonNull TextView tvErrorTwo,
      @NonNull TextView tvForgetPassword, @NonNull TextView tvLabelCaptcha,
      @NonNull TextView tvLabelOne, @NonNull TextView tvLabelThree, @NonNull TextView tvLabelTwo,
      @NonNull TextView tvSendCaptcha, @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etCaptcha = etCaptcha;
    this.etPasswordOne = etPasswordOne;
    this.etPasswordThree = etPasswordThree;
    this.etPasswordTwo = etPasswordTwo;
    this.ivEyeOne = ivEyeOne;
    this.ivEyeThree = ivEyeThree;
    this.ivEyeTwo = ivEyeTwo;
    this.llayCaptcha = llayCaptcha;
    this.llayErrorOne = llayErrorOne;
    this.llayEyeOne = llayEyeOne;
    this.llayEyeThree = llayEyeThree;
    this.llayEyeTwo = llayEyeTwo;
    this.toolbar = toolbar;
    this.tvChangeTips = tvChangeTips;
    this.tvErrorCaptcha = tvErrorCaptcha;
    this.tvErrorOne = tvErrorOne;
    this.tvErrorThree = tvErrorThree;
    this.tvErrorTwo = tvErrorTwo;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLabelCaptcha = tvLabelCaptcha;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelThree = tvLabelThree;
    this.tvLabelTwo = tvLabelTwo;
    this.tvSendCaptcha = tvSendCaptcha;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root view object given to bind itself, so changes made through it act on the same
   * tree the fields point into.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container. It behaves
   * exactly like inflate(inflater, null, false).
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because parent is dereferenced to add
   * the view.
   */
  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so this call returns the layout's own root rather
    // than parent. That root is what bind needs as its starting point. If a parent is given, it
    // still supplies layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      // Adds the root as a child of parent after inflation and before any child lookups run.
      parent.addView(root);
    }
    // Fails with NullPointerException if the inflated tree lacks any required id.
    return bind(root);
  }

  /**
   * Creates no views. It works on any tree inflated from this layout, whether just now by inflate
   * or earlier by the caller.
   */
  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Every failed lookup breaks to the single error path below, with id still holding the id that
    // was not found. For example, if etCaptcha is found but etPasswordOne is not, id equals
    // R.id.etPasswordOne when the block is left.
    missingId: {
      id = R.id.etCaptcha;
      // Searches the views below rootView for the id and returns null when none has it. The result
      // is cast to the declared type, so a view of another class under this id throws
      // ClassCastException instead of returning null.
      EditText etCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (etCaptcha == null) {
        break missingId;
      }

      id = R.id.etPasswordOne;
      EditText etPasswordOne = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordOne == null) {
        break missingId;
      }

      id = R.id.etPasswordThree;
      EditText etPasswordThree = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordThree == null) {
        break missingId;
      }

      id = R.id.etPasswordTwo;
      EditText etPasswordTwo = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordTwo == null) {
        break missingId;
      }

      id = R.id.ivEyeOne;
      ImageView ivEyeOne = ViewBindings.findChildViewById(rootView, id);
      if (ivEyeOne == null) {
        break missingId;
      }

      id = R.id.ivEyeThree;
      ImageView ivEyeThree = ViewBindings.findChildViewById(rootView, id);
      if (ivEyeThree == null) {
        break missingId;
      }

      id = R.id.ivEyeTwo;
      ImageView ivEyeTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivEyeTwo == null) {
        break missingId;
      }

      id = R.id.llayCaptcha;
      LinearLayout llayCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (llayCaptcha == null) {
        break missingId;
      }

      id = R.id.llayErrorOne;
      LinearLayout llayErrorOne = ViewBindings.findChildViewById(rootView, id);
      if (llayErrorOne == null) {
        break missingId;
      }

      id = R.id.llayEyeOne;
      LinearLayout llayEyeOne = ViewBindings.findChildViewById(rootView, id);
      if (llayEyeOne == null) {
        break missingId;
      }

      id = R.id.llayEyeThree;
      LinearLayout llayEyeThree = ViewBindings.findChildViewById(rootView, id);
      if (llayEyeThree == null) {
        break missingId;
      }

      id = R.id.llayEyeTwo;
      LinearLayout llayEyeTwo = ViewBindings.findChildViewById(rootView, id);
      if (llayEyeTwo == null) {
        break missingId;
      }

      // Typed as the AndroidX appcompat Toolbar, so the layout must use that class or a subclass
      // for this id, or the cast fails.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChangeTips;
      TextView tvChangeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeTips == null) {
        break missingId;
      }

      id = R.id.tvErrorCaptcha;
      TextView tvErrorCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorCaptcha == null) {
        break missingId;
      }

      id = R.id.tvErrorOne;
      TextView tvErrorOne = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorOne == null) {
        break missingId;
      }

      id = R.id.tvErrorThree;
      TextView tvErrorThree = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorThree == null) {
        break missingId;
      }

      id = R.id.tvErrorTwo;
      TextView tvErrorTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTwo == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvLabelCaptcha;
      TextView tvLabelCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCaptcha == null) {
        break missingId;
      }

      id = R.id.tvLabelOne;
      TextView tvLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOne == null) {
        break missingId;
      }

      id = R.id.tvLabelThree;
      TextView tvLabelThree = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelThree == null) {
        break missingId;
      }

      id = R.id.tvLabelTwo;
      TextView tvLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTwo == null) {
        break missingId;
      }

      id = R.id.tvSendCaptcha;
      TextView tvSendCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCaptcha == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. The root cast throws
      // ClassCastException if the layout's root is not a LinearLayout. Arguments must stay in the
      // constructor's parameter order.
      return new ActivityChangePasswordBinding((LinearLayout) rootView, etCaptcha, etPasswordOne,
          etPasswordThree, etPasswordTwo, ivEyeOne, ivEyeThree, ivEyeTwo, llayCaptcha, llayErrorOne,
          llayEyeOne, llayEyeThree, llayEyeTwo, toolbar, tvChangeTips, tvErrorCaptcha, tvErrorOne,
          tvErrorThree, tvErrorTwo, tvForgetPassword, tvLabelCaptcha, tvLabelOne, tvLabelThree,
          tvLabelTwo, tvSendCaptcha, tvSubmit, tvTitle);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks a required id fails at bind time, not later at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
