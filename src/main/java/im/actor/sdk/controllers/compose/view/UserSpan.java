/*
 * Draws a picked user's name as a rounded chip in place of the span's characters in a text field.
 * getSize and draw both build the same ellipsized label from the current paint, so the width the
 * layout reserves matches what is painted. The label is cut so that the chip never grows wider
 * than maxWidth.
 */
package im.actor.sdk.controllers.compose.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.Screen;

/**
 * A chip with a picked user's name, drawn over the placeholder character of a search field.
 */
public class UserSpan extends ReplacementSpan {

    private final UserVM user;
    private final int maxWidth;
    private final int color;
    /**
     * Horizontal inset on each side of the name, which is why every width sum below adds it twice.
     */
    private final int padding = Screen.dp(8);

    public UserSpan(UserVM user, int maxWidth, Context context) {
        this.user = user;
        this.maxWidth = maxWidth;
        this.color = ActorStyle.getDividerColor(context);
    }

    public UserVM getUser() {
        return user;
    }

    private CharSequence label(Paint paint) {
        // Leaves room for both paddings. With a maxWidth of 300 px and a padding of 24 px (8 dp at
        // 3x density), the name is cut with an ellipsis to fit 252 px.
        return TextUtils.ellipsize(user.getName().get(), new TextPaint(paint), maxWidth - 2 * padding,
                TextUtils.TruncateAt.END);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reserves the chip's width plus 4 dp that draw leaves unpainted, as a gap before whatever
        // follows. fm is left untouched, so the line keeps the font's own height.
        return (int) paint.measureText(label(paint).toString()) + 2 * padding + Screen.dp(4);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        CharSequence label = label(paint);
        float width = paint.measureText(label.toString()) + 2 * padding;
        // The shared paint is tinted for the background and then restored, so the name and any
        // later text are drawn in the field's own text color.
        int textColor = paint.getColor();
        paint.setColor(color);
        // The chip fills the line from top to bottom with 12 dp corners, and the name sits on
        // baseline y.
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), Screen.dp(12), Screen.dp(12), paint);
        paint.setColor(textColor);
        canvas.drawText(label, 0, label.length(), x + padding, y, paint);
    }
}
