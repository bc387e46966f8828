package im.actor.sdk.controllers.group;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Hosts the administration screen of the group of the "group_id" extra.
 */
public class GroupAdminActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(GroupAdminFragment.create(getIntent().getIntExtra("group_id", 0)), false);
        }
    }
}
