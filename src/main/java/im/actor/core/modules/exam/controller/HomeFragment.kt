/*
 * Shows the exam group's home screen. It shows either a start page or a summary of question
 * counts, a footer with a live countdown, and a start or continue button. onResume binds the group
 * extension and observes the last unfinished submission. Each change to that submission runs
 * bindFooter, which picks the remaining time, drives the CountDownTimer and then rebinds the
 * button through bindStartBtn. onPause removes the observer and cancels the timer, and isPaused
 * stops timer callbacks from touching views meanwhile.
 */
package im.actor.core.modules.exam.controller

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
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Submission
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.util.RandomUtils
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.databinding.DialogProgressIndeterminateBinding
import im.actor.sdk.databinding.ExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.util.visible
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Passes false and the exam module to EntityFragment; peer, groupVM, module, bind and execute used
 * below all come from that base class.
 */
class HomeFragment: EntityFragment<ExamModule, ExamHomeFragmentBinding>(ActorSDKMessenger.messenger().examModule, false) {

    /**
     * At most one timer is alive at a time: every path that starts a new one cancels and clears
     * this first.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Latest value delivered by lastSubmissionLive, or null when no unfinished submission exists;
     * bindFooter and the button's resume path read it.
     */
    private var lastSubmissionModel: SubmissionModel? = null
    /**
     * Created once, on the first resume, and reused on later resumes so the same ViewModel
     * LiveData is observed again.
     */
    private var lastSubmissionLive: LiveData<SubmissionModel>? = null
    private var lastSubmissionObserver: Observer<SubmissionModel>? = null
    /**
     * Set in onResume and onPause; timer callbacks check it so they do nothing while the fragment
     * is paused.
     */
    private var isPaused = false

