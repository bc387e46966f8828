/*
 * Shows one Persian-calendar month as a scrolling list, driven by a year spinner and a month
 * spinner. onCreateView starts from today's date, builds the rows with getMonthEvents and hands
 * them to CalendarListAdapter. Each spinner change edits the shared persianDate in place and
 * rebuilds the rows. If the parent is a CalendarFragment, the spinner change also pushes that date
 * to it. updateDate is the reverse path, letting outside code move the list to another date. Rows
 * for days with events get their tasks later from CalendarTaskAdapter.loadTasks.
 */
package im.actor.core.modules.workspace.controller.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.runtime.Runtime;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.persian.calendar.core.PersianCalendarHandler;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CalendarListFragment extends BaseFragment {

    private Spinner year;
    private Spinner month;
    private PersianDate persianDate;
    private CalendarListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so its fields, across configuration changes; onCreateView still
        // runs again and resets persianDate to today.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(im.actor.sdk.R.layout.network_calendar_fragment_list, container, false);
        // Shared mutable date: both spinner listeners change its year or month in place and pass
        // this same object, not a copy, to the parent fragment.
        persianDate = PersianCalendarHandler.getInstance(getContext()).getToday();

        RecyclerView list = (RecyclerView) rootView.findViewById(im.actor.sdk.R.id.list);

        mAdapter = new CalendarListAdapter(getActivity(), getMonthEvents(persianDate));
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        // set spinners
        year = rootView.findViewById(im.actor.sdk.R.id.year);
        // The year spinner offers only these fixed entries, which are parsed back to integers when
        // one is selected.
        String[] items = new String[]{"۱۳۹۸", "۱۳۹۷", "۱۳۹۶", "۱۳۹۵", "۱۳۹۴"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, items);
        year.setAdapter(adapter);
        // Selects the entry of items matching the year of persianDate, else the second entry.
        year.setSelection(yearPosition(items, persianDate.getYear(), 1));
        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the year changes here; the day and month of persianDate are kept.
                persianDate.setYear(Integer.valueOf(items[position]));
                mAdapter.UpdateList(getMonthEvents(persianDate));
                // to sync with calendarFragment
                if (getParentFragment() instanceof CalendarFragment)
                    ((CalendarFragment) getParentFragment()).changeDate(persianDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        month = rootView.findViewById(im.actor.sdk.R.id.month);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, PersianCalendarHandler.mMonthNames);
        month.setAdapter(adapter2);
        // Spinner positions are zero-based while months run 1 to 12, so month 1 is position 0; the
        // listener below adds one back.
        month.setSelection(persianDate.getMonth()-1);
        month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                persianDate.setMonth(position+1);
                mAdapter.UpdateList(getMonthEvents(persianDate));
                if (getParentFragment() instanceof CalendarFragment)
                    ((CalendarFragment) getParentFragment()).changeDate(persianDate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }

    public void updateDate(PersianDate persianDate) {
        // The new date is compared with the current one before the field is replaced, so rows and
        // spinners change only when month or year differ; a change of day alone just stores the
        // date.
        if (this.persianDate.getMonth() != persianDate.getMonth() || this.persianDate.getYear() != persianDate.getYear()) {
            // mAdapter is null until onCreateView has run, so the rows are only rebuilt once the
            // view exists.
            if (mAdapter != null)
                mAdapter.UpdateList(getMonthEvents(persianDate));
            String[] items = new String[]{"۱۳۹۸", "۱۳۹۷", "۱۳۹۶", "۱۳۹۵", "۱۳۹۴"};
            // If the year is not among the spinner entries, the current selection is the fallback,
            // so the year spinner stays where it is.
            year.setSelection(yearPosition(items, persianDate.getYear(), year.getSelectedItemPosition()));
            month.setSelection(persianDate.getMonth()-1);
        }

        this.persianDate = persianDate;
    }

    /**
     * @return the list items of the month
     */
    private List<CalendarListItem> getMonthEvents(PersianDate pDate) {
        // Builds one row for each day with events and one title row for each run of consecutive
        // days without events, in day order. Example: if only day 4 of a 31-day month has events,
        // the rows are a title for days 1 - 3, the day-4 row and a title for days 5 - 31.
        List<CalendarListItem> res = new ArrayList<>();
        final int MONTHLY_LIST_SIZE = 29;
        PersianCalendarHandler calendar = PersianCalendarHandler.getInstance(getContext());

        // Works on a clone so that setting the day does not alter the caller's date.
        PersianDate temp = pDate.clone();
        temp.setDayOfMonth(1);

        // Months 1 to 6 have 31 days and months 7 to 11 have 30; month 12 has 30 in a leap year
        // and 29 otherwise, e.g. month 12 of a non-leap year gives 29.
        int monthDays = temp.getMonth() < 7 ? 31
                : (temp.getMonth() < 12 || temp.isLeapYear() ? 30
                : MONTHLY_LIST_SIZE);

        int startRepeated = 1, endRepeated = 1;
        boolean inRepeat = false;
        // Runs i from 1 to monthDays inclusive, so every day of the month is visited once.
        for (int i = 1; i < monthDays + 1; i++) {
            // check if this day has event
            temp.setDayOfMonth(i);
            if (calendar.getAllEventsForDay(temp).size() == 0) {
                if (!inRepeat) {
                    // this is first day in repeat days
                    inRepeat = true;
                    startRepeated = i;
                }

                // change last repeated day
                endRepeated = i;
            } else {
                // A day with events closes any open run of empty days, so that run's title row
                // lands before this day's row.
                if (inRepeat) {
                    // create a repeat item
                    String title = getMonthName(temp.getMonth()) + " " +
                            (startRepeated == endRepeated ? LayoutUtil.formatNumber(startRepeated) :
                                    LayoutUtil.formatNumber(startRepeated) + " - " + LayoutUtil.formatNumber(endRepeated));
                    res.add(new CalendarListItem(title));
                    inRepeat = false;
                }

                // this day has an item, in its place now; its tasks fill it once they are loaded
                PersianDate day = temp.clone();
                // The day is cloned because temp keeps being reset to later days while the task
                // load is still pending. The row starts with an empty task list.
                CalendarListItem dayItem = new CalendarListItem(new ArrayList<>(), day.getDayOfMonth(), calendar.getWeekDayName(day));
                res.add(dayItem);
                // The tasks arrive on the main thread after this method has returned, and the
                // list is redrawn with them.
                CalendarTaskAdapter.loadTasks(day).then(tasks -> Runtime.postToMainThread(() -> {
                    dayItem.tasks = tasks;
                    mAdapter.notifyDataSetChanged();
                }));
            }
        }

        // in this case we have ended month while we are in repeat mod
        if (inRepeat) {
            // After the loop temp still holds this month, so its name titles the run that reaches
            // the month's last day.
            String title = getMonthName(temp.getMonth()) + " " +
                    (startRepeated == endRepeated ? LayoutUtil.formatNumber(startRepeated) :
                            LayoutUtil.formatNumber(startRepeated) + " - " + LayoutUtil.formatNumber(endRepeated));
            res.add(new CalendarListItem(title));
        }

        return res;
    }

    public String getMonthName(int position) {
        // months are one-based while the names array is zero-based
        return PersianCalendarHandler.mMonthNames[position - 1];
    }

    /**
     * Returns the index of the entry equal to y, or fallback when none matches.
     */
    private int yearPosition(String[] items, int y, int fallback) {
        for (int i = 0; i < items.length; i++)
            if (Integer.parseInt(items[i]) == y) return i;
        return fallback;
    }
}
