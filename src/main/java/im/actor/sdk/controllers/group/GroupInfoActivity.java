package im.actor.sdk.controllers.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import im.actor.core.entity.Peer;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Hosts the group info screen of the group in the "group_id" extra.
 */
public class GroupInfoActivity extends BaseFragmentActivity {

    /**
     * "chat_peer" too: the group's subsystem shortcuts (EntityIntents) carry it on to their screens.
     */
    public static Intent create(Context context, int groupId) {
        return new Intent(context, GroupInfoActivity.class).putExtra("group_id", groupId)
                .putExtra("chat_peer", Peer.group(groupId).getUniqueId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(new GroupInfoFragment(), false);
        }
    }

    /**
     * Back first clears a message selection in the shared media tabs.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof GroupInfoFragment && ((GroupInfoFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
