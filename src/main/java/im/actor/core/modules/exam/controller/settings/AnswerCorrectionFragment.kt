/*
 * Lets an editor view and grade one answer in an exam submission. `onCreate` reads the submission
 * and question ids from the hosting activity's intent. Once the view exists, `init` loads the
 * question and submission from the exam module, finds the matching answer and fills the form. For
 * question type 1 the score is derived from the chosen option and locked; for types 0, 2 and 3 it
 * comes from the saved `admin_score`, and the editor can change it. The `next` menu item calls
 * `save`, which writes the score and comment back into the submission and closes the activity once
 * the update succeeds.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamAnswerCorrectionFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class AnswerCorrectionFragment : EntityFragment<ExamModule, ExamAnswerCorrectionFragmentBinding>(
    ActorSDKMessenger.messenger().examModule as ProcessorModule<*>, true
) {

    private var submissionId = 0L
    private lateinit var questionId: String
    private lateinit var question: Question
    private lateinit var answer: Answer
    private lateinit var submissionModel: SubmissionModel

    init {
        setTitle(R.string.exam_answer_correction)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Both ids come from the activity intent, not from fragment arguments; missing extras
        // leave 0L and an empty question id.
        submissionId = requireActivity().intent?.getLongExtra("PARAM_1", 0L) ?: 0L
        questionId = requireActivity().intent?.getStringExtra("PARAM_2") ?: ""
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamAnswerCorrectionFragmentBinding {
        return ExamAnswerCorrectionFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The `!!` throws a NullPointerException if the module finds no question for this id.
            question = module.getQuestion(peer, questionId)!!
            submissionModel = module.getSubmission(peer, submissionId)

            val answersList = submissionModel.answersList
            // Stops here when the submission holds no answer for this question.
            answer = answersList.firstOrNull { it.q_id == questionId } ?: return@launchWhenCreated

            binding.examCorrectionCommentET.setText(answer.admin_comment)
            binding.examCorrectionQuestionTV.text = question.title
            binding.examCorrectionScoreIL.hint = getString(
                R.string.exam_question_score_from_hint,
                LayoutUtil.formatNumber(question.score.toString())
            )

            // Users without edit rights see the score and comment read-only; the matching menu
            // item is hidden in `onCreateOptionsMenu`.
            if (!(groupVM.isCanEditAdmins.get()!!)) {
                binding.examCorrectionScoreET.isEnabled = false
                binding.examCorrectionCommentET.isEnabled = false
            }

            when (question.q_type) {
                // single choice: the score follows from the chosen option
                1 -> {
                    // With no chosen option the answer shows "-" and the score field is left as it
                    // was.
                    if (this@AnswerCorrectionFragment.answer.c_id != null) {
                        val sequence =
                            question.choices?.firstOrNull { it.id == this@AnswerCorrectionFragment.answer.c_id }?.title
                                ?: "-"
                        binding.examCorrectionAnswerTV.text = sequence
                        binding.examCorrectionScoreET.isEnabled = false
                        // Only the first entry of `correct_ids` is compared: with correct ids [4,
                        // 7] and choice 7 the score shown is "0".
                        if (this@AnswerCorrectionFragment.answer.c_id == question.correct_ids?.firstOrNull()) {
                            binding.examCorrectionScoreET.setText(question.score.toString())
                        } else {
                            binding.examCorrectionScoreET.setText("0")
                        }
                    } else {
                        binding.examCorrectionAnswerTV.text = "-"
                    }
                }
                0, 2, 3 -> {
                    // A missing `admin_score` is shown as "0.0".
                    binding.examCorrectionScoreET.setText(
                        ((this@AnswerCorrectionFragment.answer.admin_score?:0.0)).toString()
                    )

                    // type 3 answers are files
                    if (question.q_type == 3) {
                        // File answers are shown in the document view, and the text answer is
                        // hidden.
                        binding.examCorrectionFileAnswerFV.setDocument(peer, this@AnswerCorrectionFragment.answer.f_id, false)
                        binding.examCorrectionAnswerTV.gone()
                    } else {
                        binding.examCorrectionAnswerTV.visible()
                        binding.examCorrectionAnswerTV.text = this@AnswerCorrectionFragment.answer.text
                    }

                    val context = requireContext()
                    // The answer text colour depends on night mode, using a lighter blue in the
                    // dark theme.
                    if (LayoutUtil.inNightMode(context)) {
                        binding.examCorrectionAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_500))
                    } else {
                        binding.examCorrectionAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_900))
                    }
                }
            }
        }


    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        val next = menu.findItem(R.id.next)
        next.isVisible = groupVM.isCanEditAdmins.get()!!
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
        // `answer` is unset until loading finishes, or for good when no answer matches, and in
        // that case saving does nothing.
        if (!this::answer.isInitialized) {
            return
        }
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val answersList = submissionModel.answersList

        if (question.q_type != 1) {
            // Empty or non-numeric input becomes 0.0; for example, with a question score of 5,
            // input 6 is rejected with a toast and nothing is sent. For type 1 the `admin_score`
            // is not touched.
            answer.admin_score = binding.examCorrectionScoreET.text.toString().toDoubleOrNull()?:0.0
            if (answer.admin_score!! > question.score) {
                toast(R.string.exam_toast_invalid_score)
                return
            }
        }
        answer.admin_comment = binding.examCorrectionCommentET.text.toString()

        // The edited answer is written back at the last position holding the same question id.
        val i = answersList.indexOfLast { it.q_id == answer.q_id }
        answersList[i] = answer
        submissionModel.answersList = answersList

        // The submission goes to the module with the flag `true`, and the activity closes only
        // from the success callback.
        execute(module.updateSubmission(peer, submissionModel, true))
            .then {
                finishActivity()
            }
    }
}
