/*
 * Lists the tasks due on one day under a header row that hosts a CalendarMonthFragment. Picking a
 * day in that month view, or calling updateDate, runs loadTasks in the background. Back on the
 * main thread, the result is swapped in through UpdateList. If setTargetFragment has been given a
 * CalendarFragment, day picks are also forwarded to it so both views show the same date. loadTasks
 * is static and also fills the day rows of CalendarListFragment.
 */
package im.actor.core.modules.workspace.controller.calendar;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.modules.project.view.TaskItem;
import im.actor.core.modules.project.view.entity.TaskVM;
import im.actor.runtime.Runtime;
import im.actor.runtime.promise.Promise;
import im.actor.sdk.R;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.persian.calendar.core.fragments.CalendarMonthFragment;
import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;
import im.actor.sdk.util.persian.calendar.helpers.DateConverter;
import im.actor.sdk.view.adapters.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CalendarTaskAdapter extends RecyclerViewAdapter<CalendarTaskItem> {

    /**
     * Kept alongside the base class's data set because onBindViewHolder reads rows from this list.
     */
    private List<CalendarTaskItem> items;
    /**
     * Set only once getHeaderView has built the header; until then updateDate only reloads tasks.
     */
    private HeaderViewHolder headerHolder;
    private final FragmentManager fragmentManager;
    private Activity activity;
    private Fragment targetFragment;

    CalendarTaskAdapter(Activity activity, @Nullable List<CalendarTaskItem> items,
                        boolean headerSticky, FragmentManager fragmentManager) {
        super(items, headerSticky, false);
        this.activity = activity;
        this.items = items;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Replaces both this list and the base data set so they stay in step, then redraws; callers
     * reach it on the main thread through Runtime.postToMainThread.
     */
    private void UpdateList(List<CalendarTaskItem> calendarTasks) {
        items = calendarTasks;
        updateDataSet(calendarTasks);
        notifyDataSetChanged();
    }


    @Override
    protected RecyclerView.ViewHolder getItemView(LayoutInflater layoutInflater, ViewGroup parent) {
        return new ItemViewHolder(new TaskItem(parent.getContext()));
    }

    @Override
    protected RecyclerView.ViewHolder getFooterView(LayoutInflater layoutInflater, ViewGroup parent) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderView(LayoutInflater layoutInflater, ViewGroup parent) {
        View calendarMonthView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.network_calendar_task_header, parent, false);
        headerHolder = new HeaderViewHolder(calendarMonthView);
        return headerHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item index is position minus one, since the first position belongs to the header
        // row.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(items.get(position - 1));
        } else if (holder instanceof HeaderViewHolder) {
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private CalendarMonthFragment calendarMonthFragment;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            calendarMonthFragment = new CalendarMonthFragment();
            // A failing transaction is only logged, so the header row is still returned, without
            // the month view in it.
            try {
                fragmentManager.beginTransaction()
                        .replace(R.id.fragment_holder, calendarMonthFragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tasks for the clicked date load asynchronously, while the target fragment is told at
            // once. It gets a clone so it does not share the month view's date object.
            calendarMonthFragment.setDayClickedListener(date -> {
                loadTasks(date)
                        .then(res -> Runtime.postToMainThread(() -> {
                            UpdateList(res);
                        }));
                // to sync with calendarFragment
                if (targetFragment instanceof CalendarFragment)
                    ((CalendarFragment) targetFragment).changeDate(date.clone());
            });
        }

        /**
         * Clones before passing, so the month fragment never holds the caller's instance.
         */
        void updateDate(PersianDate date){
            if (calendarMonthFragment != null)
                calendarMonthFragment.bringDate(date.clone());
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TaskItem container;

        ItemViewHolder(TaskItem itemView) {
            super(itemView);
            this.container = itemView;
        }

        public void bind(final CalendarTaskItem item) {
            container.bind(item.peer, item.model);
            container.setOnClickListener(v -> {
                // Opens the dialog of the task's group and hands over the task's random_id under
                // AUTO_OPEN_TASK_ID.
                Intent intent = Intents.openDialog(item.peer, false, activity);

                intent.putExtra("AUTO_OPEN_TASK_ID", item.model.random_id);
                activity.startActivity(intent);
            });
        }
    }

    /**
     * Day clicks in the header are forwarded only when this is a CalendarFragment; any other
     * fragment, or none, is ignored.
     */
    void setTargetFragment(Fragment fragment) {
        this.targetFragment = fragment;
    }

    void updateDate(PersianDate persianDate) {
        if (headerHolder != null)
            headerHolder.updateDate(persianDate);

        loadTasks(persianDate).then(res -> Runtime.postToMainThread(() -> {
            UpdateList(res);
        }));
    }

    /**
     * Resolves with every task that getMyTasksByDueDate returns for the day across all non-deleted
     * project groups. The work runs through Runtime.dispatch rather than on the caller's thread,
     * so callers must post UI changes back to the main thread.
     */
    public static Promise<List<CalendarTaskItem>> loadTasks(PersianDate date) {
        return new Promise<List<CalendarTaskItem>>(resolver -> Runtime.dispatch(() -> {

            CivilDate civilDate = DateConverter.persianToCivil(date);
            // GregorianCalendar months are zero-based, hence the minus one. The result is midnight
            // of the civil date in the default time zone, and that value is the key handed to
            // getMyTasksByDueDate.
            long dayMillis = new GregorianCalendar(civilDate.getYear(), civilDate.getMonth() - 1,
                    civilDate.getDayOfMonth()).getTimeInMillis();

            List<CalendarTaskItem> result = new ArrayList<>();
            for (Group gr : ActorSDKMessenger.groups().getEngine()
                    .getValuesWithGroupType(GroupType.PROJECT.getValue())) {
                    if (gr.isDeleted()) continue;
                    Peer peer = Peer.group(gr.getGroupId());
                    for (TaskVM task :
                            ActorSDKMessenger.messenger().getProjectModule().getMyTasksByDueDate(peer, dayMillis)) {
                        result.add(new CalendarTaskItem(peer, task));
                    }
                }

            resolver.result(result);
        }));
    }
}
