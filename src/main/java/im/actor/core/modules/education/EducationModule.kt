/*
 * Turns the JSON content of messages in education groups into locally stored sections, lessons,
 * exams, surveys, forms, exam questions, submissions and profile records, and sends new or edited
 * records back as JSON messages. Incoming batches go through updateMessages, which parses each
 * message, sorts it by kind and writes each kind with one DAO call, marking records pending until
 * they are on the server. Exams also keep a matching EXAM event in step with their start time.
 * Timing helpers work out how long an exam or a submission has left. An in-memory choice list
 * supports editing a question's choices, and initTempChoice must be called before the other
 * temp-choice methods.
 */
package im.actor.core.modules.education

import android.app.Activity
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.Form
import im.actor.core.modules.education.entity.Lesson
import im.actor.core.modules.education.entity.ProfileInfo
import im.actor.core.modules.education.entity.Section
import im.actor.core.modules.education.entity.Survey
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.core.modules.education.entity.exam.EduExamQuestion
import im.actor.core.modules.education.entity.exam.EduExamSubmission
import im.actor.core.modules.education.storage.EducationStorage
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.JsonProcessor
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.workspace.storage.EventType
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import java.util.Date
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EducationModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {

    /**
     * Claims only group peers whose stored group has type EDUCATION; the group is looked up by
     * peerId widened to Long.
     */
    override fun shouldHandleConductor(peer: Peer?): Boolean {
        return peer != null && peer.peerType == PeerType.GROUP &&
                (groups().getValue(peer.peerId.toLong()) as Group).groupType == GroupType.EDUCATION
    }

    private fun db(): EducationStorage = EducationStorage.getDatabase()

    override fun act(peer: Peer?, messages: MutableList<Message>, isLoading: Boolean) {
    }

    override fun changes(peer: Peer?, changeType: ChangeType?, messages: MutableList<Message>) {
    }

    /**
     * Sorts the batch into four lists and writes each non-empty list with a single insertOrUpdate,
     * so one call makes at most four writes whatever the batch size.
     */
    override fun updateMessages(peer: Peer, messages: MutableList<Message>, changeType: ChangeType) {
        val items = arrayListOf<ItemModel>()
        val submissions = arrayListOf<EduExamSubmissionModel>()
        val questions = arrayListOf<EduExamQuestionModel>()
        val profileInfos = arrayListOf<ProfileInfoModel>()

        for (message in messages) {
            // Messages without JSON or entity content are skipped before any parsing.
            val json = when (val content: AbsContent = message.content) {
                is JsonContent -> content.rawJson
                is EntityContent<*> -> content.rawJson
                else -> continue
            }

            // A record counts as confirmed when the batch is a history LOAD or the message is
            // already on the server; it is stored with pending = !ready, so a local send that the
            // server has not yet accepted is stored as pending.
            val ready: Boolean =
                changeType == ChangeType.LOAD || message.isOnServer


            // Parse results that match none of these types are dropped silently.
            when (val requestModel = JsonProcessor.parse(json)) {
                is Section -> items.add(ItemModel.create(peer.peerId, message.rid, requestModel, !ready))
                is Lesson -> items.add(ItemModel.create(peer.peerId, message.rid, requestModel, !ready))
                is Exam -> {
                    val itemModel = ItemModel.create(peer.peerId, message.rid, requestModel, !ready)
                    items.add(itemModel)
                    // The exam event is synced as each exam is parsed, before the batch is written
                    // to the database.
                    addOrRemoveExamToEvent(peer, itemModel)
                }
                is Survey -> items.add(ItemModel.create(peer.peerId, message.rid, requestModel, !ready))
                is Form -> items.add(ItemModel.create(peer.peerId, message.rid, requestModel, !ready))
                is EduExamSubmission -> submissions.add(
                    EduExamSubmissionModel.create(
                        peer.peerId,
                        message.rid,
                        message.senderId,
                        requestModel,
                        !ready
                    )
                )
                is EduExamQuestion -> questions.add(
                    EduExamQuestionModel.create(
                        peer.peerId,
                        message.rid,
                        requestModel,
                        !ready
                    )
                )
                is ProfileInfo -> profileInfos.add(
                    ProfileInfoModel.create(peer.peerId, message.rid, message.senderId, requestModel, !ready)
                )
            }
        }

        if (items.isNotEmpty())
            db().itemDao().insertOrUpdate(items)

        if (submissions.isNotEmpty())
            db().eduExamSubmissionDao().insertOrUpdate(submissions)

        if (questions.isNotEmpty())
            db().eduExamQuestionDao().insertOrUpdate(questions)

        if (profileInfos.isNotEmpty())
            db().profileInfoDao().insertOrUpdate(profileInfos)
    }

    /**
     * The stored JSON is parsed again only to choose which table to delete from by peer and rid;
     * deleting an exam also removes its EXAM event.
     */
    override fun deleteMessage(peer: Peer, rid: Long, serializedData: String) {
        when (JsonProcessor.parse(serializedData)) {
            is Section,
            is Lesson,
            is Survey,
            is Form -> db().itemDao().delete(peer.peerId, rid)
            is Exam -> {
                db().itemDao().delete(peer.peerId, rid)
                removeEvent(peer.uniqueId, rid, EventType.EXAM)
            }
            is EduExamSubmission -> db().eduExamSubmissionDao().delete(peer.peerId, rid)
            is EduExamQuestion -> db().eduExamQuestionDao().delete(peer.peerId, rid)
            is ProfileInfo -> db().profileInfoDao().delete(peer.peerId, rid)
        }
    }

    /**
     * A null peer is ignored; otherwise all of the peer's stored education data and all of its
     * events are removed.
     */
    override fun delete(peer: Peer?) {
        if (peer != null) {
            db().delete(peer.peerId)
            removePeerEvents(peer)
        }
    }

    /**
     * Each add helper serialises the entity with JsonProcessor and posts it through addJson as a
     * new message.
     */
    fun addLesson(peer: Peer, model: Lesson) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    fun addForm(peer: Peer, model: Form) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    fun addSection(peer: Peer, model: Section) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    fun addSurvey(peer: Peer, model: Survey) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    /**
     * Rebuilds the entity for the item's type string and edits the existing message by its
     * randomId; a type not listed here sends nothing.
     */
    fun updateItem(peer: Peer, model: ItemModel) {
        when (model.type) {
            "lesson" -> updateJson(peer, JsonProcessor.toJson(Lesson.create(model)), model.randomId)
            "survey" -> updateJson(peer, JsonProcessor.toJson(Survey.create(model)), model.randomId)
            "exam" -> updateJson(peer, JsonProcessor.toJson(Exam.create(model)), model.randomId)
            "form" -> updateJson(peer, JsonProcessor.toJson(Form.create(model)), model.randomId)
            "section" -> updateJson(peer, JsonProcessor.toJson(Section.create(model)), model.randomId)
        }
    }

    fun addExam(peer: Peer, model: Exam) {
        addJson(peer, JsonProcessor.toJson(model), true)
    }

    /**
     * Writes the serialised ext into the caller's model before sending, so the model stays changed
     * even if the returned promise fails.
     */
    fun updateExamExt(peer: Peer, model: ItemModel, ext: Exam.Ext): Promise<Void> {
        model.ext = Gson().toJson(ext)
        return updateJson(peer, JsonProcessor.toJson(Exam.create(model)), model.randomId)
    }

    fun deleteItem(peer: Peer, itemIds: LongArray) {
        deleteMessages(peer, itemIds)
    }

    /**
     * Returns the user's latest unfinished submission unless its remaining time is exactly 0. A
     * null result (no time limits) or a negative one (exam not yet open) still counts as
     * resumable.
     */
    suspend fun getLastNotFinishedSubmission(examId: Long, ext: Exam.Ext, peer: Peer): EduExamSubmissionModel? {
        val submission = db().eduExamSubmissionDao().getLastNotFinishedSubmission(
            peer.peerId,
            examId,
            myUid()
        )
        if (submission != null) {
            val remaining = getExamRemainingTimeForSubmission(ext, submission)
            if (remaining == null || remaining != 0L) {
                return submission
            }
        }
        return null
    }

    /**
     * Missing start, end or duration values become 0, and the timing code below treats 0 as unset.
     */
    fun getExamStartTime(examExtModel: Exam.Ext): Long {
        return examExtModel.start_time ?: 0L
    }

    fun getExamEndTime(examExtModel: Exam.Ext): Long {
        return examExtModel.end_time ?: 0L
    }

    fun getExamDuration(examExtModel: Exam.Ext): Int {
        return examExtModel.duration_limit ?: 0
    }

    /**
     * Returns a negative value before the start, the milliseconds left before the end, 0 after the
     * end, or null when there is no end and the start has passed or is unset. For example, start
     * 10000 and now 4000 give -6000.
     */
    fun getExamRemainingTime(examExtModel: Exam.Ext): Long? {
        // millis
        val now = Date().time
        val start = getExamStartTime(examExtModel)
        val end = getExamEndTime(examExtModel)
        return when {
            start != 0L && now < start -> now - start
            end != 0L -> if (now < end) end - now else 0L
            else -> null
        }
    }

    fun getExamRemainingTimeForSubmission(
        examExtModel: Exam.Ext,
        submissionModel: EduExamSubmissionModel
    ): Long? {
        // millis
        val now = Date().time
        val start = getExamStartTime(examExtModel)
        val end = getExamEndTime(examExtModel)
        // Converts the minute limit to milliseconds: 30 minutes gives 1,800,000.
        val duration = getExamDuration(examExtModel) * 1000 * 60
        val remainingMillis = when {
            // With both an end time and a duration, the smaller of the two deadlines wins. If end
            // - now is 600000 and startTime + duration - now is 300000, the result is 300000.
            end != 0L -> {
                (end - now).let {
                    if (duration != 0) min(it, submissionModel.startTime + duration - now) else it
                }
            }
            duration != 0 -> {
                submissionModel.startTime + duration - now
            }
            else -> {
                null
            }
        }
        // Before the start, any positive or null result becomes now - start (negative). A positive
        // result after the start is returned as is, and any non-positive result becomes 0.
        val remaining: Long? = when (remainingMillis) {
            null -> if (start != 0L && now < start) now - start else null
            else -> when (remainingMillis > 0) {
                true -> {
                    when {
                        start != 0L && now < start -> now - start
                        else -> remainingMillis
                    }
                }
                // This branch runs even before the start, so an already elapsed deadline reports 0
                // rather than a negative value.
                false -> 0L
            }
        }
        return remaining
    }

    suspend fun getSubmission(submissionId: Long, peer: Peer): EduExamSubmissionModel? {
        return db().eduExamSubmissionDao().getSubmission(
            peer.peerId,
            submissionId
        )
    }

    /**
     * A null or zero submission_limit means unlimited. Otherwise the current user's count must be
     * below the limit: a limit of 3 allows a new submission after 2 but not after 3.
     */
    suspend fun canStartNewExamSubmission(examId: Long, ext: Exam.Ext, peer: Peer): Boolean {
        val maxSubmissions = ext.submission_limit

        if (maxSubmissions == null) {
            return true
        } else {
            if (maxSubmissions == 0) {
                return true
            } else {
                val userSubmissions = db().eduExamSubmissionDao().getUserSubmissionCount(
                    peer.peerId,
                    examId,
                    myUid()
                )
                return userSubmissions < maxSubmissions
            }
        }
    }

    /**
     * Posts the submission under the given rid and parentId instead of the default ones.
     */
    fun addExamSubmission(peer: Peer, model: EduExamSubmission, rid: Long, parentId: Long) {
        addJson(peer, JsonProcessor.toJson(model), rid, parentId)
    }

    /**
     * withoutAct is passed through to updateJson unchanged.
     */
    fun updateExamSubmissionPromise(peer: Peer, model: EduExamSubmissionModel, withoutAct: Boolean): Promise<Void> {
        return updateJson(
            peer,
            JsonProcessor.toJson(EduExamSubmission.create(model)),
            model.randomId,
            withoutAct
        )
    }

    /**
     * The local row is marked pending before the delete request is made. Both steps run on
     * GlobalScope, so this returns before either finishes.
     */
    fun deleteExamSubmission(peer: Peer, submissionId: Long) {
        GlobalScope.launch {
            db().eduExamSubmissionDao().updatePending(peer.peerId, submissionId, true)
            deleteMessages(peer, longArrayOf(submissionId))
        }
    }

    fun addQuestion(peer: Peer, model: EduExamQuestion) {
        // The question is posted with its exam_id in the parent position.
        addJson(peer, JsonProcessor.toJson(model), model.exam_id, true)
    }

    /**
     * Same request as updateQuestionPromise, but the result promise is discarded.
     */
    fun updateQuestion(peer: Peer, eduExamQuestionModel: EduExamQuestionModel) {
        updateJson(
            peer,
            JsonProcessor.toJson(EduExamQuestion.create(eduExamQuestionModel)),
            eduExamQuestionModel.randomId
        )
    }

    fun updateQuestionPromise(peer: Peer, eduExamQuestionModel: EduExamQuestionModel): Promise<Void> {
        return updateJson(
            peer,
            JsonProcessor.toJson(EduExamQuestion.create(eduExamQuestionModel)),
            eduExamQuestionModel.randomId
        )
    }

    /**
     * Sends an entity that is already built under an explicit message id, without going through a
     * stored model.
     */
    fun updateQuestionPromise(peer: Peer, questionId: Long, model: EduExamQuestion): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(model), questionId)
    }

    /**
     * Marks the question pending and then deletes its message, in the background, in the same
     * order as deleteExamSubmission.
     */
    fun deleteQuestion(peer: Peer, questionId: Long) {
        GlobalScope.launch {
            db().eduExamQuestionDao().updatePending(peer.peerId, questionId, true)
            deleteMessages(peer, longArrayOf(questionId))
        }
    }

    /**
     * One list per module instance, shared by every temp-choice method and by generateId. Reading
     * it before initTempChoice throws, since it is lateinit.
     */
    lateinit var tempChoices: ArrayList<EduExamChoice>

    fun isTempChoicesInitialized(): Boolean = ::tempChoices.isInitialized

    // Choice ids ("c" prefix) are regenerated until they don't clash with an existing temp choice
    fun generateId(prefix: String = "c"): String {
        // For the "c" prefix the loop scans every temp choice on each try, so tempChoices must
        // already be initialised.
        var id = prefix
        if (prefix == "c") {
            var isDuplicated: Boolean
            do {
                id = prefix + RandomUtils.randomId(9999)
                var duplicatedItem: EduExamChoice? = null
                tempChoices.map { choice ->
                    if (JavaUtil.equalsE(choice.id, id)) {
                        duplicatedItem = choice
                    }
                }
                isDuplicated = duplicatedItem != null
            } while (isDuplicated)
        } else {
            // Any other prefix gets one random id; the loop body runs once and nothing checks it
            // for uniqueness.
            do {
                id = prefix + RandomUtils.randomId(9999)
            } while (false)
        }
        return id
    }

    fun addTempChoice(choice: EduExamChoice) {
        tempChoices.add(choice)
    }

    /**
     * Requires a choice with the same id to be in the list already; it is replaced at that
     * position.
     */
    fun updateTempChoice(choice: EduExamChoice) {
        val index = tempChoices.indexOfFirst { it.id == choice.id }
        tempChoices[index] = choice
    }

    /**
     * Returns the first choice with a matching id, or null when there is none.
     */
    fun getTempChoice(choiceId: String): EduExamChoice? {
        for (choice in tempChoices) {
            if (choice.id == choiceId) {
                return choice
            }
        }
        return null
    }

    fun initTempChoice(eduExamQuestion: EduExamQuestion) {
        // Assigns the question's own list rather than a copy, so later add, update and delete
        // calls change that list object.
        tempChoices = eduExamQuestion.choices ?: arrayListOf()
    }

    /**
     * A null, blank or unknown id leaves the list unchanged.
     */
    fun deleteTempChoice(choiceId: String?) {
        if (choiceId == null || choiceId.isBlank()) return
        val index = tempChoices.indexOfFirst { it.id == choiceId }
        if (index == -1) return
        tempChoices.removeAt(index)
    }

    /**
     * True only when a profile row exists and is no longer pending; with no row, both this and
     * isRegisterPending return false.
     */
    suspend fun isRegistered(peer: Peer, userId: Int): Boolean {
        return db().profileInfoDao().getProfileInfo(peer.peerId, userId)?.let {
            !it.pending
        } ?: false
    }

    suspend fun isRegisterPending(peer: Peer, userId: Int): Boolean {
        return db().profileInfoDao().getProfileInfo(peer.peerId, userId)?.pending ?: false
    }

    /**
     * Observes the same row by peer and user, so observers see pending flip to false once the
     * server confirms it.
     */
    fun isRegisteredLive(peer: Peer, userId: Int): LiveData<ProfileInfoModel> {
        return db().profileInfoDao().getProfileInfoLive(peer.peerId, userId)
    }

    /**
     * Posts the profile only when the current user has no confirmed row. A pending row does not
     * stop a second send, and the check runs on GlobalScope.
     */
    fun registerUser(peer: Peer, model: ProfileInfo) {
        GlobalScope.launch {
            if (!isRegistered(peer, myUid())) {
                addJson(peer, JsonProcessor.toJson(model))
            }
        }
    }

    /**
     * Pending exams are skipped, so an event is only created or changed once the exam is
     * confirmed.
     */
    private fun addOrRemoveExamToEvent(peer: Peer, model: ItemModel) {
        if (model.pending) return
        val examExtModel: Exam.Ext? = Gson().fromJson(model.ext, Exam.Ext::class.java)
        val examStartTime = if (examExtModel != null) getExamStartTime(examExtModel) else 0L
        // An exam with a start time gets an event whose end is the start plus the duration: start
        // 1,000,000 and 45 minutes give 3,700,000. With no duration the end is null, and with no
        // start any existing event is removed.
        if (examStartTime != 0L) {
            val examDuration = if (examExtModel != null) getExamDuration(examExtModel) else 0
            val examEndTime = if (examDuration != 0) examStartTime + examDuration * 1000 * 60 else null
            addOrUpdateEvent(peer.uniqueId, model.randomId, EventType.EXAM, model.title, model.description, examStartTime, examEndTime)
        } else {
            removeEvent(peer.uniqueId, model.randomId, EventType.EXAM)
        }
    }

    /**
     * Education groups show no group shortcuts.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        return arrayOf()
    }
}
