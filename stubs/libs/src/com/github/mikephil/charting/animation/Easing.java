// Stand-in for MPAndroidChart (not served here): easing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Only three curves exist here, while MPAndroidChart's Easing offers many more, such as
 * EaseInQuad.
 */
public class Easing {
    public interface EasingFunction extends TimeInterpolator { }

    public static final EasingFunction Linear = t -> t;

    public static final EasingFunction EaseInOutQuad = t -> {
        t *= 2f;
        if (t < 1f) return 0.5f * t * t;
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };

    public static final EasingFunction EaseOutBack = t -> {
        final float s = 1.70158f;
        t -= 1f;
        return t * t * ((s + 1f) * t + s) + 1f;
    };
}
