// Stand-in for the Aztec editor (a fork, not served here): an image in the text whose picture can change as it loads.
package org.wordpress.aztec.spans;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import org.wordpress.aztec.AztecAttributes;
import org.wordpress.aztec.AztecText;

public class AztecImageSpan extends ImageSpan {
    private Drawable drawable;
    private final AztecAttributes attributes;
    public AztecText.OnImageTappedListener onImageTappedListener;
    public boolean showDownloadButton;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG), arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AztecImageSpan(Drawable drawable, AztecAttributes attributes) {
        super(drawable, attributes.getValue("src"));
        this.drawable = drawable;
        this.attributes = attributes;
        markPaint.setColor(Color.argb(160, 0, 0, 0));
        arrowPaint.setColor(Color.WHITE);
    }

    public AztecAttributes getAttributes() { return attributes; }

    /** The img tag's src (marked non-null here, as Kotlin callers use it without ImageSpan's nullable mark). */
    @NonNull
    @Override
    public String getSource() { return super.getSource(); }

    @Override
    public Drawable getDrawable() { return drawable; }

    public void setDrawable(Drawable d) { drawable = d; }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect b = drawable.getBounds();
        if (fm != null) {
            fm.ascent = -b.height();
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return b.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        canvas.translate(x, bottom - drawable.getBounds().bottom);
        drawable.draw(canvas);
        if (showDownloadButton) {  // a dark disc with a down arrow in the middle
            Rect b = drawable.getBounds();
            float r = Math.min(b.width(), b.height()) / 8f, cx = b.exactCenterX(), cy = b.exactCenterY();
            canvas.drawCircle(cx, cy, r, markPaint);
            Paint arrow = arrowPaint;
            arrow.setStrokeWidth(r / 5f);
            canvas.drawLine(cx, cy - r / 2f, cx, cy + r / 2f, arrow);
            canvas.drawLine(cx - r / 3f, cy + r / 6f, cx, cy + r / 2f, arrow);
            canvas.drawLine(cx + r / 3f, cy + r / 6f, cx, cy + r / 2f, arrow);
        }
        canvas.restore();
    }
}
