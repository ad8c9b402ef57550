/*
 * Gives typed access to the three child views of the fragment_my_red_packet layout under a
 * LinearLayout root. inflate inflates the layout and then delegates to bind. bind looks up the
 * three IDs in turn and throws with the name of the first absent one, or otherwise returns a fully
 * populated instance.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.proNew.business.view.DefaultViewPro;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMyRedPacketBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DefaultViewPro emptyDefaultNew;

    @NonNull
    public final RecyclerView recyclerViewMyRedPack;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private FragmentMyRedPacketBinding(@NonNull LinearLayout rootView,
            @NonNull DefaultViewPro emptyDefaultNew,
            @NonNull RecyclerView recyclerViewMyRedPack,
            @NonNull SmartRefreshLayout smartRefresh) {
        this.rootView = rootView;
        this.emptyDefaultNew = emptyDefaultNew;
        this.recyclerViewMyRedPack = recyclerViewMyRedPack;
        this.smartRefresh = smartRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyRedPacketBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the returned view as the layout root. Attaching is done by hand
        // below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_my_red_packet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyRedPacketBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order emptyDefaultNew, recyclerViewMyRedPack, smartRefresh. If only
        // smartRefresh is missing, the first two succeed, the break leaves id at R.id.smartRefresh
        // and the code below reports that name.
        missingId: {
            id = R.id.emptyDefaultNew;
            DefaultViewPro emptyDefaultNew = ViewBindings.findChildViewById(rootView, id);
            if (emptyDefaultNew == null) {
                break missingId;
            }

            id = R.id.recyclerViewMyRedPack;
            RecyclerView recyclerViewMyRedPack = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewMyRedPack == null) {
                break missingId;
            }

            id = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
            if (smartRefresh == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the root view is a LinearLayout.
            return new FragmentMyRedPacketBinding((LinearLayout) rootView, emptyDefaultNew,
                    recyclerViewMyRedPack, smartRefresh);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
