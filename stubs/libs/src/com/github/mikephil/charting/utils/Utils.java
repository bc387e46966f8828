// Stand-in for MPAndroidChart (not served here): text measuring and drawing helpers used by the renderers.
package com.github.mikephil.charting.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Utils {

    public static FSize calcTextSize(Paint paint, String text) {
        String s = text == null ? "" : text;
        Paint.FontMetrics fm = paint.getFontMetrics();
        return FSize.getInstance(paint.measureText(s), fm.descent - fm.ascent);
    }

    /** Bounding box of a w x h rectangle turned by the given degrees. */
    public static FSize getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees) {
        double r = Math.toRadians(degrees);
        float c = (float) Math.abs(Math.cos(r)), s = (float) Math.abs(Math.sin(r));
        return FSize.getInstance(width * c + height * s, width * s + height * c);
    }

    /** Draws text so that the anchor point (fractions of its width and height) lies at (x, y), turned by angleDegrees. */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor, float angleDegrees) {
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        FSize size = calcTextSize(paint, text);
        float ax = anchor == null ? 0.5f : anchor.x, ay = anchor == null ? 0.5f : anchor.y;
        float dx = -size.width * ax, dy = -size.height * ay - paint.getFontMetrics().ascent;
        if (angleDegrees != 0f) {
            c.save();
            c.rotate(angleDegrees, x, y);
            c.drawText(text, x + dx, y + dy, paint);
            c.restore();
        } else {
            c.drawText(text, x + dx, y + dy, paint);
        }
        paint.setTextAlign(align);
    }
}
