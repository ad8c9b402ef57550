/*
 * Gives typed access to the activity_pdf_view layout: a ConstraintLayout root with a container, a
 * progress bar, a toolbar and a title text. inflate creates the tree and passes the root to bind.
 * bind looks up the four children in order and either builds the binding or throws for the first
 * one it cannot find.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityPdfViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llayContainer;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind with all four references already checked as
   * non-null.
   */
  private ActivityPdfViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llayContainer, @NonNull ProgressBar pbProgress,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llayContainer = llayContainer;
    this.pbProgress = pbProgress;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent; the caller is expected to attach getRoot() itself, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's LayoutParams here; the tree is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each failed lookup breaks out with id still set, so the code after the block knows which
    // view was missing.
    missingId: {
      id = R.id.llayContainer;
      LinearLayout llayContainer = ViewBindings.findChildViewById(rootView, id);
      if (llayContainer == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      // A view with this id that is not a ProgressBar fails with ClassCastException on this
      // assignment rather than returning null.
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after the child lookups, so a changed root type
      // surfaces as ClassCastException here.
      return new ActivityPdfViewBinding((ConstraintLayout) rootView, llayContainer, pbProgress,
          toolbar, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names the first absent id among llayContainer, pbProgress, toolbar and tvTitle, checked in
    // that order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
