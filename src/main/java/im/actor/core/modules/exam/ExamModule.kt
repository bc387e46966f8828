/*
 * Mirrors submission messages in exam groups into a local submission table. It also stores each
 * exam's settings as a JSON schema in the group's "meta-schema" ext value and keeps one EXAM event
 * per group for members when a start time is set. Incoming messages go through updateMessages,
 * which parses their JSON and upserts only Submission payloads. Group updates go through
 * handleUpdate into addOrUpdateExamToEvents. Editors work on tempQuestions and tempChoices, which
 * must be filled by initTempQuestions and initTempChoice before other temp methods or generateId
 * read them, and are written back by updateQuestions. Every getter rereads and reparses the schema
 * from the group, so edits to a returned Schema persist only through setSchema.
 */
package im.actor.core.modules.exam

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.JsonArray
import im.actor.core.api.ApiRawValue
import im.actor.core.api.ApiStringValue
import im.actor.core.api.updates.UpdateGroupAboutChanged
import im.actor.core.api.updates.UpdateGroupExtChanged
import im.actor.core.api.updates.UpdateGroupMemberChanged
import im.actor.core.api.updates.UpdateGroupTitleChanged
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
import im.actor.core.modules.exam.entity.Choice
import im.actor.core.modules.exam.entity.Page
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.entity.Schema
import im.actor.core.modules.exam.entity.Submission
import im.actor.core.modules.exam.storage.ExamStorage
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.util.JsonProcessor
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.workspace.storage.EventType
import im.actor.core.network.parser.Update
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import java.math.BigDecimal
import java.util.Date
import kotlin.math.min

class ExamModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {

    /**
     * Working copy of the exam's questions for editing. It is lateinit, so any read before
     * initTempQuestions throws; isTempQuestionsInitialized lets callers check first.
     */
    lateinit var tempQuestions: ArrayList<Question>
    /**
     * Choices of the question being edited. When that question exists, initTempChoice takes its
     * own choices list, so adding or removing here also changes the question held in
     * tempQuestions.
     */
    lateinit var tempChoices: ArrayList<Choice>


    override fun shouldHandleConductor(peer: Peer?): Boolean {
        // A non-group or null peer returns false before the groups() lookup. Group peers count
        // only when their stored group type is EXAM.
        return peer != null && peer.peerType == PeerType.GROUP && (groups().getValue(peer.peerId.toLong())).groupType == GroupType.EXAM
    }

    fun isTempChoicesInitialized() = this::tempChoices.isInitialized

    private fun db(): ExamStorage {
        return ExamStorage.getDatabase()
    }

    override fun updateMessages(peer: Peer, messages: List<Message>, changeType: ChangeType) {
        val models: ArrayList<SubmissionModel> = ArrayList<SubmissionModel>()
        var isOnServer: Boolean
        var rawJson: String
        for (message in messages) {
            val content = message.content
            // Only JsonContent and EntityContent carry raw JSON; any other content skips the
            // message through continue.
            rawJson = when (content) {
                is JsonContent -> {
                    content.rawJson
                }
                is EntityContent<*> -> {
                    content.rawJson
                }
                else -> {
                    continue
                }
            }

            // The stored flag is true only when the change is not a LOAD and the message is not
            // yet on the server. History loads and server-confirmed messages store false.
            isOnServer =
                !(changeType == ChangeType.LOAD || message.isOnServer)
            // The parser can yield other payload types; only Submission results become rows, and
            // the rest are dropped silently.
            val data = JsonProcessor.parse(rawJson)
            when (data) {
                is Submission -> {
                    models.add(
                        SubmissionModel.create(
                            peer.peerId,
                            message.rid,
                            message.senderId,
                            data,
                            isOnServer
                        )
                    )
                }
            }

        }

        // All matching messages are upserted in one batch, and the DAO is not called when nothing
        // matched.
        if (models.isNotEmpty())
            db().submissionDao().insertOrUpdate(models)
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        // The JSON is parsed only to decide whether the removed message was a submission; the row
        // is deleted by peer id and message rid.
        val data = JsonProcessor.parse(rawJson)
        when (data) {
            is Submission -> {
                db().submissionDao().delete(peer.peerId, rid)
            }
        }
    }

    override fun delete(peer: Peer?) {
        // A null peer does nothing. Otherwise all exam storage for the peer id is deleted and the
        // peer's events are removed.
        peer?.let {
            db().delete(peer.peerId)
            removePeerEvents(it)
        }

    }


