/*
 * Fires the drawer's menu items one by one and checks which activity each starts. It then starts
 * the recorded Contacts intent to watch Bob's row follow a rename Bob makes on his own account.
 * Last, it waits for the wallet entry to show, checks that its label is letters only, and that
 * clicking it starts the wallet details screen. Bob is added as a contact beforehand so the
 * Contacts screen has a row to watch.
 */
package link.zamin.balonet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import im.actor.core.AndroidMessenger;
import im.actor.core.modules.wallet.controller.WalletAccountDetailsTabActivity;
import im.actor.sdk.R;
import im.actor.sdk.controllers.activity.TermsAndPrivacyActivity;
import im.actor.sdk.controllers.activity.about.AboutActivity;
import im.actor.sdk.controllers.contacts.ContactsActivity;
import im.actor.sdk.controllers.contacts.InviteActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.SettingsActivity;
import im.actor.sdk.util.ActorSDKMessenger;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A2: the drawer's items open their screens (the Contacts screen's row follows the contact's own rename); the
 * wallet item (shown once the user's account is loaded) reads a word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrawerTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        RootActivity root = signIn();
        AndroidMessenger bob = friend("Bob");
        await(ActorSDKMessenger.messenger().findUsers(String.valueOf(bob.getUser(bob.myUid()).getPhones().get().get(0).getPhone())));
        // With Bob a contact, the Contacts screen started later has his row.
        await(ActorSDKMessenger.messenger().addContact(bob.myUid()));
        NavigationView nav = root.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: the drawer id at index i must start the class at
        // the same index, so both change together.
        int[] items = {R.id.nav_contacts, R.id.nav_invite_friends, R.id.nav_settings, R.id.nav_about, R.id.nav_terms};
        Class<?>[] screens = {ContactsActivity.class, InviteActivity.class, SettingsActivity.class, AboutActivity.class,
                TermsAndPrivacyActivity.class};
        // The started intents are kept so that index 0, the Contacts one, can be started
        // afterwards.
        Intent[] started = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item's action directly, without opening the drawer.
            nav.getMenu().performIdentifierAction(items[i], 0);
            // Each item's screen must start before the next item is fired, so a late start can't
            // be credited to the wrong item.
            assertEquals(screens[i].getName(), (started[i] = waitStarted(5000)).getComponent().getClassName());
        }
        // the Contacts screen's row follows the contact's own rename
        View contacts = start(started[0]).getWindow().getDecorView();
        // The old name must be found first, so the next wait shows a change rather than the
        // starting state.
        waitUntil("Bob's row", 20000, () -> ContactsProfileTest.contactRow(contacts, "Bob").isPresent());
        // Bob renames himself through his own messenger and uid; the signed-in user does nothing
        // here.
        await(bob.editName(bob.myUid(), "Bobby"));
        waitUntil("Bob's new name", 10000, () -> ContactsProfileTest.contactRow(contacts, "Bobby").isPresent());
        ((DrawerLayout) root.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // A one-element array lets the lambda below hand out the found view, since lambdas capture
        // only effectively final locals.
        NavigationMenuItemView[] wallet = new NavigationMenuItemView[1];
        // Only shown items count, as the wallet entry appears once the account is loaded. The wait
        // ends when one with id nav_wallet turns up.
        waitUntil("the wallet item", 20000, () -> (wallet[0] = find(nav, NavigationMenuItemView.class).stream()
                .filter(v -> v.isShown() && v.getItemData().getItemId() == R.id.nav_wallet).findFirst().orElse(null)) != null);
        // The item's first TextView holds its label.
        String text = find(wallet[0], TextView.class).get(0).getText().toString();
        // \p{L}+ accepts one or more letters of any script, so an empty label, digits or spaces
        // fail. The text itself serves as the failure message.
        assertTrue(text, text.matches("\\p{L}+"));
        wallet[0].performClick();
        assertEquals(WalletAccountDetailsTabActivity.class.getName(), waitStarted(5000).getComponent().getClassName());
    }
}
