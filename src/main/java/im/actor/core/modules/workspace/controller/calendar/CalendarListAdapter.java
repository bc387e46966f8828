/*
 * Lists calendar days, one row per CalendarListItem. A row shows either an empty message or the
 * day number, its weekday name and a nested list of that day's tasks that does not scroll.
 * UpdateList swaps in a whole new list and redraws every row.
 */
package im.actor.core.modules.workspace.controller.calendar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.actor.sdk.R;
import im.actor.sdk.util.LayoutUtil;

import java.util.List;

public class CalendarListAdapter extends RecyclerView.Adapter<CalendarListAdapter.ItemViewHolder> {

    private Activity activity;
    /**
     * The caller's list is held as is, so it is displayed directly and replaced as a whole by
     * UpdateList.
     */
    private List<CalendarListItem> items;

    CalendarListAdapter(final Activity activity, final List<CalendarListItem> items) {
        this.activity = activity;
        this.items = items;
    }

    void UpdateList(List<CalendarListItem> _items) {
        items = _items;
        // Nothing is compared with the old list, so every visible row is bound again.
        notifyDataSetChanged();
    }


    @Override
    public CalendarListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.network_calendar_item, viewGroup, false);

        return new CalendarListAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Both visibilities are set on each branch because holders are recycled, and a row that
        // showed an empty day may next show a day with tasks.
        if (items.get(position).isEmpty) {
            holder.body.setVisibility(View.GONE);
            holder.empty.setVisibility(View.VISIBLE);
            holder.emptyText.setText(items.get(position).emptyText);
        } else {
            holder.body.setVisibility(View.VISIBLE);
            holder.empty.setVisibility(View.GONE);
            // A new task adapter is built on every bind, unlike the grid, which passes true and a
            // fragment manager.
            CalendarTaskAdapter adapter = new CalendarTaskAdapter(activity, items.get(position).tasks, false, null);
            holder.tasks.setHasFixedSize(true);
            // The inner list refuses vertical scrolling, so vertical drags go to the outer list.
            holder.tasks.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            holder.tasks.setAdapter(adapter);
            holder.day.setText(LayoutUtil.formatNumber(items.get(position).day));
            holder.dayWeek.setText(items.get(position).dayWeekName);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout body;
        private LinearLayout empty;
        private RecyclerView tasks;
        private TextView emptyText;
        private TextView day;
        private TextView dayWeek;

        private ItemViewHolder(View itemView) {
            super(itemView);
            body = (LinearLayout) itemView.findViewById(R.id.body);
            empty = (LinearLayout) itemView.findViewById(R.id.empty);
            tasks = (RecyclerView) itemView.findViewById(R.id.tasks);
            emptyText = (TextView) itemView.findViewById(R.id.empty_text);
            day = (TextView) itemView.findViewById(R.id.day);
            dayWeek = (TextView) itemView.findViewById(R.id.day_week_name);
        }
    }
}
