package im.actor.sdk.controllers.root;

import android.os.Bundle;
import android.view.View;

import im.actor.sdk.controllers.fragment.tabs.TabsFragment;

/**
 * The main screen's tabs: a bottom tab bar whose tabs carry counters. While filters are edited
 * the tabs can't be changed.
 */
public class RootTabsFragment extends TabsFragment {

    public RootTabsFragment() {
        Bundle args = new Bundle();
        args.putBoolean("top", false);
        args.putInt("offscreen", 3);
        setArguments(args);
    }

    public void onGoToEditMode() {
        setTabsEnabled(false);
    }

    public void onExitFromEditMode() {
        setTabsEnabled(true);
    }

    private void setTabsEnabled(boolean enabled) {
        if (pager != null) {
            pager.setSwipeEnabled(enabled);
        }
        if (tabLayout != null) {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                View view = tabLayout.getTabAt(i).view;
                view.setClickable(enabled);
                view.setEnabled(enabled);
            }
        }
    }
}
