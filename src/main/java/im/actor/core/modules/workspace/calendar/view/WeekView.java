/*
 * Draws one week as seven equal columns, using the days the calendar utility returns for the week
 * around a given day. The delegate must be set through the base class before setup(Calendar),
 * which reads the utility from it. Drawing first asks the delegate to apply its marks to each day.
 * It then lets the subclass paint the selection, the occasion and the text, in that order.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.graphics.Canvas;

import im.actor.core.modules.workspace.calendar.entity.Calendar;

/**
 * A week page: one row of seven day cells. Subclasses draw each cell.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /**
     * Shows the week that holds the given day.
     */
    void setup(Calendar day) {
        mItems = mDelegate.getCalendarUtil().getWeekCalendars(day, mDelegate);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDelegate == null) {
            return;
        }
        // Integer division leaves the remainder on the right: a 1080-pixel width gives 154-pixel
        // columns and 2 spare pixels.
        mItemWidth = getWidth() / 7;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            // Marks are applied before hasScheme is read, so the subclass sees the current state.
            mDelegate.applySchemes(c);
            int x = i * mItemWidth;
            boolean selected = isSelected(c);
            if (selected) {
                onDrawSelected(canvas, c, x, c.hasScheme());
            }
            onDrawOccasion(canvas, c, x);
            onDrawText(canvas, c, x, c.hasScheme(), selected, isHoliday(c));
        }
    }

    @Override
    protected Calendar calendarAt(float x, float y) {
        int col = columnAt(x);
        // A column outside the week's items, such as a touch beyond the last day, yields null
        // instead of throwing.
        return col < 0 || col >= mItems.size() ? null : mItems.get(col);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean isSelected);

    protected abstract void onDrawOccasion(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                       boolean isSelected, boolean isHoliday);
}
