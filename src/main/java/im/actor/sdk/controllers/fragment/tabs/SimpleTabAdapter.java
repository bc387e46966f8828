/*
 * Serves pages from the Tab array given to the constructor. The page count is the array length,
 * and each position returns that tab's fragment, title and icon. Positions follow the order in
 * which the tabs were passed.
 */
package im.actor.sdk.controllers.fragment.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A tab adapter over a fixed array of tabs.
 */
public class SimpleTabAdapter extends TabAdapter {

    private final Tab[] tabs;

    public SimpleTabAdapter(FragmentManager fm, Tab... tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // The same fragment instance is returned on every call, which TabAdapter.instantiateItem
        // compares against a restored page.
        return tabs[position].fragment;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position].title;
    }

    @Override
    public int getPageIcon(int position) {
        return tabs[position].icon;
    }
}
