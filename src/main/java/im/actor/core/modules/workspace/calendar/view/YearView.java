/*
 * Draws one small month: a left-aligned title row, a row of week-day labels and a grid of day
 * cells, with the painting left to subclasses through the abstract hooks. setup stores the
 * delegate and sizes the paints and header rows from screen density. init loads the month's days
 * from the delegate's calendar utility. measureSize splits the remaining height into six rows.
 * These calls must run in that order before drawing, since init dereferences the delegate and
 * measureSize subtracts the header heights that updateStyle sets.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.core.modules.workspace.calendar.util.CalendarViewDelegate;

/**
 * One small month of the year page: its name, the week-day letters and the days.
 */
public abstract class YearView extends View {

    protected CalendarViewDelegate mDelegate;
    protected List<Calendar> mItems = new ArrayList<>();
    protected int mYear;
    protected int mMonth;
    protected int mItemWidth;
    protected int mItemHeight;
    protected int mMonthHeight;
    protected int mWeekHeight;
    protected float mTextBaseLine;
    protected float mMonthTextBaseLine;
    protected float mWeekTextBaseLine;

    /**
     * Every paint starts anti-aliased and centred; updateStyle switches only the month title to
     * left alignment.
     */
    protected final Paint mMonthTextPaint = paint();
    protected final Paint mWeekTextPaint = paint();
    protected final Paint mCurMonthTextPaint = paint();
    protected final Paint mOtherMonthTextPaint = paint();
    protected final Paint mSchemeTextPaint = paint();
    protected final Paint mSelectTextPaint = paint();
    protected final Paint mCurDayTextPaint = paint();

    public YearView(Context context) {
        super(context);
    }

    private static Paint paint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    public void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        updateStyle();
    }

    public void updateStyle() {
        // Sizes scale with density: at density 2 the title is 24 px on a 40 px row with its
        // baseline at 30, and the week labels sit on a 28 px row.
        float density = getResources().getDisplayMetrics().density;
        mMonthTextPaint.setTextAlign(Paint.Align.LEFT);
        mMonthTextPaint.setTextSize(12 * density);
        mMonthTextPaint.setColor(Color.BLACK);
        mWeekTextPaint.setTextSize(8 * density);
        mWeekTextPaint.setColor(Color.GRAY);
        // The day paints are all reset to black before the ones with their own colours are set, so
        // repeated calls start from the same state.
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint}) {
            p.setTextSize(8 * density);
            p.setColor(Color.BLACK);
        }
        mOtherMonthTextPaint.setColor(Color.LTGRAY);
        if (mDelegate != null) {
            mCurDayTextPaint.setColor(mDelegate.getCurrentDay() == null ? Color.BLACK : 0xff2e7d32);
            mSelectTextPaint.setColor(0xffff9800);
        }
        mMonthHeight = (int) (20 * density);
        mWeekHeight = (int) (14 * density);
        mMonthTextBaseLine = mMonthHeight * 0.75f;
        mWeekTextBaseLine = mWeekHeight * 0.75f;
    }

    public void init(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems = mDelegate.getCalendarUtil().initCalendarForMonthView(year, month, mDelegate);
        invalidate();
    }

    public void measureSize(int width, int height) {
        mItemWidth = width / 7;
        // The grid gets what the header rows leave, split into six: 300 px at density 2 leaves
        // 232, so rows are 38 px; the row height never drops below 1.
        mItemHeight = Math.max(1, (height - mMonthHeight - mWeekHeight) / 6);
        mTextBaseLine = mItemHeight * 0.7f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDelegate == null) {
            return;
        }
        mItemWidth = getWidth() / 7;
        onDrawMonth(canvas, mYear, mMonth, 0, 0, getWidth(), mMonthHeight);
        for (int i = 0; i < 7; i++) {
            // Labels start at the configured week start: with weekStart 2, column 0 gets 1 and
            // column 6 gets 7 % 7, which is 0.
            onDrawWeek(canvas, (i + mDelegate.getWeekStart() - 1) % 7, i * mItemWidth, mMonthHeight, mItemWidth, mWeekHeight);
        }
        int top = mMonthHeight + mWeekHeight;
        for (int i = 0; i < mItems.size(); i++) {
            Calendar c = mItems.get(i);
            // Days from neighbouring months keep their cell in the seven-column grid but are not
            // drawn, so the 1st still falls under its weekday.
            if (!c.isCurrentMonth()) {
                continue;
            }
            mDelegate.applySchemes(c);
            int x = (i % 7) * mItemWidth;
            // Item i sits in column i % 7 and row i / 7; index 9 is column 2 of the second row.
            int y = top + (i / 7) * mItemHeight;
            boolean selected = c.equals(mDelegate.getSelectedCalendar());
            if (selected) {
                onDrawSelected(canvas, c, x, y, c.hasScheme());
            }
            if (c.hasScheme()) {
                onDrawScheme(canvas, c, x, y);
            }
            onDrawOccasion(canvas, c, x, y);
            onDrawText(canvas, c, x, y, c.hasScheme(), selected,
                    c.getOccasion() != null && c.getOccasion().isHoliday());
        }
    }

    protected abstract void onDrawMonth(Canvas canvas, int year, int month, int x, int y, int width, int height);

    protected abstract void onDrawWeek(Canvas canvas, int week, int x, int y, int width, int height);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawOccasion(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected, boolean isHoliday);
}
