package link.zamin.balonet;

import android.content.Intent;
import android.os.Bundle;

import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.activity.BaseActivity;
import im.actor.sdk.util.UpdateManager;

/**
 * The app's launcher. It opens the updater when asked to ("manual_update", from the drawer or a
 * finished update download) or when a forced update waits; otherwise the main screen, or the
 * slider and sign-in for a signed-out user.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateManager.AppUpdate update = ((Application) getApplication()).getUpdateManager().getAvailableUpdate();
        if (getIntent().getBooleanExtra("manual_update", false) || (update != null && update.force)) {
            Intent intent = new Intent(this, UpdaterActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
        } else {
            ActorSDK.sharedActor().waitForReady();
            ActorSDK.sharedActor().startIntroSlider(this);
        }
        finish();
    }
}
