/*
 * Shows a date's tasks in a vertical list under a header naming the weekday, day, month and year,
 * starting on today. The parent moves it to another date with updateDate and updateTextView. Both
 * methods do nothing until onCreateView has built the adapter and header.
 */
package im.actor.core.modules.workspace.controller.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.persian.calendar.core.PersianCalendarHandler;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;

import java.util.ArrayList;

public class CalendarGridFragment extends BaseFragment {

    private CalendarTaskAdapter adapter;
    private PersianCalendarHandler calendar;
    private TextView txtDayMonth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across configuration changes, while the views are
        // rebuilt in each onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.network_calendar_fragment_grid, container, false);
        RecyclerView tasks = (RecyclerView) rootView.findViewById(R.id.tasks);
        txtDayMonth = (TextView) rootView.findViewById(R.id.txt_day_month);
        adapter = new CalendarTaskAdapter(getActivity(), new ArrayList<>(), true, getFragmentManager());
        // The adapter gets the parent fragment, the calendar host, rather than this grid child.
        adapter.setTargetFragment(getParentFragment());
        tasks.setLayoutManager(new LinearLayoutManager(getContext()));
        tasks.setAdapter(adapter);

        calendar = PersianCalendarHandler.getInstance(getContext());
        PersianDate today = calendar.getToday();
        // The four parts are joined by spaces in the order weekday, day, month, year, and the
        // numbers are formatted by the handler.
        txtDayMonth.setText(String.format("%s %s %s %s", calendar.getWeekDayName(today),
                calendar.formatNumber(today.getDayOfMonth()), calendar.getMonthName(today), calendar.formatNumber(today.getYear())));
        return rootView;
    }

    public void updateDate(PersianDate persianDate) {
        if (adapter != null) {
            adapter.updateDate(persianDate);
        }
    }

    public void updateTextView(PersianDate persianDate) {
        if (txtDayMonth != null) {
            // calendar is set in onCreateView together with txtDayMonth, so this check covers
            // both.
            txtDayMonth.setText(String.format("%s %s %s %s", calendar.getWeekDayName(persianDate),
                    calendar.formatNumber(persianDate.getDayOfMonth()), calendar.getMonthName(persianDate), calendar.formatNumber(persianDate.getYear())));
        }
    }
}
