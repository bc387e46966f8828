/*
 * Hosts the member list of the group whose id arrives in the "group_id" intent extra, with 0 when
 * the extra is absent.
 */
package im.actor.sdk.controllers.group;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

public class MembersActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(MembersFragment.create(getIntent().getIntExtra("group_id", 0)), false);
        }
    }
}
