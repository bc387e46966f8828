package im.actor.core.modules.survey

import android.app.Activity

import com.google.gson.Gson
import com.google.gson.JsonArray

import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.ElementDisplayConditionItem
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Choice
import im.actor.core.modules.survey.entity.Page
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.entity.Schema
import im.actor.core.modules.survey.entity.Submission
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.storage.SurveyStorage
import im.actor.core.modules.survey.util.JsonProcessor
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R

import java.util.Date

class SurveyModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {

    lateinit var tempChoices: ArrayList<Choice>

    // ===================================================================
    // Question State Management
    // ===================================================================

    /**
     * A temporary list of questions used during survey creation/editing.
     * Changes here do not affect the persisted schema until updateQuestions() is called.
     */
    lateinit var tempQuestions: ArrayList<Question>

    override fun shouldHandleConductor(peer: Peer?): Boolean {
        // Only groups of type SURVEY are handled by this module.
        return peer != null && peer.peerType == PeerType.GROUP && groups().getValue(peer.peerId.toLong()).groupType == GroupType.SURVEY
    }

    fun isTempChoicesInitialized(): Boolean {
        // Lets callers check before reading the lateinit list, which throws if read before
        // initTempChoice.
        return ::tempChoices.isInitialized
    }

    fun isTempQuestionsInitialized(): Boolean {
        // Lets callers check before reading the lateinit list, which throws if read before
        // initTempQuestions.
        return ::tempQuestions.isInitialized
    }

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut?> {
        return arrayOf(
            Shortcut("SURVEY_RESULTS", 0, R.string.survey_submissions, SurveyIntents.openResults(activity, false), "GROUP_INFO", true),
            Shortcut("SURVEY_REPORT", 1, R.string.survey_result, SurveyIntents.openReport(activity), "GROUP_INFO", true),
            Shortcut("SURVEY_QUESTIONS", 2, R.string.survey_settings_questions, SurveyIntents.openQuestions(activity), "GROUP_INFO", true),
            Shortcut("SURVEY_START_PAGE", 3, R.string.survey_settings_start_page, SurveyIntents.openPageSetting(activity, false), "GROUP_INFO", true),
            Shortcut("SURVEY_FINISH_PAGE", 4, R.string.survey_settings_finish_page, SurveyIntents.openPageSetting(activity, true), "GROUP_INFO", true),
            Shortcut("SURVEY_INFO_PAGE", 5, R.string.survey_settings_info_page, SurveyIntents.openInfoEditPage(activity), "GROUP_INFO", true),
            Shortcut("SURVEY_SETTINGS", 6, R.string.survey_settings, SurveyIntents.openSettings(activity), "GROUP_INFO", true),
            Shortcut("SURVEY_EXPORT", 7, R.string.settings_export, SurveyIntents.openExport(activity), "GROUP_INFO", true)
        )
    }

    // ===================================================================
    // Database operations
    // ===================================================================

    private fun db(): SurveyStorage = SurveyStorage.getDatabase()

    /**
     * Handles message updates by parsing and persisting submission data
     *
     * @param peer Target peer
     * @param messages List of messages to process
     * @param type Type of change operation
     */
    override fun updateMessages(peer: Peer, messages: List<Message>, type: ChangeType) {
        val submissions = mutableListOf<SubmissionModel>()

        for (message in messages) {
            val contentStr: String = when (val content = message.content) {
                is JsonContent -> content.rawJson
                is EntityContent<*> ->  content.rawJson
                else -> continue
            }
            // Messages seen during a LOAD count as on the server even if the message itself is not
            // flagged. The last argument to create is true only for messages that are neither.
            val isServerMsg = type == ChangeType.LOAD || message.isOnServer
            // Content that does not parse is skipped, and only Submission models are stored. Other
            // JSON kinds in the same group are ignored.
            val model = JsonProcessor.parse(contentStr) ?: continue
            if (model is Submission)
                submissions.add(SubmissionModel.create(peer.peerId, message.rid, message.senderId, model, !isServerMsg))
        }
        // Skips the database call when the batch held no submissions.
        if (submissions.isNotEmpty()) {
            db().submissionDao().insertOrUpdate(submissions)
        }
    }

