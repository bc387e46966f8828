/*
 * Base for the day-grid pages. setup stores the shared delegate and derives the paints, cell
 * height and text baseline from it, so it must run before the view is drawn or touched. Subclasses
 * fill mItems with cells in row order, seven per row, and map a point back to a cell through
 * calendarAt, which uses columnAt for the column. The tapped cell is found from where the down
 * event landed; when the finger lifts, an out-of-range day goes to the select listener's
 * out-of-range callback and any other day goes to the enclosing calendar view's onDaySelected.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.core.modules.workspace.calendar.util.CalendarViewDelegate;
import im.actor.core.modules.workspace.storage.EventType;
import im.actor.sdk.util.LayoutUtil;

/**
 * Common part of the month and week views: paints, cells and taps.
 */
public abstract class BaseView extends View {

    protected CalendarViewDelegate mDelegate;
    /**
     * Cells in row order, seven per row; index 9 is row 1, column 2.
     */
    protected List<Calendar> mItems = new ArrayList<>();
    /**
     * Integer division drops the remainder, so a 706 px wide view has 100 px cells and 6 px left
     * past the seventh column.
     */
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    /**
     * Where the last down event landed; the cell is picked from this point, not from where the
     * finger lifts.
     */
    protected float mX;
    protected float mY;

    protected final Paint mCurMonthTextPaint = textPaint();
    protected final Paint mOtherMonthTextPaint = textPaint();
    protected final Paint mSchemeTextPaint = textPaint();
    protected final Paint mSelectTextPaint = textPaint();
    protected final Paint mCurDayTextPaint = textPaint();
    protected final Paint mHolidayTextPaint = textPaint();
    protected final Paint mOtherMonthHolidayTextPaint = textPaint();
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOccasionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mDefaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseView(Context context) {
        super(context);
    }

    private static Paint textPaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    protected static int dipToPx(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 6 dp at density 2.625 is
        // 15.75, which becomes 16.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        updateStyle();
    }

    void updateStyle() {
        float size = mDelegate.dayTextSize;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint,
                mCurDayTextPaint, mHolidayTextPaint, mOtherMonthHolidayTextPaint}) {
            p.setTextSize(size);
        }
        mCurMonthTextPaint.setColor(mDelegate.textColor);
        mSchemeTextPaint.setColor(mDelegate.textColor);
        mOtherMonthTextPaint.setColor(mDelegate.otherMonthTextColor);
        mSelectTextPaint.setColor(Color.WHITE);
        mCurDayTextPaint.setColor(mDelegate.curDayTextColor);
        mHolidayTextPaint.setColor(mDelegate.holidayTextColor);
        mOtherMonthHolidayTextPaint.setColor(mDelegate.holidayTextColor);
        // About half opacity (120 of 255) dims holidays that belong to the other months.
        mOtherMonthHolidayTextPaint.setAlpha(120);
        mSelectedPaint.setColor(mDelegate.selectedThemeColor);
        mOccasionPaint.setColor(mDelegate.occasionColor);
        mDefaultPaint.setColor(Color.TRANSPARENT);
        mItemHeight = mDelegate.calendarItemHeight;
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        // Offset from a cell's top at which text is drawn, so the glyph box sits near the cell's
        // vertical middle; it uses the current-month paint's metrics, and all text paints get the
        // same size.
        mTextBaseLine = mItemHeight / 2f - m.descent + (m.bottom - m.top) / 2;
    }

    protected void onPreviewHook() {
    }

    /**
     * The small meeting mark of a day cell.
     */
    protected void drawMeetingIcon(int left, float top, Canvas canvas, boolean isSelected) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A selected cell gets a white mark so it stands out on the highlight.
        p.setColor(isSelected ? Color.WHITE : getContext().getResources().getColor(EventType.MEETING.getColor()));
        float s = dipToPx(getContext(), 6);
        // A square of 6 dp per side with corners rounded by a quarter of the side.
        canvas.drawRoundRect(new RectF(left, top, left + s, top + s), s / 4, s / 4, p);
    }

    protected void drawMeetingIcon(int left, int top, Canvas canvas, boolean isSelected) {
        drawMeetingIcon(left, (float) top, canvas, isSelected);
    }

    protected boolean isSelected(Calendar calendar) {
        return !mDelegate.isSelectedDayPaintAgenda() && calendar.equals(mDelegate.getSelectedCalendar());
    }

    protected boolean isHoliday(Calendar calendar) {
        return calendar.getOccasion() != null && calendar.getOccasion().isHoliday();
    }

    protected boolean isInRange(Calendar c) {
        return mDelegate.getCalendarUtil().isCalendarInRange(c, mDelegate.getMinYear(), mDelegate.getMinYearMonth(),
                mDelegate.getMinYearDay(), mDelegate.getMaxYear(), mDelegate.getMaxYearMonth(), mDelegate.getMaxYearDay());
    }

    /**
     * The column of a tap, mirrored in right-to-left layouts as the drawing is.
     */
    protected int columnAt(float x) {
        // Before the first size change the width is 0; -1 makes calendarAt return null, so the tap
        // is dropped.
        if (mItemWidth == 0) {
            return -1;
        }
        int col = (int) (x / mItemWidth);
        if (LayoutUtil.INSTANCE.isRTL()) {
            col = 6 - col;
        }
        // With 100 px cells, x = 250 gives column 2, or 4 in right-to-left. The clamp keeps taps
        // in the leftover pixels past the last cell, such as x = 705 in a 706 px view, on column
        // 6.
        return Math.max(0, Math.min(6, col));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps this view receiving the rest of the gesture,
        // including the up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Calendar c = calendarAt(mX, mY);
            // mDelegate is null until setup has run.
            if (c != null && mDelegate != null) {
                if (!isInRange(c)) {
                    if (mDelegate.mCalendarSelectListener != null) {
                        mDelegate.mCalendarSelectListener.onCalendarOutOfRange(c);
                    }
                } else {
                    CalendarView cv = findCalendarView();
                    if (cv != null) {
                        cv.onDaySelected(c, true);
                    }
                }
            }
            // Called on every up event, whether or not a cell was hit.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private CalendarView findCalendarView() {
        android.view.ViewParent p = getParent();
        // Walks up any number of parents; if none is a calendar view, the tap selects nothing.
        while (p != null && !(p instanceof CalendarView)) {
            p = p.getParent();
        }
        return (CalendarView) p;
    }

    protected abstract Calendar calendarAt(float x, float y);
}
