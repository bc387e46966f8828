/*
 * Shows one year as a three-column grid of twelve month cells, backed by a YearViewAdapter that
 * holds the Month items. setup must supply a CalendarViewDelegate before init or updateWeekStart,
 * because both dereference the delegate's calendar utility. init then fills the adapter. A tap on
 * a month inside the delegate's min/max range is passed to the OnMonthSelectedListener and to the
 * delegate's year-view change listener. onMeasure splits the available space into a 3 by 4 grid.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.workspace.calendar.entity.Month
import im.actor.core.modules.workspace.calendar.util.CalendarViewDelegate
import im.actor.core.modules.workspace.calendar.view.adapter.BaseRecyclerAdapter
import im.actor.core.modules.workspace.calendar.view.adapter.YearViewAdapter

import java.util.Calendar

class YearRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {

    private var mDelegate: CalendarViewDelegate? = null
    private val mAdapter: YearViewAdapter = YearViewAdapter(context)
    private var mListener: OnMonthSelectedListener? = null

    init {

        layoutManager = GridLayoutManager(context, 3)
        adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, itemId: Long) {
                // Taps are ignored until both setup and setOnMonthSelectedListener have run.
                if (mListener == null || mDelegate == null) return
                val item: Month = mAdapter.getItem(position) ?: return
                // Months outside the delegate's min/max year-month range are not reported to
                // either listener.
                if (mDelegate!!.calendarUtil!!.isMonthInRange(
                        item.year,
                        item.month,
                        mDelegate!!.minYear,
                        mDelegate!!.minYearMonth,
                        mDelegate!!.maxYear,
                        mDelegate!!.maxYearMonth
                    )
                ) {
                    mListener!!.onMonthSelected(item.year, item.month)
                    if (mDelegate!!.mYearViewChangeListener != null) {
                        mDelegate!!.mYearViewChangeListener!!.onYearViewChange(true)
                    }
                }
            }
        })
    }

    internal fun setup(delegate: CalendarViewDelegate) {
        mDelegate = delegate
        mAdapter.setup(delegate)
    }

    /**
     * Appends twelve Month items numbered 1 to 12, each with its day count and its start offset
     * for the delegate's current weekStart.
     */
    internal fun init(year: Int) {
        val calendar = Calendar.getInstance()
        for (i in 1..12) {
            calendar.set(year, i - 1, 1)
            val count = mDelegate!!.calendarUtil!!.getMonthDaysCount(year, i)
            val month = Month()
            month.diff = mDelegate!!.calendarUtil!!.getMonthViewStartDiff(year, i, mDelegate!!.weekStart)
            month.count = count
            month.month = i
            month.year = year
            mAdapter.addItem(month)
        }
    }

    /**
     * Recomputes each month's start offset after weekStart changes. It only changes the item data,
     * so the cells redraw once the adapter is notified.
     */
    internal fun updateWeekStart() {
        for (month in mAdapter.items) {
            month.diff = mDelegate!!.calendarUtil!!.getMonthViewStartDiff(month.year, month.month, mDelegate!!.weekStart)
        }
    }

    internal fun updateStyle() {
        val count = childCount
        for (i in 0 until count) {
            // Every child is expected to be a YearView; the cast throws otherwise.
            val yearView = getChildAt(i) as YearView
            yearView.updateStyle()
            yearView.invalidate()
        }
    }

    internal fun setOnMonthSelectedListener(listener: OnMonthSelectedListener) {
        mListener = listener
    }

    /**
     * Adapter 刷新数据
     */
    internal fun notifyAdapterDataSetChanged() {
        adapter?.notifyDataSetChanged() ?: return
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        val height = View.MeasureSpec.getSize(heightSpec)
        val width = View.MeasureSpec.getSize(widthSpec)
        // Each month cell gets a third of the width and a quarter of the height, giving three
        // columns by four rows for twelve months; e.g. 900×1200 px yields 300×300 cells.
        mAdapter.setYearViewSize(width / 3, height / 4)
    }

    interface OnMonthSelectedListener {
        fun onMonthSelected(year: Int, month: Int)
    }

}