    init {
        setUnbindOnPause(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamHomeFragmentBinding {
        return ExamHomeFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The settings tour is shown only to users who can edit admins.
        if(groupVM.isCanEditAdmins.get()){
            Tour.show(requireActivity(), "tour.exam.settings", null)
        }
        // Guests never see the start button; the click handler still rejects guests in case the
        // button is shown later.
        binding.examStartBT.visibility = if (groupVM.isGuest.get()) View.GONE else View.VISIBLE
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.exam_help)?.isVisible = Brand.hasHelp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.my_submissions) {
            startActivity(ExamIntents.openSubmissions(requireActivity(), true))
            return true
        }
        if (item.itemId == R.id.exam_help) {
            AnalyticsEvents.Help.subsystemOpenHelp("EXAM")
            HelpIntents.openSubSystemHelp(activity, GroupType.EXAM)
            return true
        }
        // Items not matched here are passed on.
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // Everything in this block reruns whenever the group extension changes, so the observer
        // setup below must tolerate being run repeatedly.
        bind(groupVM.getExt()) { value, valueModel ->
            if(lastSubmissionObserver == null) {
                lastSubmissionObserver = Observer {
                    lastSubmissionModel = it
                    bindFooter()
                }
            }
            if(lastSubmissionLive == null) {
                lastSubmissionLive = ViewModelProvider(this)[ExamViewModel::class.java]
                    .getLastNotFinishedSubmissionLive(peer)
            }
            // Removing before observing keeps a single registration on the current
            // viewLifecycleOwner. A freshly added observer also gets the current value, so
            // bindFooter reruns after every resume even if nothing changed.
            lastSubmissionLive!!.removeObserver(lastSubmissionObserver!!)
            lastSubmissionLive!!.observe(viewLifecycleOwner, lastSubmissionObserver!!)

            // A schema without a start page falls back to the summary view.
            val start_page = module.getSchema(peer).start_page
            if(start_page != null) {
                binding.examStartRootSV.visible()
                binding.examStartEmptyRootCV.gone()

                var desc = start_page.desc
                // The date range text starts with its own line breaks, so it is appended directly
                // after the description.
                val dateRange = getDateRange()
                if (dateRange.isNotEmpty()) {
                    desc += dateRange
                }
                binding.examStartDescTV.text = desc

                val f_id = start_page.f_id
                if(f_id != null) {
                    binding.examStartPV.visible()
                    binding.examStartPV.bind(peer, f_id)
                } else {
                    binding.examStartPV.gone()
                }
            }else{
                showDefaultView()
            }
        }
        // Makes onPrepareOptionsMenu run again, so the help item follows Brand.hasHelp().
        activity?.invalidateOptionsMenu()
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // Detaching here pairs with the re-observe in onResume; the timer is cancelled too, so no
        // ticks arrive while paused.
        if (lastSubmissionObserver != null && lastSubmissionLive != null) {
            lastSubmissionLive!!.removeObserver(lastSubmissionObserver!!)
        }
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Decides the footer from one remaining-time value. A negative value counts down to the exam
     * start, zero means finished, and a positive value counts down to the end. For example, -90000
     * shows a 90-second countdown and then calls bindFooter again.
     */
    private fun bindFooter() {
        countDownTimer?.cancel()
        countDownTimer = null
        var remTime: Long? = null

        val startTime = module.getStartTime(peer)
        val endTime = module.getEndTime(peer)
        var shouldResume = false
        if (lastSubmissionModel != null) {
            // A submission in progress takes its own remaining time, which may be per-submission
            // rather than exam-wide.
            remTime = module.getRemainingTimeForSubmission(peer, lastSubmissionModel!!)
            // Null counts as resumable, so a submission without a time limit still shows the
            // continue button.
            shouldResume = remTime == null || remTime != 0L
        }
        // With no resumable submission, or one whose time is exactly 0, the exam-wide remaining
        // time is used instead.
        if (!shouldResume) {
            remTime = module.getRemainingTime(peer)
        }
        // No remaining time: a set start time shows the "holding" text without a timer, while a
        // start time of 0 hides the footer.
        if (remTime == null) {
            if (startTime != 0L) {
                binding.examFooterLL.visible()
                binding.examTimerDescTV.text = binding.examTimerDescTV.context.getString(R.string.exam_is_holding)
                binding.examTimerContainerLL.gone()
            } else {
                binding.examFooterLL.gone()
            }
        } else if(remTime < 0L) {
            // negative remaining time: the exam has not started yet
            binding.examFooterLL.visible()
            binding.examTimerDescTV.text = binding.examTimerDescTV.context.getString(R.string.exam_remain_to_start_time)
            // When the start countdown ends, bindFooter reruns and normally switches to the end
            // countdown.
            startCountDown(remTime) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    bindFooter()
                }
            }
        } else if(remTime == 0L) {
            binding.examFooterLL.visible()
            binding.examTimerDescTV.text = binding.examTimerDescTV.context.getString(R.string.exam_has_finished)
            binding.examTimerContainerLL.gone()
        } else if (remTime > 0L) {
            binding.examFooterLL.visible()
            binding.examTimerDescTV.text = binding.examTimerDescTV.context.getString(R.string.exam_remain_to_end_time)
            // When the end countdown expires during a resumed submission, that submission gets the
            // current time as endTime and status 1, and is saved. Otherwise the footer is simply
            // recomputed.
            startCountDown(remTime){
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    if (shouldResume && lastSubmissionModel != null) {
                        toast(R.string.exam_alert_time_limit_reached)
                        val submission = module.getSubmission(peer, lastSubmissionModel!!.randomId)
                        submission.endTime = Date().time
                        submission.status = 1
                        execute(module.updateSubmission(peer, submission, true))
                    } else {
                        bindFooter()
                    }
                }
            }
        } else {
            binding.examFooterLL.gone()
        }
        // The button uses the same resume flag and remaining time, so footer and button always
        // agree.
        bindStartBtn(shouldResume, startTime, endTime, remTime)
    }

    /**
     * Null or 0 leaves no timer running. Negative limits are counted down by their absolute value,
     * which is how the before-start case works.
     */
    private fun startCountDown(limit: Long?, onFinish: () -> Unit) {
        countDownTimer?.cancel()
        countDownTimer = null
        if (limit == null || limit == 0L) {
            return
        }
        binding.examFooterLL.visible()
        binding.examTimerContainerLL.visible()
        binding.examTimerTV.typeface = Fonts.bold()
        val abs = abs(limit)
        countDownTimer = object : CountDownTimer(abs, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 3,723,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3,723 - 3,600 - 120
                // = 3 seconds, shown as 01:02:03.
                if (!isVisible || isPaused) return
                val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                val min = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(hours)
                val sec = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.HOURS.toSeconds(hours) -
                        TimeUnit.MINUTES.toSeconds(min
                )
                val text = LayoutUtil.formatNumber(String.format("%02d", hours)) + ":" +
                        LayoutUtil.formatNumber(String.format("%02d", min)) + ":" +
                        LayoutUtil.formatNumber(String.format("%02d", sec))
                binding.examTimerTV.text = text
                // The timer text turns red for the last minute.
                binding.examTimerTV.setTextColor(
                    if (millisUntilFinished < 60000) Color.RED
                    else ActorStyle.getTextPrimaryColor(binding.examTimerTV.context)
                )
            }

            override fun onFinish() {
                // A finish that happens while paused or hidden is dropped; the resume path rebinds
                // the footer through the re-added observer instead.
                if (!isVisible || isPaused) return
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    onFinish.invoke()
                }
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Sets the label and click handler and enables the button from remTime. This runs on the main
     * dispatcher in the view's lifecycle scope, so it stops when the view is destroyed.
     */
    private fun bindStartBtn(shouldResume: Boolean, startTime: Long, endTime: Long, remTime: Long?) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val tv = binding.examStartBT
            tv.text = if (shouldResume) tv.context.getString(R.string.exam_continue) else tv.context.getString(R.string.start)
            tv.setOnClickListener(View.OnClickListener {
                // Checks run in order: connection, guest access, then the time window; the first
                // failure shows a toast and ends the click.
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return@OnClickListener
                }
                if (groupVM.isGuest.get()) {
                    toast(R.string.not_access)
                    return@OnClickListener
                }
                val currentTime = Date().time
                // A start or end time of 0 means no bound on that side, so that check is skipped.
                if (startTime != 0L && currentTime < startTime) {
                    val startTimeStr = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(startTime)
                    toast(getString(R.string.exam_error_start_time, startTimeStr))
                    return@OnClickListener
                } else if (endTime != 0L && currentTime >= endTime) {
                    val startTimeStr = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(endTime)
                    toast(getString(R.string.exam_alert_time_limit_has_reached, startTimeStr))
                    return@OnClickListener
                }
                // shouldResume is only true when bindFooter had a non-null lastSubmissionModel, so
                // the non-null assertion relies on that.
                if (shouldResume) {
                    startActivity(
                        ExamIntents.openAnswer(
                            requireActivity(),
                            lastSubmissionModel!!.randomId
                        )
                    )
                } else {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        if (module.canStartNewSubmission(peer)) {
                            val rid = RandomUtils.nextRid()
                            // When the info page comes first and has fields, only the random id is
                            // passed on; no submission is added here in that case.
                            if (module.getIsInfoPageFirst(peer)) {
                                val infoSchema = module.getSchema(peer).info_schema
                                if (infoSchema != null && infoSchema.size() > 0) {
                                    startActivity(
                                        ExamIntents.openInfoPage(
                                            requireActivity(),
                                            rid
                                        )
                                    )
                                    return@launch
                                }
                            }
                            // The new submission is stored under rid. The non-cancelable dialog
                            // stays open until the stored model is no longer pending.
                            module.addSubmission(peer, Submission(0, Date().time), rid)
                            val loading =
                                DialogProgressIndeterminateBinding.inflate(layoutInflater)
                            val alertDialog = MaterialAlertDialogBuilder(requireContext())
                                .setCancelable(false)
                                .setView(loading.root).show()
                            loading.title.text = getString(R.string.progress_common)

                            val viewModel = ViewModelProvider(this@HomeFragment)[ExamViewModel::class.java]
                            val submissionLive = viewModel.getSubmissionLive(peer, rid)
                            // The observer removes itself on the first non-pending value, so the
                            // answer screen opens only once per start.
                            val observer = object : Observer<SubmissionModel?> {
                                override fun onChanged(submissionModel: SubmissionModel?) {
                                    if (submissionModel != null && !submissionModel.isPending) {
                                        alertDialog.dismiss()
                                        submissionLive.removeObserver(this)
                                        startActivity(
                                            ExamIntents.openAnswer(
                                                requireActivity(), rid
                                            )
                                        )
                                    }
                                }
                            }
                            submissionLive.observe(viewLifecycleOwner, observer)
                            // Dismisses the dialog if the view is destroyed while the submission
                            // is still pending.
                            viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                                if (event == Lifecycle.Event.ON_DESTROY) {
                                    alertDialog.dismiss()
                                }
                            })
                        } else {
                            toast(R.string.exam_answer_error)
                        }
                    }
                }
            })
            // Null or positive time enables the button. Zero hides it while keeping its space, and
            // negative keeps it visible but disabled until the start time.
            if (remTime == null || remTime > 0L) {
                tv.visible()
                tv.isEnabled = true
            } else if (remTime == 0L) {
                tv.invisible()
                tv.isEnabled = false
            } else if (remTime < 0L) {
                tv.visible()
                tv.isEnabled = false
            }
        }
    }

    /**
     * Shown when the schema has no start page. It displays the question totals only if the summary
     * report is enabled, and otherwise clears the text.
     */
    private fun showDefaultView() {
        binding.examStartRootSV.gone()
        binding.examStartEmptyRootCV.visible()

        var text: CharSequence = ""
        if (module.getShowSummaryReport(peer)) {
            val numQuestions = module.getTotalQuestionsSize(peer)
            val numDescs = module.getTotalDescriptiveQuestionsSize(peer)
            val numMultis = module.getTotalMultipleQuestionsSize(peer)
            val numNumerics = module.getTotalNumericQuestionsSize(peer)
            val numFiles = module.getTotalFileQuestionsSize(peer)
            val sb = StringBuilder()
            sb.append(getString(R.string.exam_report_total_question, LayoutUtil.formatNumber(numQuestions)))
            // Each question-type line is added only for a non-zero count, so absent types take no
            // space.
            if (numDescs != 0) {
                sb.append("\n")
                sb.append(
                    getString(
                        R.string.exam_report_total_question_desc, LayoutUtil.formatNumber(
                            numDescs
                        )
                    )
                )
            }
            if (numMultis != 0) {
                sb.append("\n")
                sb.append(
                    getString(
                        R.string.exam_report_total_question_multiple, LayoutUtil.formatNumber(
                            numMultis
                        )
                    )
                )
            }
            if (numNumerics != 0) {
                sb.append("\n")
                sb.append(
                    getString(
                        R.string.exam_report_total_question_numeric, LayoutUtil.formatNumber(
                            numNumerics
                        )
                    )
                )
            }
            if (numFiles != 0) {
                sb.append("\n")
                sb.append(
                    getString(
                        R.string.exam_report_total_question_file, LayoutUtil.formatNumber(
                            numFiles
                        )
                    )
                )
            }
            val dateRange = getDateRange()
            if (dateRange.isNotEmpty()) {
                sb.append(dateRange)
            }
            text = sb
        }
        binding.examStartEmptyDescTV.text = text
    }

    /**
     * Builds the time lines used under both descriptions. It returns an empty string when start,
     * end and duration are all 0, and otherwise adds one leading blank line before the first
     * entry.
     */
    private fun getDateRange(): String {
        val startTime = module.getStartTime(peer)
        val endTime = module.getEndTime(peer)
        val duration = module.getDuration(peer).toLong()
        val sb = StringBuilder()
        if (startTime != 0L || endTime != 0L || duration != 0L) {
            sb.append("\n")
        }
        if (startTime != 0L) {
            sb.append("\n")
            sb.append(
                getString(
                    R.string.exam_report_start_time,
                    ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(startTime)
                )
            )
        }
        if (endTime != 0L) {
            sb.append("\n")
            sb.append(
                getString(
                    R.string.exam_report_end_time,
                    ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(endTime)
                )
            )
        }
        if (duration != 0L) {
            sb.append("\n")
            // Duration is in minutes. For example, 135 becomes 2 hours and 135 - 120 = 15 minutes
            // before formatting.
            val hours = TimeUnit.MINUTES.toHours(duration)
            val minutes = duration - TimeUnit.HOURS.toMinutes(hours)
            val durationStr = Formatter.formatDuration(requireContext(), hours.toInt(), minutes.toInt())
            sb.append(getString(R.string.exam_report_duration, LayoutUtil.formatNumber(durationStr)))
        }
        return sb.toString()
    }

}
