/*
 * Drives the dialogs screen's filter strip against a test server. Bob and Carol each send one
 * message, and Carol's chat is then marked read here. Picking the second filter label must then
 * leave only Bob's row, and picking the first must bring both rows back. The account string from
 * startServer is kept so each friend can look the signed-in user up before messaging.
 */
package link.zamin.balonet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import im.actor.core.AndroidMessenger;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;

/**
 * B1: the dialogs list's "unread" filter shows only the chats with unread messages; "all" shows
 * every chat again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsFilterTest {

    private static String account;

    @BeforeClass
    public static void server() throws Exception {
        // The returned account is what a friend searches for to reach the signed-in user.
        account = startServer();
    }

    @Test
    public void unreadFilterShowsOnlyUnreadChats() throws Exception {
        RootActivity root = signIn();
        AndroidMessenger bob = friend("Bob");
        AndroidMessenger carol = friend("Carol");
        UserVM me = await(bob.findUsers(account))[0];
        // Carol's lookup result is unused, but it is awaited before she sends, as Bob's was.
        await(carol.findUsers(account));
        bob.sendMessage(Peer.user(me.getId()), "hi");
        carol.sendMessage(Peer.user(me.getId()), "yo");
        // Both rows must be present before one is read, so the filter later has two chats to tell
        // apart.
        chat(root, "Bob");
        chat(root, "Carol");
        // Long.MAX_VALUE as the read-up-to point covers every message in Carol's chat, whatever
        // its date.
        await(ActorSDKMessenger.messenger().markDialogAsRead(Peer.user(carol.myUid()), Long.MAX_VALUE));
        // An empty counter text on the row is how the test sees a chat as read.
        waitUntil("Carol's chat read", 20000, () -> chat(root, "Carol").getCounter().length() == 0);

        // Index 1 of filter_labels is the unread filter's label; the tap targets the view showing
        // that text.
        tap(root.getWindow().getDecorView(), root.getResources().getStringArray(R.array.filter_labels)[1]);
        // The list changes asynchronously, so the exact one-title list is awaited before it is
        // asserted.
        waitUntil("only unread chats", 20000, () -> chatTitles(root).equals(Collections.singletonList("Bob")));
        assertEquals(Collections.singletonList("Bob"), chatTitles(root));

        // "All" shows every chat again.
        tap(root.findViewById(R.id.filters), root.getResources().getStringArray(R.array.filter_labels)[0]);
        // containsAll is used, so the order of the rows does not matter.
        waitUntil("every chat again", 20000, () -> chatTitles(root).containsAll(Arrays.asList("Bob", "Carol")));
    }
}
