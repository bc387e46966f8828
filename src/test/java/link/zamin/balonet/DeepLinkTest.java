package link.zamin.balonet;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import im.actor.core.AndroidMessenger;
import im.actor.core.entity.GroupType;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.util.ActorSDKMessenger;

import static link.zamin.balonet.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A3: a group's invite link (its http form too) opened in the app asks to join, joins the group on the server and
 * opens its chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkTest {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Test
    public void inviteLinkJoinsTheGroup() throws Exception {
        signIn();
        AndroidMessenger bob = friend("Bob");
        int gid = await(bob.createGroup("Team", null, new int[0], GroupType.GROUP.getApiGroupType(), null, null, null));
        String link = await(bob.getModuleContext().getGroupsModule().requestInviteLink(gid));

        // its http form, as a browser hands it on: the manifest's filter names the screen
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link.replaceFirst("https://", "http://")));
        start(view.setComponent(java.util.Objects.requireNonNull(
                view.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()), "no screen for " + view)));
        waitUntil("the join question", 10000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        while (nextStarted() != null) {
            // only the screen the join opens counts (the main screens asked for permissions)
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitUntil("the group on the server", 20000, () -> bob.getGroup(gid).getMembersCount().get() == 2);
        // the chat opens once the join's answer is applied here
        assertEquals(Intents.CHAT_ACTIVITY, waitStarted(10000).getComponent().getClassName());
        assertTrue(ActorSDKMessenger.groups().get(gid).isMember().get());
    }
}
