/*
 * Hosts a calendar that switches between a grid child and a list child, both added to one
 * container and shown or hidden rather than replaced. onCreateView reuses children found by tag
 * after recreation; otherwise it adds both with the list hidden, so the grid shows first. The
 * options menu either toggles the visible child and its icon or jumps to today, and a date change
 * is pushed to both children.
 */
package im.actor.core.modules.workspace.controller.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import im.actor.sdk.R;
import im.actor.sdk.controllers.BaseFragment;
import im.actor.sdk.util.persian.calendar.core.PersianCalendarHandler;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;

import org.jetbrains.annotations.NotNull;

public class CalendarFragment extends BaseFragment {

    private CalendarGridFragment gridFragment;
    private CalendarListFragment listFragment;

    /**
     * True while the list child is visible; after recreation it is read back from the list's
     * hidden state.
     */
    private boolean isListMode = false;
    /**
     * Kept so toggle can swap the icon; it stays null until the menu is created, hence the null
     * checks.
     */
    private Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.calendar_fragment, container, false);
        // These tags must match the ones used in add below, otherwise recreation would stack
        // duplicate children in the container.
        listFragment = (CalendarListFragment) getChildFragmentManager().findFragmentByTag("calendar_list");
        gridFragment = (CalendarGridFragment) getChildFragmentManager().findFragmentByTag("calendar_grid");
        if (listFragment == null) {
            listFragment = new CalendarListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.calendar, listFragment, "calendar_list").hide(listFragment).commit();
        } else {
            isListMode = !listFragment.isHidden();
        }
        if (gridFragment == null) {
            gridFragment = new CalendarGridFragment();
            getChildFragmentManager().beginTransaction().add(R.id.calendar, gridFragment, "calendar_grid").commit();
        }
        return rootView;
    }

    public boolean toggle() {
        // Leaving list mode shows the grid with the calendar icon; leaving grid mode shows the
        // list with the reorder icon. The return value is the new mode, true when the list is now
        // visible.
        if (this.isListMode) {
            if (menu != null) {
                menu.findItem(R.id.change_view)
                        .setIcon(style.tintIconGrey(
                                R.drawable.ic_calendar_white_24dp, getContext()
                        ));
            }
            getChildFragmentManager().beginTransaction().hide(listFragment).show(gridFragment).commit();
        } else {
            if (menu != null) {
                menu.findItem(R.id.change_view)
                        .setIcon(style.tintIconGrey(
                                R.drawable.ic_reorder_horizontal_white_24dp, getContext()
                        ));
            }
            getChildFragmentManager().beginTransaction().hide(gridFragment).show(listFragment).commit();
        }
        isListMode = !isListMode;
        return isListMode;
    }

    public void gotoToday() {
        // Passes a copy of today, so the handler's own object is not shared with the children.
        changeDate(PersianCalendarHandler
                .getInstance(getContext())
                .getToday()
                .clone());
    }

    /**
     * Both child fields are only set in onCreateView, so this must not run before the view is
     * created.
     */
    void changeDate(PersianDate persianDate) {
        listFragment.updateDate(persianDate);
        gridFragment.updateDate(persianDate);
        gridFragment.updateTextView(persianDate);
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        inflater.inflate(R.menu.network_calandar, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        int itemId = item.getItemId();
        // Only change_view is reported as handled; goto_today moves the date and then still falls
        // through to super.
        if (itemId == R.id.change_view) {
            toggle();
            return true;
        }
        if (itemId == R.id.goto_today) {
            gotoToday();
        }
        return super.onOptionsItemSelected(item);
    }
}
