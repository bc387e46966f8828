/*
 * Checks both actions of a message notification end to end. Bob messages the signed-in user while
 * no chat is open. The test fills the reply action's remote input with "pong" and sends its
 * pending intent, then waits for "pong" in Bob's own conversation and for the local counter to
 * clear. A second message is then cleared through the mark-as-read action.
 */
package link.zamin.balonet;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import im.actor.core.AndroidMessenger;
import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;

/**
 * A6: a message to a closed chat is posted as a notification; its reply action sends the typed text
 * to the chat and reads it, its mark-as-read action reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationReplyTest {

    private static String account;

    @BeforeClass
    public static void server() throws Exception {
        account = startServer();
    }

    @Test
    public void replyFromTheNotificationReachesTheSender() throws Exception {
        RootActivity root = signIn();
        AndroidMessenger bob = friend("Bob");
        UserVM me = await(bob.findUsers(account))[0];
        bob.sendMessage(Peer.user(me.getId()), "ping");
        // A set counter shows the message arrived, and only then is the notification looked up.
        waitUntil("the unread chat", 20000, () -> chat(root, "Bob").getCounter().length() > 0);

        // The chat is closed: the message is posted as a notification; its reply action sends "pong".
        Notification posted = notification(Notification.CATEGORY_MESSAGE);
        NotificationCompat.Action reply = action(posted, NotificationCompat.Action.SEMANTIC_ACTION_REPLY);
        Intent text = new Intent();
        Bundle typed = new Bundle();
        // The typed text goes under the result key of the first remote input, the key the receiver
        // reads the reply from.
        typed.putCharSequence(reply.getRemoteInputs()[0].getResultKey(), "pong");
        // addResultsToIntent packs the bundle into the fill-in intent, as the system does when a
        // user types a reply.
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), text, typed);
        // Sending with a fill-in intent adds its remote-input results to the pending intent's own
        // intent.
        reply.getActionIntent().send(RuntimeEnvironment.getApplication(), 0, text);
        // Lets the app handle the delivered intent before the waits.
        idle();

        waitUntil("the reply at Bob's", 20000, () -> {
            // The reply is searched for in Bob's conversation, so it must have reached the sender,
            // not just been kept locally.
            for (Message m : bob.getConversationEngine(Peer.user(me.getId())).getItems()) {
                if (m.getContent() instanceof TextContent && "pong".equals(((TextContent) m.getContent()).getText())) {
                    return true;
                }
            }
            return false;
        });
        // The reply action must also read the chat, clearing the counter.
        waitUntil("the chat read", 20000, () -> chat(root, "Bob").getCounter().length() == 0);
        // Confirms that the user Bob found by account is the signed-in one, so the reply went to
        // the right chat.
        assertEquals(me.getId(), ActorSDKMessenger.myUid());

        // A new message; "mark as read" on its notification clears the counter.
        bob.sendMessage(Peer.user(me.getId()), "ping again");
        waitUntil("the unread chat", 20000, () -> chat(root, "Bob").getCounter().length() > 0);
        // Fetched again, so the action comes from the notification posted after the second
        // message.
        posted = notification(Notification.CATEGORY_MESSAGE);
        // send() with no fill-in intent; mark-as-read needs no typed input.
        action(posted, NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ).getActionIntent().send();
        idle();
        waitUntil("the chat read again", 20000, () -> chat(root, "Bob").getCounter().length() == 0);
    }

    /**
     * Returns the first action whose semantic action matches. The actions are read through
     * NotificationCompat helpers on the framework Notification. If none matches, it throws an
     * AssertionError naming the semantic number.
     */
    private static NotificationCompat.Action action(Notification n, int semantic) {
        for (int i = 0; i < NotificationCompat.getActionCount(n); i++) {
            NotificationCompat.Action a = NotificationCompat.getAction(n, i);
            if (a.getSemanticAction() == semantic) {
                return a;
            }
        }
        throw new AssertionError("No action " + semantic);
    }
}
