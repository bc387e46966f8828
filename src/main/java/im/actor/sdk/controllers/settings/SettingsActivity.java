/*
 * Opens one settings screen in a single activity. open() puts a screen key in the intent, and
 * onCreate turns it into a fragment; no key or an unknown one gives the main settings.
 */
package im.actor.sdk.controllers.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import im.actor.sdk.controllers.activity.BaseFragmentActivity;

/**
 * Hosts the settings screens: the main settings, or the one the "screen" extra names.
 */
public class SettingsActivity extends BaseFragmentActivity {

    /**
     * The extra that carries one of the SCREEN_ keys below.
     */
    public static final String EXTRA_SCREEN = "screen";
    public static final String SCREEN_CHAT = "chat";
    public static final String SCREEN_NOTIFICATIONS = "notifications";
    public static final String SCREEN_BLOCKED = "blocked";
    public static final String SCREEN_DELETE_ACCOUNT = "delete_account";

    public static Intent open(Context context, String screen) {
        return new Intent(context, SettingsActivity.class).putExtra(EXTRA_SCREEN, screen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only on first creation; after a recreation the fragment manager brings back the fragment
        // already shown.
        if (savedInstanceState == null) {
            showFragment(create(getIntent().getStringExtra(EXTRA_SCREEN)), false);
        }
    }

    private static Fragment create(String screen) {
        // equals is called on the constant, so a null extra falls through every branch to the main
        // settings.
        if (SCREEN_CHAT.equals(screen)) {
            return new ChatSettingsFragment();
        } else if (SCREEN_NOTIFICATIONS.equals(screen)) {
            return new NotificationsFragment();
        } else if (SCREEN_BLOCKED.equals(screen)) {
            return new BlockedListFragment();
        } else if (SCREEN_DELETE_ACCOUNT.equals(screen)) {
            return new DeleteAccountFragment();
        }
        return new BaseActorSettingsFragment();
    }
}
