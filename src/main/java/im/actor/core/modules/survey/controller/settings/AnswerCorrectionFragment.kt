/*
 * Lets a user review one answer of a survey submission and, with admin edit rights, correct its
 * score and comment. onCreate reads the submission and question ids from the activity intent.
 * onViewCreated loads the question, the submission and the matching answer in a coroutine and
 * fills the views. The menu's next item calls save, which writes the edited fields into that
 * answer, puts it back into the submission and sends the update. save reads the lateinit fields
 * set by that load.
 */
package im.actor.core.modules.survey.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyAnswerCorrectionFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AnswerCorrectionFragment : EntityFragment<SurveyModule, SurveyAnswerCorrectionFragmentBinding>
(ActorSDKMessenger.messenger().getSurveyModule() as ProcessorModule<*>, true) {

    /**
     * Read from the PARAM_1 extra, or 0 when the intent or extra is missing.
     */
    private var submissionId: Long = 0
    private lateinit var questionId: String

    private lateinit var submissionModel: SubmissionModel
    /**
     * question and answer are assigned in onViewCreated's coroutine and read again by save.
     */
    lateinit var question: Question
    lateinit var answer: Answer

    init {
        setTitle(R.string.survey_answer_correction)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        // The next item, which triggers save, is shown only when the group view model's admin edit
        // flag is true; the !! expects the flag to hold a value.
        menu.findItem(R.id.next).isVisible = groupVM.isCanEditAdmins.get()!!
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // While connecting, a toast is shown and nothing in the submission is changed.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        val answers = submissionModel.answersList

        // type 1 is a single choice question, its score is not edited here
        if (question.q_type != 1) {
            val score = binding.surveyCorrectionScoreET.text.toString()
            // Input that does not parse becomes 0.0, including an empty field; for example "7.5"
            // gives 7.5 and "abc" gives 0.0.
            var scoreNumber = score.toDoubleOrNull() ?: 0.0

            answer.admin_score = scoreNumber
        }

        answer.admin_comment = binding.surveyCorrectionCommentET.text.toString()

        // The edited answer replaces the last entry with the same question id, and the list is
        // assigned back so the model carries the change.
        val index = answers.indexOfLast { it.q_id == answer.q_id }
        answers[index] = answer
        submissionModel.answersList = answers

        // The activity is finished only in the then callback of the executed update.
        execute(module.updateSubmission(peer, submissionModel, true)).then {
            finishActivity()
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // Missing extras give 0 for the submission id and an empty string for the question id.
        submissionId = requireActivity().intent?.getLongExtra("PARAM_1", 0) ?: 0
        questionId = requireActivity().intent?.getStringExtra("PARAM_2") ?: ""
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveyAnswerCorrectionFragmentBinding {
        return SurveyAnswerCorrectionFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The load runs in the fragment's lifecycleScope, and withContext switches to the main
        // dispatcher for all view updates.
        lifecycleScope.launch {
            question = module.getQuestion(peer, questionId)!!
            submissionModel = module.getSubmission(peer, submissionId)
            answer = submissionModel.answersList.first { it.q_id == questionId }

            withContext(Dispatchers.Main) {
                binding.surveyCorrectionCommentET.setText(answer.admin_comment)
                binding.surveyCorrectionQuestionTV.text = question.title

                // Without admin edit rights, both input fields are disabled and the screen is
                // read-only.
                if (!groupVM.isCanEditAdmins.get()!!) {
                    binding.surveyCorrectionScoreET.isEnabled = false
                    binding.surveyCorrectionCommentET.isEnabled = false
                }

                when (question.q_type) {
                    1 -> {
                        // The title of the chosen choice is shown, or "-" when no choice was made
                        // or the id matches none; the score field is disabled only when a choice
                        // id exists.
                        if (answer.c_id != null) {
                            val cId = question.choices?.firstOrNull { it.id == answer.c_id }?.title ?: "-"
                            binding.surveyCorrectionAnswerTV.text = cId
                            binding.surveyCorrectionScoreET.isEnabled = false
                        } else {
                            binding.surveyCorrectionAnswerTV.text = "-"
                        }
                    }
                    0, 2, 3 -> {
                        // these types carry an admin score
                        binding.surveyCorrectionScoreET.setText((answer.admin_score ?: 0.0).toString())

                        binding.surveyCorrectionAnswerTV.visible()
                        binding.surveyCorrectionAnswerTV.text = answer.text

                        // The answer text gets the lighter blue in night mode and the darker blue
                        // otherwise.
                        if (LayoutUtil.inNightMode(requireContext())) {
                            binding.surveyCorrectionAnswerTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.md_blue_500))
                        } else {
                            binding.surveyCorrectionAnswerTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.md_blue_900))
                        }
                    }
                    else -> {}
                }
            }
        }
    }


}
