/*
 * Pages through years from the delegate's minimum to its maximum, each page a YearRecyclerView set
 * up with the delegate and showing its year. A page's position is its year minus the minimum year,
 * both when a page is built and when scrollToYear picks one.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import im.actor.core.modules.workspace.calendar.util.CalendarViewDelegate

/**
 * The year pages (twelve small months each), one per year of the delegate's range.
 */
class YearViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    private var mDelegate: CalendarViewDelegate? = null
    private var listener: YearRecyclerView.OnMonthSelectedListener? = null

    fun setup(delegate: CalendarViewDelegate) {
        mDelegate = delegate
        adapter = object : PagerAdapter() {
            // Both ends count, so equal minimum and maximum years give one page.
            override fun getCount() = delegate.maxYear - delegate.minYear + 1

            override fun isViewFromObject(view: View, obj: Any) = view === obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = YearRecyclerView(context)
                view.setup(delegate)
                view.init(delegate.minYear + position)
                // Only pages created after setOnMonthSelectedListener get the listener.
                listener?.let { view.setOnMonthSelectedListener(it) }
                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
    }

    fun setOnMonthSelectedListener(listener: YearRecyclerView.OnMonthSelectedListener) {
        this.listener = listener
    }

    fun scrollToYear(year: Int, smoothScroll: Boolean) {
        // Does nothing before setup.
        val delegate = mDelegate ?: return
        // ViewPager clamps a position that falls outside its pages.
        setCurrentItem(year - delegate.minYear, smoothScroll)
    }

    fun update() {
        // Pages keep their places; only their year lists are told to refresh.
        for (i in 0 until childCount) {
            (getChildAt(i) as? YearRecyclerView)?.notifyAdapterDataSetChanged()
        }
    }
}
