// Stand-in for droidkit's progress views (not served here): a spinning arc while shown.
package com.droidkit.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class IndeterminateView extends View {
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public IndeterminateView(Context context) { this(context, null); }

    public IndeterminateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), stroke = Math.max(2f, size / 12f);
        if (size <= 0) return;
        arc.setStrokeWidth(stroke);
        float l = (getWidth() - size) / 2f + stroke, t = (getHeight() - size) / 2f + stroke;
        oval.set(l, t, l + size - 2 * stroke, t + size - 2 * stroke);
        float start = (SystemClock.uptimeMillis() % 1000L) * 0.36f;  // one turn a second
        canvas.drawArc(oval, start, 270f, false, arc);
        if (isShown()) postInvalidateOnAnimation();
    }
}
