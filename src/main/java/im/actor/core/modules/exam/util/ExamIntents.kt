/*
 * Builds the Intents that open each exam screen. Every screen except the root goes through
 * route(), which targets RouterActivity and sets FRAGMENT_ID to one FRAG_ constant, adding PARAM_1
 * and PARAM_2 when given. openRoot instead reopens the group's dialog, using the peer id stored
 * under "chat_peer" in the calling activity's intent. When that extra is absent it falls back to
 * 0.
 */
package im.actor.core.modules.exam.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.exam.controller.RouterActivity
import im.actor.sdk.controllers.Intents

/**
 * The exam's screens: each opens in the exam RouterActivity by FRAGMENT_ID, with the group of
 * the current screen ("chat_peer") and its arguments in PARAM_1 / PARAM_2.
 */
class ExamIntents : EntityIntents() {

    companion object {
        /**
         * These are the values of FRAGMENT_ID, and each must differ from the others so that one
         * number names one screen.
         */
        const val FRAG_ANSWER = 401
        const val FRAG_INFO_PAGE = 402
        const val FRAG_FINISH_PAGE = 403
        const val FRAG_QUESTIONS = 404
        const val FRAG_EDIT_QUESTION = 405
        const val FRAG_EDIT_CHOICE = 406
        const val FRAG_PAGE_SETTING = 407
        const val FRAG_INFO_EDIT_PAGE = 408
        const val FRAG_SETTINGS = 409
        const val FRAG_EXPORT = 410
        const val FRAG_SUBMISSIONS = 411
        const val FRAG_SUBMISSION = 412
        const val FRAG_ENTRY_INFO_PAGE = 413
        const val FRAG_ANSWER_CORRECTION = 414

        private fun route(activity: Activity, fragmentId: Int, param1: Any? = null, param2: String? = null): Intent {
            val intent = createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
            // PARAM_1 is typed by the value: a Long, Boolean or String is put as such. Null or any
            // other type, an Int included, adds no PARAM_1. For example, openAnswer(activity, 5L)
            // carries a Long PARAM_1, but a plain Int would be dropped.
            when (param1) {
                is Long -> intent.putExtra("PARAM_1", param1)
                is Boolean -> intent.putExtra("PARAM_1", param1)
                is String -> intent.putExtra("PARAM_1", param1)
            }
            // PARAM_2 is put only when given; of the methods here, only openAnswerCorrection
            // passes one.
            if (param2 != null) intent.putExtra("PARAM_2", param2)
            return intent
        }

        /**
         * The submission id travels as a Long PARAM_1, as it does for openInfoPage, openSubmission
         * and openEntryInfoPage.
         */
        fun openAnswer(activity: Activity, submissionId: Long) = route(activity, FRAG_ANSWER, submissionId)

        fun openInfoPage(activity: Activity, submissionId: Long) = route(activity, FRAG_INFO_PAGE, submissionId)

        /**
         * No PARAM_1: screens opened this way carry only FRAGMENT_ID and what createIntent adds.
         */
        fun openFinishPage(activity: Activity) = route(activity, FRAG_FINISH_PAGE)

        /**
         * The home of the current screen's group (its subsystem screen), above the screens opened
         * from it.
         */
        fun openRoot(activity: Activity): Intent =
            Intents.openDialog(Peer.fromUniqueId(activity.intent.getLongExtra("chat_peer", 0)), false, activity)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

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
         * isFinish travels as a Boolean PARAM_1.
         */
        fun openPageSetting(activity: Activity, isFinish: Boolean) = route(activity, FRAG_PAGE_SETTING, isFinish)

        fun openInfoEditPage(activity: Activity) = route(activity, FRAG_INFO_EDIT_PAGE)

        fun openSettings(activity: Activity) = route(activity, FRAG_SETTINGS)

        fun openExport(activity: Activity) = route(activity, FRAG_EXPORT)

        /**
         * The submissions, everyone's or only mine.
         */
        fun openSubmissions(activity: Activity, isMine: Boolean) = route(activity, FRAG_SUBMISSIONS, isMine)

        fun openSubmission(activity: Activity, submissionId: Long) = route(activity, FRAG_SUBMISSION, submissionId)

        fun openEntryInfoPage(activity: Activity, submissionId: Long) = route(activity, FRAG_ENTRY_INFO_PAGE, submissionId)

        /**
         * Both ids travel: submissionId as a Long PARAM_1 and questionId as PARAM_2.
         */
        fun openAnswerCorrection(activity: Activity, submissionId: Long, questionId: String) =
            route(activity, FRAG_ANSWER_CORRECTION, submissionId, questionId)
    }
}
