/*
 * Provides colour flashes for list rows and text that run without further calls. Each method
 * builds a new ValueAnimator over int colour keyframes, blends them with ArgbEvaluator and writes
 * the value on every frame into the given view's background or text colour. Nothing is kept or
 * returned, so a caller can't cancel a running flash, and two flashes on the same view both write
 * to it until each one ends. Rise or fall colours come from AppConstantUtils and are chosen by the
 * boolean argument.
 */
package com.qm.bitdata.pro.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import com.qm.bitdata.pro.R;

public class AnimationUtils {

    public static void startItemTextBgAm(Context context, final View view, final TextView tv, final boolean isPos) {
        int color1 = AppConstantUtils.getBgRedOrGreen(context, isPos);
        // As an ARGB int, -1 is opaque white (Color.WHITE), the colour the background settles on.
        int color3 = -1;
        // Four keyframes split the run into three equal parts of the animated fraction, and the
        // first two hold color1, so the background stays red or green for two thirds of the run
        // and then blends to white.
        int[] mAnimationIntArray = new int[]{color1, color1, color1, color3};
        final ValueAnimator mAnimator = new ValueAnimator();
        mAnimator.setIntValues(mAnimationIntArray);
        mAnimator.setEvaluator(ArgbEvaluator.getInstance());
        mAnimator.setDuration(1200);//时长
        int startColor = AppConstantUtils.getRedOrGreen(context, isPos);
        int endTextColor = context.getResources().getColor(R.color.textColor1);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                view.setBackgroundColor(animatedValue);
                int countTime = 1000;
                // Play time counts from start, so after 1000 ms of the 1200 ms run the text
                // returns to textColor1, and earlier frames keep the red or green set after
                // start().
                if (countTime < animation.getCurrentPlayTime()) {
                    tv.setTextColor(endTextColor);
                }

            }
        });
        mAnimator.start();
        // Set right after start() so the text turns red or green at once; the update listener
        // restores it later.
        tv.setTextColor(startColor);
    }

    //夜间模式
    public static void startItemTextBgAm(Context context, final View view, final TextView tv, final boolean isUp, final boolean isNightMode) {
        int startBgColor = AppConstantUtils.getBgRedOrGreen(context, isUp);
        int startTextColor = AppConstantUtils.getRedOrGreen(context, isUp);
        int countTime = 1200;
        // At night the text ends white on the color_3e3e50 background; otherwise it ends
        // color_1A2634 on white.
        int endTextColor = isNightMode ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.color_1A2634);
        int endBgColor = isNightMode ? ContextCompat.getColor(context, R.color.color_3e3e50) : ContextCompat.getColor(context, R.color.white);
        final ValueAnimator mAnimator = new ValueAnimator();
        // Same hold-then-blend shape as the first overload: startBgColor for two thirds of the
        // run, then a blend to endBgColor.
        mAnimator.setIntValues(startBgColor, startBgColor, startBgColor, endBgColor);
        mAnimator.setEvaluator(ArgbEvaluator.getInstance());
        mAnimator.setDuration(countTime);//时长
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                view.setBackgroundColor(animatedValue);
                // The text keeps its rise or fall colour until the frame whose fraction reaches 1,
                // the last frame, rather than switching at a 1000 ms cut-off.
                tv.setTextColor(animation.getAnimatedFraction() < 1f ? startTextColor : endTextColor);

            }
        });
        mAnimator.start();
        tv.setTextColor(startTextColor);
    }

    public static void startBgAnimation(Context context, View view, boolean isRise) {
        int color1 = AppConstantUtils.getBgRedOrGreen(context, isRise);
        int color3 = -1;
        // With only two keyframes, the blend from the rise or fall colour towards white starts on
        // the first frame.
        int[] mAnimationIntArray = new int[]{color1, color3};
        final ValueAnimator mAnimator = new ValueAnimator();
        mAnimator.setIntValues(mAnimationIntArray);
        mAnimator.setEvaluator(ArgbEvaluator.getInstance());
        mAnimator.setDuration(1200);//时长
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                view.setBackgroundColor(animatedValue);

            }
        });
        mAnimator.start();
    }

    public static void statrTextbg(final TextView tv, int startColor) {
        ValueAnimator animator = new ValueAnimator();
        // The text goes from #1a2634 to startColor and back, each half taking 1000 ms of the 2000
        // ms run, and no background is changed.
        animator.setIntValues(Color.parseColor("#1a2634"), startColor, Color.parseColor("#1a2634"));
        animator.setEvaluator(ArgbEvaluator.getInstance());
        animator.setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                tv.setTextColor(color);

            }
        });
        animator.start();
    }
}
