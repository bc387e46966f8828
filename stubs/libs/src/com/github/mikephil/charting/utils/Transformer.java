// Stand-in for MPAndroidChart (not served here): maps chart values (x, y) to pixels in the content rectangle.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float xMin, xRange = 1, yMin, yRange = 1;
    private boolean horizontal;

    public Transformer(ViewPortHandler viewPortHandler) { mViewPortHandler = viewPortHandler; }

    /** Value ranges; a horizontal chart runs x from top to bottom and y from left to right. */
    public void prepareMatrixValuePx(float xMin, float xRange, float yMin, float yRange, boolean horizontal) {
        this.xMin = xMin;
        this.xRange = xRange == 0 ? 1 : xRange;
        this.yMin = yMin;
        this.yRange = yRange == 0 ? 1 : yRange;
        this.horizontal = horizontal;
    }

    /** Turns value pairs {x, y, x, y, ...} into pixel pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        ViewPortHandler h = mViewPortHandler;
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float fx = (pts[i] - xMin) / xRange, fy = (pts[i + 1] - yMin) / yRange;
            if (horizontal) {
                pts[i] = h.contentLeft() + fy * h.contentWidth();
                pts[i + 1] = h.contentTop() + fx * h.contentHeight();
            } else {
                pts[i] = h.contentLeft() + fx * h.contentWidth();
                pts[i + 1] = h.contentBottom() - fy * h.contentHeight();
            }
        }
    }
}