    override fun onGroupApplied(group: Group) {

        // Base handling runs first, then the exam event is refreshed from the applied group.
        super.onGroupApplied(group)
        addOrUpdateExamToEvents(group)
    }

    suspend fun getSubmission(peer: Peer, submissionId: Long): SubmissionModel {
        return db().submissionDao().getSubmission(peer.peerId, submissionId)
    }

    override fun isSupportedUpdate(update: Update): Boolean {
        return update is UpdateGroupTitleChanged || update is UpdateGroupExtChanged
                || update is UpdateGroupMemberChanged || update is UpdateGroupAboutChanged
    }

    override fun handleUpdate(update: Update) {
        super.handleUpdate(update)

        // The group id is read first, so groups that are not exams can be ignored after the base
        // class has handled the update.
        val gid = when (update) {
            is UpdateGroupTitleChanged -> update.groupId
            is UpdateGroupExtChanged -> update.groupId
            is UpdateGroupMemberChanged -> update.groupId
            is UpdateGroupAboutChanged -> update.groupId
            else -> return
        }

        val groupValue = groups().getValue(gid.toLong())
        if (groupValue.groupType != GroupType.EXAM) return

        // The group value is copied with the changed field, and the event is built from that copy.
        // This way it carries the update's new title, ext, membership or about.
        val group = when (update) {
            is UpdateGroupTitleChanged -> groupValue.editTitle(update.title)
            is UpdateGroupExtChanged -> groupValue.editExt(update.ext)
            is UpdateGroupMemberChanged -> groupValue.editIsMember(update.isMember)
            is UpdateGroupAboutChanged -> groupValue.editAbout(update.about)
            else -> return
        }

        addOrUpdateExamToEvents(group)
    }

    /**
     * An event exists only while the user is a member and the schema has a non-zero start time;
     * otherwise any EXAM event with key 0 for the peer is removed.
     */
    private fun addOrUpdateExamToEvents(group: Group) {
        val startTime = getStartTime(group)
        val duration = getDuration(group)

        if (group.isMember && startTime != 0L) {
            var endTime: Long? = null
            if (duration != 0) {
                // Duration is in minutes: start 1,000,000 with duration 90 gives end 1,000,000 +
                // 5,400,000 = 6,400,000. A zero duration leaves the end null.
                endTime = startTime + duration * 60000
            }
            addOrUpdateEvent(
                group.peer().uniqueId, 0, EventType.EXAM, group.title, group.about, startTime,
                endTime
            )
        } else {
            removeEvent(group.peer().uniqueId, 0, EventType.EXAM)
        }
    }


    override fun getGroupShortcuts(
        activity: Activity, peer: Peer,
    ): Array<Shortcut> {
        // Seven shortcuts with keys 0 to 6, all under "GROUP_INFO". Only the first gets an extra
        // argument and a predicate.
        return arrayOf(
            Shortcut(
                "EXAM_SUBMISSIONS",
                0,
                R.string.exam_results,
                ExamIntents.openSubmissions(activity, false),
                "GROUP_INFO",
                true,
                true,
                {
                    // The predicate looks at the pair's second element. It matches messages from
                    // other users, not yet seen by me, whose JsonContent parses to a Submission;
                    // EntityContent is not checked here, unlike in updateMessages.
                    val message = it.second
                    return@Shortcut (message is Message && message.senderId != myUid()
                            && !message.isSeenByMe && message.content is JsonContent && JsonProcessor.parse((message.content as JsonContent).rawJson) is Submission)
                }
            ),
            Shortcut(
                "EXAM_QUESTIONS",
                1,
                R.string.exam_settings_questions,
                ExamIntents.openQuestions(activity),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "EXAM_START_PAGE",
                2,
                R.string.exam_settings_start_page,
                ExamIntents.openPageSetting(activity, false),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "EXAM_FINISH_PAGE",
                3,
                R.string.exam_settings_finish_page,
                ExamIntents.openPageSetting(activity, true),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "EXAM_INFO_PAGE",
                4,
                R.string.exam_settings_info_page,
                ExamIntents.openInfoEditPage(activity),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "EXAM_SETTINGS",
                5,
                R.string.exam_settings,
                ExamIntents.openSettings(activity),
                "GROUP_INFO",
                true
            ),
            Shortcut(
                "EXAM_EXPORT",
                6,
                R.string.settings_export,
                ExamIntents.openExport(activity),
                "GROUP_INFO",
                true
            )
        )
    }

