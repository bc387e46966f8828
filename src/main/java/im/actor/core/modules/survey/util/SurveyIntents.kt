/*
 * Builds the Intents that open each survey screen in RouterActivity. Each public function fixes
 * the screen id and passes at most two arguments through route(). PARAM_1 can be a Long, Boolean,
 * String or condition, and PARAM_2 is always a String. The receiving screen must read the same
 * extra types back.
 */
package im.actor.core.modules.survey.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.form.entity.ElementDisplayConditionItem
import im.actor.core.modules.survey.controller.RouterActivity

/**
 * The survey's screens: each opens in the survey RouterActivity by FRAGMENT_ID, with the group of
 * the current screen ("chat_peer") and its arguments in PARAM_1 / PARAM_2.
 */
class SurveyIntents : EntityIntents() {

    /**
     * Each id from 301 to 319 selects one screen and is sent as FRAGMENT_ID.
     */
    companion object {
        const val FRAG_ANSWER = 301
        const val FRAG_INFO_PAGE = 302
        const val FRAG_FINISH_PAGE = 303
        const val FRAG_QUESTIONS = 304
        const val FRAG_EDIT_QUESTION = 305
        const val FRAG_EDIT_CHOICE = 306
        const val FRAG_CONDITIONS = 307
        const val FRAG_EDIT_CONDITION = 308
        const val FRAG_PAGE_SETTING = 309
        const val FRAG_INFO_EDIT_PAGE = 310
        const val FRAG_SETTINGS = 311
        const val FRAG_EXPORT = 312
        const val FRAG_SUBMISSIONS = 313
        const val FRAG_SUBMISSION = 314
        const val FRAG_ENTRY_INFO_PAGE = 315
        const val FRAG_ANSWER_CORRECTION = 316
        const val FRAG_RESULTS = 317
        const val FRAG_QUESTION_RESULT = 318
        const val FRAG_DESCRIPTIVE_QUESTION_RESULT = 319

        /**
         * Shared by every open function, so all screens receive arguments under the same keys.
         */
        private fun route(activity: Activity, fragmentId: Int, param1: Any? = null, param2: String? = null): Intent {
            val intent = createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
            // Only these four types are put as PARAM_1. A null or any other type leaves PARAM_1
            // out, so a new question or choice opens without one.
            when (param1) {
                is Long -> intent.putExtra("PARAM_1", param1)
                is Boolean -> intent.putExtra("PARAM_1", param1)
                is String -> intent.putExtra("PARAM_1", param1)
                is ElementDisplayConditionItem -> intent.putExtra("PARAM_1", param1)
            }
            // A null param2 leaves PARAM_2 out, as for openEditCondition with no questionId.
            if (param2 != null) intent.putExtra("PARAM_2", param2)
            return intent
        }

        /**
         * The id is passed as a Long, so the screen must read PARAM_1 as a long extra.
         */
        fun openAnswer(activity: Activity, submissionId: Long) = route(activity, FRAG_ANSWER, submissionId)

        fun openInfoPage(activity: Activity, submissionId: Long) = route(activity, FRAG_INFO_PAGE, submissionId)

        fun openFinishPage(activity: Activity) = route(activity, FRAG_FINISH_PAGE)

        fun openQuestions(activity: Activity) = route(activity, FRAG_QUESTIONS)

        /**
         * A new question without questionId.
         */
        fun openEditQuestion(activity: Activity, questionId: String? = null) = route(activity, FRAG_EDIT_QUESTION, questionId)

        /**
         * A new choice of the edited question without choiceId.
         */
        fun openEditChoice(activity: Activity, choiceId: String? = null) = route(activity, FRAG_EDIT_CHOICE, choiceId)

        /**
         * The display conditions (JSON) of a question; the edited list comes back as "result".
         */
        fun openConditions(activity: Activity, conditionsJson: String?, questionId: String) =
            route(activity, FRAG_CONDITIONS, conditionsJson, questionId)

        /**
         * One display condition of a question, a new one without condition.
         */
        fun openEditCondition(activity: Activity, condition: ElementDisplayConditionItem?, questionId: String?) =
            route(activity, FRAG_EDIT_CONDITION, condition, questionId)

        /**
         * Passed as a Boolean extra in PARAM_1. The same holds for isMine in openResults.
         */
        fun openPageSetting(activity: Activity, isFinish: Boolean) = route(activity, FRAG_PAGE_SETTING, isFinish)

        fun openInfoEditPage(activity: Activity) = route(activity, FRAG_INFO_EDIT_PAGE)

        fun openSettings(activity: Activity) = route(activity, FRAG_SETTINGS)

        fun openExport(activity: Activity) = route(activity, FRAG_EXPORT)

        /**
         * The submissions, everyone's or only mine.
         */
        fun openResults(activity: Activity, isMine: Boolean) = route(activity, FRAG_SUBMISSIONS, isMine)

        fun openSubmission(activity: Activity, submissionId: Long) = route(activity, FRAG_SUBMISSION, submissionId)

        fun openEntryInfoPage(activity: Activity, submissionId: Long) = route(activity, FRAG_ENTRY_INFO_PAGE, submissionId)

        /**
         * The submission goes in PARAM_1 as a Long and the question in PARAM_2 as a String.
         */
        fun openAnswerCorrection(activity: Activity, submissionId: Long, questionId: String) =
            route(activity, FRAG_ANSWER_CORRECTION, submissionId, questionId)

        /**
         * The per-question results (charts) of the survey.
         */
        fun openReport(activity: Activity) = route(activity, FRAG_RESULTS)

        /**
         * Unlike openAnswerCorrection, the question id here goes in PARAM_1.
         */
        fun openQuestionResult(activity: Activity, questionId: String) = route(activity, FRAG_QUESTION_RESULT, questionId)

        fun openDescriptiveQuestionResult(activity: Activity, questionId: String) =
            route(activity, FRAG_DESCRIPTIVE_QUESTION_RESULT, questionId)
    }
}
