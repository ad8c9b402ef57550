/*
 * Binds the empty-data placeholder views of the default_view_pro layout, but unlike the other
 * bindings here the root it keeps is the caller's parent, not a view of its own. inflate adds the
 * layout's contents into the parent and then binds against that parent, so both fields are found
 * as descendants of the parent.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class DefaultViewProBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout llayDataEmpty;

    @NonNull
    public final TextView tvDataEmptyTips;

    private DefaultViewProBinding(@NonNull View rootView, @NonNull LinearLayout llayDataEmpty,
            @NonNull TextView tvDataEmptyTips) {
        this.rootView = rootView;
        this.llayDataEmpty = llayDataEmpty;
        this.tvDataEmptyTips = tvDataEmptyTips;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DefaultViewProBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked up front because a null parent would leave no root to bind against; the message
        // names the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to the parent itself, which is why
        // there is no attachToParent flag and the returned view is not used.
        inflater.inflate(R.layout.default_view_pro, parent);
        return bind(parent);
    }

    @NonNull
    public static DefaultViewProBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        missingId: {
            id = R.id.llayDataEmpty;
            LinearLayout llayDataEmpty = ViewBindings.findChildViewById(rootView, id);
            if (llayDataEmpty == null) {
                break missingId;
            }

            id = R.id.tvDataEmptyTips;
            TextView tvDataEmptyTips = ViewBindings.findChildViewById(rootView, id);
            if (tvDataEmptyTips == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any View type works as the root here.
            return new DefaultViewProBinding(rootView, llayDataEmpty, tvDataEmptyTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
