/*
 * A screen for grading one answer in an exam submission. It reads the submission and question ids
 * from the activity intent, then loads the question and submission through EducationViewModel in
 * the view lifecycle scope and fills the fields according to the question type. The next menu
 * item, shown only when groupVM allows editing admins, calls save. save writes the score and
 * comment into the answer, puts it back into the submission's answer list, sends the whole
 * submission through the module and closes the activity when that succeeds.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.databinding.ExamAnswerCorrectionFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FileView
import kotlinx.coroutines.launch
import kotlin.text.toDoubleOrNull
import im.actor.sdk.R

@Suppress("FieldCanBeLocal")
class ExamAnswerCorrectionFragment : EntityFragment<EducationModule, ExamAnswerCorrectionFragmentBinding>(ActorSDKMessenger.messenger().educationModule, true) {

    /**
     * Both ids come from intent extras in onCreate, and 0 means the extra was absent.
     */
    private var submissionId: Long = 0
    private var questionId: Long = 0

    /**
     * These are assigned inside the coroutine in onViewCreated, in the order question, submission,
     * answer, so they are unset until loading finishes.
     */
    private lateinit var submissionModel: EduExamSubmissionModel
    private lateinit var question: EduExamQuestionModel
    private lateinit var answer: EduExamAnswer

    init {
        setTitle(R.string.exam_answer_correction)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        // Uses the same permission flag that disables the inputs in onViewCreated, and the !!
        // throws if the flag holds null.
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
        // A tap before loading finishes does nothing. Because answer is assigned last, an
        // initialized answer means question and submissionModel are set too.
        if (!::answer.isInitialized) return
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        val answers = submissionModel.answers

        // For single choice the score comes from the chosen option, so admin_score keeps its
        // stored value. Empty or non-numeric input becomes 0.0. For example, "12" against a
        // question worth 10 shows a toast and nothing is saved.
        if (question.q_type != 1) { // 1 = single choice
            answer.admin_score = getBinding().examCorrectionScoreET.text.toString().toDoubleOrNull() ?: 0.0
            if (answer.admin_score!! > question.score) {
                toast(R.string.exam_toast_invalid_score)
                return
            }
        }
        answer.admin_comment = getBinding().examCorrectionCommentET.text.toString()

        // The answer was taken from this same list by q_id, so the lookup finds a matching entry.
        val index = answers.indexOfLast { it.q_id == answer.q_id }
        answers[index] = answer
        submissionModel.answers = answers

        // The whole submission is sent, not just the one answer, and the activity closes only
        // after the promise resolves.
        execute(module.updateExamSubmissionPromise(peer, submissionModel, true)).then {
            finishActivity()
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        questionId = requireActivity().intent.getLongExtra("PARAM_2", 0)

        // getLongExtra falls back to 0, so a missing id closes the screen before any loading
        // starts.
        if (submissionId == 0L || questionId == 0L)
            finishActivity()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ExamAnswerCorrectionFragmentBinding {
        return ExamAnswerCorrectionFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val educationViewModel = ViewModelProvider(this)[EducationViewModel::class.java]

        val lifecycle = viewLifecycleOwner
        lifecycle.lifecycleScope.launch {
            // The !! calls throw if the question or submission cannot be found, or if the
            // submission has no answer for this question.
            question = educationViewModel.getExamQuestion(peer, questionId)!!
            submissionModel = educationViewModel.getExamSubmission(peer, submissionId)!!
            answer = submissionModel.answers.find { it.q_id == questionId }!!

            getBinding().examCorrectionCommentET.setText(answer.admin_comment)

            getBinding().examCorrectionQuestionTV.setText(question.title)
            getBinding().examCorrectionScoreIL.hint = getString(R.string.exam_question_score_from_hint, LayoutUtil.formatNumber(question.score.toString()))

            // Users without the permission still see the stored values but cannot change them.
            if (!groupVM.isCanEditAdmins.get()!!) {
                getBinding().examCorrectionScoreET.isEnabled = false
                getBinding().examCorrectionCommentET.isEnabled = false
            }


            when (question.q_type) {
                0 -> {
                    // Types 0 and 2 show the stored admin score, and a score that was never set
                    // shows as 0.0.
                    getBinding().examCorrectionScoreET.setText((answer.admin_score ?: 0.0).toString())
                }
                1 -> { // SINGLE_CHOICE
                    if (answer.c_id != null) {
                        val text = question.choices?.firstOrNull { it.id == answer.c_id }?.title ?: "-"
                        getBinding().examCorrectionAnswerTV.setText(text)
                        getBinding().examCorrectionScoreET.isEnabled = false

                        // The shown score is the full question score only when the chosen id
                        // equals the first correct id; otherwise it is 0. For example, with score
                        // 5, correct_ids [3] and c_id 3, the field shows "5". Either branch
                        // returns, which skips the text answer and colour steps below.
                        if (answer.c_id == question.correct_ids?.get(0)) {
                            getBinding().examCorrectionScoreET.setText(question.score.toString())
                        } else {
                            getBinding().examCorrectionScoreET.setText("0")
                        }
                        return@launch
                    } else {
                        getBinding().examCorrectionAnswerTV.setText("-")
                        return@launch
                    }
                }
                2 -> {
                    getBinding().examCorrectionScoreET.setText((answer.admin_score ?: 0.0).toString())
                }
                3 -> { // FILE_PATH
                    getBinding().examCorrectionScoreET.setText((answer.admin_score ?: 0.0).toString())
                    // File answers show the attached document and hide the text answer view.
                    getBinding().examCorrectionFileAnswerFV.setDocument(peer, answer.f_id, false)

                    getBinding().examCorrectionAnswerTV.gone()
                }
                else -> return@launch
            }

            // do not show text answer for FILE_PATH questions
            if (question.q_type != 3) {
                // Only types 0 and 2 reach this point, because single choice and unknown types
                // have already returned.
                getBinding().examCorrectionAnswerTV.visible()
                getBinding().examCorrectionAnswerTV.text = answer.text
            }


            // The answer text colour depends on night mode, using a lighter blue at night and a
            // darker blue otherwise.
            if (LayoutUtil.inNightMode(requireContext())) {
                getBinding().examCorrectionAnswerTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.md_blue_500))
            } else {
                getBinding().examCorrectionAnswerTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.md_blue_900))
            }
        }

    }
}
