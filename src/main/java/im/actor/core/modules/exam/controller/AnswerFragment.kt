/*
 * Runs the answering screen of one exam submission. It loads the peer's questions and shuffles
 * them when allowed, then shows them one per page in a ViewPager2 that turns pages only through
 * the adapter's submitCallback. The buttons, the menu and the timer all ask the adapter to submit.
 * The callback then moves one page, or ends the exam when the submit is final. A countdown built
 * from the submission's remaining time forces a final submit on expiry and sets timeIsOver. Ending
 * shows an optional result dialog, then openNext picks the info page or the finish page, or just
 * closes the activity.
 */
package im.actor.core.modules.exam.controller

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.util.Formatter
import im.actor.core.modules.exam.view.adapter.AnswersPagerAdapter
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamAnswerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class AnswerFragment : EntityFragment<ExamModule, ExamAnswerFragmentBinding>(
        ActorSDKMessenger.messenger().examModule,
        true
) {

    /**
     * Replaced in init(); its order, shuffled or not, is the page order the adapter and the
     * counter use.
     */
    private var questions: ArrayList<Question> = ArrayList()
    /**
     * Read from the intent extra "PARAM_1"; getLongExtra gives 0 when the extra is absent.
     */
    private var submissionId: Long? = null

    private lateinit var pagerAdapter: AnswersPagerAdapter
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set only when the countdown reaches zero; read by submitCallback to show the time-limit
     * dialog before the results.
     */
    private var timeIsOver = false

    init {
        setTitle(R.string.exam_answer_page)
        setUnbindOnPause(false)
        setNeedMediaHeader(true)
        questions = ArrayList()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_answer, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.finish) {
            finishExamDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Yes asks the adapter to submit with both flags true, the same call the timer makes on
     * expiry; No does nothing.
     */
    private fun finishExamDialog() {
        showSafe(MaterialAlertDialogBuilder(requireActivity())
                .setMessage(R.string.exam_alert_finish_exam)
                .setNegativeButton(R.string.dialog_no) { _, _ -> }
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    pagerAdapter.submitAnswer(true, true)
                }
        )
    }

    override fun onCreateViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): ExamAnswerFragmentBinding {
        val binding = ExamAnswerFragmentBinding.inflate(layoutInflater, container, false)

        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        questions = ActorSDKMessenger.messenger().examModule.getQuestions(peer)
        // Shuffling needs both the random-order setting and all-multiple-choice questions, and it
        // happens before the adapter receives the list.
        if (module.isRandomQuestionOrder(peer) && module.isAllQuestionsMultipleChoices(peer)) {
            questions.shuffle()
        }

        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0L)

        if (submissionId != null) {

            submissionId?.let { submissionId ->
                // start timer
                viewLifecycleOwner.lifecycleScope.launch {
                    // The submission is loaded first; the timer is then started from inside the
                    // binding on groupVM.ext, so each callback restarts it, and
                    // startCountDownTimer cancels any running timer first.
                    val submission = module.getSubmission(peer, submissionId)
                    bind(groupVM.ext) { _, _ ->
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {

                            val remainingTime = module.getRemainingTimeForSubmission(peer, submission)
                            startCountDownTimer(remainingTime)
                        }

                    }
                }
            }

            // Swiping is off, so a page changes only after an answer is submitted and the callback
            // below moves the pager.
            binding.examAnswerVP.isUserInputEnabled = false
            pagerAdapter = AnswersPagerAdapter(
                fragment = this,
                questions = questions,
                submissionId = submissionId!!
            )

            binding.examAnswerVP.adapter = pagerAdapter

            // A final answer ends the exam; otherwise the pager moves one step from the reported
            // index, e.g. index 2 forward shows page 3, backward shows page 1.
            pagerAdapter.submitCallback = { selectedQuestionIndex, forward, finalAnswer ->
                if (finalAnswer) {
                    // Once time ran out, a non-cancelable dialog must be confirmed before any
                    // results are shown.
                    if (timeIsOver) {
                        showSafe(MaterialAlertDialogBuilder(requireContext())
                                .setTitle(getString(R.string.exam_alert_time_limit_reached))
                                .setPositiveButton(R.string.ok) { _, _ ->
                                    showResultIfNeeded()
                                }
                                .setCancelable(false))
                    } else {
                        showResultIfNeeded()
                    }
                } else if (forward) {
                    binding.examAnswerVP.setCurrentItem(selectedQuestionIndex + 1)
                } else {
                    binding.examAnswerVP.setCurrentItem(selectedQuestionIndex - 1)
                }
            }

            binding.examAnswerNextQuestionBT.setOnClickListener {
                pagerAdapter.submitAnswer(true)
            }

            binding.examAnswerPreviousQuestionBT.setOnClickListener {
                pagerAdapter.submitAnswer(false)
            }
            binding.examAnswerFinishBT.setOnClickListener {
                finishExamDialog()
            }

            // Updates the counter and the buttons for the page shown, e.g. with 5 questions
            // position 0 shows "1/5" with Next only, and position 4 shows "5/5" with Finish and
            // Previous.
            binding.examAnswerVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    val qCount = questions.size

                    binding.examAnswerQuestionNumberTV.text =
                            LayoutUtil.formatNumber(position + 1) + "/" + LayoutUtil.formatNumber(qCount)

                    // With a single question the buttons are left untouched and the adapter's
                    // answerSingleQuestion runs instead.
                    if (qCount == 1) {
                        viewLifecycleOwner.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main) {
                            pagerAdapter.answerSingleQuestion(this@AnswerFragment)
                        }
                    } else if (position == 0) {
                        binding.examAnswerNextQuestionBT.visibility = View.VISIBLE
                        binding.examAnswerFinishBT.visibility = View.GONE
                        // INVISIBLE rather than GONE keeps the button's space, so the other
                        // buttons do not shift on the first page.
                        binding.examAnswerPreviousQuestionBT.visibility = View.INVISIBLE
                    } else if (position == qCount - 1) {
                        binding.examAnswerNextQuestionBT.visibility = View.GONE
                        binding.examAnswerFinishBT.visibility = View.VISIBLE
                        binding.examAnswerPreviousQuestionBT.visibility = View.VISIBLE
                    } else {
                        binding.examAnswerNextQuestionBT.visibility = View.VISIBLE
                        binding.examAnswerFinishBT.visibility = View.GONE
                        binding.examAnswerPreviousQuestionBT.visibility = View.VISIBLE
                    }
                }
            })
        } else {
            finishActivity()
        }
    }

    /**
     * The answer of the shown question is loaded: the navigation buttons work again.
     */
    internal fun handleNavigationState() {
        binding.examAnswerNextQuestionBT.isEnabled = true
        binding.examAnswerPreviousQuestionBT.isEnabled = true
    }

    /**
     * An empty question list also passes the type check. Both branches end in openNext: the dialog
     * branch through its dismiss listener, the other one at once after a toast.
     */
    private fun showResultIfNeeded() {
        // the result dialog is shown only when every question has type 1
        if (!module.getDenyFinishResult(peer) && questions.firstOrNull { it.q_type != 1 } == null) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // The submission is fetched again here, not reused from init, before the results
                // are formatted from it.
                val submission = module.getSubmission(peer, submissionId!!)
                MaterialAlertDialogBuilder(requireActivity())
                        .setMessage(Formatter.formatTestResults(requireContext(), submission, questions, true))
                        .setPositiveButton(R.string.ok) { dialog, id -> dialog.dismiss() }.apply {
                            // The OK button only dismisses the dialog; this listener then opens
                            // the next page.
                            setOnDismissListener { openNext() }
                        }
                        .setCancelable(false)
                        .show()
            }
        } else {
            toast(R.string.exam_toast_finish)
            openNext()
        }
    }

    /**
     * A null time hides the timer, so there is no limit. A negative time shows the start time in a
     * toast and closes. Zero forces a final submit. A positive time counts down second by second.
     */
    internal fun startCountDownTimer(remainingTime: Long?) {
        // Any earlier timer is stopped first, so repeated calls never leave two timers running.
        countDownTimer?.cancel()
        countDownTimer = null

        if (remainingTime == null) {
            gone(binding.examAnswerTimerRootCV)
        } else if (remainingTime < 0L) {
            binding.examAnswerTimerTV.run {
                text = LayoutUtil.formatNumber("00:00:00")
                setTextColor(Color.RED)
            }

            // The toast and the close happen only while a context is attached.
            context?.let {
                toast(it.getString(R.string.exam_error_start_time,
                        ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(module.getStartTime(peer))
                ))
                finishActivity()
            }
        } else if (remainingTime == 0L) {
            binding.examAnswerTimerTV.run {
                text = LayoutUtil.formatNumber("00:00:00")
                setTextColor(Color.RED)
            }
            // Set before the submit so submitCallback sees the time as over and shows the
            // time-limit dialog.
            timeIsOver = true

            pagerAdapter.submitAnswer(true, true)
        } else {

            visible(binding.examAnswerTimerRootCV)
            binding.examAnswerTimerTV.typeface = Fonts.bold()

            countDownTimer = object : CountDownTimer(remainingTime, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Splits the remaining time into parts, e.g. 3,725,000 ms gives 1 hour, 62 -
                    // 60 = 2 minutes and 3725 - 3600 - 120 = 5 seconds, shown as 01:02:05.
                    val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(hours)
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes)
                    binding.examAnswerTimerTV.apply {
                        text = StringBuilder().apply {
                            append(LayoutUtil.formatNumber(String.format("%02d", hours)))
                            append(":")
                            append(LayoutUtil.formatNumber(String.format("%02d", minutes)))
                            append(":")
                            append(LayoutUtil.formatNumber(String.format("%02d", seconds)))
                        }
                        // Under one minute left the text turns red; otherwise it uses the primary
                        // text color.
                        if (millisUntilFinished < 60 * 1000) {
                            setTextColor(Color.RED)
                        } else {
                            setTextColor(ActorStyle.getTextPrimaryColor(context))
                        }
                    }
                }

                override fun onFinish() {
                    // Expiry is handled like the zero case: mark the time over, then force a final
                    // submit.
                    timeIsOver = true
                    pagerAdapter.submitAnswer(true, true)
                }
            }.run {
                start()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling stops further ticks or an onFinish from reaching the adapter and views after
        // destruction.
        countDownTimer?.cancel()
        countDownTimer = null
        BINDER.unbindAll()
    }

    private fun openNext() {
        // The info page comes after the exam only when it was not shown first and info_schema has
        // entries; it gets the submission id, and this activity closes.
        if (!module.getIsInfoPageFirst(peer) && module.getSchema(peer).info_schema != null && module.getSchema(peer).info_schema!!.size() > 0) {
            startActivity(
                    ExamIntents.openInfoPage(requireActivity(), submissionId!!)
            )
            finishActivity()
            return
        } else if (module.getSchema(peer).finish_page != null) {
            startActivity(
                    ExamIntents.openFinishPage(requireActivity())
            )
        }

        finishActivity()
    }
}
