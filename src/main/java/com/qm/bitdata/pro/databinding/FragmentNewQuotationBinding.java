/*
 * Wraps the fragment_new_quotation layout, rooted at a ConstraintLayout, in an object that holds
 * its seven child views as typed fields, including a SegmentTabLayout and a NoScrollViewPager.
 * Callers get an instance either from inflate, which inflates the layout and passes its root on,
 * or from bind with an existing root. bind resolves the IDs in declaration order. It fails on the
 * first missing one with a NullPointerException carrying that ID's resource name.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SegmentTabLayout;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.view.NoScrollViewPager;

public final class FragmentNewQuotationBinding implements ViewBinding {
    /**
     * Kept private; getRoot exposes it as ConstraintLayout so callers need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvTabLayout;

    @NonNull
    public final LinearLayout llaySearch;

    @NonNull
    public final LinearLayout llayTitle;

    @NonNull
    public final LinearLayout llayUser;

    @NonNull
    public final SegmentTabLayout tabLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final NoScrollViewPager viewPager;

    /**
     * Each field is assigned once. Because bind checks each view before calling this, all fields
     * stay non-null for the life of the object.
     */
    private FragmentNewQuotationBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvTabLayout, @NonNull LinearLayout llaySearch,
            @NonNull LinearLayout llayTitle, @NonNull LinearLayout llayUser,
            @NonNull SegmentTabLayout tabLayout, @NonNull TextView tvTitle,
            @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.cvTabLayout = cvTabLayout;
        this.llaySearch = llaySearch;
        this.llayTitle = llayTitle;
        this.llayUser = llayUser;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewQuotationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewQuotationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params, and false for attachment, so inflate returns
        // the layout root itself. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.fragment_new_quotation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewQuotationBinding bind(@NonNull View rootView) {
        // Tracks the ID being resolved; the throw path reads it to name the missing view.
        int id;
        // A failed lookup breaks past the return. For example, with llayUser absent, cvTabLayout,
        // llaySearch and llayTitle resolve, id is R.id.llayUser and only that ID is reported.
        missingId: {
            id = R.id.cvTabLayout;
            CardView cvTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (cvTabLayout == null) {
                break missingId;
            }

            id = R.id.llaySearch;
            LinearLayout llaySearch = ViewBindings.findChildViewById(rootView, id);
            if (llaySearch == null) {
                break missingId;
            }

            id = R.id.llayTitle;
            LinearLayout llayTitle = ViewBindings.findChildViewById(rootView, id);
            if (llayTitle == null) {
                break missingId;
            }

            id = R.id.llayUser;
            LinearLayout llayUser = ViewBindings.findChildViewById(rootView, id);
            if (llayUser == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            SegmentTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewPager;
            NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all seven views were found; the cast requires the layout root to
            // be a ConstraintLayout.
            return new FragmentNewQuotationBinding((ConstraintLayout) rootView, cvTabLayout,
                    llaySearch, llayTitle, llayUser, tabLayout, tvTitle, viewPager);
        }
        // Converts the numeric ID into a name such as com.qm.bitdata.pro:id/llayUser for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
