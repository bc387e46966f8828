/*
 * Reads FRAGMENT_ID from the launching intent and shows the one matching education or exam screen;
 * any value with no branch closes the activity. The choice happens only on first creation, and the
 * lessons and members screens are given root, home-as-up and, for members, title settings the
 * other screens leave to themselves.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import im.actor.core.modules.education.controller.exam.ExamAnswerCorrectionFragment
import im.actor.core.modules.education.controller.exam.ExamAnswerFragment
import im.actor.core.modules.education.controller.exam.ExamEditChoiceFragment
import im.actor.core.modules.education.controller.exam.ExamEditQuestionFragment
import im.actor.core.modules.education.controller.exam.ExamFinishPageFragment
import im.actor.core.modules.education.controller.exam.ExamHomeFragment
import im.actor.core.modules.education.controller.exam.ExamPageFragment
import im.actor.core.modules.education.controller.exam.ExamQuestionsFragment
import im.actor.core.modules.education.controller.exam.ExamSettingsFragment
import im.actor.core.modules.education.controller.exam.ExamSubmissionFragment
import im.actor.core.modules.education.controller.exam.ExamSubmissionsFragment
import im.actor.core.modules.education.util.EducationIntents
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one education screen per launch, chosen by FRAGMENT_ID (EducationIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the framework restores the shown fragment, so building it again would add
        // a duplicate.
        if (savedInstanceState == null) {
            // getIntExtra returns 0 when FRAGMENT_ID is absent, which then goes through the same
            // branches as any other id.
            val fragment: BaseFragment = when (intent.getIntExtra("FRAGMENT_ID", 0)) {
                // The curriculum and member screens are home screens elsewhere; here they own the
                // toolbar.
                EducationIntents.LESSONS -> LessonsFragment().also { it.setRootFragment(true); it.setHomeAsUp(true) }
                // Besides root and home-as-up, the members screen needs its title set here.
                EducationIntents.MEMBERS -> EducationMembersFragment().also {
                    it.setRootFragment(true)
                    it.setHomeAsUp(true)
                    it.setTitle(R.string.education_members)
                }
                // These screens are shown with no extra setup from here.
                EducationIntents.PROFILE_INFO -> EducationProfileInfoFragment()
                EducationIntents.MANAGEMENT -> EducationItemManagementFragment()
                EducationIntents.EXAM_HOME -> ExamHomeFragment()
                EducationIntents.EXAM_ANSWER -> ExamAnswerFragment()
                EducationIntents.EXAM_FINISH_PAGE -> ExamFinishPageFragment()
                EducationIntents.EXAM_SUBMISSIONS -> ExamSubmissionsFragment()
                EducationIntents.EXAM_SUBMISSION -> ExamSubmissionFragment()
                EducationIntents.EXAM_ANSWER_CORRECTION -> ExamAnswerCorrectionFragment()
                EducationIntents.EXAM_QUESTIONS -> ExamQuestionsFragment()
                EducationIntents.EXAM_EDIT_QUESTION -> ExamEditQuestionFragment()
                EducationIntents.EXAM_EDIT_CHOICE -> ExamEditChoiceFragment()
                EducationIntents.EXAM_PAGE -> ExamPageFragment()
                EducationIntents.EXAM_SETTINGS -> ExamSettingsFragment()
                else -> {
                    // finish alone would still reach showFragment, so return leaves onCreate
                    // before any fragment is shown.
                    finish()
                    return
                }
            }
            // Runs only when a branch produced a fragment.
            showFragment(fragment, false)
        }
    }
}
