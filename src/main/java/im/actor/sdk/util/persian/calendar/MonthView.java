/*
 * Draws a month as a seven-column grid of square cells and turns taps on it into day selections.
 * init supplies the day list and must run before the first draw or touch, since both read it. The
 * first row shows weekday initials, and the first day's getDayOfWeek sets how many blank cells
 * come before day one. onDraw and onTouchEvent share the same cell geometry, centring the grid
 * horizontally and mirroring columns in right-to-left layouts, so a change to one must be matched
 * in the other. A tap stores the day index, redraws, and reports that day's Persian date to the
 * MonthFragment listener.
 */
package im.actor.sdk.util.persian.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import im.actor.sdk.ActorStyle;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.persian.calendar.core.Constants;
import im.actor.sdk.util.persian.calendar.core.fragments.MonthFragment;
import im.actor.sdk.util.persian.calendar.core.models.Day;
import im.actor.sdk.view.AsyncView;

import java.util.List;

public class MonthView extends View {
    /**
     * Side of one square cell; padding insets each cell's drawing rectangle on every side.
     */
    private int size = Screen.dp(45);
    private int padding = Screen.dp(8);
    /**
     * Reused for every cell in onDraw so drawing allocates no rectangles.
     */
    private Rect rect = new Rect();
    private List<Day> days;
    private TextPaint NormalTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, ActorStyle.getTextPrimaryColor(getContext()), LayoutUtil.isRTL());
    private TextPaint holidayTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, Color.RED, LayoutUtil.isRTL());
    private TextPaint SelectedTextPaint = AsyncView.createTextPaint(Fonts.light(), 14, Color.WHITE, LayoutUtil.isRTL());
    private Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint selected = AsyncView.createFilledPaint(ActorStyle.getPrimaryColor(getContext()));
    private float touchX, touchY;
    private int firstDayOfWeek;
    /**
     * Zero-based index into days; -1 matches no cell, so nothing is highlighted.
     */
    private int selectedDay = -1;
    private MonthFragment dayListener;

    public MonthView(Context context) {
        super(context);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MonthView init(List<Day> days) {
        this.days = days;
        // days must be non-empty, because get(0) throws on an empty list.
        firstDayOfWeek = days.get(0).getDayOfWeek();
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setDayListener(MonthFragment dayListener) {
        this.dayListener = dayListener;
    }

    public void selectDay(int persianDay) {
        // Converts the one-based day number to the zero-based index used for drawing, e.g. day 1
        // becomes 0.
        selectedDay = persianDay - 1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true claims the gesture so the matching ACTION_UP is delivered to this
            // view.
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_UP: {
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Movement under the touch slop counts as a tap, and anything further is ignored
                // as a drag. The cell is found from the down position, not the up one.
                if ((Math.abs(event.getX() - touchX) < slop)
                        && (Math.abs(event.getY() - touchY) < slop)) {
                    int startSpace = (getWidth() - this.size * 7) / 2;
                    if (touchX > startSpace && touchX < startSpace + (this.size * 7)) {
                        // first row holds the week day names
                        int row = (int) (touchY / size) - 1;
                        int column = (int) ((touchX - startSpace) / size);
                        // In right-to-left layouts the rightmost column is the first day of the
                        // week, matching the mirroring in onDraw.
                        int day = LayoutUtil.isRTL() ? 6 - column : column;
                        // E.g. with firstDayOfWeek 2, a left-to-right tap in the third grid row
                        // (row 1) and column 4 gives 4 + 7 - 2 = 9, the tenth day; taps on leading
                        // blanks or past the last day fall outside the list and are dropped.
                        day += (row * 7) - firstDayOfWeek;
                        if (day >= 0 && day < days.size()) {
                            selectedDay = day;
                            invalidate();
                            if (dayListener != null) {
                                dayListener.onClickItem(days.get(day).getPersianDate());
                            }
                        }
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int startSpace = LayoutUtil.isRTL() ? (getWidth() - this.size * 7) / 2 : (getWidth() - this.size * 7) / 2;
        // Covers the seven header cells, the leading blanks and one cell per day.
        for (int i = 0; i < firstDayOfWeek + days.size() + 7; i++) {
            int row = i / 7;
            int column = i % 7;
            column = LayoutUtil.isRTL() ? 6 - column : column;
            rect.set(column * size + padding + startSpace, row * size + padding, (column + 1) * size - padding + startSpace, (row + 1) * size - padding);

            // Skips cells lying wholly outside the clip, so partial redraws paint only what is
            // visible.
            if (canvas.quickReject(rect.left, rect.top, rect.right, rect.bottom, Canvas.EdgeType.AA)) {
                continue;
            }
            if (i < 7) {

                // The last weekday initial is drawn with the red holiday paint.
                if (i == 6) {
                    canvas.drawText(Constants.FIRST_CHAR_OF_DAYS_OF_WEEK_NAME[i], (rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2, holidayTextPaint);
                } else {
                    canvas.drawText(Constants.FIRST_CHAR_OF_DAYS_OF_WEEK_NAME[i], (rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2, NormalTextPaint);
                }
                continue;
            }
            if (i < firstDayOfWeek + 7) {
                continue;
            }
            // Removes the header row and leading blanks; e.g. with firstDayOfWeek 2, i = 9 gives
            // day 0.
            int day = i - firstDayOfWeek - 7;
            int x = (rect.left + rect.right) / 2;
            int y = (rect.top + rect.bottom) / 2;
            Day persianDate = days.get(day);
            String value = persianDate.getNum();
            float xPos = NormalTextPaint.measureText(value);
            // The today ring and the selection disc share a 16dp radius and a centre shifted by
            // half the number's measured width, to the left in right-to-left layouts and to the
            // right otherwise, and up by that same half width.
            if (persianDate.isToday()) {
                stroke.setColor(ActorStyle.getTextPrimaryColor(getContext()));
                stroke.setStyle(Paint.Style.STROKE);
                if (LayoutUtil.isRTL())
                    canvas.drawCircle(x - xPos / 2, y - xPos / 2, Screen.dp(16), stroke);
                else
                    canvas.drawCircle(x + xPos / 2, y - xPos / 2, Screen.dp(16), stroke);
            }
            if (persianDate.isEvent()) {
                // Event days get a 2dp green bar along the cell bottom that stops a quarter cell
                // short of the right edge.
                canvas.drawRect(rect.left, rect.bottom - Screen.dp(2), rect.right - size / 4, rect.bottom, AsyncView.createFilledPaint(Color.GREEN));
            }
            // The selected day gets a filled disc in the primary colour, with its number drawn in
            // white on top.
            if (day == selectedDay) {
                if (LayoutUtil.isRTL())
                    canvas.drawCircle(x - xPos / 2, y - xPos / 2, Screen.dp(16), selected);
                else
                    canvas.drawCircle(x + xPos / 2, y - xPos / 2, Screen.dp(16), selected);
                canvas.drawText(value, x, y, SelectedTextPaint);
            } else {
                canvas.drawText(value, x, y, NormalTextPaint);
            }
        }
    }
}
