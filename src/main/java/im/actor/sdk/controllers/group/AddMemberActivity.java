package im.actor.sdk.controllers.group;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.compose.GroupUsersFragment;

/**
 * Picks contacts to invite into the existing group of the "group_id" extra; it finishes with
 * RESULT_OK and "ADD_MEMBER_KEY" = "success" once they are invited.
 */
public class AddMemberActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(GroupUsersFragment.create(getIntent().getIntExtra("group_id", 0), true), false);
        }
    }
}
