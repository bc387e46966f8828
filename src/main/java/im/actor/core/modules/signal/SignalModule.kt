/*
 * Processor module on SQLiteSignal storage that claims group peers of signal type and supplies the
 * post model for the signal home screen. shouldHandleConductor decides by peer and group type,
 * getPosts builds a HomeVM keyed by the peer's uniqueId, and group shortcuts are an empty array.
 */
package im.actor.core.modules.signal

import android.app.Activity
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.signal.storage.SQLiteSignal
import im.actor.core.modules.signal.view.entity.HomeVM
import im.actor.core.modules.signal.view.entity.SignalPost

public class SignalModule(context: ModuleContext) : ProcessorModule<SQLiteSignal>(
    context, SQLiteSignal::class.java
) {
    override fun shouldHandleConductor(peer: Peer?): Boolean {
        // True only for a group peer whose cached group has type SIGNAL. A null or non-group peer
        // returns false before the lookup, and a group id missing from groups() throws at the !!
        // assertion.
        return peer != null && peer.peerType === PeerType.GROUP &&
                groups().getValue(peer.peerId.toLong())!!.groupType === GroupType.SIGNAL
    }

    override fun getGroupShortcuts(activity: Activity?, peer: Peer?): Array<Shortcut>? {
        return arrayOf();
    }

    /**
     * Builds the HomeVM for the peer's uniqueId from eighteen SignalPost entries made from fixed
     * strings; no storage is read.
     */
    fun getPosts(peer: Peer): HomeVM {
        var list = ArrayList<SignalPost>()
        list.add(SignalPost("salam"))
        list.add(SignalPost("bye"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        list.add(SignalPost("bashe"))
        return HomeVM(peer.uniqueId, list)
    }

    override fun act(peer: Peer?, messages: MutableList<Message>, isLoading: Boolean) {
    }

    override fun changes(peer: Peer?, changeType: ChangeType?, messages: MutableList<Message>) {
    }

    override fun updateMessages(peer: Peer, messages: List<Message>, type: ChangeType) {

    }

    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {

    }
}
