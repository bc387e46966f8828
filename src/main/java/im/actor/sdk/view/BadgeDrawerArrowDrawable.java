/*
 * Draws the usual drawer arrow and, while enabled, a red dot at its top-right corner.
 */
package im.actor.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import im.actor.sdk.util.Screen;

/**
 * The drawer button with a red dot, shown while an update waits.
 */
public class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean enabled = false;

    public BadgeDrawerArrowDrawable(Context context) {
        super(context);
        paint.setColor(Color.RED);
    }

    public void setEnabled(boolean enabled) {
        // Redraws only when the flag actually changes, so repeated calls with the same value cost
        // nothing.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidateSelf();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (enabled) {
            Rect bounds = getBounds();
            // The dot's centre sits 2dp inside the right and top edges with a 4dp radius, so the
            // dot overhangs the bounds by 2dp on both sides.
            canvas.drawCircle(bounds.right - Screen.dp(2), bounds.top + Screen.dp(2), Screen.dp(4), paint);
        }
    }
}
