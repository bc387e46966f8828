/*
 * Drives an exam's landing screen. It reads the exam id from the launching intent, then observes
 * three things through EducationViewModel LiveData: the exam item, its question list, and the
 * user's last unfinished submission. From these it renders the start page, a question summary and
 * a timer footer. The exam observer is attached in onResume, and each time it fires it attaches
 * the question and submission observers, so data flows from the exam to the questions and
 * submission, then to bindFooter and finally to bindStartBtn. onPause detaches all three observers
 * and cancels the single shared CountDownTimer, and the next onResume rebuilds the screen from the
 * latest LiveData values.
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
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.exam.EduExamSubmission
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationConstants
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.util.RandomUtils
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.databinding.DialogProgressIndeterminateBinding
import im.actor.sdk.databinding.EducationExamHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil.formatNumber
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Landing screen for one exam, identified by examId, using the education module handed to
 * EntityFragment as module.
 */
class ExamHomeFragment : EntityFragment<EducationModule, EducationExamHomeFragmentBinding>(
    messenger().educationModule, true
) {

    /**
     * The single running countdown; bindFooter, startCountDown and onPause all cancel it first so
     * two timers never write to the footer at once.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Parsed from the exam item's ext JSON each time the exam observer fires; bindFooter closes
     * the activity while it is still null.
     */
    var examExtModel: Exam.Ext? = null
    /**
     * Latest value of the unfinished-submission LiveData, possibly null; bindFooter uses it to
     * choose between resuming and starting fresh.
     */
    var lastSubmissionModel: EduExamSubmissionModel? = null
    /**
     * Observers and LiveData are created once per fragment instance and kept, so onPause can
     * detach exactly these objects and onResume can attach them again.
     */
    private var examObserver: Observer<ItemModel>? = null
    private var examLive: LiveData<ItemModel>? = null
    var examId = 0L
    private var questionsLive: LiveData<MutableList<EduExamQuestionModel>>? = null
    private var questionsObserver: Observer<MutableList<EduExamQuestionModel>>? = null
    private var lastSubmissionLive: LiveData<EduExamSubmissionModel?>? = null
    private var lastSubmissionObserver: Observer<EduExamSubmissionModel?>? = null

    /**
     * Set in onResume and onPause; timer ticks and finish callbacks do nothing while it is true.
     */
    private var isPaused = false
    /**
     * Set by the question observer; the start button refuses to start while it is false, including
     * before that observer has fired once.
     */
    private var hasQuestion = false

    init {
        // Placeholder title, replaced by the exam item's title when the exam observer delivers it.
        setTitle(R.string.exam)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The exam id arrives as the "PARAM_1" long extra; a missing extra yields 0, which closes
        // the screen.
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        if (examId == 0L) finishActivity()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): EducationExamHomeFragmentBinding {
        return EducationExamHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guests get no start button when the view is built; the click handler also rejects guests
        // on its own.
        binding.eduExamStartBT.visibility = if (groupVM.isGuest.get()) View.GONE else View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true; any other id falls through to the base class.
        when (item.itemId) {
            R.id.edu_exam_my_submissions -> {
                // Passes the current user's uid together with examId to the submissions screen.
                startActivity(
                    EducationIntents.openExamSubmissions(requireActivity(), examId, ActorSDKMessenger.myUid())
                )
                return true
            }
            R.id.edu_exam_help -> {
                // Only official brands log the analytics event and open the help for
                // GroupType.EXAM; other brands just get a coming-soon toast.
                if (Brand.isOfficial()) {
                    AnalyticsEvents.Help.subsystemOpenHelp("education_EXAM")
                    HelpIntents.openSubSystemHelp(activity, GroupType.EXAM)
                } else {
                    Toast.makeText(activity, R.string.coming_soon, Toast.LENGTH_SHORT).show()
                }
                return true
            }

            R.id.edu_exam_management -> {
                // The management screen receives the exam id plus the EXAM ordinal of
                // EducationItemType as the item kind.
                startActivity(
                    EducationIntents.openManagement(
                        requireActivity(), examId,
                        EducationConstants.EducationItemType.EXAM.ordinal
                    )
                )
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Cleared first so timers created during this resume are not muted by a flag left over
        // from the last pause.
        isPaused = false
        //持久訂閱 用戶的考試生成視圖
        val educationVM = ViewModelProvider(this)[EducationViewModel::class.java]
        // Built only once; later resumes reuse this instance, which matters because onPause
        // removes it by identity.
        if (examObserver == null) {
            examObserver = Observer<ItemModel> {
                // A null item means there is no exam to show, so the activity closes instead of
                // rendering empty data.
                if (it == null) {
                    finishActivity()
                    return@Observer
                }
                setTitle(it.title)
                // ext is a JSON string, and its start_page field is itself JSON that is parsed a
                // second time below into Exam.ExamPage.
                examExtModel = Gson().fromJson(it.ext, Exam.Ext::class.java)

                val startPageDD = examExtModel!!.start_page
                // With a start page, the scroll view shows its description, with the date range
                // appended when it is not empty, plus its image when f_id is set; without one, the
                // empty card is shown instead and the question summary fills it.
                if (startPageDD != null) {
                    binding.eduExamStartRootSV.visible()
                    binding.eduExamStartEmptyRootCV.gone()
                    val startPage = Gson().fromJson(startPageDD, Exam.ExamPage::class.java)
                    val dateRange = getDateRange(examExtModel!!)
                    binding.eduExamStartDescTV.text =
                        if (dateRange.isNotEmpty()) startPage.desc + dateRange else startPage.desc
                    var pageFid = startPage.f_id
                    if (pageFid != null) {
                        binding.eduExamStartPV.visible()
                        binding.eduExamStartPV.bind(peer, pageFid)
                    } else {
                        binding.eduExamStartPV.gone()
                    }
                } else {
                    showDefaultView()
                }
                // Created lazily inside the exam observer because its text ends with the date
                // range taken from examExtModel.
                if (questionsObserver == null) {
                    questionsObserver = Observer<MutableList<EduExamQuestionModel>> {
                        // The summary is a total line, then one line for each q_type from 0 to 3
                        // that has a non-zero count, then the date range. For example, 5 questions
                        // with three of type 0 and two of type 3 give the total line, the type 0
                        // line and the type 3 line; types 1 and 2 are left out.
                        hasQuestion = it.isNotEmpty()
                        val choiceSize = it.count { m -> m.q_type == 0 }
                        val multipleChoiceSize = it.count { m -> m.q_type == 1 }
                        val valueSize = it.count { m -> m.q_type == 2 }
                        val fileSize = it.count { m -> m.q_type == 3 }
                        val descBuilder = StringBuilder()
                        descBuilder.append(
                            getString(
                                R.string.exam_report_total_question,
                                formatNumber(it.size)
                            )
                        )
                        if (choiceSize != 0) {
                            descBuilder.append("\n")
                            descBuilder.append(
                                getString(
                                    R.string.exam_report_total_question_desc,
                                    formatNumber(choiceSize)
                                )
                            )
                        }
                        if (multipleChoiceSize != 0) {
                            descBuilder.append("\n")
                            descBuilder.append(
                                getString(
                                    R.string.exam_report_total_question_multiple,
                                    formatNumber(multipleChoiceSize)
                                )
                            )
                        }
                        if (valueSize != 0) {
                            descBuilder.append("\n")
                            descBuilder.append(
                                getString(
                                    R.string.exam_report_total_question_numeric,
                                    formatNumber(valueSize)
                                )
                            )
                        }
                        if (fileSize != 0) {
                            descBuilder.append("\n")
                            descBuilder.append(
                                getString(
                                    R.string.exam_report_total_question_file,
                                    formatNumber(fileSize)
                                )
                            )
                        }
                        // Uses whatever examExtModel the exam observer stored last, so the date
                        // part follows exam updates on the next question delivery.
                        descBuilder.append(getDateRange(examExtModel!!))
                        binding.eduExamStartEmptyDescTV.text = descBuilder
                    }
                }
                //訂閱問題列表 建立倒數計時事件
                if (questionsLive == null) questionsLive = educationVM.getExamQuestionsLive(
                    peer,
                    examId
                )
                // Remove before observe: LiveData refuses one observer added under two different
                // owners. The exam observer runs again on every exam change and every resume, so
                // this rebinds the observer to the current viewLifecycleOwner.
                questionsLive!!.removeObserver(questionsObserver!!)
                questionsLive!!.observe(viewLifecycleOwner, questionsObserver!!)
                if (lastSubmissionObserver == null) {
                    lastSubmissionObserver = Observer<EduExamSubmissionModel?> {
                        // Every change to the unfinished submission, including it becoming null,
                        // rebuilds both the footer and the start button.
                        lastSubmissionModel = it
                        bindFooter()
                    }
                }
                if (lastSubmissionLive == null) {
                    lastSubmissionLive = educationVM.getLastNotFinishedSubmissionLive(examId, peer)
                }
                lastSubmissionLive!!.removeObserver(lastSubmissionObserver!!)
                lastSubmissionLive!!.observe(viewLifecycleOwner, lastSubmissionObserver!!)
            }
        }
        // Observing here delivers the current exam value once the fragment is active, which in
        // turn re-attaches the question and submission observers that onPause removed.
        if (examLive == null) {
            examLive = educationVM.getItemLive(peer, examId)
        }
        examLive!!.observe(viewLifecycleOwner, examObserver!!)
    }

    override fun onPause() {
        super.onPause()
        // The paused flag plus the cancelled timer stop the footer from updating while hidden;
        // onResume recomputes it from fresh LiveData values.
        isPaused = true
        if (examObserver != null && examLive != null)
            examLive!!.removeObserver(examObserver!!)
        if (questionsObserver != null && questionsLive != null) {
            questionsLive!!.removeObserver(questionsObserver!!)
        }
        if (lastSubmissionObserver != null && lastSubmissionLive != null) {
            lastSubmissionLive!!.removeObserver(lastSubmissionObserver!!)
        }
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * 獲取用戶考試時間容器
     */
    internal fun bindFooter() {
        //獲取考試數據失敗時
        if (examExtModel == null) {
            // Without parsed exam data there is nothing to time, so the screen closes.
            finishActivity()
            return
        }
        // Cancelled up front because every branch below either starts a new countdown or shows a
        // fixed state.
        countDownTimer?.cancel()
        countDownTimer = null
        var remainingTimeMillis: Long? = null
        var shouldContinue = false
        // A start or end of 0 is treated as "not set", both here and in bindStartBtn's click
        // checks.
        val startTimeMillis = module.getExamStartTime(examExtModel!!)
        val endTimeMillis = module.getExamEndTime(examExtModel!!)
        // The sign of the remaining time picks the footer text below: negative uses the
        // time-to-start string, 0 the finished string, positive the time-to-end string, and null
        // the holding string or no footer.
        if (lastSubmissionModel != null) {
            remainingTimeMillis =
                module.getExamRemainingTimeForSubmission(examExtModel!!, lastSubmissionModel!!)
            // A submission is resumable when its own remaining time is null or anything but
            // exactly 0, negative values included. For example, 120000 ms left sets shouldContinue
            // and counts down two minutes.
            shouldContinue = remainingTimeMillis == null || remainingTimeMillis != 0L
        }
        if (!shouldContinue) {
            // Without a resumable submission the exam-wide remaining time is used instead, so the
            // footer reflects the exam's own window.
            remainingTimeMillis = module.getExamRemainingTime(examExtModel!!)
        }

        if (remainingTimeMillis == null) {
            // No remaining time but a fixed start time shows the holding text with no timer; with
            // neither, the footer is hidden entirely.
            if (startTimeMillis != 0L) {
                //當未接收到答卷 且 有依定開始時間
                binding.eduExamFooterLL.visible()
                binding.eduExamTimerDescTV.text =
                    binding.eduExamTimerDescTV.context.getString(R.string.exam_is_holding)
                binding.eduExamTimerContainerLL.gone()
            } else {
                binding.eduExamFooterLL.gone()
            }
        } else if (remainingTimeMillis < 0L) {
            binding.eduExamFooterLL.visible()
            binding.eduExamTimerDescTV.text =
                binding.eduExamTimerDescTV.context.getString(R.string.exam_remain_to_start_time)
            // Counts down to the opening; when it elapses, bindFooter runs again so the footer
            // moves to the next state.
            startCountDown(remainingTimeMillis) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    //考試開始時刷新底部
                    bindFooter()

                }

            }
        } else if (remainingTimeMillis == 0L) {
            binding.eduExamFooterLL.visible()
            binding.eduExamTimerDescTV.text =
                binding.eduExamTimerDescTV.context.getString(R.string.exam_has_finished)
            binding.eduExamTimerContainerLL.gone()
        } else if (remainingTimeMillis > 0L) {
            binding.eduExamFooterLL.visible()
            binding.eduExamTimerDescTV.text =
                binding.eduExamTimerDescTV.context.getString(R.string.exam_remain_to_end_time)
            // shouldContinue is captured from this bindFooter call, so the finish callback acts on
            // the state that held when the timer began.
            startCountDown(remainingTimeMillis) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    // Without a resumable submission, reaching zero only refreshes the footer.
                    if (!shouldContinue || lastSubmissionModel == null) {
                        bindFooter()
                        return@launch
                    }

                    // Time ran out on an open submission, so it is re-read by randomId, stamped
                    // with the current time as endTime, given status 1 and saved through
                    // updateExamSubmissionPromise. Nothing is saved if getSubmission returns null.
                    toast(R.string.exam_alert_time_limit_reached)
                    val submissionModel = module.getSubmission(
                        lastSubmissionModel!!.randomId,
                        peer
                    )
                    if (submissionModel != null) {
                        submissionModel.endTime = Date().time
                        submissionModel.status = 1
                        execute(module.updateExamSubmissionPromise(peer, submissionModel, true))
                    }
                }
            }
        } else {
            binding.eduExamFooterLL.gone()
        }
        // Runs after every branch so the button text and state match the remaining time just
        // computed.
        bindStartBtn(shouldContinue, startTimeMillis, endTimeMillis, remainingTimeMillis)
    }

    /**
     * 開始倒數秒數
     */
    private fun startCountDown(
        remainingTimeMillis: Long?,
        onFinish: () -> Unit,
    ) {
        // Any previous timer stops even when no new one starts; null or 0 leaves the timer area as
        // it was.
        countDownTimer?.cancel()
        countDownTimer = null
        if (remainingTimeMillis == null || remainingTimeMillis == 0L) return

        binding.eduExamFooterLL.visible()
        binding.eduExamTimerContainerLL.visible()
        binding.eduExamTimerTV.typeface = Fonts.bold()
        // Negative values (time until start) and positive ones (time until end) both count down by
        // magnitude, so -90000 and 90000 each run for 90 seconds.
        val countMillis = abs(remainingTimeMillis)

        // Ticks once a second; tick output is skipped while the fragment is hidden or paused.
        countDownTimer = object : CountDownTimer(countMillis, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                if (isVisible && !isPaused) {
                    // Splits the remainder into hh:mm:ss. For example, 3725000 ms gives 1 hour, 62
                    // − 60 = 2 minutes and 3725 − 3600 − 120 = 5 seconds, shown as 01:02:05 with
                    // each part passed through formatNumber.
                    val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                            TimeUnit.HOURS.toMinutes(hours)
                    val seconds = (
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                                    - TimeUnit.HOURS.toSeconds(hours)
                                    - TimeUnit.MINUTES.toSeconds(minutes)
                            )
                    val timerDisplay = StringBuilder(formatNumber(String.format("%02d", hours)))
                        .append(":")
                        .append(formatNumber(String.format("%02d", minutes)))
                        .append(":")
                        .append(formatNumber(String.format("%02d", seconds)))
                    binding.eduExamTimerTV.text = timerDisplay
                    //小於1分鐘變紅色
                    binding.eduExamTimerTV.setTextColor(if (millisUntilFinished < 60000)
                        Color.RED else
                        ActorStyle.getTextPrimaryColor(binding.eduExamTimerTV.context)
                    )
                }
            }

            override fun onFinish() {
                // The callback is dropped if the fragment is hidden or paused at the end; in that
                // case onResume recomputes the footer through the observers instead.
                if (isVisible && !isPaused) {
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        onFinish.invoke()
                    }
                }
            }
        }.apply {
            start()
        }
    }

    /**
     * 底部按鈕調整
     */
    private fun bindStartBtn(
        shouldContinue: Boolean,
        startTimeMillis: Long,
        endTimeMillis: Long,
        remainingTimeMillis: Long?
    ) {
        // Launched in the view lifecycle scope on the main dispatcher, so it is cancelled with the
        // view. The click listener captures this call's arguments, and each later bindFooter
        // replaces it with fresh values.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.eduExamStartBT.run {
                text = if (shouldContinue)
                    context.getString(R.string.exam_continue)
                else
                    context.getString(R.string.start)
                setOnClickListener {
                    // Checks run in order: connection, questions, guest access, then the exam time
                    // window; each failure shows a toast and stops.
                    if (GlobalUtils.isConnecting()) {
                        toast(R.string.error_connection)
                        return@setOnClickListener
                    }
                    if (!hasQuestion) {
                        toast(R.string.education_exam_toast_empty_question)
                        return@setOnClickListener
                    }
                    if (groupVM.isGuest.get()) {
                        toast(R.string.not_access)
                        return@setOnClickListener
                    }
                    val nowTimestamp = Date().time
                    // The clock is read at click time rather than bind time, so an enabled button
                    // still refuses outside the window; a 0 bound leaves that side open.
                    if (startTimeMillis !=
                        0L && nowTimestamp < startTimeMillis
                    ) toast(
                        getString(
                            R.string.exam_error_start_time,
                            messenger().formatter.formatDateAndTimeFull(startTimeMillis)
                        )
                    ) else if (endTimeMillis != 0L && nowTimestamp >= endTimeMillis) {
                        toast(
                            getString(
                                R.string.exam_alert_time_limit_has_reached,
                                messenger().formatter.formatDateAndTimeFull(endTimeMillis)
                            )
                        )
                    } else {
                        // Resuming reuses the stored submission's randomId and opens the answer
                        // screen directly.
                        if (shouldContinue) {
                            //繼續作答
                            startActivity(
                                EducationIntents.openAnswer(
                                    requireActivity(), lastSubmissionModel!!.randomId,
                                    examId
                                )
                            )
                        } else {
                            // A new attempt must pass canStartNewExamSubmission; a submission
                            // stamped with the current start time is then added under a fresh
                            // random id.
                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                //檢察問題 有無此考試 考試數量 確認
                                if (module.canStartNewExamSubmission(examId,
                                        examExtModel!!,
                                        peer
                                    )
                                ) {
                                    //創建 Submission
                                    val newRid = RandomUtils.nextRid()
                                    module.addExamSubmission(
                                        peer,
                                        EduExamSubmission(
                                            examId = examId,
                                            startTime = Date().time
                                        ),
                                        newRid,
                                        examId
                                    )

                                    // A non-cancellable progress dialog blocks input until the new
                                    // submission shows up through the view model.
                                    val progressAlert = MaterialAlertDialogBuilder(
                                        requireContext()
                                    )
                                        .setCancelable(false)
                                        .setView(
                                            DialogProgressIndeterminateBinding.inflate(
                                                layoutInflater
                                            ).apply {
                                                title.text =
                                                    getString(R.string.progress_common)
                                            }.root
                                        ).show()

                                    //監聽 submission 建立 無誤後開啟作答頁
                                    val educationVM =
                                        ViewModelProvider(this@ExamHomeFragment)[EducationViewModel::class.java]
                                    // Observes the submission by its new id; the first non-null
                                    // value removes this observer, so the answer screen opens only
                                    // once.
                                    val liveData = educationVM.getExamSubmissionLive(peer, newRid)
                                    val observer = object : Observer<EduExamSubmissionModel?> {
                                        override fun onChanged(value: EduExamSubmissionModel?) {
                                            if (value == null) return
                                            liveData.removeObserver(this)
                                            progressAlert.dismiss()
                                            startActivity(
                                                EducationIntents.openAnswer(
                                                    requireActivity(), newRid,
                                                    examId
                                                )
                                            )
                                        }
                                    }
                                    liveData.observe(viewLifecycleOwner, observer)
                                    // If the view is destroyed before the submission arrives, the
                                    // dialog is dismissed so it does not outlive the view.
                                    viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                                        if (event == Lifecycle.Event.ON_DESTROY) {
                                            progressAlert.dismiss()
                                        }
                                    })
                                } else {
                                    toast(R.string.exam_answer_error)
                                }
                            }
                        }
                    }
                }

                // Remaining time 0 hides and disables the button; a negative value keeps it
                // visible but disabled until the start; null or positive leaves it visible and
                // enabled.
                if (remainingTimeMillis != null && remainingTimeMillis <= 0L) {
                    if (remainingTimeMillis == 0L) {
                        binding.eduExamStartBT.invisible()
                        binding.eduExamStartBT.isEnabled = false
                    } else if (remainingTimeMillis < 0L) {
                        binding.eduExamStartBT.visible()
                        binding.eduExamStartBT.isEnabled = false
                    }
                } else {
                    binding.eduExamStartBT.visible()
                    binding.eduExamStartBT.isEnabled = true
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.education_exam, menu)
        // The management entry shows only when the group view model reports the user can edit
        // admins; help follows Brand.hasHelp.
        menu.findItem(R.id.edu_exam_management).isVisible = (groupVM.isCanEditAdmins.get())!!
        menu.findItem(R.id.edu_exam_help)?.isVisible = Brand.hasHelp()
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * 考試不存在時的頁面
     */
    private fun showDefaultView() {
        // Hides the start page and shows the card that the question observer fills with the
        // summary.
        binding.eduExamStartRootSV.gone()
        binding.eduExamStartEmptyRootCV.visible()
    }

    /**
     * Builds a suffix for the descriptions. It adds one extra leading newline when any of start,
     * end or duration is non-zero, then one newline-prefixed line for each non-zero value. A start
     * time alone yields a blank line followed by the start line; all zeros yield an empty string.
     */
    private fun getDateRange(examExtModel: Exam.Ext): String {
        val descBuilder = StringBuilder()
        val startTime = module.getExamStartTime(examExtModel)
        val endTime = module.getExamEndTime(examExtModel)
        val duration = module.getExamDuration(examExtModel).toLong()
        if (startTime != 0L || endTime != 0L || duration != 0L) descBuilder.append("\n")
        if (startTime != 0L) {
            descBuilder.append("\n")
            descBuilder.append(
                getString(
                    R.string.exam_report_start_time,
                    messenger().formatter.formatDateAndTimeFull(startTime)
                )
            )
        }
        if (endTime != 0L) {
            descBuilder.append("\n")
            descBuilder.append(
                getString(
                    R.string.exam_report_end_time,
                    messenger().formatter.formatDateAndTimeFull(endTime)
                )
            )
        }
        if (duration != 0L) {
            descBuilder.append("\n")

            // minutes holds TimeUnit.MINUTES.toHours(duration) and seconds the rest of duration;
            // for example, 90 gives minutes = 1 and seconds = 90 − 60 = 30, which are passed to
            // Formatter.formatDuration.
            val minutes = TimeUnit.MINUTES.toHours(duration)
            val seconds = duration - TimeUnit.HOURS.toMinutes(minutes)
            descBuilder.append(
                getString(
                    R.string.exam_report_duration, formatNumber(
                        Formatter.formatDuration(
                            requireContext(),
                            minutes.toInt(), seconds.toInt()
                        )
                    )
                )
            )
        }
        // An empty result leaves the start page description unchanged, since that caller appends
        // only non-empty text.
        return descBuilder.toString()
    }
}
