/*
 * Line-height span that forces each line it covers to a fixed height, in pixels, scaled by screen
 * density when a text paint is supplied. Android calls chooseHeight during layout, and the method
 * rewrites the passed font metrics in place. If the font is shorter than the target, it extends
 * the top upward. Otherwise it squeezes the metrics to the target, using a cached ratio of
 * capital-letter height to font ascent so capitals keep enough room above the baseline.
 */
package im.actor.core.modules.finance.view.adapter;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.LineHeightSpan;

class Height implements LineHeightSpan.WithDensity {
    private int mSize;
    /**
     * Shared by every instance; zero means not yet measured, so the first call that reaches the
     * else branch measures it once and later calls reuse it.
     */
    private static float sProportion = 0;

    public Height(int size) {
        super();
        mSize = size;
    }

    @Override
    public void chooseHeight(CharSequence charSequence, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fontMetricsInt) {
        chooseHeight(charSequence, start, end, spanstartv, lineHeight, fontMetricsInt, null);
    }

    @Override
    public void chooseHeight(CharSequence charSequence, int i, int i1, int i2, int i3, Paint.FontMetricsInt fontMetricsInt, TextPaint textPaint) {
        int size = mSize;
        if (textPaint != null)
            size *= textPaint.density;

        if (fontMetricsInt.bottom - fontMetricsInt.top < size) {
            fontMetricsInt.top = fontMetricsInt.bottom - size;
            fontMetricsInt.ascent -= size;
        } else {
            if (sProportion == 0) {
                Paint paint = new Paint();
                paint.setTextSize(100);      // a big textsize leads to better accuracy
                Rect bounds = new Rect();
                paint.getTextBounds("ABCDEFG", 0, 7, bounds);
                sProportion = ((float) bounds.top) / paint.ascent();
            }
            // Pixel height that capitals rise above the baseline in this font; for example, a top
            // of -40 with a ratio of 0.7 gives ceil(28) = 28.
            int need = (int) Math.ceil(-fontMetricsInt.top * sProportion);

            if (size - fontMetricsInt.descent >= need) {
                // ok. the ascent doesn't get too much bigger.
                fontMetricsInt.top = fontMetricsInt.bottom - size;
                fontMetricsInt.ascent = fontMetricsInt.descent - size;
            } else if (size >= need) {
                // there's enough space if we drop top space
                fontMetricsInt.top = fontMetricsInt.ascent = -need;
                fontMetricsInt.bottom = fontMetricsInt.descent = fontMetricsInt.top + size;
            } else {
                // fallback to symmetry mode
                fontMetricsInt.top = fontMetricsInt.ascent = -size;
                fontMetricsInt.bottom = fontMetricsInt.descent = 0;
            }
        }
    }
}
