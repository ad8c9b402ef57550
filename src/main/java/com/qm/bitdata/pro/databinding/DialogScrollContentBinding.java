/*
 * Holds the title, the content text, a text view bound as tvEnsure and the scroll container of the
 * dialog_scroll_content layout, all under its LinearLayout root. The inflate overloads build the
 * view tree and delegate to bind; bind checks the four ids in the order svContent, tvContent,
 * tv_ensure, tvTitle and stops at the first one it cannot find. Only a fully resolved tree
 * produces a binding, so callers can use every field without null checks.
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

public final class DialogScrollContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ScrollView svContent;

    @NonNull
    public final TextView tvContent;

    /**
     * Bound from the resource id tv_ensure, so in the layout this one view uses snake case while
     * the field name does not.
     */
    @NonNull
    public final TextView tvEnsure;

    @NonNull
    public final TextView tvTitle;

    private DialogScrollContentBinding(@NonNull LinearLayout rootView,
            @NonNull ScrollView svContent, @NonNull TextView tvContent, @NonNull TextView tvEnsure,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.svContent = svContent;
        this.tvContent = tvContent;
        this.tvEnsure = tvEnsure;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScrollContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_scroll_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScrollContentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the first missing one can be reported.
        int id;
        missingId: {
            id = R.id.svContent;
            ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
            if (svContent == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // Because the id name differs from the field name, a failure here is reported as
            // id/tv_ensure, not tvEnsure.
            id = R.id.tv_ensure;
            TextView tvEnsure = ViewBindings.findChildViewById(rootView, id);
            if (tvEnsure == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout's root is not a LinearLayout.
            return new DialogScrollContentBinding((LinearLayout) rootView, svContent, tvContent,
                    tvEnsure, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
