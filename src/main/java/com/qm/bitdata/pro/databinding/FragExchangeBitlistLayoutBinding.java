/*
 * Binds the frag_exchange_bitlist_layout layout, whose LinearLayout root holds a SlidingTabLayout,
 * a search EditText and a NoScrollViewPager, to typed fields. The inflate overloads load the
 * layout and pass the root to bind. bind checks the three IDs in order, tab layout, search field,
 * then pager. It throws an exception naming the first one not found; otherwise every field is
 * non-null.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SlidingTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.NoScrollViewPager;

public final class FragExchangeBitlistLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout commonTablayout;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final NoScrollViewPager viewpager;

  private FragExchangeBitlistLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SlidingTabLayout commonTablayout, @NonNull EditText searchEt,
      @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.commonTablayout = commonTablayout;
    this.searchEt = searchEt;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragExchangeBitlistLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout size attributes produce no LayoutParams
    // yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragExchangeBitlistLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached during inflation, so the root view comes back for bind; attaching is a
    // separate optional step.
    View root = inflater.inflate(R.layout.frag_exchange_bitlist_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragExchangeBitlistLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each search, so a break reports the view being looked for. Example: an
    // absent search field leaves id as R.id.search_et and skips the pager lookup.
    missingId: {
      // The field names are the camel-case form of the underscored IDs, so common_tablayout
      // becomes commonTablayout and search_et becomes searchEt.
      id = R.id.common_tablayout;
      SlidingTabLayout commonTablayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTablayout == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The view with this ID must be a NoScrollViewPager or a subclass, or this assignment throws
      // ClassCastException.
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All three views were found, and the cast requires the layout root to be a LinearLayout.
      return new FragExchangeBitlistLayoutBinding((LinearLayout) rootView, commonTablayout,
          searchEt, viewpager);
    }
    // Only a break reaches this line, and the resource name of the failing ID goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
