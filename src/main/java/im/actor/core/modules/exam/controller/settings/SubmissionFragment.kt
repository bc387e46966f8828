/*
 * Shows one exam submission: the id comes from the launching intent, the matching conversation
 * message is marked seen, and a view model's live submission drives a list of answers topped by a
 * summary header. Each emission rebuilds the adapter and header, so scores and status always
 * reflect the latest submission. The header works out totals, a percentage and a status label from
 * the submission and the module's questions. Users who can edit admins get menu actions that set
 * the submission to passed or failed with status 2, or delete it, and each of these closes the
 * activity afterwards.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.util.Formatter
import im.actor.core.modules.exam.view.adapter.SubmissionAnswersAdapter
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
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

class SubmissionFragment :
    EntityFragment<ExamModule, ExamSettingSubmissionFragmentBinding>(
        ActorSDKMessenger.messenger().examModule as ProcessorModule<*>,
        true
    ) {

    /**
     * Zero means no id was passed, so init finishes the activity; the menu handlers reuse the
     * value read there.
     */
    private var submissionId: Long = 0

    init {
        setTitle(R.string.exam_result)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamSettingSubmissionFragmentBinding {
        return ExamSettingSubmissionFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because init needs viewLifecycleOwner, which exists only once the view has
        // been created.
        this.init()
    }

    private fun init() {
        // A missing extra or a null intent both yield 0, which leads to the early finish below.
        submissionId = requireActivity().intent?.getLongExtra("PARAM_1", 0) ?: 0L
        if (submissionId == 0L) {
            super.finishActivity()
            return
        }

        // The submission id doubles as the key of its message in this peer's conversation engine;
        // if no message is found, the seen step is skipped and the screen still loads.
        val message = ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationEngine(peer)
            .getValue(submissionId)

        if (message != null) {
            // Only messages sent by someone else and not yet seen are marked, so reopening a
            // submission or viewing one's own does not mark it again.
            if (message.senderId != ActorSDKMessenger.myUid() && !message.isSeenByMe) {
                module.seenMessage(peer, message)
            }
        }

        binding.examSubmissionAnswersRV.layoutManager = LinearLayoutManager(requireContext())
        val vm = ViewModelProvider(this)[ExamViewModel::class.java]

        // The observer is tied to the view lifecycle, and every new value replaces the whole
        // adapter, including a freshly built header.
        vm.getSubmissionLive(peer, submissionId).observe(viewLifecycleOwner) { submission ->
            val adapter = SubmissionAnswersAdapter(peer, submission.answersList) {
                // Tapping an answer opens the correction screen for that answer's id within this
                // submission.
                startActivity(
                    ExamIntents.openAnswerCorrection(
                        requireActivity(),
                        submissionId,
                        it.id
                    )
                )
            }

            // The wrapper puts the header in front of the answer rows.
            val adapterHeaderView = HeaderViewRecyclerAdapter(adapter)
            adapterHeaderView.addHeaderView(createHeaderView(submission))
            binding.examSubmissionAnswersRV.adapter = adapterHeaderView
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_info, menu)

        // Without edit-admin rights these three items keep whatever visibility the menu resource
        // gives them.
        if (groupVM.isCanEditAdmins.get()) {
            menu.findItem(R.id.passed).isVisible = true
            menu.findItem(R.id.failed).isVisible = true
            menu.findItem(R.id.delete).isVisible = true
        }
        return super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.info) {
            startActivity(ExamIntents.openEntryInfoPage(requireActivity(), submissionId))
            return true
        } else if (item.itemId == R.id.delete) {
            // After confirmation, the delete request is issued and the activity finishes at once,
            // without waiting for a result.
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.exam_alert_delete_submission))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    module.deleteSubmission(peer, submissionId)
                    finishActivity()
                }
                .show()
            return true
        } else if (item.itemId == R.id.passed) {
            // While connecting, the action is refused with a toast and the item still counts as
            // handled.
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return true
            }

            // The current submission is fetched, set to passed with status 2 (shown as success by
            // the header), and the activity finishes only when the update resolves; this branch
            // then falls through to the super call.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

                val submission = module.getSubmission(peer, submissionId)
                submission.passed = true
                submission.status = 2
                execute(module.updateSubmission(peer, submission, false)).then {
                    finishActivity()
                }
            }
        } else if (item.itemId == R.id.failed) {
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return true
            }

            // Mirrors the passed branch but sets passed to false, which the header shows as
            // failure.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

                val submission = module.getSubmission(peer, submissionId)
                submission.passed = false
                submission.status = 2
                execute(module.updateSubmission(peer, submission, false)).then {
                    finishActivity()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the header shown above the answers: sender avatar and name, start time, earned score
     * against total score, an optional percentage, a status label with icon, the answering time
     * and per-type answer counts.
     */
    private fun createHeaderView(submission: SubmissionModel): View {
        val headerBinding =
            ExamSettingSubmissionFragmentHeaderBinding.inflate(layoutInflater)

        val sender = ActorSDKMessenger.users()[submission.senderId]
        // The avatar is sized to 40dp, and tapping it opens the sender's profile.
        headerBinding.examSubmissionSenderAV.init(Screen.dp(40f), 18f).bind(sender)
        headerBinding.examSubmissionSenderAV.setOnClickListener {
            ActorSDKLauncher.startProfileActivity(context, submission.senderId)
        }
        headerBinding.examSubmissionSenderTV.text = sender.completeName.get()

        headerBinding.examSubmissionStartTimeTV.text = ActorSDKMessenger.messenger().formatter
            .formatDateFull(submission.startTime)

        val questions = module.getQuestions(peer)
        // Earned score adds admin scores to the scores of correctly answered test questions. For
        // example, with questions worth 2 and 3, a correct test answer on the 3-point one and an
        // admin score of 1.5 on another answer, the text reads 4.5 from 5.
        val totalScoreEarned = getTotalScoreEarned(submission, questions)
        val totalScore = getExamTotalScore(questions)
        headerBinding.examSubmissionTotalScoreTV.text = getString(
            R.string.exam_total_score_from,
            LayoutUtil.formatNumber(totalScoreEarned.toString()),
            LayoutUtil.formatNumber(totalScore.toString())
        )

        // The percentage is null unless every question has q_type 1, so mixed exams hide this
        // view.
        val percent = getPercent(submission, questions)
        if (percent != null) {
            headerBinding.examSubmissionPercentTV.text = "$percent%"
            headerBinding.examSubmissionPercentTV.visible()
        } else {
            headerBinding.examSubmissionPercentTV.gone()
        }

        val adminPrivileges = groupVM.isCanEditAdmins.get()
        // Status 0 shows in progress; 1 shows finished to admins and waiting for correction to
        // others; any other value, including the 2 set by the menu, uses passed, where null counts
        // as failure.
        when (submission.status) {
            0 -> {
                headerBinding.examSubmissionStatusTV.text = getString(R.string.exam_status_doing)

                headerBinding.examSubmissionStatusTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null,
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_status_doing
                    ),
                    null
                )
            }

            1 -> {
                if (adminPrivileges) {
                    headerBinding.examSubmissionStatusTV.text =
                        getString(R.string.exam_status_finish)
                } else {
                    headerBinding.examSubmissionStatusTV.text =
                        getString(R.string.exam_status_waiting_correction)
                }

                headerBinding.examSubmissionStatusTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, null,
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.ic_status_stop
                    ),
                    null
                )
            }

            else -> {
                val iconSrc: Int
                if (submission.passed == true) {
                    headerBinding.examSubmissionStatusTV.text =
                        getString(R.string.exam_status_success)
                    iconSrc = R.drawable.ic_status_done
                } else {
                    headerBinding.examSubmissionStatusTV.text =
                        getString(R.string.exam_status_failure)
                    iconSrc = R.drawable.ic_status_canceled
                }

                headerBinding.examSubmissionStatusTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    AppCompatResources.getDrawable(
                        requireContext(),
                        iconSrc
                    ),
                    null
                )
            }
        }

        // The duration is end minus start, so a submission without endTime hides the whole
        // answering-time row.
        if (submission.endTime != null) {
            val timeDiff = submission.endTime!! - submission.startTime
            headerBinding.examSubmissionAnsweringTimeTV.text =
                Formatter.formatDuration(requireContext(), timeDiff)
        } else {
            headerBinding.examSubmissionAnsweringTimeLL.visibility = View.GONE
        }

        // The detailed counts are shown unless the module denies results, but group members who
        // can edit admins always see them.
        if (!module.getDenySubmissionResult(peer) ||
            ActorSDKMessenger.groups()[peer.peerId].isCanEditAdmins.get()
        ) {

            val descriptiveAnswers =
                submission.answersList.filter { !it.text.isNullOrBlank() }
            // An answer counts as a file answer when f_id is neither null nor 0; an answer with
            // both text and a file is counted in both lists.
            val fileAnswers = submission.answersList.filter { it.f_id != null && it.f_id != 0L }

            headerBinding.examSubmissionDescriptiveResultTV.text =
                LayoutUtil.formatNumber(
                    getString(
                        R.string.exam_report_answered_question_desc,
                        descriptiveAnswers.size
                    )
                )

            headerBinding.examSubmissionTestResultTV.text =
                Formatter.formatTestResults(requireContext(), submission, questions, false)

            headerBinding.examSubmissionFileResultTV.text =
                LayoutUtil.formatNumber(
                    getString(
                        R.string.exam_report_answered_question_file,
                        fileAnswers.size
                    )
                )
        } else {
            headerBinding.examSubmissionDescriptiveResultTV.visibility = View.GONE
            headerBinding.examSubmissionTestResultTV.visibility = View.GONE
            headerBinding.examSubmissionFileResultTV.visibility = View.GONE
        }

        return headerBinding.root
    }

    private fun getPercent(
        submission: SubmissionModel,
        questions: ArrayList<Question>
    ): String? {
        val testQuestions = questions.filter { it.q_type == 1 }
        // Only applies when there is at least one question and all of them have q_type 1, which
        // also keeps the divisor from being zero. For example, with 10 questions, 7 answered and 5
        // correct: (15 - 2) * 100 / 30 ≈ 43.3. Unanswered questions score 0, and with 4 answered
        // and all wrong the result is -400 / 30 ≈ -13.3, so it can go negative.
        if (testQuestions.isNotEmpty() && testQuestions.size == questions.size) {
            val answeredQuestions =
                submission.answersList.filter { !it.c_id.isNullOrBlank() }

            val correctAnswers = answeredQuestions.filter {
                // An answer is correct only if it matches the first entry of correct_ids.
                it.c_id == questions.find { q -> q.id == it.q_id }?.correct_ids?.firstOrNull()
            }

            // A correct answer weighs 3, each wrong answer takes 1 away
            return LayoutUtil.formatNumber(
                getString(
                    R.string.exam_report_answered_question_test_percent,
                    (correctAnswers.size * 3 - (answeredQuestions.size - correctAnswers.size)) * 100 / (testQuestions.size * 3).toFloat()
                )
            )
        }
        // Returned for mixed exams or when there are no questions.
        return null
    }

    /**
     * Each score passes through toString, so BigDecimal gets its printed decimal form; for example
     * 0.1 plus 0.2 sums to exactly 0.3. An empty list gives 0.
     */
    private fun getExamTotalScore(questions: ArrayList<Question>): BigDecimal {
        var totalScore: BigDecimal = BigDecimal.valueOf(0)
        for (question in questions) {
            val questionScore = BigDecimal(question.score.toString())
            totalScore = totalScore.add(questionScore)
        }
        return totalScore
    }

    private fun getTotalScoreEarned(
        submission: SubmissionModel,
        questions: ArrayList<Question>
    ): BigDecimal {
        var totalScoreEarned: BigDecimal = BigDecimal.valueOf(0)

        // Every answer's admin_score is added, with null treated as zero, whatever the question
        // type.
        for (answer in submission.answersList) {
            val adminScore = answer.admin_score?.let { BigDecimal(it.toString()) }
                ?: BigDecimal.ZERO

            totalScoreEarned = totalScoreEarned.add(adminScore)
        }

        // Correctness is judged the same way as in getPercent; an answer whose question is missing
        // adds zero, and an answer carrying both an admin score and a correct c_id contributes
        // both.
        val correctAnswers =
            submission.answersList.filter { !it.c_id.isNullOrBlank() }.filter {
                it.c_id == questions.find { q -> q.id == it.q_id }?.correct_ids?.firstOrNull()
            }
        var testTotalScoreEarned: BigDecimal = BigDecimal.valueOf(0)
        for (question in correctAnswers) {
            val questionScore = questions.find { it.id == question.q_id }
                ?.let { BigDecimal(it.score.toString()) } ?: BigDecimal.ZERO
            testTotalScoreEarned = testTotalScoreEarned.add(questionScore)
        }
        return testTotalScoreEarned.add(totalScoreEarned)
    }
}
