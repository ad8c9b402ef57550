/*
 * Binds the single ViewPager of the dialog_invite_poster_selector layout, whose root is a
 * ConstraintLayout. inflate creates the view tree, optionally adds it to a parent, and passes the
 * root to bind, which either returns a binding holding the pager or throws when the pager id is
 * not found below the root.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.qm.bitdata.pro.R;

public final class DialogInvitePosterSelectorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager selectViewPager;

    private DialogInvitePosterSelectorBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewPager selectViewPager) {
        this.rootView = rootView;
        this.selectViewPager = selectViewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInvitePosterSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInvitePosterSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the parent, when given, still shapes
        // the root's layout params, and attachment happens only in the next step.
        View root = inflater.inflate(R.layout.dialog_invite_poster_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInvitePosterSelectorBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported.
        int id;
        // With one required view the labeled block has a single exit point, but it keeps the same
        // reporting path as the multi-view bindings.
        missingId: {
            id = R.id.selectViewPager;
            ViewPager selectViewPager = ViewBindings.findChildViewById(rootView, id);
            if (selectViewPager == null) {
                break missingId;
            }

            return new DialogInvitePosterSelectorBinding((ConstraintLayout) rootView,
                    selectViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
