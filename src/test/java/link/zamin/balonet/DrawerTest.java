package link.zamin.balonet;

import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.TermsAndPrivacyActivity;
import im.actor.sdk.controllers.activity.about.AboutActivity;
import im.actor.sdk.controllers.contacts.ContactsActivity;
import im.actor.sdk.controllers.contacts.InviteActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;

/**
 * A2: the drawer's items open their screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawerTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        RootActivity root = signIn();
        NavigationView nav = root.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_contacts, R.id.nav_invite_friends, R.id.nav_settings, R.id.nav_about, R.id.nav_terms};
        Class<?>[] screens = {ContactsActivity.class, InviteActivity.class, SettingsActivity.class, AboutActivity.class,
                TermsAndPrivacyActivity.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), waitStarted(5000).getComponent().getClassName());
        }
    }
}
