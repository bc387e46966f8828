package im.actor.sdk.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Show, hide and size animations of views. Every animated change ends in the same visibility as
 * the plain one, so callers may read the visibility right after the call.
 */
public class ViewUtils {

    private static final int FAST = 150;
    private static final int SLOW = 300;

    public static void showView(View view) {
        showView(view, true);
    }

    public static void showView(View view, boolean isAnimated) {
        showView(view, isAnimated, false);
    }

    public static void showView(View view, boolean isAnimated, boolean isSlow) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        if (isAnimated) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(isSlow ? SLOW : FAST).start();
        } else {
            view.setAlpha(1f);
        }
    }

    public static void goneView(View view) {
        goneView(view, true);
    }

    public static void goneView(View view, boolean isAnimated) {
        goneView(view, isAnimated, false);
    }

    public static void goneView(View view, boolean isAnimated, boolean isSlow) {
        setHidden(view, View.GONE, isAnimated, isSlow);
    }

    public static void hideView(View view) {
        hideView(view, true);
    }

    public static void hideView(View view, boolean isAnimated) {
        hideView(view, isAnimated, false);
    }

    public static void hideView(View view, boolean isAnimated, boolean isSlow) {
        setHidden(view, View.INVISIBLE, isAnimated, isSlow);
    }

    private static void setHidden(View view, int visibility, boolean isAnimated, boolean isSlow) {
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        view.animate().cancel();
        view.setVisibility(visibility);
        view.setAlpha(1f);
    }

    public static void showViews(View... views) {
        showViews(true, views);
    }

    public static void showViews(boolean isAnimated, View... views) {
        for (View v : views) {
            showView(v, isAnimated);
        }
    }

    public static void goneViews(View... views) {
        goneViews(true, views);
    }

    public static void goneViews(boolean isAnimated, View... views) {
        for (View v : views) {
            goneView(v, isAnimated);
        }
    }

    public static void zoomInView(View view) {
        zoomInView(view, false);
    }

    /**
     * Shows the view growing from nothing; isSlow doubles the time.
     */
    public static void zoomInView(View view, boolean isSlow) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(isSlow ? SLOW : FAST).start();
    }

    public static void zoomOutView(View view) {
        zoomOutView(view, false);
    }

    public static void zoomOutView(View view, boolean isSlow) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setVisibility(View.GONE);
    }

    public static View inflate(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static void rotateTo(View view, int degrees) {
        view.animate().rotation(degrees).setDuration(FAST).start();
    }

    public static void expand(View view) {
        expand(view, SLOW);
    }

    /**
     * Shows the view, its height growing from 0 to its measured height.
     */
    public static void expand(final View view, int duration) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                view.getLayoutParams().height = t == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (target * t);
                view.requestLayout();
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    public static void collapse(View view) {
        collapse(view, SLOW);
    }

    /**
     * Hides the view, its height shrinking to 0; it ends gone with its height back to wrap.
     */
    public static void collapse(final View view, int duration) {
        final int initial = view.getMeasuredHeight();
        if (initial == 0) {
            view.setVisibility(View.GONE);
            return;
        }
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float t, Transformation tr) {
                if (t == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    view.getLayoutParams().height = initial - (int) (initial * t);
                }
                view.requestLayout();
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
