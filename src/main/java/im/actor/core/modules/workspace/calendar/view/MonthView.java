/*
 * Month page: initMonthWithDate fetches the month's cells from the calendar util and redraws, and
 * onMeasure fixes the height at six cell rows. Each draw re-applies the marks and occasion from
 * the delegate to every cell and places the cell by row and column. It then calls the subclass
 * hooks in the order onLoopStart, onDrawSelected (selected day only), onDrawOccasion, onDrawText.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.graphics.Canvas;

import im.actor.core.modules.workspace.calendar.entity.Calendar;

/**
 * A month page: six weeks of day cells. Subclasses draw each cell.
 */
public abstract class MonthView extends BaseView {

    protected int mYear;
    protected int mMonth;

    public MonthView(Context context) {
        super(context);
    }

    void initMonthWithDate(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems = mDelegate.getCalendarUtil().initCalendarForMonthView(year, month, mDelegate);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always six rows, whatever the parent offers; only the width follows the
        // parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * 6, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDelegate == null) {
            return;
        }
        mItemWidth = getWidth() / 7;
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            // Re-applied on every draw, so map changes show on the next invalidate.
            mDelegate.applySchemes(c);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            boolean selected = isSelected(c);
            if (selected) {
                onDrawSelected(canvas, c, x, y, c.hasScheme());
            }
            onDrawOccasion(canvas, c, x, y);
            onDrawText(canvas, c, x, y, c.hasScheme(), selected, isHoliday(c));
        }
    }

    @Override
    protected Calendar calendarAt(float x, float y) {
        int col = columnAt(x);
        int row = mItemHeight == 0 ? -1 : (int) (y / mItemHeight);
        int i = row * 7 + col;
        // With 100 px by 156 px cells, a left-to-right tap at (250, 320) gives column 2, row 2 and
        // index 16; a point below the last cell gives null.
        return col < 0 || row < 0 || i >= mItems.size() ? null : mItems.get(i);
    }

    protected void onLoopStart(int x, int y) {
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawOccasion(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected, boolean isHoliday);
}
