/*
 * Draws a filled circle with one centred white letter, sized to the drawable's bounds. The colour
 * and the letter are fixed in the constructor.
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

import im.actor.core.entity.GroupType;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.Screen;

/**
 * The avatar shown while there is no picture: a circle in a colour chosen by the id, with the
 * first letter of the name.
 */
public class AvatarPlaceholderDrawable extends Drawable {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    /**
     * The size of the letter follows the drawable's size; selfTextSize (sp) is used when the
     * drawable has none.
     */
    public AvatarPlaceholderDrawable(String title, int id, float selfTextSize, float textSize, Context context,
                                     GroupType groupType) {
        int[] colors = ActorSDK.sharedActor().style.getDefaultAvatarPlaceholders();
        // The colour follows the id's absolute value modulo the palette size, so one id keeps one
        // colour; e.g. id -7 with 5 colours picks index 2. An empty palette falls back to gray.
        circlePaint.setColor(colors.length > 0 ? colors[Math.abs(id) % colors.length] : Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Fonts.regular());
        textPaint.setTextSize(Screen.sp(textSize > 0 ? textSize : selfTextSize));
        String t = title == null ? "" : title.trim();
        // Takes the first code point rather than the first char, so a letter outside the basic
        // plane keeps both halves; a null or blank title shows "#".
        text = t.isEmpty() ? "#" : t.substring(0, t.offsetByCodePoints(0, 1)).toUpperCase();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, circlePaint);
        // Moves the baseline so the glyph box is centred. Ascent is negative, so with ascent -30
        // and descent 8 the baseline sits 11 pixels below the centre.
        float y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, b.exactCenterX(), y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter applies to the circle only; the letter keeps its white.
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
