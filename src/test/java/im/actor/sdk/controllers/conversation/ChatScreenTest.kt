package im.actor.sdk.controllers.conversation

import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import im.actor.core.AndroidMessenger
import im.actor.core.entity.Peer
import im.actor.core.entity.content.TextContent
import im.actor.sdk.R
import link.zamin.balonet.AppDriver
import link.zamin.balonet.Application
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The chat screen as the app opens it: the app's user (through the screens) and a friend (through
 * the core) on the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatScreenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            AppDriver.startServer()
        }
    }

    private fun waitFor(what: String, condition: () -> Boolean) =
        AppDriver.waitUntil(what, 20000) { runCatching { condition() }.getOrDefault(false) }

    private fun shows(activity: android.app.Activity, text: String) =
        AppDriver.find(activity.window.decorView, TextView::class.java).any { text.contentEquals(it.text) && it.isShown }

    @Test
    fun openChatFromDialogsSendAndReceive() { // B3, B4
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(RuntimeEnvironment.getApplication())
        val root = AppDriver.signIn()
        val me = im.actor.sdk.util.ActorSDKMessenger.messenger()
        val friend: AndroidMessenger = AppDriver.friend("bob")
        friend.sendMessage(Peer.user(me.myUid()), "hello from bob")
        AppDriver.chat(root, "bob").performClick()
        val chat = AppDriver.follow(ChatActivity::class.java, 20000)
        waitFor("bob's message in the list") { shows(chat, "hello from bob") }

        val input = chat.findViewById<TextView>(R.id.etMessage)
        input.text = "hi bob"
        chat.findViewById<android.view.View>(R.id.ib_send).performClick()
        val toMe = friend.getConversationEngine(Peer.user(me.myUid()))
        waitFor("bob receives it") { toMe.items.any { (it.content as? TextContent)?.text == "hi bob" } }
        waitFor("my message in the list") { shows(chat, "hi bob") }
        assertTrue(input.text.isEmpty())
    }
}