    /**
     * The given rid becomes the message id, which the stored SubmissionModel later holds as
     * randomId for updateSubmission and deleteSubmission.
     */
    fun addSubmission(peer: Peer, model: Submission, rid: Long) {
        val rawJson = JsonProcessor.toJson(model)
        addJson(peer, rawJson, rid)
    }

    fun updateSubmission(
        peer:Peer,
        model: SubmissionModel,
        withoutAct: Boolean
    ): Promise< Void> {
        // The Submission payload is rebuilt from the stored model, and the message with the
        // model's randomId gets the new JSON; withoutAct is passed through unchanged.
        val rawJson = JsonProcessor.toJson(Submission.create(model))
        return updateJson(peer, rawJson, model.randomId, withoutAct)
    }

    fun deleteSubmission(peer: Peer, rid: Long) {
        deleteMessages(peer, longArrayOf(rid))
    }

    fun setSchema(
        peer: Peer,
        schema: Schema
    ): Promise< Void> {

        // The new schema is compared with a freshly parsed stored one. When they are equal, no ext
        // write happens and an already resolved promise is returned.
        return if (!JavaUtil.equalsE(getSchema(peer), schema)) {
            val json = Gson().toJson(schema)
            val value: ApiRawValue = ApiStringValue(json)
            addExt(peer, "meta-schema", value)
        } else Promise.success(null)
    }

    fun getSchema(peer: Peer): Schema {

        val group = groups().getValue(peer.peerId.toLong())
        return getSchema(group)
    }

    fun getSchema(group: Group): Schema {

        // A missing ext or a non-string value gives a null text. Gson returns null for null input,
        // so the fallback empty schema with an empty question list is used.
        val ext = getExt(group, "meta-schema")


        return Gson().fromJson(
            (ext as? ApiStringValue)?.text,
            Schema::class.java
        ) ?: Schema(null, null, null, ArrayList())
    }

    //=======================================================
    // TIME FUNCTIONS
    //=======================================================

    fun getStartTime(peer: Peer): Long {

        val group = groups().getValue(peer.peerId.toLong())
        return getStartTime(group)
    }

    fun getStartTime(group: Group): Long {
        // Zero means no start time is set, both here and in the time checks below.
        return getSchema(group).start_time ?: 0L
    }

    fun getEndTime(peer: Peer): Long {

        val schema = getSchema(peer)
        // Zero means the exam has no global end time.
        return schema.end_time ?: 0L
    }

    /**
     * returns a negative value before the start, null when there is no end time,
     * otherwise the time left until the end (at least 0)
     */
    fun getRemainingTime(peer: Peer): Long? {

        val now = Date().time
        val start = getStartTime(peer)
        val end = getEndTime(peer)

        // For example, start 10,000 and now 4,000 returns -6,000, the negated wait until the
        // start.
        if (start != 0L && now < start) {
            return now - start
        }

        if (end != 0L && now < end) {
            return end - now
        }
        if (end == 0L) {
            return null
        }
        // Reached only when an end is set and now is at or after it.
        return 0
    }

    fun getRemainingTimeForSubmission(
        peer: Peer,
        submissionModel: SubmissionModel
    ): Long? {

        val now = Date().time
        val start = getStartTime(peer)
        val end = getEndTime(peer)
        // Minutes are turned into milliseconds; zero means no per-submission limit.
        val duration = getDuration(peer) * 60000

        var remaining: Long?


        remaining = when {

            end != 0L -> {
                val totalRemaining = end - now

                when {
                    duration != 0 -> min(
                        totalRemaining,
                        (submissionModel.startTime + duration) - now
                    )
                    else -> totalRemaining
                }
            }

            duration != 0 -> (submissionModel.startTime + duration) - now

            else -> null
        }


        // Without any limit, the result is null, or negative before the start. A positive result
        // is replaced by the negative wait when the exam has not started. A zero or negative
        // result becomes 0, even before the start.
        val value = if (remaining == null) {
            if (start != 0L && now < start) {
                now - start
            } else null
        } else {
            when (remaining > 0) {
                true -> {
                    if (start != 0L && now < start) {
                        now - start
                    } else remaining
                }
                false -> 0L
            }
        }
        return value
    }

    //=======================================================
    // QUESTION FUNCTIONS
    //=======================================================

