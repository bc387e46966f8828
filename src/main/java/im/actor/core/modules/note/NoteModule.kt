/*
 * Keeps a local note database in step with the messages of one NOTE-type group, and sends note
 * changes to that group as JSON messages. Loaded or incoming messages are parsed into notes and
 * upserted, and deleted messages remove their rows. The public add, update and delete calls first
 * find the note group through getNotePeer. addNote creates that group when none exists.
 */
package im.actor.core.modules.note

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
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.note.entity.Note
import im.actor.core.modules.note.storage.NoteModel
import im.actor.core.modules.note.storage.NoteStorage
import im.actor.core.modules.note.util.JsonProcessor
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.util.ActorSDKMessenger

class NoteModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {

    /**
     * Only group peers whose group has the NOTE type are handled. A null peer or a non-group peer
     * returns false before any group lookup.
     */
    override fun shouldHandleConductor(peer: Peer?): Boolean {
        return peer != null && peer.peerType == PeerType.GROUP
                && groups().getValue(peer.peerId.toLong()).groupType == GroupType.NOTE
    }

    private fun db(): NoteStorage = NoteStorage.getDatabase()

    /**
     * Message actions and change notifications do nothing here, so note rows change only through
     * updateMessages and deleteMessage.
     */
    override fun act(peer: Peer?, messages: MutableList<Message>, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ProcessorModule.ChangeType, messages: List<Message>) {}

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        return arrayOf()
    }

    override fun updateMessages(peer: Peer, messages: List<Message>, type: ProcessorModule.ChangeType) {
        val list = ArrayList<NoteModel>()
        for (m in messages) {
            // Only JSON and entity content can carry a note, and any other message is skipped.
            val jsonRaw: String = when (val mContent = m.content) {
                is JsonContent -> mContent.rawJson
                is EntityContent<*> -> mContent.rawJson
                else -> continue
            }
            // notes not yet confirmed by the server are stored as pending
            val loaded = type == ProcessorModule.ChangeType.LOAD || m.isOnServer
            // Payloads that do not parse to a Note are dropped, so a batch may store fewer rows
            // than it received.
            val note = JsonProcessor.parse(jsonRaw)
            if (note is Note) {
                // The pending flag is the inverse of loaded. For example, a local send with
                // isOnServer false outside a LOAD is stored as pending.
                list.add(NoteModel.create(peer.peerId, m.rid, note, !loaded))
            }
        }
        // Rows are written in one batch, and an empty batch skips the database call.
        if (list.isNotEmpty()) {
            db().noteDao().insertOrUpdate(list)
        }
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        // The row is removed only when the payload still parses to a Note. It is keyed by the
        // group id and the message random id.
        val note = JsonProcessor.parse(rawJson)
        if (note is Note) {
            db().noteDao().delete(peer.peerId, rid)
        }
    }

    /**
     * Clears the whole note database, whatever peer is passed.
     */
    override fun delete(peer: Peer?) {
        db().delete()
    }

    /**
     * The group check runs first so that getNotePeer inside the chain can find a group created on
     * this call. The promise resolves with null, not with a group id.
     */
    fun addNote(model: Note): Promise<Int> {
        return createNoteSubsystemIfNeeded()
            .chain {
                addJson(getNotePeer(), JsonProcessor.toJson(model))
                Promise.success(null)
            }
    }

    fun updateNote(model: NoteModel): Promise<Void> {
        // Without a live note group, the update fails at once and nothing is sent.
        val peer = getNotePeer() ?: return Promise.failure(RuntimeException("can not find note group"))
        // The note is rebuilt from the stored model and sent as an edit of the message whose
        // random id is the model's randomId.
        return updateJson(peer, JsonProcessor.toJson(Note.create(model)), model.randomId)
    }

    /**
     * Returns silently when no note group exists.
     */
    suspend fun deleteNote(noteId: Long) {
        val peer = getNotePeer() ?: return
        val dao = db().noteDao()
        // The row is flagged pending before the deletion is requested, so it reads as unconfirmed
        // until a later deleteMessage call removes it.
        dao.updatePending(peer.peerId, noteId, true)
        deleteMessages(peer, longArrayOf(noteId))
    }

    fun createNoteSubsystemIfNeeded(): Promise<Int> {
        return if (getNotePeer() == null) {
            // Creates a NOTE-type group with no initial members, then asks the messenger to fully
            // load the conversation of the new group id.
            ActorSDKMessenger.messenger()
                .createGroup("Workgroup-Note", null, intArrayOf(),
                    GroupType.NOTE.apiGroupType, null, null, null)
                .chain { integer: Int ->
                    val messenger = ActorSDKMessenger.messenger()
                    messenger.onConversationFullLoad(listOf(Peer.group(integer)))
                    Promise.success(null)
                }
        } else {
            Promise.success(null)
        }
    }

    /**
     * Picks the first NOTE-type group that is not deleted, and returns null when there is none.
     */
    fun getNotePeer(): Peer? {
        val noteGroup = groups().getValuesWithGroupType(GroupType.NOTE.value)
        return noteGroup.firstOrNull { !it.isDeleted }?.peer()
    }
}
