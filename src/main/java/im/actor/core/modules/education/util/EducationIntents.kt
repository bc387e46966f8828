package im.actor.core.modules.education.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.education.controller.LessonActivity
import im.actor.core.modules.education.controller.RouterActivity

/**
 * The education group's screens, each for the group of the current screen ("chat_peer").
 */
class EducationIntents : EntityIntents() {

    companion object {
        const val LESSONS = 1501
        const val MEMBERS = 1502
        const val PROFILE_INFO = 1503
        const val MANAGEMENT = 1504
        const val EXAM_HOME = 1505
        const val EXAM_ANSWER = 1506
        const val EXAM_FINISH_PAGE = 1507
        const val EXAM_SUBMISSIONS = 1508
        const val EXAM_SUBMISSION = 1509
        const val EXAM_ANSWER_CORRECTION = 1510
        const val EXAM_QUESTIONS = 1511
        const val EXAM_EDIT_QUESTION = 1512
        const val EXAM_EDIT_CHOICE = 1513
        const val EXAM_PAGE = 1514
        const val EXAM_SETTINGS = 1515

        private fun route(activity: Activity?, fragmentId: Int): Intent =
            createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)

        /**
         * A section's items (0: the root list); isEdit lets an admin add, edit and reorder them.
         */
        @JvmStatic
        fun openSection(activity: Activity?, sectionId: Long, isEdit: Boolean): Intent =
            route(activity, LESSONS).putExtra("PARAM_2", isEdit).putExtra("PARAM_3", sectionId)

        @JvmStatic
        fun openMembers(activity: Activity?): Intent = route(activity, MEMBERS)

        /**
         * A registered member's view of the curriculum: their lesson threads and submissions.
         */
        @JvmStatic
        fun openProfileInfo(activity: Activity?, userId: Int): Intent =
            route(activity, PROFILE_INFO).putExtra("PARAM_1", userId)

        /**
         * A lesson's discussion: with a user, the admin's private thread with that member; with
         * forcePublic, what is sent there is public to every member.
         */
        @JvmStatic
        fun openLesson(activity: Activity?, lessonId: Long, userId: Int, forcePublic: Boolean): Intent =
            createIntent(activity, LessonActivity::class.java).putExtra("parent_id", lessonId)
                .putExtra("rec_user_id", userId).putExtra("force_public", forcePublic)
                .putExtra("education_child_mode", !forcePublic)

        /**
         * An item's management list (for an exam: questions, pages, settings, submissions).
         */
        @JvmStatic
        fun openManagement(activity: Activity?, itemId: Long, itemType: Int): Intent =
            route(activity, MANAGEMENT).putExtra("PARAM_1", itemId).putExtra("PARAM_2", itemType)

        @JvmStatic
        fun openExamHome(activity: Activity?, examId: Long): Intent = route(activity, EXAM_HOME).putExtra("PARAM_1", examId)

        @JvmStatic
        fun openAnswer(activity: Activity?, submissionId: Long, examId: Long): Intent =
            route(activity, EXAM_ANSWER).putExtra("PARAM_1", submissionId).putExtra("PARAM_2", examId)

        @JvmStatic
        fun openFinishPage(activity: Activity?, examId: Long): Intent =
            route(activity, EXAM_FINISH_PAGE).putExtra("PARAM_1", examId)

        /**
         * One member's submissions to an exam (0: everyone's).
         */
        @JvmStatic
        fun openExamSubmissions(activity: Activity?, examId: Long, userId: Int): Intent =
            route(activity, EXAM_SUBMISSIONS).putExtra("PARAM_1", userId).putExtra("PARAM_2", examId)

        /**
         * A submission of the exam the current screen shows (its "PARAM_2").
         */
        @JvmStatic
        fun openExamSubmission(activity: Activity?, submissionId: Long): Intent =
            route(activity, EXAM_SUBMISSION).putExtra("PARAM_1", submissionId)
                .putExtra("PARAM_2", activity?.intent?.getLongExtra("PARAM_2", 0L) ?: 0L)

        @JvmStatic
        fun openAnswerCorrection(activity: Activity?, submissionId: Long, questionId: Long): Intent =
            route(activity, EXAM_ANSWER_CORRECTION).putExtra("PARAM_1", submissionId).putExtra("PARAM_2", questionId)

        @JvmStatic
        fun openQuestions(activity: Activity?, examId: Long): Intent =
            route(activity, EXAM_QUESTIONS).putExtra("PARAM_1", examId)

        /**
         * A new question (questionId 0) or an existing one.
         */
        @JvmStatic
        @JvmOverloads
        fun openEditQuestion(activity: Activity?, examId: Long, questionId: Long = 0L): Intent =
            route(activity, EXAM_EDIT_QUESTION).putExtra("PARAM_1", examId).putExtra("PARAM_2", questionId)

        /**
         * A new choice (null) or one of the question being edited.
         */
        @JvmStatic
        @JvmOverloads
        fun openEditChoice(activity: Activity?, choiceId: String? = null): Intent =
            route(activity, EXAM_EDIT_CHOICE).putExtra("PARAM_1", choiceId)

        @JvmStatic
        fun openPage(activity: Activity?, isFinish: Boolean, examId: Long): Intent =
            route(activity, EXAM_PAGE).putExtra("PARAM_1", isFinish).putExtra("PARAM_2", examId)

        @JvmStatic
        fun openSettings(activity: Activity?, examId: Long): Intent =
            route(activity, EXAM_SETTINGS).putExtra("PARAM_1", examId)
    }
}
