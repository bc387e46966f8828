/*
 * Opens the group wallet account screen. It passes the "group_id" extra on to
 * AccountManagementFragment as its "groupId" argument, and 0 when the extra is missing.
 */
package im.actor.sdk.controllers.group.account;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Hosts the wallet account screen of the group of the "group_id" extra.
 */
public class GroupAccountManagementActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After a restore the fragment manager brings the fragment back
        // itself, so adding it again would make a second copy.
        if (savedInstanceState == null) {
            AccountManagementFragment fragment = new AccountManagementFragment();
            Bundle args = new Bundle();
            args.putInt("groupId", getIntent().getIntExtra("group_id", 0));
            fragment.setArguments(args);
            showFragment(fragment, false);
        }
    }
}
