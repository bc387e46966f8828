package link.zamin.balonet;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import im.actor.core.AndroidMessenger;
import im.actor.core.entity.Peer;
import im.actor.sdk.R;
import im.actor.sdk.controllers.contacts.AddContactActivity;
import im.actor.sdk.controllers.contacts.InviteActivity;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.profile.ProfileActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.EditNameActivity;
import im.actor.sdk.util.ActorSDKMessenger;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;

/**
 * C6: a user found by phone is added to the contacts (on the server too), listed on the contacts
 * tab, whose row opens the chat, and their profile shows their name; renamed from the tab, their chat's row
 * and their contact row show the new name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsProfileTest {

    private static String account;

    @BeforeClass
    public static void server() throws Exception {
        account = startServer();
    }

    static boolean isContact(int uid) {
        im.actor.core.viewmodel.UserVM user = ActorSDKMessenger.users().getOrNull(uid);
        return user != null && user.isContact().get();
    }

    static boolean chatStarted() {
        Intent next = nextStarted();
        return next != null && ChatActivity.class.getName().equals(next.getComponent().getClassName());
    }

    /**
     * The shown contact row (not a chat's row) with the name.
     */
    static java.util.Optional<View> contactRow(View screen, String name) {
        return find(screen, TextView.class).stream()
                .filter(v -> v.isShown() && v.getWidth() > 0 && name.contentEquals(v.getText())).map(v -> {
                    View r = v;
                    while (!r.isLongClickable()) {
                        r = (View) r.getParent();
                    }
                    return r;
                }).filter(r -> !(r instanceof DialogView)).findFirst();
    }

    @Test
    public void foundUserBecomesAContactWithAProfile() throws Exception {
        RootActivity root = signIn();
        AndroidMessenger bob = friend("Bob");
        String phone = String.valueOf(bob.getUser(bob.myUid()).getPhones().get().get(0).getPhone());

        AddContactActivity add = start(new Intent(RuntimeEnvironment.getApplication(), AddContactActivity.class));
        TextView field = add.findViewById(R.id.searchField);
        field.setText(phone);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("Bob as a contact", 20000, () -> isContact(bob.myUid()));

        waitUntil("the chat the search opens", 10000, ContactsProfileTest::chatStarted);
        // the Contacts tab's row opens the chat too
        tap(root.getWindow().getDecorView(), root.getString(R.string.contacts_title));
        tap(root.getWindow().getDecorView(), "Bob");
        waitUntil("the chat from the Contacts tab", 10000, ContactsProfileTest::chatStarted);

        ProfileActivity profile = start(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("uid", bob.myUid()));
        waitUntil("the profile", 10000, () -> profile.findViewById(R.id.profileNameTV) != null);
        assertEquals("Bob", ((TextView) profile.findViewById(R.id.profileNameTV)).getText().toString());

        bob.sendMessage(Peer.user(await(bob.findUsers(account))[0].getId()), "hi");
        tap(root.getWindow().getDecorView(), root.getString(R.string.home));
        chat(root, "Bob");
        tap(root.getWindow().getDecorView(), root.getString(R.string.contacts_title));
        // renamed from the Contacts tab's row (not the chat's, which shows the name too), the chat's row takes the new name
        contactRow(root.getWindow().getDecorView(), "Bob").get().performLongClick();
        idle();
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
        EditNameActivity rename = start(nextStarted());
        ((TextView) rename.findViewById(R.id.nameEdit)).setText("Robert");
        rename.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(1));
        tap(root.getWindow().getDecorView(), root.getString(R.string.home));
        chat(root, "Robert");
        // and so does the Contacts tab's row
        tap(root.getWindow().getDecorView(), root.getString(R.string.contacts_title));
        waitUntil("the contact row's new name", 10000, () -> contactRow(root.getWindow().getDecorView(), "Robert").isPresent());

        // the invite screen, with no phone book to read, says it is empty instead of loading on
        InviteActivity invite = start(new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class));
        TextView empty = invite.findViewById(R.id.emptyView);
        waitUntil("the empty word", 10000, () -> empty.isShown() && invite.getString(R.string.empty).contentEquals(empty.getText()));
    }
}
