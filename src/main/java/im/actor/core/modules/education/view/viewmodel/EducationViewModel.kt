/*
 * A ViewModel that exposes an education group's rows from the Room database as LiveData or suspend
 * reads. The curriculum goes through one mediator: getItemsLive adds the DAO's live list as a
 * source, and both getAllItemModel and countData follow it. Deletion of an item and its children
 * goes through educationModule, not straight to the DAOs. Submissions can be read for one member
 * or for all, and for the current user's unfinished attempt.
 */
package im.actor.core.modules.education.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import im.actor.core.entity.Peer
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.storage.EducationStorage
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Reads an education group's curriculum, registrations, exam questions and submissions from
 * EducationStorage.
 */
class EducationViewModel : ViewModel() {

    /**
     * The database is looked up on every access, not kept.
     */
    private val db get() = EducationStorage.getDatabase()

    /**
     * Holds no value until getItemsLive has added a source.
     */
    private val items = MediatorLiveData<MutableList<ItemModel>>()

    /**
     * How many sections, lessons and exams the curriculum holds.
     */
    val countData: LiveData<CountData> = items.map { list ->
        CountData(list.count { it.type == Lesson.DATA_TYPE }, list.count { it.type == Section.DATA_TYPE },
            list.count { it.type == Exam.DATA_TYPE })
    }

    /**
     * Starts following the group's items; getAllItemModel and countData report them.
     */
    fun getItemsLive(peer: Peer): LiveData<MutableList<ItemModel>> {
        // The same live list is returned to the caller and added to the mediator.
        val source = db.itemDao().getAllLive(peer.peerId)
        // A MediatorLiveData only receives from its sources while it has an active observer.
        // Without one, items and countData do not update. Each call adds another source.
        items.addSource(source) { items.value = it }
        return source
    }

    fun getAllItemModel(): LiveData<MutableList<ItemModel>> = items

    /**
     * Reads a single item by its rid, kept live.
     */
    fun getItemLive(peer: Peer, itemId: Long): LiveData<ItemModel> = db.itemDao().getLive(peer.peerId, itemId)

    /**
     * Returns null when no item has that rid.
     */
    suspend fun getItem(peer: Peer, itemId: Long): ItemModel? = db.itemDao().get(peer.peerId, itemId)

    /**
     * Returns only the items whose type is the section type.
     */
    suspend fun getSections(peer: Peer): List<ItemModel> = db.itemDao().getByType(peer.peerId, Section.DATA_TYPE)

    /**
     * Deletes an item; a section goes with the items in it.
     */
    fun deleteSectionAndChildren(peer: Peer, itemId: Long) {
        // Not in viewModelScope: the sheet that asks closes at once.
        GlobalScope.launch {
            // Collects the rids of the items whose section is this item. For an item that is not a
            // section, this list is empty.
            val children = db.itemDao().getBySection(peer.peerId, itemId).map { it.randomId }
            // All rids go in one delete call, with the item itself last.
            ActorSDKMessenger.messenger().educationModule.deleteItem(peer, (children + itemId).toLongArray())
        }
    }

    /**
     * Follows one member's registration.
     */
    fun getProfileLive(peer: Peer, userId: Int): LiveData<ProfileInfoModel> =
        db.profileInfoDao().getProfileInfoLive(peer.peerId, userId)

    /**
     * The registered members, but the current user.
     */
    fun getPagedProfiles(peer: Peer): LiveData<List<ProfileInfoModel>> =
        db.profileInfoDao().getProfilesInfoLive(peer.peerId, ActorSDKMessenger.myUid())

    fun getExamQuestionsLive(peer: Peer, examId: Long): LiveData<MutableList<EduExamQuestionModel>> =
        db.eduExamQuestionDao().getQuestionsLive(peer.peerId, examId)

    /**
     * The one-shot form of the question list, for use inside coroutines.
     */
    suspend fun getExamQuestions(peer: Peer, examId: Long): List<EduExamQuestionModel> =
        db.eduExamQuestionDao().getQuestions(peer.peerId, examId)

    /**
     * Returns null when the exam has no question with that rid.
     */
    suspend fun getExamQuestion(peer: Peer, questionId: Long): EduExamQuestionModel? =
        db.eduExamQuestionDao().getQuestion(peer.peerId, questionId)

    /**
     * Returns null when no submission has that rid.
     */
    suspend fun getExamSubmission(peer: Peer, submissionId: Long): EduExamSubmissionModel? =
        db.eduExamSubmissionDao().getSubmission(peer.peerId, submissionId)

    /**
     * Emits null while no row has that rid, and emits again when one arrives.
     */
    fun getExamSubmissionLive(peer: Peer, submissionId: Long): LiveData<EduExamSubmissionModel?> =
        db.eduExamSubmissionDao().getSubmissionLive(peer.peerId, submissionId)

    /**
     * One member's submissions to an exam, or everyone's for userId 0.
     */
    fun getExamSubmissionsLive(peer: Peer, examId: Long, userId: Int): LiveData<List<EduExamSubmissionModel>> =
        if (userId != 0) db.eduExamSubmissionDao().getUserSubmissionsLive(peer.peerId, examId, userId)
        else db.eduExamSubmissionDao().getSubmissionsLive(peer.peerId, examId)

    /**
     * The current user's submission to the exam still being answered, or null.
     */
    fun getLastNotFinishedSubmissionLive(examId: Long, peer: Peer): LiveData<EduExamSubmissionModel?> =
        db.eduExamSubmissionDao().getLastNotFinishedSubmissionLive(peer.peerId, examId, ActorSDKMessenger.myUid())
}
