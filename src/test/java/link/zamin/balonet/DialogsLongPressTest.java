/*
 * Works a chat row's long-press menu, picking actions by item id: 4, then 3, 2, 0 and, for a
 * second chat, 5. Each result is checked by the test through the row's counter, the messenger's
 * notification setting, the renamed row, the synced pinned-dialogs JSON, or the row vanishing. The
 * steps run in order on Bob's one chat, so after the rename, "Robert" is the title the pin step
 * must use.
 */
package link.zamin.balonet;

import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import im.actor.core.AndroidMessenger;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.dialogs.view.DialogView;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.controllers.settings.EditNameActivity;
import im.actor.sdk.util.ActorSDKMessenger;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertFalse;

/**
 * B2: long-pressing a chat offers its actions; "mark as read" clears its counter, "mute" turns its
 * notifications off, "rename" gives the contact a name the chat's row then shows, "pin" pins it (kept in the
 * synced settings; the chat moves to the pinned strip) and "delete", once confirmed, removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsLongPressTest {

    private static String account;

    @BeforeClass
    public static void server() throws Exception {
        account = startServer();
    }

    /**
     * Long-presses the row, then clicks every sheet entry whose adapter item id equals action. Ids
     * and positions differ, so all entries are scanned. If none matches, nothing is clicked and
     * only a later wait fails.
     */
    private static void choose(RootActivity root, String chat, int action) {
        chat(root, chat).performLongClick();
        // Lets the long press finish, so getLatestDialog returns the sheet it shows.
        idle();
        ListView actions = ShadowDialog.getLatestDialog().findViewById(R.id.bottomSheetList);
        for (int i = 0; i < actions.getAdapter().getCount(); i++) {
            if (actions.getAdapter().getItemId(i) == action) {
                actions.performItemClick(actions.getAdapter().getView(i, null, actions), i, action);
            }
        }
        // Lets the chosen action run before the caller checks its effect.
        idle();
    }

    @Test
    public void pinAndMuteFromTheLongPress() throws Exception {
        RootActivity root = signIn();
        AndroidMessenger bob = friend("Bob");
        UserVM me = await(bob.findUsers(account))[0];
        bob.sendMessage(Peer.user(me.getId()), "hi");
        // Bob's chat, as the signed-in user sees it, is keyed by Bob's own uid.
        Peer peer = Peer.user(bob.myUid());

        // The unread counter must be set first, so the next step has something to clear.
        waitUntil("the unread chat", 20000, () -> chat(root, "Bob").getCounter().length() > 0);
        choose(root, "Bob", 4);
        waitUntil("the chat read", 20000, () -> chat(root, "Bob").getCounter().length() == 0);

        choose(root, "Bob", 3);
        // Muting is checked at once, without a wait, on the messenger's setting for Bob's peer.
        assertFalse(ActorSDKMessenger.messenger().isNotificationsEnabled(peer));

        choose(root, "Bob", 2);
        // The rename action starts the edit-name screen, whose intent nextStarted hands to start.
        EditNameActivity rename = start(nextStarted());
        ((TextView) rename.findViewById(R.id.nameEdit)).setText("Robert");
        // Selecting menu item id 1 on the options panel is what submits the typed name here.
        rename.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(1));
        // Finding the row by its new title checks that the rename reached the dialogs list.
        chat(root, "Robert");

        choose(root, "Robert", 0);
        // The pin counts as saved once Bob's peer unique id appears in the raw pinned-dialogs
        // JSON. A null JSON means nothing is saved yet.
        waitUntil("the pin saved", 20000, () -> {
            String pinned = ActorSDKMessenger.messenger().getPinnedDialogsRawJson();
            return pinned != null && pinned.contains(String.valueOf(peer.getUniqueId()));
        });

        AndroidMessenger carol = friend("Carol");
        // Carol messages the account so that a second row exists to delete.
        carol.sendMessage(Peer.user(await(carol.findUsers(account))[0].getId()), "hi");
        choose(root, "Carol", 5);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirm dialog's positive button was pressed first. Deletion is seen when no
        // DialogView titled Carol remains.
        waitUntil("the chat deleted", 20000, () -> find(root.getWindow().getDecorView(), DialogView.class).stream()
                .noneMatch(d -> "Carol".contentEquals(d.getTitle())));
    }
}
