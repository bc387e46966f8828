/*
 * Draws one bitmap scaled to fill the bounds. With radius 0 it draws the bitmap directly;
 * otherwise it paints it as a rounded rectangle through a clamped shader. The intrinsic size comes
 * from the constructor and defaults to the bitmap's pixel size. Alpha and colour filter are
 * applied to the single shared paint.
 */
package im.actor.sdk.controllers.conversation.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A preview bitmap stretched over the drawable's bounds; with a radius its corners are rounded
 * and its intrinsic size is the given one (the view's).
 */
public class FastBitmapDrawable extends Drawable {

    private final Bitmap bitmap;
    private final float radius;
    private final int width;
    private final int height;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public FastBitmapDrawable(Bitmap bitmap) {
        // Radius 0 selects the direct drawing path in draw, and the intrinsic size equals the
        // bitmap's own.
        this(bitmap, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public FastBitmapDrawable(Bitmap bitmap, float radius, int width, int height) {
        this.bitmap = bitmap;
        this.radius = radius;
        this.width = width;
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF b = new RectF(getBounds());
        if (radius == 0) {
            // A null source rect means the whole bitmap, stretched without keeping its aspect
            // ratio.
            canvas.drawBitmap(bitmap, null, b, paint);
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        // FILL maps the bitmap's pixel rect onto the bounds so the shader lines up with the
        // rounded rect; a 100x50 bitmap in 200x200 bounds is scaled 2x across and 4x down.
        m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), b, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(m);
        paint.setShader(shader);
        // Equal x and y radii give circular corners.
        canvas.drawRoundRect(b, radius, radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded corners and alpha leave transparent pixels, so the drawable reports itself as
        // translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
