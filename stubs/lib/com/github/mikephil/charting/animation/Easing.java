// Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart 3.0.x, not served
// here): easing curves for chart animations.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /** Slow start, fast middle, slow end (quadratic). */
        EaseInOutQuad {
            @Override
            public float ease(float t) {
                return t < 0.5f ? 2f * t * t : 1f - 2f * (1f - t) * (1f - t);
            }
        };

        /** Eased progress (0 to 1) for linear progress t (0 to 1). */
        public abstract float ease(float t);
    }
}
