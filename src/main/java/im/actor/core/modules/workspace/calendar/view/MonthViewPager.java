/*
 * Pages through months starting at the delegate's minimum year and month. setup must run first. It
 * stores the delegate that yearOf, monthOf and onMeasure read, and it installs an adapter that
 * builds each page by reflection from the delegate's month view class. Each page is then filled
 * with the month for its position. updateScheme redraws the pages currently attached without
 * rebuilding them.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import im.actor.core.modules.workspace.calendar.util.CalendarViewDelegate;

/**
 * The month pages, one per month of the delegate's range.
 */
public class MonthViewPager extends ViewPager {

    private CalendarViewDelegate mDelegate;

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return delegate.monthCount();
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
                MonthView view;
                try {
                    // The class needs a public Context-only constructor; any reflection or cast
                    // failure becomes an IllegalStateException.
                    view = (MonthView) delegate.getMonthViewClass().getConstructor(Context.class).newInstance(getContext());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                view.setup(delegate);
                view.initMonthWithDate(yearOf(position), monthOf(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    int yearOf(int position) {
        // Months are counted from the minimum month: with minYearMonth 3, position 10 gives (10 +
        // 3 - 1) / 12 = 1, the year after the minimum.
        return mDelegate.getMinYear() + (position + mDelegate.getMinYearMonth() - 1) / 12;
    }

    int monthOf(int position) {
        // The same offset taken modulo 12 and made 1-based: position 10 gives 1, January, and
        // position 0 gives minYearMonth itself.
        return (position + mDelegate.getMinYearMonth() - 1) % 12 + 1;
    }

    void updateScheme() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Six rows of cells hold any month; the height is zero until setup.
        int h = mDelegate == null ? 0 : mDelegate.calendarItemHeight * 6;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }
}
