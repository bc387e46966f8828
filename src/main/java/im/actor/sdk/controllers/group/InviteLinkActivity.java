package im.actor.sdk.controllers.group;

import android.content.Intent;
import android.os.Bundle;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Asks the server for the invite link of the group of the "group_id" extra and hands it to the
 * system share sheet.
 */
public class InviteLinkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int gid = getIntent().getIntExtra("group_id", 0);
        execute(ActorSDKMessenger.messenger().getModuleContext().getGroupsModule().requestInviteLink(gid))
                .then(link -> {
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                            .setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), getString(R.string.invite_link_action_share)));
                    finish();
                })
                .failure(e -> {
                    toast(R.string.error);
                    finish();
                });
    }
}
