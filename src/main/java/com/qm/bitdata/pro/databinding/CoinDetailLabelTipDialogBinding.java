/*
 * Binds the coin_detail_label_tip_dialog layout to typed fields; its ConstraintLayout root holds
 * one button and two text views. inflate creates the tree and delegates to bind. bind requires
 * btnOk, tvDesc and tvTitle, looks them up in that order, and throws on the first one absent.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class CoinDetailLabelTipDialogBinding implements ViewBinding {
    public final Button btnOk;
    private final ConstraintLayout rootView;
    public final TextView tvDesc;
    public final TextView tvTitle;

    private CoinDetailLabelTipDialogBinding(ConstraintLayout constraintLayout, Button button, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.btnOk = button;
        this.tvDesc = textView;
        this.tvTitle = textView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CoinDetailLabelTipDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CoinDetailLabelTipDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent, if given, only provides layout params here; adding to it is a separate step,
        // so viewGroup must be non-null when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.coin_detail_label_tip_dialog, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CoinDetailLabelTipDialogBinding bind(View view) {
        // ID of the view currently being looked up, reported if it is missing
        int missingId = R.id.btnOk;
        // The lookup order decides which ID is reported when several are missing: with all three
        // absent, the message names btnOk.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnOk);
        if (button != null) {
            missingId = R.id.tvDesc;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tvDesc);
            if (textView != null) {
                missingId = R.id.tvTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                if (textView2 != null) {
                    // The ConstraintLayout cast runs only after all lookups succeed, so a root of
                    // another type throws ClassCastException here.
                    return new CoinDetailLabelTipDialogBinding((ConstraintLayout) view, button, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
