package im.actor.sdk.controllers.group;

import android.os.Bundle;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.media.sharedmedia.member.controller.MemberFragment;

/**
 * The blocked members of the group of the "group_id" extra ("show_blocked"), each with an unblock
 * action.
 */
public class GroupBlockedMembersActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.group_blocked_members);
        if (savedInstanceState == null) {
            showFragment(new MemberFragment(), false);
        }
    }
}
