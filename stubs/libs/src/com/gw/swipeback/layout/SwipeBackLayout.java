// Stand-in for SwipeBack (not served here): a layout whose content the user drags to the right to go back; it
// reports the drag and, on release, slides the content out (past half its width or on a fling) or back.
package com.gw.swipeback.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class SwipeBackLayout extends FrameLayout {

    public interface OnSwipeBackListener {
        void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor);

        void onViewSwipeFinished(View mView, boolean isEnd);
    }

    /** Fraction of the width past which a release finishes the swipe. */
    private static final float FACTOR = 0.5f;
    private final ViewDragHelper dragHelper;
    private OnSwipeBackListener listener;
    private float fraction;

    public SwipeBackLayout(Context context) { this(context, null); }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a rightward drag of the first child is handled here; the SwipeBack library can also
        // be set to swipe from the right, top or bottom.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) { return child == getChildAt(0); }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(getPaddingLeft(), Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) { return getWidth(); }

            @Override
            public void onViewPositionChanged(@NonNull View child, int left, int top, int dx, int dy) {
                fraction = getWidth() == 0 ? 0f : (float) (left - getPaddingLeft()) / getWidth();
                if (listener != null) listener.onViewPositionChanged(child, fraction, FACTOR);
                if (fraction >= 1f && listener != null) listener.onViewSwipeFinished(child, true);
            }

            @Override
            public void onViewReleased(@NonNull View child, float xvel, float yvel) {
                boolean out = fraction > FACTOR || xvel > dragHelper.getMinVelocity() * 8;
                dragHelper.settleCapturedViewAt(out ? getWidth() : getPaddingLeft(), getPaddingTop());
                if (!out && listener != null) listener.onViewSwipeFinished(child, false);
                invalidate();
            }
        });
    }

    public void setSwipeBackListener(OnSwipeBackListener listener) { this.listener = listener; }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }
}
