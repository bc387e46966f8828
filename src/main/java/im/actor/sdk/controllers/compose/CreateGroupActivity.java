package im.actor.sdk.controllers.compose;

import android.os.Bundle;

import im.actor.core.entity.GroupType;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Hosts the steps of creating a group of the "type" extra: name (GroupNameFragment), then type,
 * wallet account and members; each step shows the next one through showFragment.
 */
public class CreateGroupActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            GroupType type = GroupType.fromValue(getIntent().getIntExtra("type", GroupType.GROUP.getValue()));
            showFragment(GroupNameFragment.Companion.create(type), false);
        }
    }
}
