/*
 * Mirrors forum sections and subjects carried in message JSON into a local item table, and lets
 * callers add, update and delete them through messages. updateMessages reads the raw JSON of each
 * JSON or entity message, keeps only parsed Section and Subject models, and writes them as
 * ItemModel rows in one batch, marked pending unless the message is known to be on the server.
 * deleteItem flags a row pending before it asks for the message delete, and deleteMessage drops
 * the row for a removed message. All storage access goes through ForumStorage.database.
 */
package im.actor.core.modules.forum

import android.app.Activity
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject
import im.actor.core.modules.forum.storage.ForumStorage
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.forum.util.JsonProcessor
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ForumModule(context: ModuleContext) :
    ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {
    /**
     * Only group peers whose group type is FORUM are handled; the !! means a group missing from
     * groups() raises an exception instead of returning false.
     */
    override fun shouldHandleConductor(peer: Peer?) =
        peer != null && peer.peerType == PeerType.GROUP && groups().getValue(peer.getPeerId().toLong())!!.groupType == GroupType.FORUM

    override fun act(peer: Peer?, messages: MutableList<Message>, isLoading: Boolean) {

    }

    override fun changes(
        peer: Peer?,
        changeType: ChangeType?,
        messages: MutableList<Message>,
    ) {
    }

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        return arrayOf()
    }


    override fun updateMessages(
        peer: Peer,
        messages: MutableList<Message>,
        type: ChangeType
    ) {
        val items = mutableListOf<ItemModel>()
        for (message in messages) {
            // Only JSON and entity content carry a raw JSON payload, so any other content skips
            // the message through continue.
            val fullJson = when (val content = message.content) {
                is JsonContent -> content.rawJson
                is EntityContent<*> -> content.rawJson
                else -> continue
            }
            // A LOAD change counts every message as already on the server; for any other change
            // type the message's own flag decides, and the row's pending flag is the inverse, so a
            // message not yet on the server becomes a pending row.
            val isOnServer = type == ChangeType.LOAD || message.isOnServer

            val model = JsonProcessor.parse(fullJson)
            // Section and Subject rows are built with the same arguments; a null parse or any
            // other model type adds no row.
            if (model is Section) items.add(
                ItemModel.create(
                    peer.getPeerId(),
                    message.rid,
                    model,
                    isOnServer.not()
                )
            )
            else if (model is Subject) items.add(
                ItemModel.create(
                    peer.getPeerId(),
                    message.rid,
                    model,
                    isOnServer.not()
                )
            )
        }
        // One batched write per call, skipped entirely when no message produced a row.
        if (items.isNotEmpty()) db().itemDao().insertOrUpdate(items)
    }


    /**
     * Storage is touched only when the raw JSON parses to a Section or Subject; any other payload
     * is ignored.
     */
    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        val model = JsonProcessor.parse(rawJson)
        if (model != null) {
            if (model is Section || model is Subject)
                db().itemDao().delete(peer.getPeerId(), rid)
        }
    }

    /**
     * A null peer does nothing; otherwise the storage delete is keyed by the peer id alone.
     */
    override fun delete(peer: Peer?) {
        if (peer != null) {
            db().delete(peer.getPeerId())
        }
    }

    /**
     * Serialises the subject to JSON and hands it to addJson, the same route addSection takes.
     */
    fun addSubject(peer: Peer, model: Subject) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    fun addSection(peer: Peer, model: Section) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    /**
     * Rebuilds the typed model from the stored row by its type string and rewrites the message
     * with the row's randomId; an unknown type resolves at once with a null success and sends
     * nothing.
     */
    fun updateItem(peer: Peer, model: ItemModel): Promise<Void> = when (model.type) {
        "section" -> updateJson(peer, JsonProcessor.toJson(Section.create(model)), model.randomId)
        "subject" -> updateJson(peer, JsonProcessor.toJson(Subject.create(model)), model.randomId)
        else -> Promise.success(null)
    }


    /**
     * Runs on GlobalScope: the row is flagged pending first, then deleteMessages is issued for the
     * same id as a single-element array.
     */
    fun deleteItem(peer: Peer, itemId: Long) {
        GlobalScope.launch {
            db().itemDao().updatePending(peer.getPeerId(), itemId, true)
            deleteMessages(peer, longArrayOf(itemId))
        }
    }

    private fun db(): ForumStorage {
        return ForumStorage.database
    }


}