    fun initTempQuestions(peer: Peer) {
        // getQuestions builds a new sorted list, so edits here leave the stored schema unchanged
        // until updateQuestions.
        tempQuestions = getQuestions(peer)
    }

    fun getTempQuestion(questionId: String): Question? {
        return tempQuestions.firstOrNull { it.id == questionId }
    }

    fun addTempQuestion(question: Question) {
        tempQuestions.add(question)
    }

    fun updateTempQuestion(updatedQuestion: Question) {
        // The updated question's id must already be in tempQuestions; otherwise indexOfFirst gives
        // -1 and the assignment throws.
        val index = tempQuestions.indexOfFirst { it.id == updatedQuestion.id }
        tempQuestions[index] = updatedQuestion
    }

    fun deleteTempQuestion(questionId: String?) {
        // Null, blank or unknown ids are ignored rather than throwing, unlike the update method.
        if (questionId == null || questionId.isBlank()) return

        val index = tempQuestions.indexOfFirst { it.id == questionId }

        if (index == -1) return

        tempQuestions.removeAt(index)
    }

    fun getQuestions(peer: Peer): ArrayList<Question> {
        val schema = getSchema(peer)
        // Questions are returned in ascending sort_key order, as a new list.
        return ArrayList(schema.questions.sortedBy { it.sort_key })
    }

    fun isAllQuestionsMultipleChoices(peer: Peer): Boolean {
        // Also true for an exam with no questions, since both counts are then 0.
        return getTotalMultipleQuestionsSize(peer) == getTotalQuestionsSize(peer)
    }

    fun getQuestion(peer: Peer, questionId: String): Question? {
        val schema = getSchema(peer)
        return schema.questions.firstOrNull { it.id == questionId }
    }

    fun updateQuestions(peer: Peer): Promise< Void> {
        val schema = getSchema(peer)
        // The whole stored question list is replaced with tempQuestions, so tempQuestions must be
        // initialized. setSchema skips the write if nothing changed.
        schema.questions = tempQuestions
        return setSchema(peer, schema)
    }

    //=======================================================
    // PAGE FUNCTIONS
    //=======================================================

    fun updateStartPage(
        peer: Peer,
        page: Page?
    ): Promise<Void> {
        val schema = getSchema(peer)
        // A null page clears the start page.
        schema.start_page = page
        return setSchema(peer, schema)
    }

    fun updateFinishPage(
        peer: Peer,
        page: Page?
    ): Promise<Void> {
        val schema = getSchema(peer)
        // A null page clears the finish page.
        schema.finish_page = page
        return setSchema(peer, schema)
    }

    //=======================================================
    // CHOICE FUNCTIONS
    //=======================================================

    private fun getChoices(questionId: String?): ArrayList<Choice> {
        // A null id or an unknown question yields a new empty list that belongs to no question.
        return getTempQuestion(questionId ?: return ArrayList())?.choices ?: ArrayList()
    }

    /**
     * Draws prefix plus a random number until no existing id matches. Prefix "q" checks
     * tempQuestions and any other prefix checks tempChoices, so the list it checks must be
     * initialized.
     */
    fun generateId(prefix: String = "q"): String {
        var uid: String? = null

        if(prefix == "q"){
            while (uid == null) {
                uid = prefix + RandomUtils.randomId(9999)
                tempQuestions.forEach {
                    // Any collision resets uid to null, which makes the loop draw again; the cast
                    // below holds because the loop ends only on a non-null value.
                    if (JavaUtil.equalsE(it.id, uid)) uid = null
                }
            }
        }else{
            while (uid == null) {
                uid = prefix + RandomUtils.randomId(9999)
                tempChoices.forEach {
                    if (JavaUtil.equalsE(it.id, uid)) uid = null
                }
            }
        }

        return uid as String
    }


    fun isTempQuestionsInitialized() = this::tempQuestions.isInitialized

    fun initTempChoice(questionId: String?) {
        tempChoices = getChoices(questionId)
    }

    fun getTempChoice(
        choiceId: String
    ): Choice? {
        return tempChoices.firstOrNull { it.id == choiceId }
    }

    fun addTempChoice(choice: Choice) {
        tempChoices.add(choice)
    }

    fun updateTempChoice(choice: Choice) {
        // The choice's id must already be in tempChoices; otherwise the index is -1 and the
        // assignment throws.
        val index = tempChoices.indexOfFirst { it.id == choice.id }
        tempChoices[index] = choice
    }

