/*
 * Binds the views of the card_item layout to typed fields, so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up each required child in a fixed order and builds the instance only when all five are found;
 * otherwise it throws, naming the first absent ID. The root LinearLayout is held twice, once as
 * the private root and once as the public cardView.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class CardItemBinding implements ViewBinding {
    /**
     * Same object as rootView, because bind passes the root LinearLayout for both arguments.
     */
    public final LinearLayout cardView;
    public final ImageView ivPic;
    public final ImageView ivQr;
    public final LinearLayout llLayout;
    private final LinearLayout rootView;
    public final TextView tvLabelOne;
    public final TextView tvLabelTwo;

    private CardItemBinding(LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView, ImageView imageView2, LinearLayout linearLayout3, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.cardView = linearLayout2;
        this.ivPic = imageView;
        this.ivQr = imageView2;
        this.llLayout = linearLayout3;
        this.tvLabelOne = textView;
        this.tvLabelTwo = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CardItemBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means the root's layout_ attributes have no parent to resolve against when
        // inflated.
        return inflate(layoutInflater, null, false);
    }

    public static CardItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the parent only supplies layout params; attaching happens
        // below, which needs a non-null viewGroup whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.card_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CardItemBinding bind(View view) {
        // The root is cast before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException instead of the missing-view message.
        LinearLayout linearLayout = (LinearLayout) view;
        // ID of the view currently being looked up, reported if it is missing
        int missingId = R.id.ivPic;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ivPic);
        if (imageView != null) {
            // Each ID is stored just before its lookup. For example, if ivPic is found but iv_qr
            // is not, the nesting stops here and the exception names iv_qr.
            missingId = R.id.iv_qr;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_qr);
            if (imageView2 != null) {
                missingId = R.id.ll_layout;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_layout);
                if (linearLayout2 != null) {
                    missingId = R.id.tvLabelOne;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvLabelOne);
                    if (textView != null) {
                        missingId = R.id.tvLabelTwo;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvLabelTwo);
                        if (textView2 != null) {
                            return new CardItemBinding(linearLayout, linearLayout, imageView, imageView2, linearLayout2, textView, textView2);
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null; getResourceName turns the int ID into its
        // package:id/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
