/*
 * Mirrors conversation messages into a chat database scoped to this module and serves them back by
 * peer and rid. Message changes arriving through the processor hooks become MessageModel rows,
 * each one version above its stored synced copy. Deletions by rid list or by whole peer remove the
 * matching rows. The database is opened only when db() is first called.
 */
package im.actor.core.modules.chats

import android.app.Activity
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.storage.ChatStorage
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut

class ChatModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {

    /**
     * Lazy, so the database named by storageName("chats") is opened on the first db() call, not at
     * construction.
     */
    private val chats by lazy { ChatStorage.getDatabase(storageName("chats")) }

    private fun db(): ChatStorage {
        return chats
    }

    override fun updateMessages(peer: Peer, messages: List<Message>, type: ChangeType) {

    }

    override fun changes(peer: Peer?, changeType: ChangeType?, messages: List<Message>) {
        // A null peer or an empty batch writes nothing.
        if (peer == null || messages.isEmpty()) return

        // Each message gets the stored synced version plus one: a synced version of 3 gives 4, and
        // no synced row (-1) gives 0.
        db().messageDao()
            .insertOrUpdate(messages.map { it: Message ->
                ChatItemModel.MessageModel.fromSharedModel(
                    it, peer, (db().messageDao().getSynced(peer.uniqueId, it.rid)?.version ?: -1) + 1
                )
            })
    }

    override fun act(peer: Peer?, messages: List<Message>, isLoading: Boolean) {

    }

    override fun getGroupShortcuts(activity: Activity?, peer: Peer?): Array<Shortcut> {
        return arrayOf()
    }

    /**
     * Any non-null peer is handled; null is refused.
     */
    override fun shouldHandleConductor(peer: Peer?): Boolean {
        return peer != null
    }

    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {

    }

    suspend fun getMessage(peerId: Long, rid: Long) = db().messageDao().get(peerId, rid)

    fun getMessageLive(peerId: Long, rid: Long) = db().messageDao().getLive(peerId, rid)

    override fun deleteMessages(peer: Peer?, rids: List<Long>?) {
        // The base handling runs first; rows are then removed only when peer and rids are both
        // non-null and rids is not empty.
        super.deleteMessages(peer, rids)
        peer?.let { rids?.let { if (it.isNotEmpty()) db().messageDao().delete(peer.uniqueId, rids) } }
    }

    override fun delete(peer: Peer?) {
        // Removes every stored message row for the peer's uniqueId.
        peer?.let { db().messageDao().deleteByPeer(it.uniqueId) }
    }
}
