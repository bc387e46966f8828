/*
 * Runs a timed exam-answering screen. It reads the exam and submission ids from the host
 * activity's intent, loads the submission and its questions through the view model, and shows one
 * question per page in a ViewPager2 that the user cannot swipe. The exam item's ext JSON feeds a
 * countdown that forces a final submit through the pager adapter when no time is left. The adapter
 * reports back through submitCallback: the callback either moves one page or, on a final submit,
 * shows results or a toast, then opens the finish page and closes the activity.
 */
package im.actor.core.modules.education.controller.exam

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.util.Formatter
import im.actor.core.modules.education.view.adapter.exam.EduExamAnswersPagerAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationExamAnswerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ExamAnswerFragment : EntityFragment<EducationModule, EducationExamAnswerFragmentBinding>(
    ActorSDKMessenger.messenger().educationModule as ProcessorModule<*>, true
) {

    private lateinit var examViewModel: EducationViewModel
    private lateinit var pagerAdapter: EduExamAnswersPagerAdapter
    private var countDownTimer: CountDownTimer? = null
    /**
     * Filled once the questions load. The page-change callback reads its size to decide which
     * navigation buttons to show.
     */
    internal var questions: List<EduExamQuestionModel> = ArrayList()

    private var examId: Long = 0L
    private var submissionId: Long = 0L
    private lateinit var examExtModel: Exam.Ext
    /**
     * Set only by the countdown when remaining time reaches zero. The submit callback reads it to
     * show a time-limit dialog before the results.
     */
    private var timeIsOver = false

    init {
        setTitle(R.string.exam_answer_page)
        setNeedMediaHeader(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_answer, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The finish menu item opens the same confirmation dialog as the on-screen finish button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.finish -> {
                finishExamDialog()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Choosing yes calls submitAnswer with the same two true arguments the countdown uses for its
     * forced submit. Choosing no only closes the dialog.
     */
    private fun finishExamDialog() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.exam_alert_finish_exam)
            .setNegativeButton(R.string.dialog_no) { _, _ ->
            }
            .setPositiveButton(R.string.dialog_yes) { _, _ ->
                pagerAdapter.submitAnswer(true, true)
            }.showSafe()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): EducationExamAnswerFragmentBinding {
        return EducationExamAnswerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        examViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)
        // A missing extra falls back to 0, and 0 is treated as an invalid id for both values.
        examId = requireActivity().intent.getLongExtra("PARAM_2", 0L)
        submissionId = requireActivity().intent.getLongExtra("PARAM_1",0L)
        if (examId == 0L || submissionId == 0L) {
            finishActivity()
        }

        // The coroutine is bound to the view lifecycle, so it is cancelled with the view. A null
        // submission closes the activity and sets up nothing else.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val submission = examViewModel.getExamSubmission(
                peer,
                submissionId
            ) ?: return@launch finishActivity()

            questions = examViewModel.getExamQuestions(peer, examId)
            // With swiping off, the current page changes only where submitCallback assigns
            // currentItem.
            binding.eduExamAnswerVP.isUserInputEnabled = false
            pagerAdapter = EduExamAnswersPagerAdapter(this@ExamAnswerFragment, questions, submissionId)
            binding.eduExamAnswerVP.adapter = pagerAdapter
            // The page argument is the index the answer was submitted from. For example, page 2
            // with isNextPage moves to item 3, and without it moves to item 1.
            pagerAdapter.submitCallback = { page, isNextPage, moduleFinalSubmit ->
                if (moduleFinalSubmit) {
                    if (timeIsOver) {
                        MaterialAlertDialogBuilder(requireContext())
                            .setTitle(getString(R.string.exam_alert_time_limit_reached))
                            .setPositiveButton(R.string.ok) { _, _ ->
                                showResultIfNeeded()
                            }
                            .setCancelable(false)
                            .showSafe()
                    } else {
                        showResultIfNeeded()
                    }
                } else {
                    if (isNextPage) {
                        binding.eduExamAnswerVP.currentItem = page + 1
                    } else {
                        binding.eduExamAnswerVP.currentItem = page - 1
                    }
                }
            }

            // Observed only once the adapter and its callback are set, as a time already over
            // forces a submit through them.
            examViewModel.getItemLive(peer, examId).observe(viewLifecycleOwner) { itemModel ->
                if (itemModel != null) {
                    // The stored ext is read later by showResultIfNeeded, startCountDownTimer and
                    // openNext, so those calls depend on this line having run. Each new emission
                    // replaces it and restarts the timer.
                    examExtModel = Gson().fromJson(itemModel.ext, Exam.Ext::class.java)
                    // The module turns the exam settings and the submission into remaining
                    // milliseconds. startCountDownTimer handles null, negative, zero and positive
                    // values in separate branches.
                    startCountDownTimer(module.getExamRemainingTimeForSubmission(examExtModel, submission))
                } else {
                    finishActivity()
                }
            }

            binding.eduExamAnswerNextQuestionBT.setOnClickListener {
                pagerAdapter.submitAnswer(true)
            }

            binding.eduExamAnswerPreviousQuestionBT.setOnClickListener {
                pagerAdapter.submitAnswer(false)
            }

            binding.eduExamAnswerFinishBT.setOnClickListener {
                finishExamDialog()
            }

            binding.eduExamAnswerVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Show navigation buttons that fit the current question
                    if (position == 0) {
                        binding.eduExamAnswerPreviousQuestionBT.gone()
                    } else {
                        binding.eduExamAnswerPreviousQuestionBT.visible()
                    }
                    // On the last page Finish replaces Next. With a single question, position 0
                    // hides Previous and shows Finish together.
                    if (position == questions.size - 1) {
                        binding.eduExamAnswerNextQuestionBT.gone()
                        binding.eduExamAnswerFinishBT.visible()
                    } else {
                        binding.eduExamAnswerNextQuestionBT.visible()
                        binding.eduExamAnswerFinishBT.gone()
                    }
                }
            })
        }
    }

    /**
     * Results are shown only when deny_finish_result is exactly false, so a null value behaves
     * like true. They also need every question to be of type 1. In every other case the user gets
     * a toast and moves on.
     */
    private fun showResultIfNeeded() {
        // Results are shown only when every question is of type 1
        if ((examExtModel.deny_finish_result == false)
            && questions.all { it.q_type == 1 }) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // The submission is fetched again so the results use its stored state after the
                // final submit. A null result closes the activity instead.
                val submission = examViewModel.getExamSubmission(
                    peer,
                    submissionId
                ) ?: return@launch finishActivity()

                // The dismiss listener calls openNext. Because the dialog cannot be cancelled,
                // pressing OK is the way out, and it always leads on to openNext.
                MaterialAlertDialogBuilder(requireActivity())
                    .setMessage(
                        Formatter.formatTestResults(
                            requireContext(),
                            submission,
                            questions,
                            true
                        )
                    )
                    .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .setOnDismissListener { openNext() }
                    .setCancelable(false)
                    .show()
            }
        } else {
            toast(R.string.exam_toast_finish)
            openNext()
        }
    }

    /**
     * Any running timer is cancelled first, so repeated emissions from the exam observer never
     * leave two timers ticking.
     */
    private fun startCountDownTimer(remainingMillis: Long?) {
        countDownTimer?.cancel()
        countDownTimer = null
        if (remainingMillis == null) {
            // A null remaining time means there is no limit to show, so the timer card is hidden
            // and no timer starts.
            binding.eduExamAnswerTimerRootCV.gone()
        } else if (remainingMillis < 0L) {
            // it means examItem.start_at is later than now. User opening exam too early
            binding.eduExamAnswerTimerTV.text = LayoutUtil.formatNumber("00:00:00")
            binding.eduExamAnswerTimerTV.setTextColor(Color.RED)
            // The toast and the closing happen only while the fragment has a context. When it has
            // none, the branch only sets the red zero display.
            if (context != null) {
                toast(
                    requireContext().getString(
                        R.string.exam_error_start_time,
                        ActorSDKMessenger.messenger().formatter
                            .formatDateAndTimeFull(module.getExamStartTime(examExtModel))
                    )
                )
                finishActivity()
            }
        } else if (remainingMillis == 0L) {
            binding.eduExamAnswerTimerTV.text = LayoutUtil.formatNumber(
                "00:00:00"
            )
            binding.eduExamAnswerTimerTV.setTextColor(Color.RED)
            // The flag is set before submitting so the callback sees it and shows the time-limit
            // dialog.
            timeIsOver = true
            //Force submit
            pagerAdapter.submitAnswer(true, true)
        } else {
            binding.eduExamAnswerTimerRootCV.visible()
            binding.eduExamAnswerTimerTV.typeface = Fonts.bold()
            // The timer ticks once per second, counting down from the remaining milliseconds.
            countDownTimer = object : CountDownTimer(remainingMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Minutes and seconds are what remains after removing whole hours and minutes.
                    // For example, 3,725,000 ms gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3600
                    // − 120 = 5 seconds, shown as 01:02:05.
                    val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                    val minutes =
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                            hours
                        )
                    val seconds =
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.HOURS.toSeconds(
                            hours
                        ) - TimeUnit.MINUTES.toSeconds(minutes)
                    val remainingTime =
                        "${LayoutUtil.formatNumber(String.format("%02d", hours))}:" +
                        "${LayoutUtil.formatNumber(String.format("%02d", minutes))}:" +
                        LayoutUtil.formatNumber(String.format("%02d", seconds))
                    binding.eduExamAnswerTimerTV.text = remainingTime

                    // The text turns red for the last minute, when under 60,000 ms remain.
                    // Otherwise it uses the theme's primary text color.
                    binding.eduExamAnswerTimerTV.setTextColor(
                        if (millisUntilFinished < 60000L)
                            Color.RED
                        else {
                            ActorStyle.getTextPrimaryColor(
                                binding.eduExamAnswerTimerTV.context
                            )
                        }
                    )
                }

                // This follows the same order as the zero branch: the flag is set first, then the
                // final submit is forced.
                override fun onFinish() {
                    timeIsOver = true
                    //Force submit
                    pagerAdapter.submitAnswer(goNext = true, isFinish = true)
                }
            }.start()
        }
    }

    /**
     * Cancelling here stops a pending onFinish from forcing a submit after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * The finish page opens only when finish_page has non-blank text. The activity is closed in
     * either case.
     */
    private fun openNext() {
        if (!examExtModel.finish_page.isNullOrBlank()) {
            startActivity(EducationIntents.openFinishPage(requireActivity(), examId))
        }
        finishActivity()
    }
}
