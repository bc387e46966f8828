package im.actor.sdk.controllers.conversation

import android.content.Intent
import android.os.Bundle
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment

/**
 * The screen Intents.openDialog opens: the chat named by the "chat_peer" extra under its toolbar.
 */
class ChatActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val peer = Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
            supportFragmentManager.beginTransaction()
                .add(ChatToolbarFragment.create(peer, 0), "toolbar")
                .commitNow()
            showFragment(ChatFragment(), false)
        }
    }

    /** The attach sheet's gallery starts the caption screen from here (request 10): the sheet closes on its result. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag("attach")?.onActivityResult(requestCode, resultCode, data)
    }
}
