/*
 * Two tests each publish a forced release with a PUT to the gateway, run
 * UpdateManager.checkUpdates and wait until the manager holds the release. The first then starts
 * LauncherActivity and expects UpdaterActivity to follow. The second opens UpdaterActivity
 * directly and checks that a ForegroundColorSpan in its hint covers the change text exactly. The
 * server starts once per class, so both tests publish to the same server.
 */
package link.zamin.balonet;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import im.actor.sdk.util.UpdateManager;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A4: a forced release the console publishes on the server sends the launcher to the updater,
 * which shows the new version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void forcedReleaseOpensTheUpdater() throws Exception {
        // the app's own check as it starts answers first (else its older answer can overwrite the release read below)
        waitUntil("the check at the start", 10000, () -> UpdateManager.getAvailableUpdateOrNull() != null);
        // A forced, direct release with versionCode 99999999 and a download URL on the gateway;
        // the gateway must answer 200.
        HttpURLConnection put = (HttpURLConnection) new URL(gateway() + "/v1/apps/android/update").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(("{\"version\":\"99.0\",\"versionCode\":99999999,\"force\":true,\"direct\":true,"
                    + "\"downloadUrl\":\"" + gateway() + "/app.apk\",\"changes\":[]}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());

        Application app = (Application) RuntimeEnvironment.getApplication();
        app.getUpdateManager().checkUpdates(false);
        waitUntil("the release", 10000, () -> app.getUpdateManager().getAvailableUpdate() != null);
        UpdateManager.AppUpdate update = app.getUpdateManager().getAvailableUpdate();
        // The stored release must be the published one, read back by its version "99.0".
        assertEquals("99.0", update.version);

        start(new Intent(app, LauncherActivity.class));
        // Waits up to 10 seconds for the launcher to hand over to UpdaterActivity.
        follow(UpdaterActivity.class, 10000);
    }

    @Test
    public void releaseChangesAreColouredToTheirLastLetter() throws Exception { // A4
        waitUntil("the check at the start", 10000, () -> UpdateManager.getAvailableUpdateOrNull() != null);
        HttpURLConnection put = (HttpURLConnection) new URL(gateway() + "/v1/apps/android/update").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            // English and Farsi texts are the same, so the span check holds in either language.
            out.write(("{\"version\":\"99.0\",\"versionCode\":99999999,\"force\":true,\"changes\":[{\"version\":\"99.0\","
                    + "\"changes\":\"Faster sync\",\"changesFa\":\"Faster sync\"}]}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());
        Application app = (Application) RuntimeEnvironment.getApplication();
        app.getUpdateManager().checkUpdates(false);
        waitUntil("the changes", 10000, () -> app.getUpdateManager().getAvailableUpdate() != null
                && !app.getUpdateManager().getAvailableUpdate().changes.isEmpty());

        // R here is the app's own resource class, not the SDK's; the hint's text must be a Spanned
        // or the cast throws.
        Spanned hint = (Spanned) ((TextView) start(new Intent(app, UpdaterActivity.class)).findViewById(R.id.hint)).getText();
        // Is -1 if the text is missing, and then no span can match.
        int body = hint.toString().indexOf("Faster sync");
        boolean whole = false;
        // Passes if at least one span runs from body to body + 11, the length of "Faster sync":
        // with body 20 that is exactly [20, 31).
        for (ForegroundColorSpan span : hint.getSpans(0, hint.length(), ForegroundColorSpan.class)) {
            whole |= hint.getSpanStart(span) == body && hint.getSpanEnd(span) == body + "Faster sync".length();
        }
        assertTrue("the body's colour covers it whole", whole);
    }
}
