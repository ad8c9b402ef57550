/*
 * Binds the view_bottom_dialog_view_selector layout, a LinearLayout root holding a cancel button,
 * a grid and a pager. inflate builds the tree and passes it to bind. bind requires all three
 * children, then calls the private constructor, so each field is non-null once the binding exists.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.CustomGridView;
import com.zhpan.bannerview.BannerViewPager;

public final class ViewBottomDialogViewSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final CustomGridView gvContentView;

  @NonNull
  public final BannerViewPager selectViewPager;

  private ViewBottomDialogViewSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCancel, @NonNull CustomGridView gvContentView,
      @NonNull BannerViewPager selectViewPager) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.gvContentView = gvContentView;
    this.selectViewPager = selectViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomDialogViewSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomDialogViewSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the inflated root, not the parent, is returned and bound.
    // Attaching, if asked, happens on the next line.
    View root = inflater.inflate(R.layout.view_bottom_dialog_view_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomDialogViewSelectorBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The layout ids use underscores while the fields use camelCase. An error therefore shows
      // the layout name, for example btn_cancel, not btnCancel.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.gv_contentView;
      CustomGridView gvContentView = ViewBindings.findChildViewById(rootView, id);
      if (gvContentView == null) {
        break missingId;
      }

      // If btn_cancel and gv_contentView are found but this lookup fails, id stays
      // R.id.selectViewPager and the error names it.
      id = R.id.selectViewPager;
      BannerViewPager selectViewPager = ViewBindings.findChildViewById(rootView, id);
      if (selectViewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewBottomDialogViewSelectorBinding((LinearLayout) rootView, btnCancel,
          gvContentView, selectViewPager);
    }
    // Reports the first missing id by its resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
