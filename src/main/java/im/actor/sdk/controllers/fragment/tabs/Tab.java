package im.actor.sdk.controllers.fragment.tabs;

import androidx.fragment.app.Fragment;

/**
 * One page of a TabsFragment: its title, its icon (0 for none) and its fragment.
 */
public class Tab {
    public final String title;
    public final int icon;
    public final Fragment fragment;

    public Tab(String title, Fragment fragment) {
        this(title, 0, fragment);
    }

    public Tab(String title, int icon, Fragment fragment) {
        this.title = title;
        this.icon = icon;
        this.fragment = fragment;
    }
}
