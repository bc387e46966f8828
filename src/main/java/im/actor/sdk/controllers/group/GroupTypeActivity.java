package im.actor.sdk.controllers.group;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Changes the type (private, public link, internal) of the group of the "group_id" extra.
 */
public class GroupTypeActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(GroupTypeFragment.create(getIntent().getIntExtra("group_id", 0), false), false);
        }
    }
}
