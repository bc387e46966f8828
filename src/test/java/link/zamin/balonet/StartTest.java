/*
 * Two tests run against a server started once for the class, which returns the signed-in account.
 * The first test launches the app through the intro slider to the four-tab main screen. A friend
 * account then sends a message, and the test checks the chat row's text, that its unread counter
 * appears and clears once the chat is opened, and that the friend sees the message read. The
 * second test publishes a release whose notes have only English text, runs the update check, and
 * expects a dialog showing that note while the app is in Farsi. The two tests share static app
 * state such as the sign-in.
 */
package link.zamin.balonet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import im.actor.core.AndroidMessenger;
import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.R;
import im.actor.sdk.controllers.conversation.ChatActivity;
import im.actor.sdk.controllers.introSlider.IntroSliderActivity;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.UpdateManager;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A1: the app starts, signs in through the slider (its Skip and Continue buttons) and shows the
 * main screen's tabs with the chats the server holds for the account; a chat read there loses its
 * unread count (B1, B3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartTest {

    /**
     * The account's phone string, which friend accounts search for to find this user.
     */
    private static String account;

    @BeforeClass
    public static void server() throws Exception {
        account = startServer();
    }

    @Test
    public void startReachesTheTabsWithTheChats() throws Exception {
        start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        Activity slider = follow(IntroSliderActivity.class, 30000);
        // Both buttons are found by their string resources, so the taps work in whatever language
        // the app shows.
        tap(slider.getWindow().getDecorView(), slider.getString(R.string.intro_skip));
        tap(slider.getWindow().getDecorView(), slider.getString(R.string.select_language_continue));
        RootActivity root = follow(RootActivity.class, 60000);
        assertEquals(4, tabs(root).size());

        AndroidMessenger bob = friend("Bob");
        // findUsers by the account string; [0] expects at least one match.
        UserVM me = await(bob.findUsers(account))[0];
        bob.sendMessage(Peer.user(me.getId()), "hello from Bob");

        chat(root, "Bob");
        // describe(root) is both the failure message and the text searched for "Bob: hello from
        // Bob".
        assertTrue(describe(root), describe(root).contains("Bob: hello from Bob"));

        // B1, B3: the row counts the unread message; reading the chat clears it and Bob sees it read
        waitUntil("the unread counter", 20000, () -> chat(root, "Bob").getCounter().length() > 0);
        // Opening the chat from its row is what must clear the counter.
        chat(root, "Bob").performClick();
        follow(ChatActivity.class, 20000);
        waitUntil("the counter cleared", 20000, () -> chat(root, "Bob").getCounter().length() == 0);
        // Passes once Bob's read date for the chat is at or after the sort date of item 0 in his
        // conversation list.
        waitUntil("Bob sees it read", 20000, () -> bob.getConversationVM(Peer.user(me.getId())).getReadDate().get()
                >= bob.getConversationEngine(Peer.user(me.getId())).getItems().get(0).getSortDate());
    }

    /**
     * A1: in the brand's Farsi, the main screen opens and shows a release's notes that have only an English text.
     */
    @Test
    public void mainScreenShowsEnglishOnlyReleaseNotesInFarsi() throws Exception {
        // An empty version and versionCode 0 carry only notes: one change for 1.1 with English
        // text and no Farsi text.
        HttpURLConnection put = (HttpURLConnection) new URL(gateway() + "/v1/apps/android/update").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write("{\"version\":\"\",\"versionCode\":0,\"changes\":[{\"version\":\"1.1\",\"changes\":\"Faster start\"}]}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());
        ((Application) RuntimeEnvironment.getApplication()).getUpdateManager().checkUpdates(false);
        // Polls the static holder until a release with at least one change is stored.
        waitUntil("the release", 10000, () -> UpdateManager.getAvailableUpdateOrNull() != null
                && !UpdateManager.getAvailableUpdateOrNull().changes.isEmpty());
        // JUnit does not fix the test order, so the other test may already have signed in; then
        // only the launcher is started again to reach the main screen.
        if (!ActorSDKMessenger.messenger().isLoggedIn()) {
            signIn();
        } else {
            start(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
            follow(RootActivity.class, 60000);
        }
        // Confirms the app runs in Farsi, so the English note checked below is shown under Farsi.
        assertTrue(LayoutUtil.isFA());
        // Any shown dialog passes if its message view is a TextView whose text contains the note.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(android.R.id.message) instanceof TextView
                && ((TextView) d.findViewById(android.R.id.message)).getText().toString().contains("Faster start")));
    }
}