    /**
     * Handles message deletions by removing corresponding submissions
     */
    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        // Only a deleted message whose JSON parses as a Submission removes a stored row.
        val model = JsonProcessor.parse(rawJson) ?: return
        if (model is Submission) {
            db().submissionDao().delete(peer.peerId, rid)
        }
    }

    override fun delete(peer: Peer?) {
        peer?.let {
            // A null peer does nothing.
            db().delete(it.peerId)
        }
    }

    // ===================================================================
    // Core Survey Operations
    // ===================================================================

    /**
     * Retrieves a specific submission by ID
     * @param peer Peer containing the survey
     * @param submissionId Unique submission identifier
     */
    suspend fun getSubmission(peer: Peer, submissionId: Long): SubmissionModel {
        return db().submissionDao().getSubmission(peer.peerId, submissionId)
    }

    /**
     * Retrieves all submissions for a survey
     * @param peer Peer containing the survey
     */
    suspend fun getSubmissions(peer: Peer): List<SubmissionModel> {
        return db().submissionDao().getSubmissions(peer.peerId)
    }

    /**
     * Adds a new submission to the survey
     * @param peer Target peer
     * @param model Submission data
     * @param rid Unique message identifier
     */
    fun addSubmission(peer: Peer, model: Submission, rid: Long) {
        addJson(peer, JsonProcessor.toJson(model), rid)
    }

    /**
     * Updates an existing submission
     * @param peer Target peer
     * @param model Updated submission data
     * @param withoutAct Whether to skip act processing
     */
    fun updateSubmission(peer: Peer, model: SubmissionModel, withoutAct: Boolean): Promise<Void> {
        // Converts the stored row back to a Submission, the type updateMessages and deleteMessage
        // look for.
        val json = JsonProcessor.toJson(Submission.create(model))
        val rid = model.randomId
        return updateJson(peer, json, rid, withoutAct)
    }

    /**
     * Sets the survey schema definition
     * @param peer Target peer
     * @param schema Schema configuration
     */
    fun setSchema(peer: Peer, schema: Schema): Promise<Void> {
        val oldModel = getSchema(peer)
        // Writes the ext only when the schema differs. An unchanged schema resolves at once, so no
        // ext update is sent.
        return if (!JavaUtil.equalsE(oldModel, schema)) {
            addExt(peer, KEY_SCHEMA, ApiStringValue(Gson().toJson(schema)))!!
        } else Promise.success(null)
    }

    /**
     * Retrieves the current survey schema
     * @param peer Peer containing the survey
     */
    fun getSchema(peer: Peer): Schema {
        val json = getExt(peer, KEY_SCHEMA) as? ApiStringValue
        // A missing ext or text gives null to Gson, which returns null for null input. That case
        // falls through to the empty default schema.
        val model = Gson().fromJson(
            json?.text, Schema::class.java
        )
        if (model != null) {
            return model
        }
        return Schema(null, null, null, ArrayList())
    }

    /**
     * Loads the schema's questions into the temporary list for isolated modifications
     * @param peer Peer containing the base survey
     */
    fun initTempQuestions(peer: Peer) {
        // Each call builds a new Schema from JSON, so the temp list is detached from the persisted
        // schema. It is ordered by question order.
        tempQuestions = getQuestions(peer);
    }

    /**
     * Finds a temp question by ID without copying it
     * @param questionId Unique question identifier
     */
    fun getTempQuestionByReference(questionId: String): Question? {
        // Returns the live element, so changes to it apply to tempQuestions at once. Use
        // getTempQuestion for an isolated copy.
        return tempQuestions.firstOrNull {it.id == questionId}
    }

    /**
     * Finds a Temp question by unique ID
     * @param questionId Unique question identifier
     */
    fun getTempQuestion(questionId: String): Question? {
        val size = tempQuestions.size

        for (i in 0 until size) {
            if (tempQuestions[i].id == questionId) {
                // Returns a deep copy, so edits to it stay out of tempQuestions until
                // updateTempQuestion puts it back.
                return tempQuestions[i].deepCopy()
            }
        }

        return null
    }

    /**
     * Adds a new Temp question to the survey
     * @param question Question to add
     */
    fun addTempQuestion(question: Question) {
        tempQuestions.add(question)
    }

    /**
     * Updates an existing question by ID
     * @param updatedQuestion Updated question data
     */
    fun updateTempQuestion(updatedQuestion: Question) {
        // Find by reference ID and replace
        val index = tempQuestions.indexOfFirst { it.id == updatedQuestion.id }
        // A question with this id must already be in the list. Otherwise the index is -1 and the
        // set call throws.
        tempQuestions[index] = updatedQuestion
    }

    /**
     * Removes a question by ID
     * @param questionId Target question identifier
     */
    fun deleteTempQuestion(questionId: String?) {
        // A null, blank or unknown id does nothing.
        if (questionId == null || questionId.isBlank()) return
        val index = tempQuestions.indexOfFirst { it.id == questionId }
        if (index == -1) return
        tempQuestions.removeAt(index)
    }

    /**
     * Retrieves all questions from current schema
     * @param peer Peer containing the survey
     */
    fun getQuestions(peer: Peer): ArrayList<Question> {
        val schema = getSchema(peer)
        val questions = schema.questions
        // sortedBy is stable, so questions with equal order keep their schema order.
        val sortedQuestions = questions.sortedBy { it.sort_key }

        return ArrayList(sortedQuestions)
    }

    /**
     * Checks if a question has valid answer(s)
     */
    private fun hasAnswer(question: Question, answer: Answer): Boolean {
        // Question types are 0 rate, 1 choice, 2 yes/no and 3 text. Any other type throws.
        when (question.q_type) {
            0 -> {
                return answer.rate != null
            }
            1 -> {
                return !answer.c_id.isNullOrEmpty()
            }
            2 -> {
                return !answer.is_yes.isNullOrEmpty()
            }
            3 -> {
                return !answer.text.isNullOrEmpty()
            }
            else -> {
                throw IllegalArgumentException("Question type is invalid")
            }
        }
    }

    /**
     * Gets required questions that have no valid answer
     * @param peer Peer containing the survey
     * @param answers MutableList of user answers
     */
    fun getNotAnsweredQuestions(peer: Peer, answers: List<Answer>): List<Question> {
        val questions = getQuestions(peer)
        val notAnswered = ArrayList<Question>()
        questions.forEach { question ->
            val answer = answers.firstOrNull() { it.q_id == question.id }
            // hasAnswer runs only for required questions that have an answer, so an unknown type
            // on an optional question never throws.
            if (question.isRequired && isQuestionVisible(question, answers) && (answer == null || !hasAnswer(question, answer))) {
                notAnswered.add(question)
            }
        }
        return notAnswered
    }

    /**
     * A question with display conditions shows only while one of them holds: question t is
     * answered with v (or one of va; with neither, answered at all).
     */
    fun isQuestionVisible(question: Question, answers: List<Answer>): Boolean {
        if (question.displayConditions.isNullOrBlank()) return true
        val conditions = Gson().fromJson(question.displayConditions, Array<ElementDisplayConditionItem>::class.java)
        if (conditions.isNullOrEmpty()) return true
        return conditions.any { condition ->
            val answer = answers.firstOrNull { it.q_id == condition.t } ?: return@any false
            val value = answer.rate ?: answer.c_id ?: answer.is_yes ?: answer.text
            when {
                !condition.v.isNullOrEmpty() -> value == condition.v
                !condition.va.isNullOrEmpty() -> condition.va!!.contains(value)
                else -> !value.isNullOrEmpty()
            }
        }
    }

    /**
     * Finds a specific question by ID
     * @param peer Peer containing the survey
     * @param questionId Question identifier
     */
    fun getQuestion(peer: Peer, questionId: String): Question? {
        val schema = getSchema(peer)
        return schema.questions.firstOrNull { it.id == questionId }
    }

    /**
     * Saves updated questions to schema
     * @param peer Target peer
     */
    fun updateQuestions(peer: Peer): Promise<Void> {
        val schema = getSchema(peer)

        // The whole question list is replaced by the temp list, including its order and any
        // deletions.
        schema.questions = tempQuestions
        return setSchema(peer , schema)
    }

    /**
     * Update start page of survey (peer)
     * @param peer target survey
     * @param page start page instance
     */
    fun updateStartPage(peer: Peer, page: Page?) :Promise<Void> {
        val schema = getSchema(peer)
        schema.start_page = page
        return setSchema(peer , schema)
    }

    /**
     * Update finish page of survey (peer)
     * @param peer target survey
     * @param page finish page instance
     */
    fun updateFinishPage(peer: Peer, page: Page?) :Promise<Void> {
        val schema = getSchema(peer)
        schema.finish_page = page
        return setSchema(peer , schema)
    }

    /**
     * Draws random ids until one is not used in the matching temp list. The "q" prefix checks
     * tempQuestions and any other prefix checks tempChoices, so that list must be initialised
     * first or the lateinit read throws.
     */
    fun generateId(prefix: String = "q"): String {
        when (prefix) {
            "q" -> {
                var rand: String? = null
                do {
                    rand = prefix + RandomUtils.randomId(9999)
                    // Check if ID exists in current questions
                    for (q in tempQuestions) {
                        if (JavaUtil.equalsE(q.id, rand)) {
                            rand = null
                        }
                    }
                } while (rand == null)

                return rand
            }
            else -> {
                var rand: String? = null
                do {
                    rand = prefix + RandomUtils.randomId(9999)
                    // Check if ID exists in current tempChoices
                    for (q in tempChoices) {
                        if (JavaUtil.equalsE(q.id, rand)) {
                            rand = null
                        }
                    }
                } while (rand == null)

                return rand
            }
        }

    }

    fun addTempChoice(choice: Choice) {
        tempChoices.add(choice)
    }

    /**
     * Updates an existing Temp choice by ID
     * @param choice Updated Temp choice data
     */
    fun updateTempChoice(choice: Choice) {
        // Find by reference ID and replace
        val index = tempChoices.indexOfFirst { it.id == choice.id }
        // A choice with this id must already be in the list. Otherwise the index is -1 and the set
        // call throws.
        tempChoices[index] = choice
    }

    /**
     * Finds a Temp Choice by unique ID
     * @param choiceId Unique choice identifier
     */
    fun getTempChoice(choiceId: String): Choice? {
        return tempChoices.firstOrNull { it.id == choiceId }
    }

    private fun getChoices(qId: String?) : ArrayList<Choice> {
        var question: Question? = null
        if (qId !== null) {
            question = getTempQuestionByReference(qId)
        }

        // When the question is found, the returned list is that temp question's own choices list,
        // not a copy, so edits made through tempChoices change the temp question directly. A null
        // or unknown id yields a new empty list that is attached to nothing.
        return question?.choices ?: arrayListOf()
    }

    /**
     * Loads the choices of a temp question into the temporary choice list for isolated modifications
     * @param questionId Unique question identifier
     */
    fun initTempChoice(questionId: String?) {
        tempChoices = getChoices(questionId)
    }

    fun deleteTempChoice(choiceId: String?) {
        // A null, blank or unknown id does nothing.
        if (choiceId == null || choiceId.isBlank()) return
        val index = tempChoices.indexOfFirst { it.id == choiceId }
        if (index == -1) return
        tempChoices.removeAt(index)
    }

    fun getInfoPageSchema(peer: Peer) : List<BaseFormElement<*>> {
        val schema: Schema = getSchema(peer)
        // The stored array is turned back into JSON text for FormBuilder to parse.
        return FormBuilder.extractElementFromJson(schema.info_schema.toString());
    }

    fun getInfoPageJsonSchema(peer: Peer): String {
        val schema: Schema = getSchema(peer)
        return schema.info_schema.toString()
    }

    fun setInfoPageSchema(peer: Peer, infoPageJsonArray: JsonArray) : Promise<Void> {
        val schema: Schema = getSchema(peer)
        schema.info_schema = infoPageJsonArray
        return setSchema(peer, schema)
    }

    fun getIsInfoPageFirst(peer: Peer): Boolean {
        return getSchema(peer).is_info_first
    }

    suspend fun canStartNewSubmission(peer: Peer) : Boolean {
        // A null or 0 limit means submissions are unlimited. For example, a limit of 3 with 2
        // stored allows a new one and 3 stored does not.
        if (getSchema(peer).submission_limit == null) return true
        if (getSchema(peer).submission_limit == 0) return true
        return db().submissionDao().getUserSubmissionCount(peer.peerId) < getSchema(peer).submission_limit!!
    }

    /**
     * Returns the user's unfinished submission unless its duration limit has passed
     */
    suspend fun getLastNotFinishedSubmission(peer: Peer) : SubmissionModel? {
        val submission = db().submissionDao().getLastNotFinishedSubmission(peer.peerId, myUid()) ?: return null
        val duration = getDuration(peer)
        // The duration limit is in minutes and 0 means no limit. For example, with a 30 minute
        // limit the window is 1,800,000 ms, so a submission started 20 minutes ago is still
        // returned and one started 31 minutes ago is not.
        if (duration == 0 || 60000 * duration > Date().time - submission.startTime) return submission
        return null
    }

    fun getDenyFinishResult(peer: Peer) : Boolean {
        // An absent flag counts as false.
        return getSchema(peer).deny_finish_result ?: false
    }

    fun getDenySubmissionResult(peer: Peer) : Boolean {
       return getSchema(peer).deny_submission_result ?: false
    }

    fun getDuration(peer: Peer) : Int {
        // The limit is in minutes, and 0 or absent means no limit.
        return getSchema(peer).duration_limit ?: 0
    }

    fun getTotalRateQuestionsSize(peer: Peer) : Int {
        return getSchema(peer).questions.count { it.q_type == 0 }
    }

    fun getTotalMultipleQuestionsSize(peer: Peer) : Int {
        return getSchema(peer).questions.count { it.q_type == 1 }
    }

    fun getTotalYesNoQuestionsSize(peer: Peer) : Int {
        return getSchema(peer).questions.count { it.q_type == 2 }
    }

    fun getTotalDescriptiveQuestionsSize(peer: Peer) : Int {
        return getSchema(peer).questions.count { it.q_type == 3 }
    }

    fun getTotalQuestionsSize(peer: Peer) : Int {
        return getSchema(peer).questions.size
    }

    fun getSurveyStartTime(peer: Peer) : Long {
        // 0 means no start time is set. The remaining-time methods treat it that way.
        return getSchema(peer).start_time ?: 0L
    }

    fun getSurveyEndTime(peer: Peer) : Long {
        return getSchema(peer).end_time ?: 0L
    }

    // Negative while the survey has not started yet, null when there is no end time
    fun getSurveyRemainingTime(peer: Peer) : Long? {
        val now = Date().time
        val start = getSurveyStartTime(peer)
        val end = getSurveyEndTime(peer)

        return when {
            // If the start is 10 seconds away, this returns -10000.
            start != 0L && now < start  -> now - start

            // Once the end has passed, this returns 0 rather than a negative value.
            end != 0L  -> if (now < end) end - now else 0L

            else -> null
        }
    }

    fun getSurveyRemainingTimeForSubmission(peer: Peer, submissionModel: SubmissionModel) : Long? {
        val now = Date().time
        val start = getSurveyStartTime(peer)
        val end = getSurveyEndTime(peer)
        // Converts minutes to milliseconds, so 30 becomes 1,800,000 and 0 stays 0, meaning no
        // per-submission limit.
        val duration = getDuration(peer) * 60 * 1000

        // This is the earlier of the survey end and the per-submission deadline. For example, with
        // the end 10 minutes away and a 5 minute limit on a submission started 2 minutes ago, this
        // is min(600000, 180000) = 180000 ms. It is null when there is neither an end time nor a
        // duration.
        val remaining = when {
            end != 0L -> {
                val time = end - now
                if (duration != 0) minOf(time, (submissionModel.startTime + duration) - now)
                else  time
            }
            duration != 0 -> (submissionModel.startTime + duration) - now
            else -> null
        }

        // Before the survey starts, the result is the negative time until the start, even if a
        // deadline exists. An elapsed deadline gives 0, never a negative value.
        val result = when {
            remaining == null  -> {
                if (start != 0L && now < start) now - start
                else null
            }
            remaining > 0 -> if (start != 0L && now < start) now - start else remaining
            else -> 0L
        }

        return result
    }

    fun updateSurveySubmissionPromise(peer: Peer, model: SubmissionModel, withoutAct: Boolean): Promise<Void> {
        // Sent as a Submission, the type updateMessages stores (the education JsonProcessor knows
        // no survey submission).
        val json = JsonProcessor.toJson(
            Submission.create(model)
        )
        val rid = model.randomId
        return updateJson(peer, json, rid, withoutAct)
    }

    companion object {
        private const val KEY_SCHEMA: String = "meta-schema"
    }

    // ===================================================================
    // Overrides & Helpers
    // ===================================================================

    override fun act(peer: Peer?, messages: List<Message>, isLoading: Boolean) = Unit

    override fun changes(peer: Peer?, changeType: ChangeType?, messages: List<Message>) = Unit
}
