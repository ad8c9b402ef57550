/*
 * Binds thirteen views of the activity_dcb_transfer_out_verify layout to typed final fields.
 * inflate builds the tree from that layout and passes its root to bind. bind looks up every ID in
 * field order and calls the private constructor only when all thirteen are present. A missing view
 * stops the lookups at that point and ends in a NullPointerException that names it, so no partly
 * filled binding is ever returned. getRoot gives back the ConstraintLayout the tree was bound
 * from.
 */
package com.qm.bitdata.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qm.bitdata.pro.R;

public final class ActivityDcbTransferOutVerifyBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot; it is the view bind received, narrowed to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both captcha inputs are typed as AppCompatEditText, giving callers the EditText API without
     * casting. Like every public field here, they are non-null in any constructed binding.
     */
    @NonNull
    public final AppCompatEditText etEmailCaptcha;

    @NonNull
    public final AppCompatEditText etPhoneCaptcha;

    @NonNull
    public final LinearLayout llayEmail;

    @NonNull
    public final LinearLayout llayEmailCaptcha;

    @NonNull
    public final LinearLayout llayPhoneCaptcha;

    @NonNull
    public final LinearLayout llaySms;

    @NonNull
    public final Toolbar toolbar;

    /**
     * A plain TextView, unlike the AppCompatTextView fields around it, so the lookup accepts any
     * TextView for this ID.
     */
    @NonNull
    public final TextView tvBtnContinue;

    @NonNull
    public final AppCompatTextView tvChangeToEmail;

    @NonNull
    public final AppCompatTextView tvEmailTip;

    @NonNull
    public final AppCompatTextView tvPhoneTip;

    @NonNull
    public final AppCompatTextView tvSendEmailCaptcha;

    @NonNull
    public final AppCompatTextView tvSendPhoneCaptcha;

    /**
     * Private and reached only from bind, which supplies the arguments in this exact order.
     * Several parameters share a type, so a reordering would still compile and silently swap
     * views.
     */
    private ActivityDcbTransferOutVerifyBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText etEmailCaptcha, @NonNull AppCompatEditText etPhoneCaptcha, @NonNull LinearLayout llayEmail, @NonNull LinearLayout llayEmailCaptcha, @NonNull LinearLayout llayPhoneCaptcha, @NonNull LinearLayout llaySms, @NonNull Toolbar toolbar, @NonNull TextView tvBtnContinue, @NonNull AppCompatTextView tvChangeToEmail, @NonNull AppCompatTextView tvEmailTip, @NonNull AppCompatTextView tvPhoneTip, @NonNull AppCompatTextView tvSendEmailCaptcha, @NonNull AppCompatTextView tvSendPhoneCaptcha) {
        this.rootView = rootView;
        this.etEmailCaptcha = etEmailCaptcha;
        this.etPhoneCaptcha = etPhoneCaptcha;
        this.llayEmail = llayEmail;
        this.llayEmailCaptcha = llayEmailCaptcha;
        this.llayPhoneCaptcha = llayPhoneCaptcha;
        this.llaySms = llaySms;
        this.toolbar = toolbar;
        this.tvBtnContinue = tvBtnContinue;
        this.tvChangeToEmail = tvChangeToEmail;
        this.tvEmailTip = tvEmailTip;
        this.tvPhoneTip = tvPhoneTip;
        this.tvSendEmailCaptcha = tvSendEmailCaptcha;
        this.tvSendPhoneCaptcha = tvSendPhoneCaptcha;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDcbTransferOutVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDcbTransferOutVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so it returns the layout's root rather than the parent, using
        // the parent only for layout parameters. Attaching is done afterwards by addView, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_dcb_transfer_out_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment, so when a view is missing the exception is thrown with the
        // root already inside the parent.
        return bind(root);
    }

    /**
     * The view passed here must be a ConstraintLayout holding all thirteen IDs. For example, a
     * tree lacking tvEmailTip passes nine lookups and throws on the tenth, with tvEmailTip's
     * resource name in the message.
     */
    @NonNull
    public static ActivityDcbTransferOutVerifyBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one leaves the block with its ID.
        int id;
        missingId: {
            // Assigning id before the lookup keeps it pointing at the current view, which is what
            // the code after the block reports on a break.
            id = R.id.etEmailCaptcha;
            // The result is cast to the local's declared type at assignment, so a view with this
            // ID but another class throws ClassCastException instead of the missing-view error.
            AppCompatEditText etEmailCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (etEmailCaptcha == null) {
                break missingId;
            }

            id = R.id.etPhoneCaptcha;
            AppCompatEditText etPhoneCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (etPhoneCaptcha == null) {
                break missingId;
            }

            id = R.id.llayEmail;
            LinearLayout llayEmail = ViewBindings.findChildViewById(rootView, id);
            if (llayEmail == null) {
                break missingId;
            }

            id = R.id.llayEmailCaptcha;
            LinearLayout llayEmailCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (llayEmailCaptcha == null) {
                break missingId;
            }

            id = R.id.llayPhoneCaptcha;
            LinearLayout llayPhoneCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (llayPhoneCaptcha == null) {
                break missingId;
            }

            id = R.id.llaySms;
            LinearLayout llaySms = ViewBindings.findChildViewById(rootView, id);
            if (llaySms == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvBtnContinue;
            TextView tvBtnContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnContinue == null) {
                break missingId;
            }

            id = R.id.tvChangeToEmail;
            AppCompatTextView tvChangeToEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeToEmail == null) {
                break missingId;
            }

            id = R.id.tvEmailTip;
            AppCompatTextView tvEmailTip = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailTip == null) {
                break missingId;
            }

            id = R.id.tvPhoneTip;
            AppCompatTextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTip == null) {
                break missingId;
            }

            id = R.id.tvSendEmailCaptcha;
            AppCompatTextView tvSendEmailCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (tvSendEmailCaptcha == null) {
                break missingId;
            }

            id = R.id.tvSendPhoneCaptcha;
            AppCompatTextView tvSendPhoneCaptcha = ViewBindings.findChildViewById(rootView, id);
            if (tvSendPhoneCaptcha == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout here, so a tree with a different top view fails
            // with ClassCastException only after all thirteen lookups have succeeded.
            return new ActivityDcbTransferOutVerifyBinding((ConstraintLayout) rootView,
                    etEmailCaptcha, etPhoneCaptcha, llayEmail, llayEmailCaptcha, llayPhoneCaptcha,
                    llaySms, toolbar, tvBtnContinue, tvChangeToEmail, tvEmailTip, tvPhoneTip,
                    tvSendEmailCaptcha, tvSendPhoneCaptcha);
        }
        // getResourceName turns the failed ID into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
