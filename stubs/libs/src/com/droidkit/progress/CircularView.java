// Stand-in for droidkit's progress views (not served here): a ring that fills clockwise with the value (0..100).
package com.droidkit.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG), arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int value, maxValue = 100;
    private boolean useRotation;
    private float start = -90f;

    public CircularView(Context context) { this(context, null); }

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeCap(Paint.Cap.ROUND);
        setColor(Color.WHITE);
    }

    public void setColor(int color) {
        arc.setColor(color);
        track.setColor(Color.argb(Color.alpha(color) / 4, Color.red(color), Color.green(color), Color.blue(color)));
        invalidate();
    }

    public int getValue() { return value; }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(maxValue, value));
        invalidate();
    }

    public int getMaxValue() { return maxValue; }

    /** The value of a full ring (100 by default). */
    public void setMaxValue(int maxValue) {
        this.maxValue = Math.max(1, maxValue);
        invalidate();
    }

    public boolean getUseRotation() { return useRotation; }

    /** The arc turns while it is drawn (a busy look). */
    public void setUseRotation(boolean useRotation) {
        this.useRotation = useRotation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), stroke = Math.max(2f, size / 12f);
        if (size <= 0) return;
        track.setStrokeWidth(stroke);
        arc.setStrokeWidth(stroke);
        float l = (getWidth() - size) / 2f + stroke, t = (getHeight() - size) / 2f + stroke;
        oval.set(l, t, l + size - 2 * stroke, t + size - 2 * stroke);
        canvas.drawOval(oval, track);
        canvas.drawArc(oval, start, 360f * value / maxValue, false, arc);
        if (useRotation && isShown()) {
            start = (start + 6f) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
