package link.zamin.balonet;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import im.actor.core.AndroidMessenger;
import im.actor.sdk.R;
import im.actor.sdk.controllers.settings.EditNameActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;
import im.actor.sdk.util.ActorSDKMessenger;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * C7: the settings screens change the user's settings: the name (others then see it) and a
 * notification switch, reached from the settings list, which offers no default tab where the brand gives no choice
 * and whose Theme row switches night mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h891dp")
public class SettingsTest {

    private static String account;

    @BeforeClass
    public static void server() throws Exception {
        account = startServer();
    }

    @Test
    public void nameAndNotificationSettingsChange() throws Exception {
        // through the core: no main screen that closed as it opened is left for the theme switch to recreate
        await(ActorSDKMessenger.messenger().signIn(Long.parseLong(account), "00000", "me"));
        EditNameActivity edit = start(EditNameActivity.editUserName(ActorSDKMessenger.myUid(), RuntimeEnvironment.getApplication()));
        ((TextView) edit.findViewById(R.id.nameEdit)).setText("Alice");
        shadowOf(edit).clickMenuItem(1);
        waitUntil("the name saved", 20000, edit::isFinishing);
        AndroidMessenger bob = friend("Bob");
        assertEquals("Alice", await(bob.findUsers(account))[0].getName().get());

        boolean vibration = ActorSDKMessenger.messenger().isNotificationVibrationEnabled();
        SettingsActivity main = start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        // the brand gives no choice of default tab: no row offers one
        View defaultTab = main.findViewById(R.id.defaultTab);
        assertFalse(defaultTab.isShown() && defaultTab.getHeight() > 0);
        tap(main.getWindow().getDecorView(), main.getString(R.string.notifications));
        SettingsActivity settings = follow(SettingsActivity.class, 10000);
        tap(settings.getWindow().getDecorView(), settings.getString(R.string.settings_notifications_vibration));
        assertEquals(!vibration, ActorSDKMessenger.messenger().isNotificationVibrationEnabled());
        assertEquals(!vibration, ((CheckBox) settings.findViewById(R.id.enableVibration)).isChecked());
        // no row that does nothing: no chat filters row, no empty Wallpaper heading, and Theme turns night mode on
        View filters = main.findViewById(R.id.filterSetting);
        assertFalse(filters.isShown() && filters.getHeight() > 0);
        assertFalse(main.findViewById(R.id.settings_wallpaper_title).isShown());
        tap(main.getWindow().getDecorView(), main.getString(R.string.settings_theme));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
