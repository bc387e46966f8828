/*
 * Paints itself in the divider colour from ActorStyle and measures to a hairline height unless the
 * parent fixes the height.
 */
package im.actor.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.Screen;

/**
 * A one-pixel line in the theme's divider colour.
 */
public class DividerView extends View {

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ActorStyle.getDividerColor(context));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height spec wins; otherwise the height is half a dp from Screen.dp, raised to
        // at least one pixel so the line never vanishes.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : Math.max(1, Screen.dp(0.5f));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
