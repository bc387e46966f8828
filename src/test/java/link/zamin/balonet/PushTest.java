package link.zamin.balonet;

import android.app.NotificationManager;
import android.content.Context;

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

import link.zamin.balonet.push.PushService;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A5: the push service registers its token with the server, and an "update" push checks for a
 * release and announces it in a notification.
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
        signIn();
        PushService push = Robolectric.setupService(PushService.class);
        push.onNewToken("token-1");
        waitUntil("the token on the server", 10000, () -> serverPushTokens().contains("FCM_token-1"));

        HttpURLConnection put = (HttpURLConnection) new URL(gateway() + "/v1/apps/android/update").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write("{\"version\":\"99.1\",\"versionCode\":99999999,\"changes\":[]}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());

        push.onMessageReceived(new RemoteMessage.Builder("app").addData("type", "update").build());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("the update notification", 10000, () -> !shadowOf(nm).getAllNotifications().isEmpty());
    }
}
