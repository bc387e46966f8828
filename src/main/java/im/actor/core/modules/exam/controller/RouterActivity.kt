/*
 * Hosts one exam screen per launch. onCreate reads FRAGMENT_ID from the intent and shows the
 * matching fragment. The fragments read their own parameters from the same intent. When the
 * activity is recreated, the fragment manager restores the screen, so no new fragment is made.
 */
package im.actor.core.modules.exam.controller

import android.os.Bundle
import im.actor.core.modules.exam.controller.settings.AnswerCorrectionFragment
import im.actor.core.modules.exam.controller.settings.EditChoiceFragment
import im.actor.core.modules.exam.controller.settings.EditInformationFragment
import im.actor.core.modules.exam.controller.settings.EditQuestionFragment
import im.actor.core.modules.exam.controller.settings.EntryInformationFragment
import im.actor.core.modules.exam.controller.settings.ExportFragment
import im.actor.core.modules.exam.controller.settings.PageFragment
import im.actor.core.modules.exam.controller.settings.QuestionsFragment
import im.actor.core.modules.exam.controller.settings.SettingsFragment
import im.actor.core.modules.exam.controller.settings.SubmissionFragment
import im.actor.core.modules.exam.controller.settings.SubmissionsFragment
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one exam screen per launch, chosen by the FRAGMENT_ID of ExamIntents.
 */
class RouterActivity : BaseFragmentActivity() {

    /**
     * The base class must run first so the fragment manager can restore any saved screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the screen.
        if (savedInstanceState != null) return
        // The id is read with 0 as the default when the extra is missing.
        val fragment = when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            ExamIntents.FRAG_ANSWER -> AnswerFragment()
            ExamIntents.FRAG_INFO_PAGE -> InformationFragment()
            ExamIntents.FRAG_FINISH_PAGE -> FinishPageFragment()
            ExamIntents.FRAG_QUESTIONS -> QuestionsFragment()
            ExamIntents.FRAG_EDIT_QUESTION -> EditQuestionFragment()
            ExamIntents.FRAG_EDIT_CHOICE -> EditChoiceFragment()
            ExamIntents.FRAG_PAGE_SETTING -> PageFragment()
            ExamIntents.FRAG_INFO_EDIT_PAGE -> EditInformationFragment()
            ExamIntents.FRAG_SETTINGS -> SettingsFragment()
            ExamIntents.FRAG_EXPORT -> ExportFragment()
            ExamIntents.FRAG_SUBMISSIONS -> SubmissionsFragment()
            ExamIntents.FRAG_SUBMISSION -> SubmissionFragment()
            ExamIntents.FRAG_ENTRY_INFO_PAGE -> EntryInformationFragment()
            ExamIntents.FRAG_ANSWER_CORRECTION -> AnswerCorrectionFragment()
            else -> return
        }
        // Runs only on the first creation.
        showFragment(fragment, false)
    }
}
