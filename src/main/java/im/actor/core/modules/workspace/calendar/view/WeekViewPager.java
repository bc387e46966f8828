/*
 * Pages through the weeks between the delegate's minimum and maximum days, counting weeks from the
 * configured week start. setup stores the delegate and fixes the page count once. It also installs
 * an adapter that builds each page by reflection from the delegate's week view class and points
 * that page at its week. firstDayOf and positionOf convert between page positions and days, so a
 * page can be found for a date and the reverse. updateScheme redraws the attached pages.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import im.actor.core.modules.workspace.calendar.entity.Calendar;
import im.actor.core.modules.workspace.calendar.util.BaseCalendarUtil;
import im.actor.core.modules.workspace.calendar.util.CalendarViewDelegate;

/**
 * The week pages, one per week of the delegate's range.
 */
public class WeekViewPager extends ViewPager {

    private CalendarViewDelegate mDelegate;

    public WeekViewPager(Context context) {
        this(context, null);
    }

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        BaseCalendarUtil u = delegate.getCalendarUtil();
        // Computed once here; a new range needs setup again, since getCount returns this captured
        // value.
        int count = u.getWeekCountBetweenBothCalendar(delegate.getMinYear(), delegate.getMinYearMonth(),
                delegate.getMinYearDay(), delegate.getMaxYear(), delegate.getMaxYearMonth(),
                delegate.getMaxYearDay(), delegate.getWeekStart());
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Makes notifyDataSetChanged rebuild every page.
                return POSITION_NONE;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                WeekView view;
                try {
                    // The class needs a public Context-only constructor; reflection or cast
                    // failures become an IllegalStateException.
                    view = (WeekView) delegate.getWeekViewClass().getConstructor(Context.class).newInstance(getContext());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // The delegate goes in first because setup(Calendar) reads the calendar utility
                // from it.
                view.setup(delegate);
                view.setup(firstDayOf(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    Calendar firstDayOf(int position) {
        // The utility counts weeks from 1, hence position + 1; positionOf subtracts the 1 again,
        // so page 0 is the week holding the minimum day.
        return mDelegate.getCalendarUtil().getFirstCalendarStartWithMinCalendar(mDelegate.getMinYear(),
                mDelegate.getMinYearMonth(), mDelegate.getMinYearDay(), position + 1, mDelegate.getWeekStart());
    }

    int positionOf(Calendar calendar) {
        return mDelegate.getCalendarUtil().getWeekFromCalendarStartWithMinCalendar(calendar, mDelegate.getMinYear(),
                mDelegate.getMinYearMonth(), mDelegate.getMinYearDay(), mDelegate.getWeekStart()) - 1;
    }

    void updateScheme() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One row of cells; the height is zero until setup.
        int h = mDelegate == null ? 0 : mDelegate.calendarItemHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
