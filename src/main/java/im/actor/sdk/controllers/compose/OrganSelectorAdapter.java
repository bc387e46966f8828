/*
 * Backs a spinner with a list of groups in which a null entry is allowed and shown as the no-organ
 * label. The list is kept by reference, not copied, and every method reads it by position.
 */
package im.actor.sdk.controllers.compose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import im.actor.core.entity.Group;
import im.actor.sdk.R;

/**
 * Spinner rows of the organs a new network can belong to; a null row stands for no organ.
 */
public class OrganSelectorAdapter extends BaseAdapter {

    private final Context context;
    private final List<Group> organs;

    public OrganSelectorAdapter(Context context, List<Group> organs) {
        this.context = context;
        this.organs = organs;
    }

    @Override
    public int getCount() {
        return organs.size();
    }

    @Override
    public Group getItem(int position) {
        return organs.get(position);
    }

    @Override
    public long getItemId(int position) {
        Group group = organs.get(position);
        // Null marks the no-organ row, so it reports id 0 instead of reading a group that isn't
        // there.
        return group == null ? 0 : group.getGroupId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, or else inflates the platform's dropdown
        // item, which is a TextView, so the cast holds. BaseAdapter's getDropDownView defaults to
        // getView, so the closed spinner and its dropdown share this row.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false));
        Group group = organs.get(position);
        view.setText(group == null ? context.getString(R.string.create_group_no_organ) : group.getTitle());
        return view;
    }
}
