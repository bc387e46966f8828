package link.zamin.balonet;

import android.content.Intent;
import android.os.Bundle;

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
import im.actor.sdk.core.NotificationReceiver;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.GlobalUtils;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;

/**
 * A6: the reply action of a message notification sends the typed text to the chat and reads it.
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
        waitUntil("the unread chat", 20000, () -> chat(root, "Bob").getCounter().length() > 0);

        Intent reply = new Intent(RuntimeEnvironment.getApplication(), NotificationReceiver.class)
                .setAction(GlobalUtils.getAndroidNotificationActionReply())
                .putExtra("chat_peer", Peer.user(bob.myUid()).getUniqueId())
                .putExtra("message_date_to_seen", Long.MAX_VALUE);
        Bundle text = new Bundle();
        text.putCharSequence(GlobalUtils.getAndroidNotificationExtraReply(), "pong");
        RemoteInput.addResultsToIntent(new RemoteInput[]{
                new RemoteInput.Builder(GlobalUtils.getAndroidNotificationExtraReply()).build()}, reply, text);
        new NotificationReceiver().onReceive(RuntimeEnvironment.getApplication(), reply);

        waitUntil("the reply at Bob's", 20000, () -> {
            for (Message m : bob.getConversationEngine(Peer.user(me.getId())).getItems()) {
                if (m.getContent() instanceof TextContent && "pong".equals(((TextContent) m.getContent()).getText())) {
                    return true;
                }
            }
            return false;
        });
        waitUntil("the chat read", 20000, () -> chat(root, "Bob").getCounter().length() == 0);
        assertEquals(me.getId(), ActorSDKMessenger.myUid());
    }
}
