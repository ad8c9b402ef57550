/*
 * Gives typed access to the device_id_pop_layout views: a title, a scroll view and a list of the
 * app's MaxRecyclerView type, all under a LinearLayout root. Both inflate overloads route through
 * bind, which looks up the three ids in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. Fields are final and set once in the private constructor,
 * so instances only come from bind.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.MaxRecyclerView;

public final class DeviceIdPopLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaxRecyclerView rvIdList;

    @NonNull
    public final ScrollView svContent;

    @NonNull
    public final TextView tvIdTitle;

    private DeviceIdPopLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull MaxRecyclerView rvIdList, @NonNull ScrollView svContent,
            @NonNull TextView tvIdTitle) {
        this.rootView = rootView;
        this.rvIdList = rvIdList;
        this.svContent = svContent;
        this.tvIdTitle = tvIdTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceIdPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without layout params from a container and stays
        // detached; the caller adds it where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceIdPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_id_pop_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceIdPopLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        missingId: {
            id = R.id.rvIdList;
            // The lookup is generic, so a view with this id that is not a MaxRecyclerView fails
            // with ClassCastException at this assignment instead of taking the missing-view path.
            MaxRecyclerView rvIdList = ViewBindings.findChildViewById(rootView, id);
            if (rvIdList == null) {
                break missingId;
            }

            id = R.id.svContent;
            ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.tvIdTitle;
            TextView tvIdTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvIdTitle == null) {
                break missingId;
            }

            return new DeviceIdPopLayoutBinding((LinearLayout) rootView, rvIdList, svContent,
                    tvIdTitle);
        }
        // Example: if svContent is absent, id still holds R.id.svContent and the message ends with
        // its resource name in the package:id/svContent form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
