/*
 * Runs a timed survey-answering screen. It loads the peer's questions and the submission whose id
 * comes from the launching intent, then hands them to a pager adapter that users move through only
 * with buttons, and runs a countdown measured from the submission's start time. The previous, next
 * and finish controls all go through the adapter's submitAnswer, and the adapter reports back
 * through submitCallback. That callback either moves the pager one page or, for the last question,
 * shows a toast, opens the info or finish page and closes the activity. Both the countdown expiry
 * and the finish menu item end up in that same callback path.
 */
package im.actor.core.modules.survey.controller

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
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.AnswersPagerAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyAnswerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnswerFragment : EntityFragment<SurveyModule, SurveyAnswerFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    private var submissionId: Long? = null

    private var questions = ArrayList<Question>()

    /**
     * Set when the countdown runs out or no time is left, so the last-question path shows the
     * time-limit dialog before finishing.
     */
    var timeIsOver: Boolean = false

    /**
     * Assigned in onViewCreated; the launched blocks and the timer read it, so it must be assigned
     * before they run.
     */
    lateinit var pagerAdapter: AnswersPagerAdapter

    private var countDownTimer: CountDownTimer? = null

    init {
        setTitle(R.string.survey_answer_page)
        setNeedMediaHeader(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.exam_answer, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.finish) {
            // A disabled survey consumes the click and shows a toast instead of opening the
            // dialog.
            if(isDisabled()){
                return true
            }
            finishSurveyDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun finishSurveyDialog() {
        val dialog = MaterialAlertDialogBuilder(requireActivity())
            .setMessage(R.string.survey_alert_finish_survey)
            .setNegativeButton(R.string.dialog_no) { dialog, which -> }
            .setPositiveButton(R.string.dialog_yes) { dialog, which -> pagerAdapter.submitAnswer(true, true) }
        dialog.showSafe()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): SurveyAnswerFragmentBinding {
        return SurveyAnswerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        questions = ActorSDKMessenger.messenger().surveyModule.getQuestions(peer)

        // getLongExtra falls back to 0L, so submissionId is set here even when the intent has no
        // such extra.
        submissionId = requireActivity().intent.getLongExtra("PARAM_1", 0L)

        submissionId?.let { submissionId ->
            binding.let {
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    val submission = module.getSubmission(peer, submissionId)
                    pagerAdapter.setAnswers(submission.answersList)
                    // getDuration is in minutes and is converted to milliseconds. For example, a
                    // 30-minute survey started 10 minutes ago gives 1,800,000 − 600,000 =
                    // 1,200,000 ms, which is 20 minutes left.
                    val schedule = ActorSDKMessenger.messenger().surveyModule.getDuration(peer) * 60 * 1000
                    startCountDownTimer(schedule - (Date().time - submission.startTime))
                }
                // Swiping is turned off so that every page change passes through submitAnswer and
                // the callback below.
                it.surveyAnswerVP.isUserInputEnabled = false
                pagerAdapter = AnswersPagerAdapter(this, questions, submissionId)
                it.surveyAnswerVP.adapter = pagerAdapter

                // Gets the current position, the direction and whether the finish step was
                // reached. Only a non-last call moves the pager, by one page either way.
                pagerAdapter.submitCallback = submitCallback@{ currenPosition: Int, isNext: Boolean, lastQuestion: Boolean ->
                    if (lastQuestion) {
                        if (timeIsOver) {
                            // The dialog cannot be cancelled, so the result flow continues only
                            // through its OK button.
                            MaterialAlertDialogBuilder(requireContext()).setTitle(
                                getString(R.string.survey_alert_time_limit_reached)
                            )
                            .setPositiveButton(R.string.ok) { dialog, which ->
                                showResultIfNeeded()
                            }
                            .setCancelable(false)
                            .showSafe()

                        } else {
                            showResultIfNeeded()
                        }
                        return@submitCallback
                    }

                    if (isNext) {
                        it.surveyAnswerVP.currentItem = currenPosition + 1
                    } else {
                        it.surveyAnswerVP.currentItem = currenPosition - 1
                    }
                }

                it.surveyAnswerNextQuestionBT.setOnClickListener {
                    if(isDisabled()){
                        return@setOnClickListener
                    }
                    pagerAdapter.submitAnswer(true)
                }

                it.surveyAnswerPreviousQuestionBT.setOnClickListener {
                    if(isDisabled()){
                        return@setOnClickListener
                    }
                    pagerAdapter.submitAnswer(false)
                }

                it.surveyAnswerFinishBT.setOnClickListener {
                    if(isDisabled()){
                        return@setOnClickListener
                    }
                    finishSurveyDialog()
                }

                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    // An answer that changes the question set refreshes the counter and buttons
                    // for the reported position.
                    pagerAdapter.questionsChangedByAnswer = {
                        notifyQuestionsChanged(it)
                    }
                    it.surveyAnswerVP.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            notifyQuestionsChanged(position)
                        }
                    })
                }
            }

        } ?: kotlin.run {
            finishActivity()
            return@onViewCreated
        }
    }

    private fun isDisabled(showToast: Boolean = true): Boolean {
        // The survey blocks input only for users who cannot edit admins and only when the schema's
        // disabled flag is exactly true; a null flag counts as enabled.
        val disabled = !groupVM.isCanEditAdmins.get() && module.getSchema(peer).disabled == true
        if (disabled && showToast) {
            toast(R.string.survey_is_disabled)
        }
        return disabled
    }

    internal fun notifyQuestionsChanged(position: Int) {
        binding.let {
            // The counter is one-based. For example, position 0 of 5 items shows 1/5.
            val count = pagerAdapter.itemCount
            it.surveyAnswerQuestionNumberTV.text =
                LayoutUtil.formatNumber(position + 1) + "/" + LayoutUtil.formatNumber(count)

            // All three buttons are enabled again on every refresh; visibility below decides which
            // ones can be seen.
            it.surveyAnswerNextQuestionBT.isEnabled = true
            it.surveyAnswerPreviousQuestionBT.isEnabled = true
            it.surveyAnswerFinishBT.isEnabled = true

            lifecycleScope.launch(Dispatchers.Main) {
                // Show only the navigation buttons that apply to the current position
                it.surveyAnswerPreviousQuestionBT.visibility = if (position > 0) View.VISIBLE else View.INVISIBLE
                // At the last page, Next is removed and Finish takes its place. The first page
                // hides Previous with INVISIBLE, so the layout keeps its space.
                it.surveyAnswerNextQuestionBT.visibility = if (position < count - 1) View.VISIBLE else View.GONE
                it.surveyAnswerFinishBT.visibility = if (position == count - 1) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showResultIfNeeded(
    ) {
        toast(R.string.survey_toast_finish)

        openNext()
    }


    /**
     * The argument is a span in milliseconds despite its name. Any earlier timer is cancelled
     * first, so only one ever runs.
     */
    private fun startCountDownTimer(minutes: Long) {
        countDownTimer?.cancel()
        countDownTimer = null
        // With no time left the timer is hidden and never started; under a duration limit the
        // screen ends at once as on timeout (0 means no limit). A reopened screen holds no unsaved
        // answer, and its page may not be loaded yet.
        if (minutes <= 0) {
            binding.surveyAnswerTimerRootCV.visibility = View.GONE
            // A duration of 0 means no limit, so the screen stays open without a timer.
            if (module.getDuration(peer) == 0) return
            timeIsOver = true
            // Calls the callback directly as the last question, skipping submitAnswer, so the
            // time-limit dialog and finish flow run at once.
            pagerAdapter.submitCallback?.invoke(0, true, true)
            return
        } else {
            binding.surveyAnswerTimerRootCV.visibility = View.VISIBLE
            binding.surveyAnswerTimerTV.typeface = Fonts.bold()
        }

        countDownTimer = object : CountDownTimer(minutes, 1000) {

            override fun onTick(millisUntilFinished: Long) {

                // Splits the remaining time into clock fields. For example, 3,725,000 ms gives
                // hours 1, minutes 62 − 60 = 2 and seconds 3725 − 3600 − 120 = 5, shown as
                // 01:02:05.
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)

                val minutes =
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                        hours
                    )

                val seconds =
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.HOURS.toSeconds(
                        hours
                    ) - TimeUnit.MINUTES.toSeconds(minutes)

                val timerText = StringBuilder(LayoutUtil.formatNumber(String.format("%02d", hours)))
                    .append(":")
                    .append(LayoutUtil.formatNumber(String.format("%02d", minutes)))
                    .append(":")
                    .append(LayoutUtil.formatNumber(String.format("%02d", seconds)))
                binding.surveyAnswerTimerTV.text = timerText

                // The text turns red once less than one minute is left and stays red, because
                // nothing sets the colour back.
                if (millisUntilFinished < 60 * 1000) {
                    binding.surveyAnswerTimerTV.setTextColor(Color.RED)
                }
            }

            override fun onFinish() {
                timeIsOver = true

                // On expiry the current answer is submitted through the adapter with finishing
                // flags, which leads to the last-question callback while timeIsOver is already
                // true.
                pagerAdapter.submitAnswer(true, true, true)
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops the ticks and onFinish from touching the binding or adapter after
        // the fragment is gone.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun openNext() {
        var surveyInfoStartPage = module.getIsInfoPageFirst(peer)
        // The info page is opened only when it is not shown first and the schema has at least one
        // info entry; otherwise the finish page is opened if the schema defines one.
        if (!surveyInfoStartPage && module.getSchema(peer).info_schema != null && module.getSchema(peer).info_schema!!.size() > 0) {
            startActivity(SurveyIntents.openInfoPage(requireActivity(), submissionId!!))
        } else if (module.getSchema(peer).finish_page != null) {
            startActivity(SurveyIntents.openFinishPage(requireActivity()))
        }

        // The activity closes in every case, whether or not another page was opened.
        finishActivity()
    }

}
