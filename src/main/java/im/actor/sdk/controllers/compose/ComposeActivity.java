/*
 * Shows a two-tab picker: each tab holds an ItemListTabFragment, the first built with false and
 * the second with true, and a TabsFragment fed by a ComposeTabAdapter displays them, opened at the
 * tab index passed in the launching intent.
 */
package im.actor.sdk.controllers.compose;

import android.os.Bundle;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.fragment.tabs.Tab;
import im.actor.sdk.controllers.fragment.tabs.TabsFragment;

public class ComposeActivity extends BaseFragmentActivity {

    public static String DEFAULT_TAB = "defaultTab";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra the index falls back to 0, the first tab in the array below.
        int tabIndex = getIntent().getIntExtra(DEFAULT_TAB, 0);

        Tab[] tabs = new Tab[]{
                new Tab(getString(R.string.fab_teamwares),
                        R.drawable.ic_apps_white_24dp, ItemListTabFragment.create(false)),
                new Tab(getString(R.string.fab_channels),
                        R.drawable.ic_television_classic_white_24dp, ItemListTabFragment.create(true))
        };

        ComposeTabAdapter adapter = new ComposeTabAdapter(getSupportFragmentManager(), tabs);

        TabsFragment tabsFragment = TabsFragment.create(false, tabIndex);
        tabsFragment.setAdapter(adapter);
        showFragment(tabsFragment, false);
    }
}
