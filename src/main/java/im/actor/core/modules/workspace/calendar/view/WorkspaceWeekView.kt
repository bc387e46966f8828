/*
 * Draws one week row of a workspace calendar on top of the base WeekView, reusing its paints, cell
 * sizes and baseline. onPreviewHook sizes the day circle. onDrawText paints each day's background
 * circle and number and then calls onDrawScheme for days with events. onDrawScheme lays out up to
 * six coloured dots in two rows of three for non-meeting events, plus one icon when meetings
 * exist. onDrawSelected and onDrawOccasion add the selection circle and the occasion dot. Every
 * horizontal position is mirrored as width minus the left-to-right position when LayoutUtil
 * reports RTL, so the cells run right to left.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.exceptions.SchemeCountOutOfRangeException
import im.actor.core.modules.workspace.storage.EventType
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class WorkspaceWeekView(context: Context) : WeekView(context) {
    /**
     * Radius of the circle behind each day number and of the selection circle; it stays zero until
     * onPreviewHook sets it from the cell size.
     */
    private var mRadius: Int = 0
    /**
     * Together with maxLine this defines a grid of three dots per row and two rows, so
     * onDrawScheme accepts at most six non-meeting dots.
     */
    private val maxInLine = 3
    private val maxLine = 2

    private var schemeSpace = 0
    private var schemeRadius = 0
    /**
     * Centre-to-centre step between neighbouring dots, e.g. 4 dp space plus 2 dp radius gives 6
     * dp. The day circle and number are also lifted by this amount to leave room for the dots
     * below.
     */
    private var schemeDifference = 0
    private var schemeBottomPadding = 0

    init {
        schemeSpace = dipToPx(context, 4F)
        schemeRadius = dipToPx(context, 2F)
        schemeDifference = schemeSpace + schemeRadius
        schemeBottomPadding = dipToPx(context, 4F)
        setLayerType(LAYER_TYPE_SOFTWARE, mSelectedPaint)
    }

    override fun onPreviewHook() {
        // A third of the shorter cell side: a 120×90 px cell gives a 30 px radius, so the circle
        // spans two thirds of the cell height.
        mRadius = Math.min(mItemWidth, mItemHeight) / 3
        mSchemePaint.style = Paint.Style.FILL
    }

    /**
     * Centres the selection circle in the cell and lifts it by schemeDifference, matching the lift
     * onDrawText applies to the number. It always returns false.
     */
    public override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        val cx =
            if (LayoutUtil.isRTL())
                width - (x + mItemWidth / 2)
            else
                x + mItemWidth / 2

        val cy = mItemHeight / 2 - schemeDifference
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)
        return false
    }

    public override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, isSelected: Boolean) {
        // Non-meeting schemes become dots; a null scheme list is treated as empty for both groups.
        var calendarSchemeListInfo = calendar.schemes?.filter { it.type != EventType.MEETING.id }?.toMutableList()

        if(calendarSchemeListInfo==null){
            calendarSchemeListInfo= mutableListOf()
        }

        // Meeting schemes are never drawn as dots; they only decide whether the meeting icon
        // appears.
        var meetingSchemeListInfo = calendar.schemes?.filter { it.type ==EventType.MEETING.id }?.toMutableList()

        if(meetingSchemeListInfo==null){
            meetingSchemeListInfo= mutableListOf()
        }

        if (calendarSchemeListInfo.isEmpty() && meetingSchemeListInfo.isEmpty())
            return
        // More than six dots cannot fit the 3×2 grid, so drawing stops with an exception; the
        // message reports the limit, not the actual count.
        if (calendarSchemeListInfo.size >maxInLine * maxLine)
            throw SchemeCountOutOfRangeException("scheme count: ${maxInLine * maxLine} is out of range!")

        // Sorting by type in descending order fixes which colour lands in which slot, whatever
        // order the schemes arrive in.
        if (calendarSchemeListInfo.size > 1) calendarSchemeListInfo.sortByDescending { it.type }

        // Each drawn dot replaces this colour with its own scheme colour inside the loop.
        mSchemePaint.color = calendar.schemeColor

        var cx = x + mItemWidth / 2
        // Horizontal center of the day cell, mirrored for RTL layouts
        val centerX = if (LayoutUtil.isRTL()) width - cx else cx

        // Row of the first three dots: one bottom padding plus one dot step above the cell's
        // bottom edge.
        var cy =
            mItemHeight - schemeBottomPadding - schemeDifference

        // With exactly two dots, they sit half a step either side of centre (a 6 px step gives
        // centre−3 and centre+3). Otherwise slots 0, 1 and 2 form the first row as centre, left
        // and right, and slots 3, 4 and 5 form the second row as left, centre and right, with left
        // and right swapped in RTL.
        for (i in 0 until calendarSchemeListInfo.size) {
            when {
                calendarSchemeListInfo.size == 2 -> {
                    when (i) {
                        0 -> cx =
                            if (LayoutUtil.isRTL())
                                centerX + schemeDifference / 2
                            else
                                centerX - schemeDifference / 2
                        1 -> cx =
                            if (LayoutUtil.isRTL())
                                (centerX - schemeDifference / 2)
                            else
                                (centerX + schemeDifference / 2)
                    }
                }
                else -> {
                    when (i) {
                        0 -> cx = centerX
                        1 -> cx =
                            if (LayoutUtil.isRTL())
                                (centerX + schemeDifference)
                            else
                                (centerX - schemeDifference)
                        2 -> cx =
                            if (LayoutUtil.isRTL())
                                (centerX - schemeDifference)
                            else
                                (centerX + schemeDifference)
                        3 -> cx =
                            if (LayoutUtil.isRTL())
                                (centerX + schemeDifference)
                            else
                                (centerX - schemeDifference)
                        4 -> cx = centerX
                        5 ->
                            cx =
                                if (LayoutUtil.isRTL())
                                    (centerX - schemeDifference)
                                else
                                    (centerX + schemeDifference)
                    }
                }
            }
            // Index 3 starts the second row, one dot step lower; cy is not reset, so indices 4 and
            // 5 stay on that row.
            if (i > 0 && i % maxInLine == 0)
                cy += (schemeSpace + schemeRadius)

            // Each dot's colour is resolved from its own scheme's schemeColor through the context.
            mSchemePaint.color = context.getColorCompat(calendarSchemeListInfo[i].schemeColor)
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), schemeRadius.toFloat(), mSchemePaint)
            cx =
                if (LayoutUtil.isRTL())
                    cx - (schemeDifference)
                else
                    cx + (schemeDifference)
        }


        if(meetingSchemeListInfo.isNotEmpty()) {

            // A single icon stands for all meeting schemes. It is placed two circle radii left of
            // centre (right in RTL) and 4 dp from the top.
            drawMeetingIcon(
                if (LayoutUtil.isRTL()) centerX + mRadius * 2 else centerX - mRadius * 2,
                Screen.dp(4F).toFloat(),
                canvas,
                isSelected
            )

        }


    }


    public override fun onDrawOccasion(canvas: Canvas, calendar: Calendar, x: Int) {
        // Days without an occasion get no marker.
        if (null == calendar.occasion) return

        val cx =
            if (LayoutUtil.isRTL())
                width - (x + mItemWidth / 2)
            else
                x + mItemWidth / 2
        // The occasion marker is a dot of scheme radius, one bottom padding below y, centred
        // horizontally like the day number.
        canvas.drawCircle(
            cx.toFloat(),
            y + schemeBottomPadding.toFloat(), schemeRadius.toFloat(), mOccasionPaint
        )
    }


    public override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        hasScheme: Boolean,
        isSelected: Boolean,
        isHoliday: Boolean
    ) {

        // The baseline and circle centre are both raised by schemeDifference so that the dot rows
        // underneath stay clear of the number.
        var baselineY: Float = mTextBaseLine - schemeDifference
        var cx: Int = x + mItemWidth / 2
        val cy = y + mItemHeight / 2 - schemeDifference.toFloat()
        if (LayoutUtil.isRTL()) cx = width - cx

        // Selected days get no default circle here; their circle comes from onDrawSelected.
        if (!isSelected) {
            canvas.drawCircle(cx.toFloat(), cy, mRadius.toFloat(), mDefaultPaint)
        }

        // Paint precedence runs weekend, then holiday, then selected, then days with schemes, then
        // the rest. Weekend and holiday numbers therefore use the holiday paint even when
        // selected.
        if (calendar.isWeekend) {
            canvas.drawText(
                LayoutUtil.formatNumber(
                    calendar.day.toString()
                ),
                cx.toFloat(), baselineY,
                if (calendar.isCurrentMonth)
                    mHolidayTextPaint
                else
                    mHolidayTextPaint
            )
        } else if (isHoliday) {
            canvas.drawText(
                LayoutUtil.formatNumber(
                    calendar.day.toString()
                ),
                cx.toFloat(), baselineY,
                if (calendar.isCurrentMonth)
                    mHolidayTextPaint
                else
                    mHolidayTextPaint
            )
        } else if (isSelected) {
            canvas.drawText(
                LayoutUtil.formatNumber(calendar.day.toString()),
                cx.toFloat(), baselineY,
                mSelectTextPaint
            )
        } else if (hasScheme) {
            // Today keeps the current-day paint even when it has schemes.
            canvas.drawText(
                LayoutUtil.formatNumber(calendar.day.toString()),
                cx.toFloat(), baselineY,
                if (calendar.isCurrentDay)
                    mCurDayTextPaint
                else
                    if (calendar.isCurrentMonth)
                        mSchemeTextPaint
                    else
                        mSchemeTextPaint
            )

        } else {
            canvas.drawText(
                LayoutUtil.formatNumber(
                    calendar.day.toString()
                ),
                cx.toFloat(), baselineY,
                if (calendar.isCurrentDay)
                    mCurDayTextPaint
                else if (calendar.isCurrentMonth)
                    mCurMonthTextPaint
                else
                    mCurMonthTextPaint
            )

        }

        // Dots and the meeting icon are drawn after the number, on top of it, and only when the
        // caller reports schemes.
        if (hasScheme) onDrawScheme(canvas, calendar, x, isSelected)
    }
}
