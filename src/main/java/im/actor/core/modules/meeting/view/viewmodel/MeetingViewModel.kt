/*
 * Gives a screen read-only access to locally stored meetings, agenda items, decisions, tags and
 * guest users, and every query is scoped by the peer's id. Each method forwards to one DAO taken
 * from MeetingStorage.database. Suspend methods return a one-shot snapshot and must be called from
 * a coroutine. LiveData methods return results that can be observed. The class holds no state
 * besides the DAO references.
 */
package im.actor.core.modules.meeting.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.storage.AgendaDao
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionDao
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.storage.GuestUserDao
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.storage.MeetingDao
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.meeting.storage.TagDao
import im.actor.core.modules.meeting.storage.TagModel

class MeetingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The DAOs are fetched once at construction, so MeetingStorage.database must be usable before
     * this view model is created.
     */
    private val meetingDao = MeetingStorage.database.meetingDao()
    private val agendaDao = MeetingStorage.database.agendaDao()
    private val decisionDao = MeetingStorage.database.decisionDao()
    private val tagDao = MeetingStorage.database.tagDao()
    private val guestUserDao = MeetingStorage.database.guestUserDao()

    suspend fun getMeeting(peer: Peer, meetingId: Long): MeetingModel? {
        // peerId is widened to Long for the meeting, agenda, decision and tag DAOs, but the guest
        // user DAO below receives it unconverted.
        return meetingDao.get(peer.peerId.toLong(), meetingId)
    }

    fun getMeetingLive(peer: Peer, meetingId: Long): LiveData<MeetingModel> {
        return meetingDao.getLive(peer.peerId.toLong(), meetingId)
    }

    fun getAllMeeting(peer: Peer): LiveData<List<MeetingModel>> {
        return meetingDao.getAll(peer.peerId.toLong())
    }

    /**
     * The return type is inferred from tagDao.getAllLive.
     */
    fun getAllTagsLive(peer: Peer) = tagDao.getAllLive(peer.peerId.toLong())

    suspend fun getMeetingTags(
        peer: Peer,
        meetingTagIds: List<Long>
    ): List<TagModel> {
        // Loads all of the peer's tags and filters them in memory, checking each tag against
        // meetingTagIds one by one. For example, 50 tags and 10 ids cost up to 500 comparisons. An
        // id with no matching tag is skipped, and a repeated id does not repeat a tag.
        return tagDao.getAll(peer.peerId.toLong()).filter { meetingTagIds.contains(it.randomId) }
    }

    suspend fun getTag(peer: Peer, randomId: Long): TagModel? {
        return tagDao.get(peer.peerId.toLong(), randomId)
    }

    suspend fun getAgenda(peer: Peer, agendaId: Long): AgendaModel? {
        return agendaDao.get(peer.peerId.toLong(), agendaId)
    }

    /**
     * An empty list when the meeting has no agenda items.
     */
    suspend fun getAgendasByMeeting(peer: Peer, meetingId: Long): List<AgendaModel> {
        return agendaDao.getByMeeting(peer.peerId.toLong(), meetingId)
    }

    fun getAgendasByMeetingLive(peer: Peer, meetingId: Long): LiveData<List<AgendaModel>> {
        return agendaDao.getByMeetingLive(peer.peerId.toLong(), meetingId)
    }

    fun getAllAgendasLive(peer: Peer): LiveData<List<AgendaModel>> {
        return agendaDao.getAllLive(peer.peerId.toLong())
    }

    suspend fun getDecision(peer: Peer, decisionId: Long): DecisionModel? {
        return decisionDao.get(peer.peerId.toLong(), decisionId)
    }

    fun getDecisionsByMeetingIdLive(
        peer: Peer,
        meetingId: Long
    ): LiveData<List<DecisionModel>> {
        return decisionDao.getByMeetingLive(peer.peerId.toLong(), meetingId)
    }

    suspend fun getDecisionsByMeetingId(
        peer: Peer,
        meetingId: Long
    ): List<DecisionModel> {
        return decisionDao.getByMeeting(peer.peerId.toLong(), meetingId)
    }

    fun getAllDecisionsLive(peer: Peer): LiveData<List<DecisionModel>> {
        return decisionDao.getAllLive(peer.peerId.toLong())
    }

    suspend fun getGuestUsersByIds(
        peer: Peer,
        ids: List<Long>
    ): List<GuestUserModel>? {
        // The declared result may be null, so callers must handle null as well as an empty list.
        return guestUserDao.getByIds(peer.peerId, ids)
    }

    suspend fun getGuestUser(peer: Peer, randomId: Long): GuestUserModel? {
        return guestUserDao.get(peer.peerId, randomId)
    }

    suspend fun getGuestUsers(peer: Peer): List<GuestUserModel> {
        return guestUserDao.getGuestUsers(peer.peerId)
    }

    fun getGuestUsersLive(peer: Peer): LiveData<List<GuestUserModel>> {
        return guestUserDao.getLive(peer.peerId)
    }

}
