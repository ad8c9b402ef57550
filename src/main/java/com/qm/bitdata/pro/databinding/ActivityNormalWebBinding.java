/*
 * Binds the activity_normal_web layout, exposing its LinearLayout root twice: as main and through
 * getRoot. The inflate overloads inflate that layout and pass its root to bind. bind takes main
 * from the root itself, then finds progressbar, toolbar, tvTitle and webview among its
 * descendants. It throws a NullPointerException naming the first of those four that is missing.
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
import com.qm.bitdata.pro.view.X5WebView;

public final class ActivityNormalWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressView progressbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final X5WebView webview;

  private ActivityNormalWebBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull ProgressView progressbar, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull X5WebView webview) {
    this.rootView = rootView;
    this.main = main;
    this.progressbar = progressbar;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNormalWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back even when parent is given; adding it
    // afterwards is left to the flag.
    View root = inflater.inflate(R.layout.activity_normal_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNormalWebBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its id.
    int id;
    missingId: {
      // main is the root itself, so it is taken by a cast and not by findChildViewById, which only
      // searches below the root and would never find it. No null check is needed, since the root
      // is non-null.
      LinearLayout main = (LinearLayout) rootView;

      // The four child lookups run in order. If toolbar is missing, id stays R.id.toolbar and
      // tvTitle and webview are not searched.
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

      id = R.id.webview;
      X5WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as main, and both fields end up pointing to the
      // same LinearLayout.
      return new ActivityNormalWebBinding((LinearLayout) rootView, main, progressbar, toolbar,
          tvTitle, webview);
    }
    // Reports the last id tried by resource name; main can never be the missing view because it
    // needs no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
