/*
 * Binds a layout with no id-bearing child views: inflate adds the layout's content into the
 * caller's parent and returns a binding whose root is that parent, while bind only wraps whatever
 * view it is given.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qm.bitdata.pro.R;

public final class ThirdPartyTableViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ThirdPartyTableViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdPartyTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.third_party_table_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ThirdPartyTableViewBinding bind(@NonNull View rootView) {
    // An explicit check is needed here because no lookup runs that would otherwise fail on a null
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ThirdPartyTableViewBinding(rootView);
  }
}
