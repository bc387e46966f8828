/*
 * Draws a circle in a given colour, the primary colour by default, with a white-tinted icon in its
 * middle at half the circle's diameter.
 */
package im.actor.sdk.view.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import im.actor.sdk.ActorStyle;

/**
 * An icon in the middle of a coloured circle (for example "saved messages").
 */
public class RoundPlaceHolderDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable icon;

    public RoundPlaceHolderDrawable(int iconRes, Context context) {
        this(iconRes, ActorStyle.getPrimaryColor(context), context);
    }

    public RoundPlaceHolderDrawable(int iconRes, int color, Context context) {
        paint.setColor(color);
        icon = AppCompatResources.getDrawable(context, iconRes);
        if (icon != null) {
            // mutate gives this drawable its own state, so the white tint does not change other
            // uses of the same icon resource.
            icon.mutate().setTint(Color.WHITE);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int r = Math.min(b.width(), b.height()) / 2;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, paint);
        if (icon != null) {
            // The icon is a square of side r centred in the circle; e.g. bounds of 100 by 80 give
            // r 40 and an icon 40 by 40.
            int half = r / 2;
            icon.setBounds(b.centerX() - half, b.centerY() - half, b.centerX() + half, b.centerY() + half);
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the colour filter reach only the circle; the icon keeps its own paint.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
