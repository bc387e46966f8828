package link.zamin.balonet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import im.actor.core.entity.Peer;
import im.actor.core.viewmodel.UserVM;
import im.actor.sdk.controllers.root.RootActivity;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * The app itself under Robolectric, as Start runs it (not a test: surefire leaves it out).
 * With "brightline.sendTo" = phone:text it also writes to that user, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        RootActivity root = AppDriver.signIn();
        AppDriver.waitUntil("the chats", 30000, () -> ActorSDKMessenger.messenger().getAppStateVM().isDialogsLoaded());
        String sendTo = System.getProperty("brightline.sendTo");
        if (sendTo != null) {
            String[] parts = sendTo.split(":", 2);
            UserVM[] found = AppDriver.await(ActorSDKMessenger.messenger().findUsers(parts[0]));
            ActorSDKMessenger.messenger().sendMessage(Peer.user(found[0].getId()), parts[1]);
            AppDriver.chat(root, found[0].getName().get());
        }
        System.out.println(AppDriver.describe(root));
    }
}
