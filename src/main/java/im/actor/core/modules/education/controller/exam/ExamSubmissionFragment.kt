/*
 * Shows the result of one exam submission. It reads the submission and exam ids from the host
 * activity's intent and marks the related conversation message as seen. It then observes the
 * submission through EducationViewModel; on each emission it loads the exam and its questions and
 * builds a header plus a list of answers. The header works out the earned and total score with
 * BigDecimal, an optional test percentage and a status label. Users who can edit admins get menu
 * items to delete the submission or mark it passed or failed. Those two actions change the `model`
 * field, which is only assigned in the observer, so they need the first emission to have arrived.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.util.Formatter
import im.actor.core.modules.education.view.adapter.exam.EduExamSubmissionAnswersAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamSettingSubmissionFragmentBinding
import im.actor.sdk.databinding.ExamSettingSubmissionFragmentHeaderBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.HeaderViewRecyclerAdapter

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExamSubmissionFragment :
    EntityFragment<EducationModule, ExamSettingSubmissionFragmentBinding>(ActorSDKMessenger.messenger().educationModule, true) {
    /**
     * Taken from the "PARAM_1" intent extra; 0 means it was absent and makes the screen close.
     */
    private var submissionId: Long = 0
    private var examId: Long = 0
    /**
     * The latest submission from the live observer, replaced on each emission and changed in place
     * by the passed and failed actions before it is sent back.
     */
    private lateinit var model: EduExamSubmissionModel
    lateinit var educationViewModel: EducationViewModel

    init {
        setTitle(R.string.exam_result)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_info, menu)
        // Passed, failed and delete are made visible only for users who can edit admins in this
        // group; for others they keep the visibility set in the exam_info menu resource.
        if (groupVM.isCanEditAdmins.get()) {
            menu.findItem(R.id.passed).isVisible = true
            menu.findItem(R.id.failed).isVisible = true
            menu.findItem(R.id.delete).isVisible = true
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.info -> {
                toast(R.string.coming_soon_in_future)
                return true
            }
            // Deleting waits for the dialog's confirmation, then requests the deletion and closes
            // the screen at once, without waiting for any result.
            R.id.delete -> {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.exam_alert_delete_submission))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_delete) { _, _ ->
                        module.deleteExamSubmission(peer, submissionId)
                        finishActivity()
                    }.show()
                return true
            }
            // While connecting, the change is refused. Otherwise passed is set and status becomes
            // 2, the update is sent with a false flag, and the screen closes only once that
            // promise resolves.
            R.id.passed -> {
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return true
                }
                model.passed = true
                // 2: corrected
                model.status = 2
                execute(module.updateExamSubmissionPromise(peer, model, false))
                    .then { finishActivity() }
            }
            R.id.failed -> {
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return true
                }
                // Mirrors the passed branch with passed = false; status 2 marks the submission as
                // corrected either way.
                model.passed = false
                // 2: corrected
                model.status = 2
                execute(module.updateExamSubmissionPromise(peer, model, false))
                    .then { finishActivity() }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamSettingSubmissionFragmentBinding {
        return ExamSettingSubmissionFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getLongExtra returns the default 0 when an extra is missing, so 0 stands for a missing
        // id in the check below.
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        examId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        if (submissionId == 0L || examId == 0L) {
            finishActivity()
        }
        // The submission is stored as a message in the child conversation keyed by examId. The
        // seen mark is sent only for someone else's message not yet seen, so viewing your own
        // submission, or viewing one again, sends nothing.
        val message = ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationChildEngine(peer, examId).getValue(submissionId)
        if (message != null && message.senderId != ActorSDKMessenger.myUid() && !message.isSeenByMe) {
            module.seenMessage(peer, message)
        }
        binding.examSubmissionAnswersRV.layoutManager = LinearLayoutManager(requireContext())

        // Scoped to this fragment, so the submission observation lives as long as the fragment's
        // view owner.
        educationViewModel = ViewModelProvider(this)[EducationViewModel::class.java]
        // A null submission means it no longer exists, for example after deletion, so the screen
        // closes instead of rendering.
        educationViewModel.getExamSubmissionLive(peer, submissionId)
            .observe(viewLifecycleOwner) { submission ->
                if (submission == null) {
                    finishActivity()
                    return@observe
                }
                model = submission
                // Launched in the view lifecycle scope, so the work is dropped when the view is
                // destroyed. Each emission rebuilds the adapter and header from scratch, which
                // keeps the scores in step with the latest submission.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    val exam = educationViewModel.getItem(peer, examId)
                    if (exam == null) {
                        finishActivity()
                        return@launch
                    }
                    // exam.ext must hold a JSON object. Gson returns null for empty or null input,
                    // and the non-null assertion in the header call then throws.
                    val examExt = Gson().fromJson(exam.ext, Exam.Ext::class.java)
                    val questions = educationViewModel.getExamQuestions(peer, examId)
                    // Tapping an answered question opens the correction screen for this submission
                    // and that question's randomId.
                    val answers = EduExamSubmissionAnswersAdapter(peer,
                        model.answers,
                        questions) { question ->
                        val intent =
                            EducationIntents.openAnswerCorrection(requireActivity(), submissionId, question.randomId)
                        startActivity(intent)
                    }
                    // Wraps the answers adapter so the header view appears as the first row above
                    // the answers.
                    val headerAdapter = HeaderViewRecyclerAdapter(answers)
                    val header = createHeaderView(model, examExt!!, questions)

                    // Add header
                    headerAdapter.addHeaderView(header)

                    // Set adapter
                    binding.examSubmissionAnswersRV.adapter = headerAdapter
                }
            }
    }


    private fun createHeaderView(
        model: EduExamSubmissionModel,
        examModel: Exam.Ext,
        questions: List<EduExamQuestionModel>,
    ): View {
        val headerBinding = ExamSettingSubmissionFragmentHeaderBinding.inflate(layoutInflater)

        // Sender
        val sender = ActorSDKMessenger.users().get(model.senderId) as UserVM
        // The lookup result is cast to UserVM, so the sender id must resolve to a user; tapping
        // the avatar opens that user's profile.
        headerBinding.examSubmissionSenderAV.init(Screen.dp(40f), 18f).bind(sender)
        headerBinding.examSubmissionSenderAV.setOnClickListener {
            ActorSDKLauncher.startProfileActivity(context, model.senderId)
        }
        headerBinding.examSubmissionSenderTV.text = sender.completeName.get()

        // Start Time
        headerBinding.examSubmissionStartTimeTV.text =
            ActorSDKMessenger.messenger().formatter.formatDateFull(model.startTime)

        // Total Score
        val totalScoreEarned =
            getTotalScoreEarned(model, questions)
        // The maximum possible score is the sum of every question's score, whether or not it was
        // answered.
        val examTotalScore = getExamTotalScore(questions)
        headerBinding.examSubmissionTotalScoreTV.text = headerBinding.root.context.getString(
            R.string.exam_total_score_from, LayoutUtil.formatNumber(totalScoreEarned.toString()),
            LayoutUtil.formatNumber(examTotalScore.toString())
        )


        // Null when the exam is not made only of test questions; the view is then hidden.
        val percent = getPercent(model, questions)
        if (percent != null) {
            headerBinding.examSubmissionPercentTV.text = "$percent%"
            headerBinding.examSubmissionPercentTV.visible()
        } else {
            headerBinding.examSubmissionPercentTV.gone()
        }

        // Only affects the label for status 1: admins see "finished", others see "waiting for
        // correction".
        val isAdmin = groupVM.isCanEditAdmins.get()

        // Status: 0 answering, 1 submitted, otherwise corrected
        val icon: Int
        val status: String
        // Any status other than 0 or 1 counts as corrected. There, a passed value of false or null
        // both show the failure icon and text.
        when (model.status) {
            0 -> {
                icon = R.drawable.ic_status_doing
                status = getString(R.string.exam_status_doing)
            }
            1 -> {
                icon = R.drawable.ic_status_stop
                status = if (isAdmin) getString(R.string.exam_status_finish) else getString(R.string.exam_status_waiting_correction)
            }
            else -> {
                if (model.passed == true) {
                    icon = R.drawable.ic_status_done
                    status = getString(R.string.exam_status_success)
                } else {
                    icon = R.drawable.ic_status_canceled
                    status = getString(R.string.exam_status_failure)
                }
            }
        }
        headerBinding.examSubmissionStatusTV.text = status
        headerBinding.examSubmissionStatusTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            AppCompatResources.getDrawable(requireContext(), icon),
            null
        )

        // Answering time is endTime minus startTime. An unfinished submission has no endTime, so
        // the whole row is hidden.
        if (model.endTime != null) {
            headerBinding.examSubmissionAnsweringTimeTV.text =
                Formatter.formatDuration(requireContext(), model.endTime!! - model.startTime)
        } else {
            headerBinding.examSubmissionAnsweringTimeLL.visibility = View.GONE
        }

        //Hide the result if the submitter is not allowed to view them.
        if (examModel.deny_submission_result != false && !(ActorSDKMessenger.groups()[peer.peerId] as GroupVM).isCanEditAdmins.get()) {
            // A null deny_submission_result hides the counts just as true does. Admins, checked on
            // the group looked up by peer id, always see them.
            headerBinding.examSubmissionDescriptiveResultTV.visibility = View.GONE
            headerBinding.examSubmissionTestResultTV.visibility = View.GONE
            headerBinding.examSubmissionFileResultTV.visibility = View.GONE
        } else {
            // Descriptive answers are those with non-blank text. File answers are those whose f_id
            // is non-null and not 0, since the f_id condition reduces to that.
            val descriptiveCount = model.answers.filter { !it.text.isNullOrBlank() }
            val fileCount = model.answers.filter { it.f_id != null && (it.f_id == null || it.f_id != 0L) }
            headerBinding.examSubmissionDescriptiveResultTV.text = LayoutUtil.formatNumber(
                getString(
                    R.string.exam_report_answered_question_desc,
                    descriptiveCount.size
                )
            )
            // The test-result line is built by Formatter from the submission and questions, with a
            // false flag.
            headerBinding.examSubmissionTestResultTV.text =
                Formatter.formatTestResults(requireContext(), model, questions, false)
            headerBinding.examSubmissionFileResultTV.text = LayoutUtil.formatNumber(
                getString(R.string.exam_report_answered_question_file, fileCount.size)
            )
        }
        return headerBinding.root
    }

    /**
     * Scores only all-test exams: a correct answer earns 3, a wrong answered one costs 1, a blank
     * earns 0, out of 3 per question. With 4 questions, 2 correct, 1 wrong and 1 blank, that is (6
     * - 1) * 100 / 12 = 41.67. If all 4 are wrong, it is -33.33.
     */
    private fun getPercent(
        model: EduExamSubmissionModel,
        questions: List<EduExamQuestionModel>
    ): String? {
        // q_type 1: test question
        val testQuestions = questions.filter { it.q_type == 1 }
        var result: String? = null
        // A percentage is given only when there are questions and every one is a test question
        // (q_type 1). Otherwise this returns null and the header hides the percent view.
        if (testQuestions.isNotEmpty() && testQuestions.size == questions.size) {
            // An answer counts as given when c_id is non-blank. It is correct only if it equals
            // the first entry of the matching question's correct_ids. With no matching question it
            // compares against null and fails, and an empty correct_ids makes first() throw.
            val answeredTestQuestions = model.answers.filter { !it.c_id.isNullOrBlank() }
            val correctTestQuestions = answeredTestQuestions.filter {
                val question = testQuestions.find { q -> q.randomId == it.q_id }
                return@filter it.c_id == question?.correct_ids?.first()
            }
            // 100f makes the division floating point, so integer truncation cannot round small
            // results to 0.
            val percentage = (correctTestQuestions.size * 3 -
                    (answeredTestQuestions.size - correctTestQuestions.size)) * 100f / (testQuestions.size * 3)
            result =
                LayoutUtil.formatNumber(
                    getString(
                        R.string.exam_report_answered_question_test_percent,
                        percentage
                    )
                )
        }
        return result
    }


    /**
     * Each score is turned into a BigDecimal through its string form, so decimal scores such as
     * 0.1 and 0.2 add to exactly 0.3.
     */
    private fun getExamTotalScore(questions: List<EduExamQuestionModel>): BigDecimal {
        var totalScore = BigDecimal.valueOf(0)
        questions.forEach {
            totalScore = totalScore.add(BigDecimal(it.score.toString()))
        }
        return totalScore
    }

    /**
     * Earned score is the sum of every answer's admin_score (null counts as 0) plus the full score
     * of each correctly answered test question. Admin scores of 2 and null plus one correct test
     * question worth 1.5 give 3.5. An answer with both an admin_score and a correct choice adds
     * both.
     */
    private fun getTotalScoreEarned(
        model: EduExamSubmissionModel,
        questions: List<EduExamQuestionModel>
    ): BigDecimal {
        // Point
        var totalScoreEarned = BigDecimal.valueOf(0)
        model.answers.forEach {
            totalScoreEarned = totalScoreEarned.add(
                if (it.admin_score != null) {
                    BigDecimal(it.admin_score.toString())
                } else {
                    BigDecimal.ZERO
                }
            )
        }
        val answeredTestQuestions = model.answers.filter { !it.c_id.isNullOrBlank() }
        // Uses the same correctness rule as getPercent, matching on randomId and the first correct
        // id, but across all questions rather than only q_type 1.
        val correctTestQuestions = answeredTestQuestions.filter {
            val question = questions.find { q -> q.randomId == it.q_id }
            return@filter it.c_id == question?.correct_ids?.first()
        }
        var totalScoreTest = BigDecimal.valueOf(0)
        correctTestQuestions.forEach {
            totalScoreTest = totalScoreTest.add(
                questions.find { q -> q.randomId == it.q_id }?.let { q ->
                    BigDecimal(q.score.toString())
                } ?: BigDecimal.ZERO
            )
        }

        // Test points are added to the admin-assigned points to give the value shown as earned in
        // the header.
        totalScoreEarned = totalScoreTest.add(totalScoreEarned)
        return totalScoreEarned
    }
}
