package im.actor.sdk.view;

import android.view.animation.Interpolator;

/**
 * Material's standard easing (fast out, slow in): a cubic Bezier (0.4, 0, 0.2, 1).
 */
public class MaterialInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        // Solves x(u) = t for the curve's parameter u by bisection, then returns y(u).
        float lo = 0, hi = 1, u = t;
        for (int i = 0; i < 20; i++) {
            u = (lo + hi) / 2;
            float x = 3 * (1 - u) * (1 - u) * u * 0.4f + 3 * (1 - u) * u * u * 0.2f + u * u * u;
            if (x < t) {
                lo = u;
            } else {
                hi = u;
            }
        }
        return 3 * (1 - u) * u * u + u * u * u;
    }
}
