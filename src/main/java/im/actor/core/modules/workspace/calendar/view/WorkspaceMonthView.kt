/*
 * Draws each day cell of a month calendar grid on a canvas for the base MonthView. onPreviewHook
 * sizes the day circle before cells are drawn. onDrawSelected or onDrawText then paints the circle
 * and the day number, with both raised by schemeDifference to leave room below for event dots.
 * onDrawText calls onDrawScheme when the day has schemes, which lays out up to six dots in two
 * rows and can add a meeting icon. Every horizontal position is mirrored as width minus x when
 * LayoutUtil.isRTL() is true.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.exceptions.SchemeCountOutOfRangeException
import im.actor.core.modules.workspace.storage.EventType
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import kotlin.math.min

class WorkspaceMonthView(context: Context) : MonthView(context) {

    /**
     * Dots are laid out at most three to a row in at most two rows, so a day can show six
     * non-meeting schemes at most.
     */
    private val maxInLine = 3
    private val maxLine = 2

    private var mRadius: Int = 0
    private var schemeSpace = dipToPx(getContext(), 4F)
    private var schemeRadius = dipToPx(getContext(), 2F)
    /**
     * Distance between neighbouring dot centres; with schemeSpace 8px and schemeRadius 4px it is
     * 12px.
     */
    private var schemeDifference = schemeSpace + schemeRadius
    private var schemeBottomPadding = dipToPx(getContext(), 2F)

    init {
        // BlurMaskFilter is not drawn under hardware acceleration, so the view uses a software
        // layer for the selection glow to appear.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint)
        mSelectedPaint.setMaskFilter(BlurMaskFilter(6F, BlurMaskFilter.Blur.SOLID))
    }

    override fun onPreviewHook() {
        // A cell 90 wide and 120 high gives a day circle radius of 30.
        mRadius = min(mItemWidth, mItemHeight) / 3
        mSchemePaint.style = Paint.Style.FILL
    }

    override fun onLoopStart(x: Int, y: Int) {}

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        val caHalfW = x + mItemWidth / 2
        val caHalfH = y + mItemHeight / 2 - schemeDifference
        // The circle sits at the same centre that onDrawText uses, so the selected day number
        // lands inside it.
        canvas.drawCircle((if (LayoutUtil.isRTL()) width - caHalfW else caHalfW).toFloat(), caHalfH.toFloat(), mRadius.toFloat(), mSelectedPaint)
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isSelected: Boolean) {
        // Meeting schemes are split off because they are drawn as one icon rather than as dots,
        // and they do not count toward the six-dot limit.
        var schemes = calendar.schemes?.filter { it.type != EventType.MEETING.id }?.toMutableList() ?: ArrayList()
        val meetingSchemes = calendar.schemes?.filter { it.type == EventType.MEETING.id }?.toMutableList() ?: ArrayList()

        if (schemes.isEmpty() && meetingSchemes.isEmpty()) return

        if (schemes.size > maxInLine * maxLine) {
            throw SchemeCountOutOfRangeException("scheme count: ${maxInLine * maxLine} is out of range!")
        }

        // Sorting by type descending makes the highest type take slot 0, which is the centre dot
        // when there are one or three or more schemes.
        schemes.sortByDescending { it.type }

        mSchemePaint.color = calendar.schemeColor

        val caHalfW = x + mItemWidth / 2

        val centerX = if (LayoutUtil.isRTL()) width - caHalfW else caHalfW
        var schemeY =
            y + mItemHeight - schemeBottomPadding - schemeDifference

        var schemeCrewX: Int = centerX

        // With two schemes, the dots sit half a spacing either side of centre, 12px apart for a
        // 12px spacing. Otherwise, the slot order is centre, left, right on the first row, then
        // left, centre, right on the second row. Left and right are swapped in RTL.
        for ((i, scheme) in schemes.withIndex()) {
            when (schemes.size) {
                2 -> {
                    when (i) {
                        0 -> {
                            schemeCrewX = if (!LayoutUtil.isRTL()) {
                                centerX - schemeDifference / 2
                            } else {
                                centerX + schemeDifference / 2
                            }
                        }
                        1 -> {
                            schemeCrewX = if (!LayoutUtil.isRTL()) {
                                centerX + schemeDifference / 2
                            } else {
                                centerX - schemeDifference / 2
                            }
                        }
                    }
                }
                else -> {
                    when (i) {
                        0 -> schemeCrewX = centerX
                        1 -> {
                            schemeCrewX = if (!LayoutUtil.isRTL()) {
                                centerX - schemeDifference
                            } else {
                                centerX + schemeDifference
                            }
                        }
                        2 -> {
                            schemeCrewX = if (!LayoutUtil.isRTL()) {
                                centerX + schemeDifference
                            } else {
                                centerX - schemeDifference
                            }
                        }
                        3 -> {
                            schemeCrewX = if (!LayoutUtil.isRTL()) {
                                centerX - schemeDifference
                            } else {
                                centerX + schemeDifference
                            }
                        }
                        4 -> schemeCrewX = centerX
                        5 -> {
                            schemeCrewX = if (!LayoutUtil.isRTL()) {
                                centerX + schemeDifference
                            } else {
                                centerX - schemeDifference
                            }
                        }
                    }
                }
            }

            // Index 3 is where the second row starts, so schemeY moves down one spacing there.
            if (i > 0 && i % maxInLine == 0) {
                schemeY += schemeSpace + schemeRadius
            }

            // Each dot takes its own colour, resolved from the scheme's colour resource.
            mSchemePaint.color = context.getColorCompat(scheme.schemeColor)
            canvas.drawCircle(schemeCrewX.toFloat(), schemeY.toFloat(), schemeRadius.toFloat(), mSchemePaint)
        }

        if (meetingSchemes.isNotEmpty()) {
            // The meeting icon starts one circle diameter before the centre (mirrored in RTL) and
            // 4dp below the cell top.
            val left = if (LayoutUtil.isRTL()) centerX + mRadius * 2 else centerX - (mRadius * 2)
            val top = y + Screen.dp(4f)
            drawMeetingIcon(left, top, canvas, isSelected)
        }
    }

    override fun onDrawOccasion(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        // Only days with an occasion get a dot, drawn near the top of the cell at
        // schemeBottomPadding below y.
        if (calendar.occasion == null) return

        val caHalfW = x + mItemWidth / 2

        // The value is the horizontal centre of the cell, mirrored in RTL, even though it is named
        // bottomY.
        val bottomY = if (LayoutUtil.isRTL()) width - caHalfW else caHalfW

        canvas.drawCircle(bottomY.toFloat(), (y + schemeBottomPadding).toFloat(), schemeRadius.toFloat(), mOccasionPaint)
    }

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean, isHoliday: Boolean) {
        val baselineY: Float = mTextBaseLine + y - schemeDifference
        val caHalfW = x + mItemWidth / 2
        var cx: Int = caHalfW
        val cy = y + mItemHeight / 2 - schemeDifference

        cx = if (LayoutUtil.isRTL()) width - cx else cx

        // Selected days get their circle from onDrawSelected, so the plain circle is drawn only
        // for unselected days.
        if (!isSelected) {
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mDefaultPaint)
        }
        when {
            calendar.isWeekend -> {
                canvas.drawText(LayoutUtil.formatNumber(calendar.day.toString()), cx.toFloat(), baselineY, if (calendar.isCurrentMonth) mHolidayTextPaint else mOtherMonthHolidayTextPaint)
            }
            isHoliday -> {
                canvas.drawText(LayoutUtil.formatNumber(calendar.day.toString()), cx.toFloat(), baselineY, if (calendar.isCurrentMonth) mHolidayTextPaint else mOtherMonthHolidayTextPaint)
            }
            isSelected -> {
                canvas.drawText(LayoutUtil.formatNumber(calendar.day.toString()), cx.toFloat(), baselineY, mSelectTextPaint)
            }
            hasScheme -> {
                canvas.drawText(LayoutUtil.formatNumber(calendar.day.toString()), cx.toFloat(), baselineY, if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mSchemeTextPaint else mOtherMonthTextPaint)
            }
            else -> {
                canvas.drawText(LayoutUtil.formatNumber(calendar.day.toString()), cx.toFloat(), baselineY, if (calendar.isCurrentDay) mCurDayTextPaint else if (calendar.isCurrentMonth) mCurMonthTextPaint else mOtherMonthTextPaint)
            }
        }

        // Dots are drawn after the text so they appear below the raised day number.
        if (hasScheme) onDrawScheme(canvas, calendar, x, y, isSelected)
    }
}
