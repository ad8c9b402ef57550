/*
 * Keeps a list of strings and a ViewFlipper with one TextView per string in the same order, so the
 * flipper's displayed child index is also the index into the list. setDatas rebuilds both and
 * stops flipping; startViewAnimator must be called again afterwards. Flipping also stops when the
 * view leaves the window.
 */
package com.qm.bitdata.pro.view.TextViewBanner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.qm.bitdata.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text ticker: shows one line at a time and, while started, moves up to the next line
 * every few seconds. A tap reports the line shown and its index.
 */
public class TextBannerView extends FrameLayout {
    /**
     * Both values are in milliseconds: each line shows for 3 s, and each slide takes 0.5 s.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final ViewFlipper flipper;
    private final List<String> datas = new ArrayList<>();
    private ITextBannerItemClickListener listener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flipper = new ViewFlipper(context);
        flipper.setFlipInterval(INTERVAL);
        // Values are fractions of a line's own height: the new line rises from one height below
        // into place, while the old line moves up by one height.
        flipper.setInAnimation(slide(1f, 0f));
        flipper.setOutAnimation(slide(0f, -1f));
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        flipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked against the list size, so taps on an empty banner do nothing.
                int position = flipper.getDisplayedChild();
                if (listener != null && position >= 0 && position < datas.size()) {
                    listener.onItemClick(datas.get(position), position);
                }
            }
        });
    }

    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * Replaces the lines. The list is copied, so later changes to it are not shown.
     */
    public void setDatas(List<String> list) {
        // Stopped before the child views are removed; callers restart it after new lines are set.
        stopViewAnimator();
        datas.clear();
        flipper.removeAllViews();
        // A null list leaves the banner empty and stopped.
        if (list == null) {
            return;
        }
        for (String text : list) {
            // Each entry is stored, null included, so list indexes match child indexes; a null
            // line shows as empty text but is passed to the listener as null.
            datas.add(text);
            TextView textView = new TextView(getContext());
            textView.setText(TextUtils.isEmpty(text) ? "" : text);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor1));
            flipper.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts moving through the lines; does nothing with fewer than two lines.
     */
    public void startViewAnimator() {
        // Does nothing if flipping is already running.
        if (datas.size() > 1 && !flipper.isFlipping()) {
            flipper.startFlipping();
        }
    }

    public void stopViewAnimator() {
        if (flipper.isFlipping()) {
            flipper.stopFlipping();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer when the view leaves the window; callers restart it after it is attached
        // again.
        stopViewAnimator();
        super.onDetachedFromWindow();
    }
}
