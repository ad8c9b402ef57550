/*
 * Binds the activity_agent_web layout: a LinearLayout root with a web container, a ProgressView, a
 * toolbar and a title text. The root is also exposed as the field main. Both inflate overloads
 * pass the inflated root to bind. bind finds the four children by id in order and builds an
 * instance, or throws naming the first id it could not find.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.ProgressView;

public final class ActivityAgentWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llayWebContainer;

  /**
   * The same object as rootView. bind assigns it by casting the root, not by a lookup, so it never
   * triggers the missing-view exception.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressView progressbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityAgentWebBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llayWebContainer, @NonNull LinearLayout main,
      @NonNull ProgressView progressbar, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llayWebContainer = llayWebContainer;
    this.main = main;
    this.progressbar = progressbar;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place getRoot in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the returned view is this layout's root; the optional
    // parent only shapes its layout params. A true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_agent_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgentWebBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is set before each lookup, so a break leaves it naming the absent view. For example, if
    // progressbar is absent, llayWebContainer has resolved and main needs no lookup, so
    // progressbar is reported.
    missingId: {
      id = R.id.llayWebContainer;
      LinearLayout llayWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (llayWebContainer == null) {
        break missingId;
      }

      // Skips the id update because no search is made, and the next step overwrites id before any
      // break can happen.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressbar;
      ProgressView progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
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

      // Reached only once every lookup has found a view. The root is used for both rootView and
      // main and must be a LinearLayout.
      return new ActivityAgentWebBinding((LinearLayout) rootView, llayWebContainer, main,
          progressbar, toolbar, tvTitle);
    }
    // The failing id is converted to its resource name so the exception message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
