/*
 * Vertical layout that switches a calendar view between week pages (shrink) and month pages
 * (expand). It looks for the calendar view by a depth-first search of its own children, then of
 * its parent's whole subtree, so a calendar view placed beside it also works. When none is found,
 * both calls do nothing.
 */
package im.actor.core.modules.workspace.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the calendar view: shrunk it shows one week, expanded the whole month.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Depth-first, returning the first calendar view met, the given view itself included.
     */
    private static CalendarView find(View v) {
        if (v instanceof CalendarView) {
            return (CalendarView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                CalendarView c = find(g.getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * The calendar view inside this layout, or else beside it.
     */
    private CalendarView calendarView() {
        CalendarView c = find(this);
        if (c == null && getParent() instanceof View) {
            c = find((View) getParent());
        }
        return c;
    }

    public void shrink() {
        CalendarView c = calendarView();
        if (c != null) {
            c.showWeekMode(true);
        }
    }

    public void expand() {
        CalendarView c = calendarView();
        if (c != null) {
            c.showWeekMode(false);
        }
    }
}
