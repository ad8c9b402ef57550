/*
 * Binds the fragment_not_online layout, which exposes only its ConstraintLayout root and no child
 * views, so bind does no ID lookups and simply wraps the root.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qm.bitdata.pro.R;

public final class FragmentNotOnlineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentNotOnlineBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNotOnlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNotOnlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root rather than parent because attachToRoot is false. Passing true
        // for attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_not_online, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNotOnlineBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a null root is rejected here explicitly. A root
        // that is not a ConstraintLayout fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentNotOnlineBinding((ConstraintLayout) rootView);
    }
}
