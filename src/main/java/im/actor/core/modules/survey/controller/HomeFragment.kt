/*
 * Shows a survey's start screen: either the configured start page (description and optional image)
 * or a summary of question counts and schedule, plus a footer countdown and a Start/Continue
 * button. On each resume the fragment observes the user's last unfinished submission; every
 * emission stores the model and calls bindFooter. bindFooter works out the remaining time, sets
 * the footer text and countdown, then calls bindStartBtn to set the button label and click
 * handling. The single countDownTimer slot is shared by the footer countdown and the start-button
 * time limit. isPaused, set in onResume and onPause, stops timer callbacks from touching the UI
 * while the fragment is paused.
 */
package im.actor.core.modules.survey.controller

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Submission
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.viewmodel.SurveyViewModel
import im.actor.core.util.RandomUtils
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.databinding.DialogProgressIndeterminateBinding
import im.actor.sdk.databinding.SurveyHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.util.visible
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes the messenger's survey module, cast to ProcessorModule, as the module for the base
 * EntityFragment.
 */
class HomeFragment : EntityFragment<SurveyModule, SurveyHomeFragmentBinding>(
    ActorSDKMessenger.messenger().surveyModule as ProcessorModule<*>, false
) {

    /**
     * Only one timer runs at a time. bindFooter, startCountDown and onPause each cancel it and
     * null it before anything else, and bindStartBtn creates its own timer only while this is
     * null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * True from onPause until the next onResume; the timer's onTick and onFinish check it so a
     * paused fragment gets no label updates or finish actions.
     */
    var isPaused = false
    /**
     * Nullable so the first check in onResume always differs and forces a button update.
     * bindStartBtn treats null like false, because it compares with == true.
     */
    private var isDisabled: Boolean? = null
    /**
     * Holds the last label chosen by bindStartBtn (Start or Continue), so the button can go back
     * to it when the disabled state clears.
     */
    private var startButtonText: String = ""

    /**
     * Latest value delivered by lastSubmissionLive; null until the first emission. bindFooter
     * reads it to choose between submission and survey remaining time.
     */
    private var lastSubmissionModel: SubmissionModel? = null
    /**
     * Created once and kept across resumes, so returning to the fragment re-observes the same
     * LiveData instead of querying again.
     */
    private var lastSubmissionLive: LiveData<SubmissionModel>? = null
    /**
     * Kept as a field so that the same instance added in onResume can be removed in onPause.
     */
    private var lastSubmissionObserver: Observer<SubmissionModel>? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveyHomeFragmentBinding {
        return SurveyHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Default label until bindStartBtn learns whether an unfinished submission exists.
        startButtonText = getString(R.string.start)

        // The !! throws if the admin flag has not been loaded yet; only admins are shown the
        // settings tour.
        val canEditAdmins: Boolean = groupVM.isCanEditAdmins.get()!!

        if (canEditAdmins) {
            Tour.show(requireActivity(), "tour.survey.settings", null)
        }
        // Guests never see the button; the click handler in bindStartBtn repeats the guest check.
        binding.surveyStartBT.visibility = if (groupVM.isGuest.get()!!) View.GONE else View.VISIBLE
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val help = menu.findItem(R.id.survey_help)
        // Safe call: menus without the help item are left as they are; the item shows only when
        // the brand offers help.
        help?.isVisible = Brand.hasHelp()
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.survey_help) {
            AnalyticsEvents.Help.subsystemOpenHelp("SURVEY")
            HelpIntents.openSubSystemHelp(
                activity,
                GroupType.SURVEY
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        //region Check for isDisabled to change Start & Continue button text
        bind(groupVM.ext, groupVM.isCanEditAdmins, { _, canEditAdmins ->
            val isDisabled = if (!canEditAdmins) module.getSchema(peer).disabled else false
            // The button is only changed when the computed value differs from the stored one,
            // which always happens on the first run because the field starts as null.
            if (isDisabled != this.isDisabled) {
                this.isDisabled = isDisabled
                val button = binding.surveyStartBT
                button.text = if (isDisabled) {
                    getString(R.string.survey_is_disabled)
                } else {
                    startButtonText
                }
                button.isEnabled = !isDisabled
            }
        })
        //endregion

        isPaused = false

        // The observer writes the model and rebinds the footer, and the footer in turn rebinds the
        // start button.
        if (lastSubmissionObserver == null) {
            lastSubmissionObserver = Observer { model ->
                lastSubmissionModel = model
                bindFooter()
            }
        }

        if (lastSubmissionLive == null) {
            val viewModel = ViewModelProvider(this)[SurveyViewModel::class.java]
            lastSubmissionLive = viewModel.getLastNotFinishedSubmissionLive(peer)
        }

        // Observing with viewLifecycleOwner delivers the current value again after each resume, so
        // bindFooter runs and rebuilds any timer that onPause cancelled.
        lastSubmissionLive!!.observe(viewLifecycleOwner, lastSubmissionObserver!!)

        // A schema with a start page shows its text and optional image; without one,
        // showDefaultView builds a text summary instead.
        val category = module.getSchema(peer).start_page

        if (category != null) {
            binding.surveyStartRootSV.visibility = View.VISIBLE
            binding.surveyStartEmptyRootCV.visibility = View.GONE
            binding.surveyStartDescTV.text = category.desc
            val fId = category.f_id
            if (fId != null) {
                val fileId: Long = fId
                binding.surveyStartPV.visibility = View.VISIBLE
                binding.surveyStartPV.bind(peer, fileId)
            } else {
                binding.surveyStartPV.visibility = View.GONE
            }
        } else {
            showDefaultView()
        }

        // Makes the system call onPrepareOptionsMenu again, which reapplies the help item's
        // visibility.
        activity?.invalidateOptionsMenu()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Detaching here stops emissions from calling bindFooter, and so from starting timers,
        // while paused.
        lastSubmissionObserver?.let {
            lastSubmissionLive?.removeObserver(it)
        }
        countDownTimer?.cancel()
        countDownTimer = null
    }

    //region Start btn
    fun bindStartBtn(lastSubmission: SubmissionModel?) {
        val startTime = module.getSurveyStartTime(peer)
        val endTime = module.getSurveyEndTime(peer)
        // getDuration is in minutes, and 0 means no time limit. For example, 30 minutes gives
        // 1,800,000 ms.
        val durationInMs: Int = 60000 * module.getDuration(peer)

        // Continue applies when an unfinished submission exists and either there is no limit or
        // its window is still open. Example: started at 10:00 with 30 minutes and now 10:20 means
        // continue; at 10:31 it means start anew.
        val shouldContinue = lastSubmission != null &&
                (durationInMs == 0 || Date().time < lastSubmission.startTime + durationInMs)

        // This timer is created only when a limit applies and no timer exists. When bindFooter has
        // just started a footer countdown, that one takes the slot and this block is skipped.
        if (durationInMs != 0 && shouldContinue && countDownTimer == null) {

            // Milliseconds left in the submission. Example: started 20 minutes ago with a
            // 30-minute limit gives 600,000.
            val finishTimeInMs: Long =
                lastSubmission!!.startTime + durationInMs - Date().time

            lifecycleScope.launch(Dispatchers.Main) {
                countDownTimer = object : CountDownTimer(finishTimeInMs, 1000) {

                    // Callback function, fired on regular interval
                    override fun onTick(millisUntilFinished: Long) {
                        //No Need
                    }

                    // Callback function, fired when the time is up
                    override fun onFinish() {
                        // On expiry, closes the submission: it stamps endTime with the current
                        // time, sets status to 1, and sends the update with the flag set to true.
                        toast(R.string.survey_alert_time_limit_reached)
                        val randomId = lastSubmission.randomId
                        lifecycleScope.launch(Dispatchers.Main) {
                            val model = module.getSubmission(peer, randomId)
                            model.endTime = Date().time
                            model.status = 1
                            execute(module.updateSurveySubmissionPromise(peer, model, true))
                        }
                    }
                }.start()
            }
        }
        // Label and click handler are applied on the main dispatcher; the click handler captures
        // the start and end times read above.
        lifecycleScope.launch(Dispatchers.Main) {
            val button = binding.surveyStartBT
            val context = button.context
            startButtonText = if (shouldContinue) {
                context.getString(R.string.survey_continue)
            } else {
                context.getString(R.string.start)
            }

            // The disabled label wins over Start and Continue; otherwise the label just chosen is
            // used.
            button.text = if (isDisabled == true) {
                context.getString(R.string.survey_is_disabled)
            } else {
                startButtonText
            }

            button.setOnClickListener {
                // Checks run in this order: connection, guest, start time, end time. A start or
                // end time of 0 means it is not set and its check is skipped.
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return@setOnClickListener
                }

                if (groupVM.isGuest.get()!!) {
                    toast(R.string.not_access)
                    return@setOnClickListener
                }

                val now = Date().time

                // Blocks clicks before the scheduled start and shows the start time in the toast.
                if (startTime != 0L && now < startTime) {
                    toast(
                        getString(
                            R.string.survey_error_start_time,
                            ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(
                                startTime
                            )
                        )
                    )
                    return@setOnClickListener
                }

                // Blocks clicks at or after the end time; the end instant itself counts as closed.
                if (endTime != 0L && now >= endTime) {
                    toast(
                        getString(
                            R.string.survey_alert_time_limit_has_reached,
                            ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(
                                endTime
                            )
                        )
                    )
                    return@setOnClickListener
                }

                // Reopens the answer screen for the existing submission's randomId instead of
                // creating a new one.
                if (shouldContinue) {
                    startActivity(
                        SurveyIntents.openAnswer(
                            requireActivity(),
                            lastSubmission!!.randomId
                        )
                    )
                } else {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The module decides whether another submission is allowed; if not, only
                        // an error toast is shown.
                        if (module.canStartNewSubmission(peer)) {
                            val randomId: Long = RandomUtils.nextRid()
                            // When the info page comes first and the info schema has entries, only
                            // the new randomId goes to the info page; no submission is stored
                            // here.
                            if (module.getIsInfoPageFirst(peer) && module.getSchema(peer).info_schema != null &&
                                module.getSchema(peer).info_schema!!.size() > 0
                            ) {
                                startActivity(
                                    SurveyIntents.openInfoPage(
                                        requireActivity(),
                                        randomId
                                    )
                                )
                                return@launch
                            }

                            val submission =
                                Submission(0, Date().time, null, null, null, null)

                            // Stores the new submission under randomId. The observer below waits
                            // for the stored model to stop being pending before opening the answer
                            // screen.
                            module.addSubmission(peer, submission, randomId)

                            val alertBinding =
                                DialogProgressIndeterminateBinding.inflate(layoutInflater)
                            alertBinding.title.text = getString(R.string.progress_common)
                            val builder: MaterialAlertDialogBuilder =
                                MaterialAlertDialogBuilder(requireContext())
                                    .setCancelable(false)
                                    .setView(alertBinding.root)
                            // Shows a progress dialog that cannot be cancelled, so the user waits
                            // until the submission is confirmed.
                            val dialog = builder.show()

                            val viewModel = ViewModelProvider(this@HomeFragment)[SurveyViewModel::class.java]
                            val liveData = viewModel.getSubmissionLive(peer, randomId)

                            val observer = object : Observer<SubmissionModel?> {
                                override fun onChanged(model: SubmissionModel?) {
                                    // Null or still-pending emissions are ignored. Removing the
                                    // observer on the first confirmed value keeps later updates
                                    // from opening the answer screen a second time.
                                    if (model != null && !model.isPending) {
                                        dialog.dismiss()
                                        liveData.removeObserver(this)

                                        startActivity(
                                            SurveyIntents.openAnswer(
                                                requireActivity(),
                                                randomId
                                            )
                                        )
                                    }
                                }
                            }
                            liveData.observe(viewLifecycleOwner, observer)
                            // If the view is destroyed before confirmation, the dialog is
                            // dismissed so it does not outlive the view.
                            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                                if (event == Lifecycle.Event.ON_DESTROY) {
                                    dialog.dismiss()
                                }
                            })

                        } else {
                            toast(R.string.survey_answer_error)
                        }
                    }
                }
            }
        }
    }
    // endregion

    // region Default view
    private fun showDefaultView() {
        binding.surveyStartRootSV.visibility = View.GONE
        binding.surveyStartEmptyRootCV.visibility = View.VISIBLE

        // Each question type gets its own line only when its count is non-zero. Example: 5 total,
        // 3 rate and 2 yes/no give three lines.
        val rateSize = module.getTotalRateQuestionsSize(peer)
        val multipleSize = module.getTotalMultipleQuestionsSize(peer)
        val yesNoSize = module.getTotalYesNoQuestionsSize(peer)
        val descriptiveSize = module.getTotalDescriptiveQuestionsSize(peer)

        val sb = StringBuilder()

        sb.append(
            getString(
                R.string.survey_report_total_question,
                LayoutUtil.formatNumber(module.getTotalQuestionsSize(peer))
            )
        )

        if (rateSize != 0) {
            sb.append("\n")
            sb.append(
                getString(
                    R.string.survey_report_total_question_rate,
                    LayoutUtil.formatNumber(rateSize)
                )
            )
        }

        if (multipleSize != 0) {
            sb.append("\n")
            sb.append(
                getString(
                    R.string.survey_report_total_question_multiple,
                    LayoutUtil.formatNumber(multipleSize)
                )
            )
        }

        if (yesNoSize != 0) {
            sb.append("\n")
            sb.append(
                getString(
                    R.string.survey_report_total_question_yes_no,
                    LayoutUtil.formatNumber(yesNoSize)
                )
            )
        }

        if (descriptiveSize != 0) {
            sb.append("\n")
            sb.append(
                getString(
                    R.string.survey_report_total_question_descriptive,
                    LayoutUtil.formatNumber(descriptiveSize)
                )
            )
        }

        // The schedule text comes back with its own leading newlines, or empty when nothing is
        // scheduled.
        val dateRange = getDateRange(peer)

        if (dateRange.isNotEmpty()) {
            sb.append(dateRange)
        }

        binding.surveyStartEmptyDescTV.text = sb
    }

    private fun getDateRange(peer: Peer): String {
        val sb = StringBuilder()
        val startTime = module.getSurveyStartTime(peer)
        val endTime = module.getSurveyEndTime(peer)
        val duration = module.getDuration(peer).toLong()

        // Adds one blank-line separator when any schedule value is set; each value then starts on
        // its own line.
        if (startTime != 0L || endTime != 0L || duration != 0L) {
            sb.append("\n")
        }

        if (startTime != 0L) {
            sb.append("\n")
            sb.append(
                getString(
                    R.string.survey_report_start_time,
                    ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(startTime)
                )
            )
        }

        if (endTime != 0L) {
            sb.append("\n")
            sb.append(
                getString(
                    R.string.survey_report_end_time,
                    ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(endTime)
                )
            )
        }

        if (duration != 0L) {
            sb.append("\n")

            // Splits the minutes into hours and minutes; for example, 135 becomes 2 hours and 15
            // minutes.
            val hours = TimeUnit.MINUTES.toHours(duration).toInt()
            val minutes = (duration - TimeUnit.HOURS.toMinutes(hours.toLong())).toInt()

            sb.append(
                getString(
                    R.string.survey_report_duration,
                    LayoutUtil.formatNumber(
                        Formatter.formatDuration(
                            requireContext(),
                            hours,
                            minutes
                        )
                    )
                )
            )
        }

        return sb.toString()
    }
    // endregion

    // region Bind footer
    fun bindFooter() {
        // Each call starts from no running timer, so repeated emissions never stack countdowns.
        countDownTimer?.cancel()
        countDownTimer = null

        // Only tested against 0, to tell whether a start time is configured at all.
        val startRemainTime: Long = module.getSurveyStartTime(peer)

        var shouldContinue: Boolean
        var remainingTime: Long? = null

        if (lastSubmissionModel != null) {
            // A null remaining time means the submission has no limit, so it continues; 0 means
            // its time is used up.
            remainingTime =
                module.getSurveyRemainingTimeForSubmission(peer, lastSubmissionModel!!)

            shouldContinue = remainingTime == null || remainingTime != 0L
        } else {
            shouldContinue = false
        }

        if (!shouldContinue) {
            // With no continuing submission, the footer shows the survey's own remaining time
            // instead.
            remainingTime = module.getSurveyRemainingTime(peer)
        }

        // A null time with a start time shows the waiting text without a timer; a null time
        // without one hides the footer. Negative counts down to the start, 0 shows finished, and
        // positive counts down to the end.
        if (remainingTime == null) {

            if (startRemainTime != 0L) {
                binding.surveyFooterLL.visible()

                binding.surveyTimerDescTV.text =
                    binding.surveyTimerDescTV.context.getString(R.string.survey_is_holding)

                binding.surveyTimerContainerLL.gone()

            } else {
                binding.surveyFooterLL.gone()
            }

        } else if (remainingTime < 0) {
            binding.surveyFooterLL.visible()

            binding.surveyTimerDescTV.text =
                binding.surveyTimerDescTV.context.getString(R.string.survey_remain_to_start_time)

            // When the start time is reached, rebinding moves the footer on to its next state,
            // such as counting down to the end.
            startCountDown(remainingTime) {
                viewLifecycleOwner.lifecycleScope.launch(
                    Dispatchers.Main
                ) {
                    bindFooter()
                }
            }
        } else if (remainingTime == 0L) {
            binding.surveyFooterLL.visible()

            binding.surveyTimerDescTV.text =
                binding.surveyTimerDescTV.context.getString(R.string.survey_has_finished)

            binding.surveyTimerContainerLL.gone()

        } else if (remainingTime > 0) {
            binding.surveyFooterLL.visible()

            binding.surveyTimerDescTV.text =
                binding.surveyTimerDescTV.context.getString(R.string.survey_remain_to_end_time)

            startCountDown(remainingTime) {
                viewLifecycleOwner.lifecycleScope.launch(
                    Dispatchers.Main
                ) {
                    // When a continuing submission runs out of time it is closed, in the same way
                    // as the timer in bindStartBtn; otherwise the footer is rebuilt for the
                    // survey's end.
                    if (shouldContinue && lastSubmissionModel != null) {
                        toast(R.string.survey_alert_time_limit_reached)

                        val randomId = lastSubmissionModel!!.randomId
                        val model = module.getSubmission(peer, randomId)
                        model.endTime = Date().time
                        model.status = 1

                        execute(module.updateSurveySubmissionPromise(peer, model, true))
                    } else {
                        bindFooter()
                    }
                }
            }
        } else {
            binding.surveyFooterLL.gone()
        }

        // Runs last, after startCountDown may have filled countDownTimer, so bindStartBtn adds its
        // own timer only when the footer has none.
        bindStartBtn(lastSubmissionModel)
    }

    private fun startCountDown(limitInMS: Long?, onFinished: () -> Unit) {
        countDownTimer?.cancel()
        countDownTimer = null

        // A null or zero limit leaves the slot empty and starts no timer.
        if (limitInMS == null || limitInMS == 0L) {
            return
        }

        binding.surveyFooterLL.visible()
        binding.surveyTimerContainerLL.visible()
        binding.surveyTimerTV.typeface = Fonts.bold()

        // abs lets negative times-until-start count down the same way as positive times-until-end.
        // The timer ticks once a second.
        countDownTimer = object : CountDownTimer(abs(limitInMS), 1000) {

            @SuppressLint("DefaultLocale")
            override fun onTick(millisUntilFinished: Long) {
                // Ticks while hidden or paused update nothing, but the timer keeps running.
                if (isVisible && !isPaused) {
                    // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, shown as
                    // 01:02:05.
                    val hours =
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                    val minutes =
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
                            hours
                        )
                    val seconds =
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.HOURS.toSeconds(
                            hours
                        ) - TimeUnit.MINUTES.toSeconds(minutes)

                    binding.surveyTimerTV.text = StringBuilder().apply {
                        append(LayoutUtil.formatNumber(String.format("%02d", hours)))
                        append(":")
                        append(LayoutUtil.formatNumber(String.format("%02d", minutes)))
                        append(":")
                        append(LayoutUtil.formatNumber(String.format("%02d", seconds)))
                    }
                    // The timer text turns red for the last minute and otherwise uses the primary
                    // text color.
                    val color = if (millisUntilFinished < (60 * 1000)) {
                        Color.RED
                    } else {
                        ActorStyle.getTextPrimaryColor(binding.surveyTimerTV.context)
                    }
                    binding.surveyTimerTV.setTextColor(color)
                }
            }

            override fun onFinish() {
                // A finish while hidden or paused is dropped; the next bindFooter after resume
                // works out the state again.
                if (isVisible && !isPaused) {
                    viewLifecycleOwner.lifecycleScope.launch(
                        Dispatchers.Main
                    ) {
                        onFinished()
                    }
                }
            }
        }.start()
    }
    // endregion
}
