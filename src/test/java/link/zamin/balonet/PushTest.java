/*
 * Drives PushService directly with no Firebase delivery: tokens go to onNewToken and locally built
 * RemoteMessages go to onMessageReceived. The first test signs in and checks that a new token
 * reaches the server. It then publishes a release through the gateway's HTTP API, checks that an
 * "update" push posts a notification, and checks that a message push sent while the app is in the
 * background posts a messaging-style notification. The second test posts two link notifications
 * and checks that the first keeps its own link. The server starts once per class.
 */
package link.zamin.balonet;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import im.actor.core.AndroidMessenger;
import im.actor.sdk.controllers.root.RootActivity;
import link.zamin.balonet.push.PushService;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A5: the push service registers its token with the server, an "update" push checks for a
 * release and announces it in a notification, and a message push while the app is in the
 * background is shown as the chat's notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void tokenIsRegisteredAndUpdatePushNotifies() throws Exception {
        installProviders();
        signIn();
        // setupService creates the service and runs onCreate, so its callbacks can be called
        // straight away.
        PushService push = Robolectric.setupService(PushService.class);
        push.onNewToken("token-1");
        // The server lists tokens with "FCM_" prepended, so "token-1" is expected as
        // "FCM_token-1".
        waitUntil("the token on the server", 10000, () -> serverPushTokens().contains("FCM_token-1"));

        // Publishes a release with versionCode 99999999 and no change notes; the gateway must
        // answer 200.
        HttpURLConnection put = (HttpURLConnection) new URL(gateway() + "/v1/apps/android/update").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        // Closing the body stream completes the request body before getResponseCode sends it.
        try (OutputStream out = put.getOutputStream()) {
            out.write("{\"version\":\"99.1\",\"versionCode\":99999999,\"changes\":[]}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());

        // The data holds only type=update, and the notification is polled for, since it need not
        // be posted by the time onMessageReceived returns.
        push.onMessageReceived(new RemoteMessage.Builder("app").addData("type", "update").build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Passes as soon as any notification exists, not only the update's.
        waitUntil("the update notification", 10000, () -> !shadowOf(nm).getAllNotifications().isEmpty());

        // The app goes to the background; a message push is shown as the chat's notification.
        AndroidMessenger leila = friend("Leila");
        leaveApp();
        // The JSON body carries Leila's real uid as authorId and the current time as date; the
        // test then expects her name as the conversation title and this text as the first message.
        push.onMessageReceived(new RemoteMessage.Builder("app").addData("message",
                "{\"type\":\"NewMessage\",\"date\":" + System.currentTimeMillis() + ",\"text\":\"Ketab ro avordi?\","
                        + "\"author\":\"Leila\",\"contentType\":1,\"avatar\":\"\",\"topic\":\"\",\"topicAvatar\":\"\","
                        + "\"authorId\":" + leila.myUid() + ",\"topicId\":0,\"topicType\":0,\"messageId\":7,\"mentions\":[],"
                        + "\"canReply\":true}").build());
        Notification posted = notification(Notification.CATEGORY_MESSAGE);
        NotificationCompat.MessagingStyle style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(posted);
        assertEquals("Leila", String.valueOf(style.getConversationTitle()));
        assertEquals("Ketab ro avordi?", String.valueOf(style.getMessages().get(0).getText()));
    }

    @Test
    public void olderLinkNotificationKeepsItsLink() { // A3: a tap on the older of two opens its own link
        // Only the notification permission is granted; this test does not sign in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PushService push = Robolectric.setupService(PushService.class);
        // Ids 1 and 2 with links ending /1 and /2; the test later reads notification id 1, so the
        // id field is expected to become the notification id.
        for (int id = 1; id <= 2; id++) {
            push.onMessageReceived(new RemoteMessage.Builder("app").addData(RootActivity.OPEN_LINK_NOTIFICATION_KEY,
                    "https://news.example/" + id).addData("title", "News").addData("id", String.valueOf(id)).build());
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Unwraps the PendingIntent to the Intent saved in it; if the second push had overwritten
        // the first one's extras, the link would end in /2.
        Intent first = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
        assertEquals("https://news.example/1", first.getStringExtra(RootActivity.OPEN_LINK_NOTIFICATION_KEY));
    }
}
