/*
 * Draws a year-overview calendar on top of YearView by supplying the text for weekday headers,
 * month titles and day numbers through its drawing hooks. Selection, scheme and occasion markers
 * are not drawn, so days differ only by the paint their number uses. Month names come from Persian
 * or Gregorian string arrays, picked through mDelegate.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil

class CalendarYearView(context: Context) : YearView(context) {

    /**
     * week indexes year_view_week_string_array directly, so the array needs an entry for every
     * week value YearView passes. The text is placed at x + width / 2, on the mWeekTextBaseLine
     * offset from y.
     */
    override fun onDrawWeek(canvas: Canvas, week: Int, x: Int, y: Int, width: Int, height: Int) {
        canvas.drawText(
            context.resources.getStringArray(R.array.year_view_week_string_array)[week],
            (x + width / 2).toFloat(),
            y + mWeekTextBaseLine,
            mWeekTextPaint
        )
    }

    /**
     * month is 1-based here: month 3 reads index 2 of the chosen array. mDelegate must be non-null
     * or !! throws. A delegate that is neither Persian nor Gregorian gives an empty title.
     */
    override fun onDrawMonth(canvas: Canvas, year: Int, month: Int, x: Int, y: Int, width: Int, height: Int) {
        val iconText = if (mDelegate!!.isPersianType()) {
            resources.getStringArray(R.array.persian_month_string_array)[month - 1]
        } else {
            when {
                mDelegate!!.isGregorianType() -> {
                    resources.getStringArray(R.array.gregorian_month_string_array)[month - 1]
                }
                else -> ""
            }
        }
        // Centers the title by measuring it: with x = 10, width = 100 and a 40px-wide name, the
        // text starts at 10 + (100 - 40) / 2 = 40.
        val rect = Rect()
        mMonthTextPaint.getTextBounds(iconText, 0, iconText.length, rect)
        canvas.drawText(
            iconText,
            (x + ((width - rect.width()) / 2)).toFloat(),
            y + mMonthTextBaseLine,
            mMonthTextPaint
        )
    }

    /**
     * A selected day uses mSchemeTextPaint if it has a scheme, else mSelectTextPaint. For other
     * days the current day comes first. Current-month days then use the scheme or plain month
     * paint, depending on hasScheme, and the rest use mOtherMonthTextPaint. isHoliday is not read.
     */
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean, isHoliday: Boolean) {

        // Centers each day number in a cell mItemWidth wide and places it on the mTextBaseLine
        // offset below the cell top y.
        val cx = x + mItemWidth / 2
        val top = y + mTextBaseLine
        if (isSelected) {
            canvas.drawText(
                LayoutUtil.formatNumber(calendar.day.toString()),
                cx.toFloat(),
                top,
                if (hasScheme) mSchemeTextPaint else mSelectTextPaint
            )
        } else if (hasScheme) {
            canvas.drawText(
                LayoutUtil.formatNumber(calendar.day.toString()),
                cx.toFloat(),
                top,
                when {
                    calendar.isCurrentDay -> mCurDayTextPaint
                    calendar.isCurrentMonth -> mSchemeTextPaint
                    else -> mOtherMonthTextPaint
                }
            )
        } else {
            canvas.drawText(
                LayoutUtil.formatNumber(calendar.day.toString()),
                cx.toFloat(),
                top,
                when {
                    calendar.isCurrentDay -> mCurDayTextPaint
                    calendar.isCurrentMonth -> mCurMonthTextPaint
                    else -> mOtherMonthTextPaint
                }
            )
        }
    }

    /**
     * Returns false and draws nothing, so no selection background is painted here.
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        return false
    }

    /**
     * Left empty, so no scheme marker is drawn in this year view.
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {}

    override fun onDrawOccasion(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {}
}
