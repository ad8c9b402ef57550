/*
 * Holds typed references to the three text views of the debug_socket_info_item layout, whose root
 * is a ConstraintLayout. Callers either inflate the layout through one of the two inflate
 * overloads, which both lead into bind, or pass an already inflated view straight to bind. bind
 * resolves every required child id once and fails fast if any is absent, so each public field is
 * non-null for as long as the binding exists.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class DebugSocketInfoItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvConnectTime;

    @NonNull
    public final TextView tvIsCurrent;

    @NonNull
    public final TextView tvUrl;

    private DebugSocketInfoItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvConnectTime, @NonNull TextView tvIsCurrent,
            @NonNull TextView tvUrl) {
        this.rootView = rootView;
        this.tvConnectTime = tvConnectTime;
        this.tvIsCurrent = tvIsCurrent;
        this.tvUrl = tvUrl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DebugSocketInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DebugSocketInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets a non-null parent supply layout params without
        // adding the view; the view is added afterwards only when asked, and attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.debug_socket_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DebugSocketInfoItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        missingId: {
            id = R.id.tvConnectTime;
            // Each lookup searches the root's descendants; a null result jumps past the
            // constructor to the reporting code, with id still set to the lookup that failed.
            TextView tvConnectTime = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectTime == null) {
                break missingId;
            }

            id = R.id.tvIsCurrent;
            TextView tvIsCurrent = ViewBindings.findChildViewById(rootView, id);
            if (tvIsCurrent == null) {
                break missingId;
            }

            id = R.id.tvUrl;
            TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvUrl == null) {
                break missingId;
            }

            // The cast needs the inflated root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new DebugSocketInfoItemBinding((ConstraintLayout) rootView, tvConnectTime,
                    tvIsCurrent, tvUrl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
