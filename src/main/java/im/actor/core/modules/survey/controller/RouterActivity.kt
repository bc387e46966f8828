/*
 * Builds a survey screen from the launching intent's FRAGMENT_ID and shows it. The id is matched
 * against the SurveyIntents constants. Each match creates a new fragment, which showFragment then
 * displays. An id that matches none of them returns early, and the activity shows no fragment. On
 * recreation nothing is built, so the fragment restored by the fragment manager stays as the only
 * one.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import im.actor.core.modules.survey.controller.settings.AnswerCorrectionFragment
import im.actor.core.modules.survey.controller.settings.DescriptiveQuestionResultFragment
import im.actor.core.modules.survey.controller.settings.EditChoiceFragment
import im.actor.core.modules.survey.controller.settings.EditInformationFragment
import im.actor.core.modules.survey.controller.settings.EditQuestionConditionFragment
import im.actor.core.modules.survey.controller.settings.EditQuestionFragment
import im.actor.core.modules.survey.controller.settings.EntryInformationFragment
import im.actor.core.modules.survey.controller.settings.ExportFragment
import im.actor.core.modules.survey.controller.settings.PageFragment
import im.actor.core.modules.survey.controller.settings.QuestionConditionsListFragment
import im.actor.core.modules.survey.controller.settings.QuestionResultFragment
import im.actor.core.modules.survey.controller.settings.QuestionsFragment
import im.actor.core.modules.survey.controller.settings.ResultsFragment
import im.actor.core.modules.survey.controller.settings.SettingsFragment
import im.actor.core.modules.survey.controller.settings.SubmissionFragment
import im.actor.core.modules.survey.controller.settings.SubmissionsFragment
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts one survey screen per launch, chosen by the FRAGMENT_ID of SurveyIntents.
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the screen.
        if (savedInstanceState != null) return
        // A missing extra reads as 0. If 0 matches no constant, it takes the else branch like any
        // other unknown id.
        val fragment = when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            // The first three screens come from this controller package. The rest are imported
            // from the settings package.
            SurveyIntents.FRAG_ANSWER -> AnswerFragment()
            SurveyIntents.FRAG_INFO_PAGE -> InformationFragment()
            SurveyIntents.FRAG_FINISH_PAGE -> FinishPageFragment()
            SurveyIntents.FRAG_QUESTIONS -> QuestionsFragment()
            SurveyIntents.FRAG_EDIT_QUESTION -> EditQuestionFragment()
            SurveyIntents.FRAG_EDIT_CHOICE -> EditChoiceFragment()
            SurveyIntents.FRAG_CONDITIONS -> QuestionConditionsListFragment()
            SurveyIntents.FRAG_EDIT_CONDITION -> EditQuestionConditionFragment()
            SurveyIntents.FRAG_PAGE_SETTING -> PageFragment()
            SurveyIntents.FRAG_INFO_EDIT_PAGE -> EditInformationFragment()
            SurveyIntents.FRAG_SETTINGS -> SettingsFragment()
            SurveyIntents.FRAG_EXPORT -> ExportFragment()
            SurveyIntents.FRAG_SUBMISSIONS -> SubmissionsFragment()
            SurveyIntents.FRAG_SUBMISSION -> SubmissionFragment()
            SurveyIntents.FRAG_ENTRY_INFO_PAGE -> EntryInformationFragment()
            SurveyIntents.FRAG_ANSWER_CORRECTION -> AnswerCorrectionFragment()
            SurveyIntents.FRAG_RESULTS -> ResultsFragment()
            SurveyIntents.FRAG_QUESTION_RESULT -> QuestionResultFragment()
            SurveyIntents.FRAG_DESCRIPTIVE_QUESTION_RESULT -> DescriptiveQuestionResultFragment()
            else -> return
        }
        // Only reached on a first creation with a known id, so the screen is never added twice.
        showFragment(fragment, false)
    }
}
