/*
 * Shows the reminder editing screen: it sets its title and inflates a fixed layout, with no data
 * or listeners of its own.
 */
package im.actor.core.modules.workspace.controller.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;

public class CalendarEditReminderFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.fab_reminder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView  = inflater.inflate(R.layout.calendar_reminder_edit_fragment, container, false);
        return rootView ;
    }
}