    fun deleteTempChoice(choiceId: String?) {
        // Null, blank or unknown ids are ignored.
        if (choiceId == null || choiceId.isBlank()) return

        val index = tempChoices.indexOfFirst { it.id == choiceId }

        if (index == -1) return

        tempChoices.removeAt(index)
    }

    //=======================================================
    // INFO PAGE SCHEMA
    //=======================================================

    fun getInfoPageSchema(
        peer: Peer
    ): List<BaseFormElement<*>> {
        val schema = getSchema(peer)
        // The info schema can be null, and then the text passed to FormBuilder is the string
        // "null".
        return FormBuilder.extractElementFromJson(schema.info_schema.toString())
    }

    fun getInfoPageJsonSchema(
        peer: Peer
    ): String {
        return getSchema(peer).info_schema.toString()
    }

    fun setInfoPageSchema(
        peer: Peer,
        infoPageJsonArray: JsonArray?
    ): Promise< Void> {
        val schema = getSchema(peer)
        schema.info_schema = infoPageJsonArray
        return setSchema(peer, schema)
    }

    fun getIsInfoPageFirst(
        peer: Peer
    ): Boolean {
        val schema = getSchema(peer)
        return schema.is_info_first
    }

    //=======================================================
    // OTHER OPTION FUNCTIONS
    //=======================================================

    suspend fun canStartNewSubmission(peer: Peer): Boolean {

        // A null or zero limit means unlimited. For example, limit 2 with a count of 2 returns
        // false.
        val limit = getSchema(peer).submission_limit ?: return true
        if (limit == 0) return true

        val userCount = db().submissionDao().getUserSubmissionCount(peer.peerId)
        return userCount < limit
    }

    /**
     * returns the user's last unfinished submission, or null if there is none or its time is over
     */
    suspend fun getLastNotFinishedSubmission(peer: Peer): SubmissionModel? {

        // Returns null when the DAO finds no unfinished submission for this user.
        val submission =
            db().submissionDao().getLastNotFinishedSubmission(peer.peerId, myUid()) ?: return null

        val remainingTime = getRemainingTimeForSubmission(peer, submission)

        // Null (no limits) or non-zero (time left, or a negative wait before the start) keeps the
        // submission; only exactly 0 drops it.
        if (remainingTime == null || remainingTime != 0L)
            return submission

        return null
    }

    fun getShowSummaryReport(
        peer: Peer
    ) = getSchema(peer).show_summary_report ?: true

    fun getDenyFinishResult(
        peer: Peer
    ) = getSchema(peer).deny_finish_result ?: false

    fun getDenySubmissionResult(
        peer: Peer
    ) = getSchema(peer).deny_submission_result ?: false

    fun isRandomQuestionOrder(
        peer: Peer
    ) = getSchema(peer).random_question_order ?: false

    fun getDuration(
        peer: Peer
    ): Int {

        val group = groups().getValue(peer.peerId.toLong())
        return getDuration(group)
    }

    fun getDuration(group: Group): Int {
        // Minutes per submission; zero means no limit.
        return getSchema(group).duration_limit ?: 0
    }

    /**
     * Going through the Double's string keeps its decimal digits, so 12.5 becomes exactly 12.5. -1
     * stands for an unset score.
     */
    fun getMinPassScore(peer: Peer) = BigDecimal((getSchema(peer).min_pass_score ?: -1.0).toString())

    /**
     * The size methods count questions by q_type values 0 to 3; any other q_type is counted only
     * in the total.
     */
    fun getTotalDescriptiveQuestionsSize(peer: Peer) = getSchema(peer).questions.count { it.q_type == 0 }

    fun getTotalMultipleQuestionsSize(peer: Peer) = getSchema(peer).questions.count { it.q_type == 1 }

    fun getTotalNumericQuestionsSize(peer: Peer) = getSchema(peer).questions.count { it.q_type == 2 }

    fun getTotalFileQuestionsSize(peer: Peer) = getSchema(peer).questions.count { it.q_type == 3 }

    fun getTotalQuestionsSize(peer: Peer) = getSchema(peer).questions.size

    /**
     * act and changes are empty overrides, so this module does no work in either.
     */
    override fun act(peer: Peer?, messages: List<Message>, isLoading: Boolean) {

    }

    override fun changes(peer: Peer?, changeType: ChangeType?, messages: List<Message>) {

    }
}
