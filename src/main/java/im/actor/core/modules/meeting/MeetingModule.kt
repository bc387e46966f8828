/*
 * Stores the structured content of meeting-group messages in a local meeting database and keeps
 * matching calendar events in step. For groups of type MEETING, updateMessages parses each JSON or
 * entity message into an agenda, decision, meeting, tag or guest-user model, collects the models
 * by kind and writes each non-empty batch with one insertOrUpdate call. Decisions and meetings
 * also add, update or remove a calendar event, based on their pending state, their date and
 * whether the current user is a member or guest. The add and update helpers turn a model into JSON
 * and pass it to addJson or updateJson, while deleteMessage and delete remove stored rows and
 * events. Pending flags are written inside GlobalScope coroutines, so those writes finish after
 * the calling method has returned.
 */
package im.actor.core.modules.meeting

import android.app.Activity

import im.actor.core.entity.Group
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
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.GuestUser
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.entity.Tag
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.meeting.storage.OldDecisionModel
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.util.JsonProcessor
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.workspace.storage.EventType
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

import java.util.ArrayList
import java.util.Calendar

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MeetingModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {

    /**
     * The checks short-circuit, so a null or non-group peer returns false before the group lookup
     * by peer id and the cast to Group.
     */
    override fun shouldHandleConductor(peer: Peer?): Boolean {
        return peer != null
                && peer.peerType == PeerType.GROUP
                && (groups().getValue(peer.peerId.toLong()) as Group).groupType == GroupType.MEETING
    }

    /**
     * Every meeting group gets the same single shortcut, to the tag settings screen; the peer is
     * not consulted.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        return arrayOf(Shortcut("MEETINGS_SETTING_TAGS", 0, R.string.meeting_settings_tags, MeetingIntents.openSettingsTags(activity), "GROUP_INFO", true))
    }

    /**
     * Every DAO call in this class goes through this database accessor.
     */
    private fun db(): MeetingStorage {
        return MeetingStorage.getDatabase()
    }

    /**
     * Messages are not acted on here; parsing and storage happen in updateMessages.
     */
    override fun act(peer: Peer?, messages: List<Message>, isLoading: Boolean) {
    }

    override fun updateMessages(peer: Peer, messages: MutableList<Message>, type: ProcessorModule.ChangeType) {
        // Keeping one list per model kind lets each DAO receive a single batched write after the
        // loop.
        val agendaModelList = ArrayList<AgendaModel>()
        val oldDecisionModelList = ArrayList<OldDecisionModel>()
        val meetingModelList = ArrayList<MeetingModel>()
        val tagModelList = ArrayList<TagModel>()
        val guestUserList = ArrayList<GuestUserModel>()


        for (message in messages) {
            var content: String
            // Only JSON and entity content carry raw JSON; messages with any other content are
            // skipped.
            when (message.content) {
                is JsonContent -> content = (message.content as JsonContent).rawJson
                is EntityContent<*> -> content = (message.content as EntityContent<*>).rawJson
                else -> continue
            }
            // A message counts as stored when it comes from a LOAD or is already on the server,
            // and models get pending = !loadedInDB; a local UPDATE not yet on the server therefore
            // produces pending true.
            val loadedInDB = type == ProcessorModule.ChangeType.LOAD || message.isOnServer

            // The runtime type of the parsed model picks the branch below, and results matching
            // none of the five kinds are dropped.
            val model = JsonProcessor.parse(content)

            when (model) {
                is Agenda -> agendaModelList.add(AgendaModel.create(peer.peerId.toLong(), message.rid, model, !loadedInDB))
                is Decision -> {
                    val decision = OldDecisionModel.create(peer.peerId.toLong(), message.rid, model, !loadedInDB)
                    oldDecisionModelList.add(decision)
                    // The event for each decision is synced while parsing, before the batch is
                    // written to the database further down.
                    addOrRemoveDecisionToEventIfNeeded(peer, decision)
                }
                is Meeting -> {
                    val meeting = MeetingModel.create(peer.peerId.toLong(), message.rid, model, !loadedInDB)
                    meetingModelList.add(meeting)
                    addOrRemoveMeetingToEventIfNeeded(peer, meeting)

                }
                is Tag -> tagModelList.add(TagModel.create(peer.peerId.toLong(), message.rid, model))
                is GuestUser -> guestUserList.add(GuestUserModel.create(peer.peerId.toLong(), message.rid, message.getParentId()!!, model, !loadedInDB))

            }
        }

        // Empty batches skip their DAO call entirely.
        if (agendaModelList.isNotEmpty()) {
            db().agendaDao().insertOrUpdate(agendaModelList)
        }
        if (oldDecisionModelList.isNotEmpty()) {
            db().decisionDao().insertOrUpdate(oldDecisionModelList)
        }
        if (meetingModelList.isNotEmpty()) {
            db().meetingDao().insertOrUpdate(meetingModelList)
        }
        if (tagModelList.isNotEmpty()) {
            db().tagDao().insertOrUpdate(tagModelList)
        }
        if (guestUserList.isNotEmpty()) {
            db().guestUserDao().insertOrUpdate(guestUserList)
        }
    }

    /**
     * The raw JSON is parsed only to decide which table to delete from; for any recognised kind
     * the peer must be non-null.
     */
    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {
        val model = JsonProcessor.parse(rawJson)
        when (model) {
            is Agenda -> db().agendaDao().delete(peer!!.peerId.toLong(), rid)
            is Decision -> {
                db().decisionDao().delete(peer!!.peerId.toLong(), rid)
                // Deleting a decision or meeting also removes its calendar event, keyed by peer
                // unique id and rid.
                removeEvent(peer.uniqueId, rid, EventType.DECISION)
            }
            is Meeting -> {
                db().meetingDao().delete(peer!!.peerId.toLong(), rid)
                removeEvent(peer.uniqueId, rid, EventType.MEETING)
            }
            is Tag -> {
                db().tagDao().delete(peer!!.peerId.toLong(), rid)
            }
            is GuestUser -> {
                db().guestUserDao().delete(peer!!.peerId, rid)
            }
        }
    }

    override fun changes(peer: Peer?, changeType: ProcessorModule.ChangeType?, messages: List<Message>) {
        if (peer == null)
            return

        // Only UPDATE changes are handled; for each "admin_meeting" message a coroutine reloads
        // the meeting by rid and writes its pending value, and it ends quietly if no row exists.
        if (messages.isNotEmpty() && changeType == ProcessorModule.ChangeType.UPDATE) {
            for (message: Message in messages) {
                if (message.jsonType == "admin_meeting") {
                    GlobalScope.launch {
                        val meetingModel: MeetingModel = getMeeting(peer, message.rid)
                                ?: return@launch
                        db().meetingDao().updatePending(meetingModel.peerId, meetingModel.randomId, meetingModel.pending)
                    }
                }
            }
        }
    }

    //region Agenda methods
    fun addAgenda(peer: Peer, model: Agenda, rId: Long) {
        addJson(peer, JsonProcessor.toJson(model), rId)
    }

    fun updateAgenda(peer: Peer, model: Agenda, randomId: Long): Promise<Void> {
        // The returned promise is the one from updateJson, so callers learn when the update
        // completes.
        return updateJson(peer, JsonProcessor.toJson(model), randomId)
    }

    fun updateAgendaPending(peer: Peer, randomId: Long, isPending: Boolean) {
        // The write runs in a background coroutine and this method returns before it finishes.
        GlobalScope.launch {
            db().agendaDao().updatePending(peer.peerId.toLong(), randomId, isPending)
        }
    }
    //endregion Agenda methods

    //region Decision methods
    fun addDecision(peer: Peer, model: Decision, rId: Long) {
        addJson(peer, JsonProcessor.toJson(model), rId)
    }

    fun updateDecision(peer: Peer, model: Decision, randomId: Long): Promise<Void> {
        // Decisions reuse the generic JSON update path, like every other model kind.
        return updateJson(peer, JsonProcessor.toJson(model), randomId)
    }

    fun updateDecisionPending(peer: Peer, randomId: Long, isPending: Boolean) {
        GlobalScope.launch {
            db().decisionDao().updatePending(peer.peerId.toLong(), randomId, isPending)
        }
    }

    private fun addOrRemoveDecisionToEventIfNeeded(peer: Peer, decision: OldDecisionModel) {
        // A pending decision is skipped here; it reaches this method again with pending false once
        // the message is loaded or on the server.
        if (decision.pending) {
            return // Will be added to event on load in DB.
        }
        // An event exists only while a due date is set and the current user is a member or guest;
        // otherwise any existing event is removed.
        if (decision.dueDate != null && (decision.memberUserIds.contains(myUid().toLong())
                        || decision.guestUserIds.contains(myUid().toLong()))) {
            // The title gets the localized decision label in parentheses, so "Budget" becomes
            // "Budget (label)", and no end date is passed.
            addOrUpdateEvent(peer.uniqueId, decision.randomId, EventType.DECISION, "${decision.title} (${ActorSDKMessenger.messenger().context.getString(R.string.meeting_decision)})", decision.description, decision.dueDate!!, null)
        } else {
            removeEvent(peer.uniqueId, decision.randomId, EventType.DECISION)
        }
    }
    //endregion Decision methods


    //region Meeting methods
    suspend fun getMeeting(peer: Peer, meetingId: Long): MeetingModel? {
        // Returns null when no row matches this peer and meeting id.
        return db().meetingDao().get(peer.peerId.toLong(), meetingId)
    }

    fun addMeeting(peer: Peer, model: Meeting) {
        // Unlike addAgenda and addDecision, no random id is passed to addJson here.
        addJson(peer, JsonProcessor.toJson(model))
    }

    fun updateMeeting(peer: Peer, model: Meeting, randomId: Long): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(model), randomId)
    }

    fun updateMeetingPending(peer: Peer, randomId: Long, isPending: Boolean) {
        GlobalScope.launch {
            db().meetingDao().updatePending(peer.peerId.toLong(), randomId, isPending)
        }
    }

    private fun addOrRemoveMeetingToEventIfNeeded(peer: Peer, meeting: MeetingModel) {
        // Meetings follow the same pending rule as decisions.
        if (meeting.pending) {
            return // Will be added to event on load in DB.
        }
        if (meeting.date != null && (meeting.memberUserIds.contains(myUid().toLong())
                        || meeting.guestUserIds.contains(myUid().toLong()))) {
            // The end time adds the duration in minutes to the start; a date of 1,000,000 ms with
            // a duration of 30 gives 1,000,000 + 1,800,000 = 2,800,000 ms, and a null or zero
            // duration gives no end date.
            val endDate: Long? = if (meeting.duration != null && meeting.duration != 0) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = meeting.date!!
                cal.add(Calendar.MINUTE, meeting.duration!!)
                cal.timeInMillis
            } else {
                null
            }
            addOrUpdateEvent(peer.uniqueId, meeting.randomId, EventType.MEETING, meeting.title, meeting.description, meeting.date!!, endDate)
        } else {
            // Losing the date, or the current user leaving the member and guest lists, clears the
            // meeting's event.
            removeEvent(peer.uniqueId, meeting.randomId, EventType.MEETING)
        }
    }
    //endregion Meeting methods

    //region Tag methods

    fun addTag(peer: Peer, model: Tag) {
        // Tags have no pending updater, which matches their models being created without a pending
        // flag.
        addJson(peer, JsonProcessor.toJson(model))
    }

    fun updateTag(peer: Peer, model: Tag, randomId: Long): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(model), randomId)
    }

    //endregion Tag methods

    //region GuestUser methods
    fun addGuestUser(peer: Peer, meetingId: Long, model: GuestUser) {
        // This is the only add method that passes an extra leading id, the meeting id, to addJson.
        addJson(meetingId, peer, JsonProcessor.toJson(model))
    }

    fun updateGuestUser(peer: Peer, model: GuestUser, randomId: Long): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(model), randomId)
    }

    fun updateGuestUserPending(peer: Peer, randomId: Long, isPending: Boolean) {
        GlobalScope.launch {
            // The pending write runs in a background coroutine, like the other pending updaters.
            db().guestUserDao().updatePending(peer.peerId, randomId, isPending)
        }
    }

    //endregion GuestUser methods

    override fun delete(peer: Peer?) {
        // A null peer does nothing; otherwise all stored rows for the peer are deleted first, then
        // its calendar events.
        if (peer != null) {
            db().delete(peer.peerId)
            removePeerEvents(peer)
        }
    }
}
