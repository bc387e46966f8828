package im.actor.sdk.controllers.contacts;

import android.os.Bundle;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.compose.ComposeTabFragment;

/**
 * The contacts list on its own screen (from the drawer and the compose button).
 */
public class ContactsActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(ComposeTabFragment.create(true), false);
        }
    }
}
