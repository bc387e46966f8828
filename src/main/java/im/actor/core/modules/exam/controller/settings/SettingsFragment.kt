/*
 * Shows the settings of one exam as a form and, when the user taps the next menu item, checks the
 * form and writes it back to the module. init() loads the Schema for the peer once, fills the
 * checkboxes, date buttons and duration button from it, and wires their listeners. The date
 * buttons, the duration button and the info-location text hold the edited values until next()
 * reads them. The date buttons keep their epoch millis in their tag, and the duration button keeps
 * whole minutes in its tag. showDatePicker() and onDatePicked() share currentButton, so a picked
 * date lands on the button that opened the picker.
 */
package im.actor.core.modules.exam.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Schema
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.runtime.intl.NumberFormatting
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.ExamDlgInfoFirstBinding
import im.actor.sdk.databinding.ExamSettingFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Builds on EntityFragment with the exam module and implements OnDatePickerJobDone, so the date
 * picker reports back through onDatePicked and onDismissed.
 */
class SettingsFragment : EntityFragment<ExamModule, ExamSettingFragmentBinding>(ActorSDKMessenger.messenger().examModule, true), OnDatePickerJobDone {
    /**
     * Loaded in init() and changed in place, by the info-location dialog right away and by next()
     * for every other field, before it is compared with the module's copy.
     */
    private lateinit var schema: Schema
    /**
     * Set by showDatePicker and cleared by onDatePicked or onDismissed, so each picker result goes
     * to the button that opened it.
     */
    private var currentButton: Button? = null

    init {
        setTitle(R.string.exam_settings)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExamSettingFragmentBinding {
        return ExamSettingFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that binding and peer from EntityFragment are ready before the
        // schema is read.
        init()
    }

    private fun init() {
        schema = module.getSchema(peer!!)
        binding.examSettingIsInfoFirstTV.text = getString(
            if (schema.is_info_first)
                R.string.exam_settings_show_info_location_first
            else
                R.string.exam_settings_show_info_location_last
        )
        // A missing submission limit or pass score is shown as 0, not left empty.
        binding.examSettingSubmissionLimits.setText(LayoutUtil.formatNumber(schema.submission_limit ?: 0))
        binding.examSettingAutoCorrectMinPassScore.setText(LayoutUtil.formatNumber(schema.min_pass_score ?: 0.0))
        // The start time of an exam that has already started can no longer be changed
        if (schema.start_time != null && (schema.start_time != 0L) && (System.currentTimeMillis() > schema.start_time!!)) {
            binding.examSettingStartDateBTN.isEnabled = false
            binding.examSettingStartTimeCB.isEnabled = false
            binding.examSettingStartTimeCL.alpha = 0.5f
            binding.examSettingStartTimeCL.isEnabled = false
        }
        binding.apply {
            // A start time of 0 counts as unset, the same as null, so the checkbox and date button
            // stay off.
            examSettingStartTimeCB.isChecked = !(schema.start_time == null || (schema.start_time == 0L))
            examSettingStartDateBTN.apply {
                if (examSettingStartTimeCB.isChecked) {
                    // The tag holds the epoch millis that next() reads back; the button text is
                    // only the formatted display.
                    tag = schema.start_time
                    text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(schema.start_time!!)
                    visible(this)
                } else {
                    tag = null
                    setText(R.string.exam_start_time)
                    gone(this)
                }
            }

            examSettingFinishTimeCB.isChecked = !(schema.end_time == null || (schema.end_time == 0L))
            examSettingFinishDateBTN.apply {
                if (examSettingFinishTimeCB.isChecked) {
                    tag = schema.end_time
                    text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(schema.end_time!!)
                    visible(this)
                } else {
                    tag = null
                    setText(R.string.exam_end_time)
                    gone(this)
                }
            }

            // Summary report defaults to on when unset; the two deny_* flags are inverted, so a
            // null flag leaves its checkbox checked.
            examSettingSummaryReportCB.isChecked = (schema.show_summary_report ?: true)
            examSettingFinishResultCB.isChecked = !(schema.deny_finish_result ?: false)
            examSettingSubmissionResultCB.isChecked = !(schema.deny_submission_result ?: false)
            examSettingRandomCB.isChecked = (schema.random_question_order ?: false)
        } // end binding
        // Duration is in minutes: for 95 the button shows 1 hour and 35 minutes (95 / 60 = 1, 95 %
        // 60 = 35), and the tag keeps 95.
        val duration = schema.duration_limit ?: 0
        binding.examSettingDurationBT.apply {
            text = LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), duration / 60, duration % 60))
            tag = duration
        }


        binding.examSettingIsInfoFirstLL.setOnClickListener {
            openSelectionDialog()
        }

        // Unchecking only hides the date button and keeps its tag, so checking again brings the
        // same date back; next() ignores the tag while unchecked.
        binding.examSettingStartTimeCB.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked)
                visible(binding.examSettingStartDateBTN)
            else
                gone(binding.examSettingStartDateBTN)
        }
        binding.examSettingStartTimeCL.setOnClickListener {
            binding.examSettingStartTimeCB.toggle()
        }
        // Passes the loaded start time, but showDatePicker prefers a date already stored in the
        // button's tag.
        binding.examSettingStartDateBTN.setOnClickListener { view ->
            showDatePicker(schema.start_time ?: 0, view as Button)
        }
        binding.examSettingFinishTimeCB.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked)
                visible(binding.examSettingFinishDateBTN)
            else
                gone(binding.examSettingFinishDateBTN)
        }
        binding.examSettingFinishTimeCL.setOnClickListener {
            binding.examSettingFinishTimeCB.toggle()
        }

        binding.examSettingFinishDateBTN.setOnClickListener { view ->
            showDatePicker(schema.end_time ?: 0, view as Button)
        }

        setFinishResultText(!(schema.deny_finish_result ?: false))
        // Tapping the row flips the checkbox, which fires the listener below and updates the
        // label.
        binding.examSettingFinishResultCL.setOnClickListener {
            binding.examSettingFinishResultCB.isChecked = !binding.examSettingFinishResultCB.isChecked
        }
        binding.examSettingFinishResultCB.setOnCheckedChangeListener { button, isChecked ->
            setFinishResultText(isChecked)
        }

        setSummaryReportText((schema.show_summary_report ?: true))
        binding.examSettingSummaryReportCL.setOnClickListener {
            binding.examSettingSummaryReportCB.isChecked = !binding.examSettingSummaryReportCB.isChecked
        }
        binding.examSettingSummaryReportCB.setOnCheckedChangeListener { button, isChecked ->
            setSummaryReportText(isChecked)
        }

        setSubmissionResultText(!(schema.deny_submission_result ?: false))
        binding.examSettingSubmissionResultCL.setOnClickListener {
            binding.examSettingSubmissionResultCB.isChecked = !binding.examSettingSubmissionResultCB.isChecked
        }
        binding.examSettingSubmissionResultCB.setOnCheckedChangeListener { button, isChecked ->
            setSubmissionResultText(isChecked)
        }

        setRandomQuestionText(schema.random_question_order ?: false)
        binding.examSettingRandomCL.setOnClickListener {
            binding.examSettingRandomCB.isChecked = !binding.examSettingRandomCB.isChecked
        }
        binding.examSettingRandomCB.setOnCheckedChangeListener { button, isChecked ->
            setRandomQuestionText(isChecked)
        }
        binding.examSettingDurationBT.setOnClickListener {
            DialogDurationBinding.inflate(layoutInflater).apply {
                // Minutes run 0..59 and hours 0..23, so the dialog can express at most 23 h 59 min
                // (1439 minutes).
                durationMinuteNP.apply {
                    minValue = 0
                    maxValue = 59
                }
                durationHourNP.apply {
                    minValue = 0
                    maxValue = 23
                }

                // Splits the stored minutes back into the pickers, for example 95 gives hour 1 and
                // minute 35.
                if (binding.examSettingDurationBT.tag != null) {
                    val totalMinutes = binding.examSettingDurationBT.tag as Int
                    durationHourNP.value = totalMinutes / 60
                    durationMinuteNP.value = totalMinutes % 60
                }
                MaterialAlertDialogBuilder(requireActivity()).apply {
                    setMessage(getString(R.string.meeting_duration))
                    setNegativeButton(R.string.dialog_cancel, null)
                    setPositiveButton(R.string.dialog_accept) { _, _ ->
                        val hour = durationHourNP.value
                        val minute = durationMinuteNP.value
                        // Stores total minutes as an Int, which next() reads with as? Int;
                        // canceling leaves the tag and text unchanged.
                        binding.examSettingDurationBT.tag = (hour * 60) + minute
                        binding.examSettingDurationBT.text = LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), hour, minute))
                    }
                    setView(root)
                    show()
                }
            }
        }
    }

    /**
     * Picks the date the picker opens at: the button's stored tag first, then lastDate, then the
     * current time. For example, with no tag and lastDate 0, the picker opens at now.
     */
    private fun showDatePicker(lastDate: Long, button: Button) {
        var date = lastDate
        val currentDate = Date().time
        currentButton = button
        binding.apply {
            // The tag is a Long, so it is parsed through its string form, and a null tag becomes
            // 0.
            val storedDate = button.tag?.toString()?.toLong() ?: 0L
            val dateToShow = when {
                storedDate != 0L -> storedDate
                lastDate != 0L -> lastDate
                else -> currentDate
            }
            date = dateToShow
        }
        // Hides the soft keyboard of any focused field before the picker opens.
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
        DatePickerFragment.create(date, true).show(childFragmentManager, "DatePickerFragment")
    }

    private fun openSelectionDialog() {

        // Writes is_info_first into the schema as soon as a radio button is chosen, not when
        // next() runs, and closes the dialog after that choice.
        ExamDlgInfoFirstBinding.inflate(layoutInflater).apply {
            val dialog = MaterialAlertDialogBuilder(requireContext()).create()
            examDialogInfoFirstRG.setOnCheckedChangeListener { radioGroup, i ->
                if (i == R.id.examDialogInfoFirstRB) {
                    schema.is_info_first = (true)
                    binding.examSettingIsInfoFirstTV.text = (getString(R.string.exam_settings_show_info_location_first))
                } else {
                    schema.is_info_first = (false)
                    binding.examSettingIsInfoFirstTV.text = (getString(R.string.exam_settings_show_info_location_last))
                }
                dialog.dismiss()
            }
            // Preselects the radio button that matches the current schema value.
            if (schema.is_info_first)
                examDialogInfoFirstRG.check(R.id.examDialogInfoFirstRB)
            else
                examDialogInfoFirstRG.check(R.id.examDialogInfoLastRB)

            dialog.apply {
                setTitle(R.string.exam_settings_show_info_location)
                setView(root)
            }.showSafe()
        }

    }

    /**
     * Each of these helpers maps a checkbox state to one of two fixed label texts.
     */
    private fun setFinishResultText(isChecked: Boolean) {
        if (isChecked)
            binding.examSettingFinishResultTV.setText(R.string.exam_settings_can_show_result_in_finish)
        else
            binding.examSettingFinishResultTV.setText(R.string.exam_settings_not_show_result_in_finish)
    }

    private fun setSummaryReportText(isChecked: Boolean) {
        if (isChecked)
            binding.examSettingSummaryReportTV.setText(R.string.exam_settings_can_show_summary_report)
        else
            binding.examSettingSummaryReportTV.setText(R.string.exam_settings_not_show_summary_report)
    }

    private fun setSubmissionResultText(isChecked: Boolean) {
        if (isChecked)
            binding.examSettingSubmissionResultTV.setText(R.string.exam_settings_can_show_result_in_submissions)
        else
            binding.examSettingSubmissionResultTV.setText(R.string.exam_settings_not_show_result_in_submissions)
    }

    private fun setRandomQuestionText(isChecked: Boolean) {
        if (isChecked)
            binding.examSettingRandomTV.setText(R.string.exam_settings_show_questions_randomly)
        else
            binding.examSettingRandomTV.setText(R.string.exam_settings_not_show_questions_randomly)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Stops before any validation or change to the schema while the connection is still being
        // made.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // An unchecked checkbox sends null for its date even when its button still holds a tag.
        val startDate = if (binding.examSettingStartTimeCB.isChecked)
            binding.examSettingStartDateBTN.tag?.toString()?.toLong()
        else
            null
        val finishDate = if (binding.examSettingFinishTimeCB.isChecked)
            binding.examSettingFinishDateBTN.tag?.toString()?.toLong()
        else
            null
        // Null if the tag is not an Int.
        val duration = binding.examSettingDurationBT.tag as? Int

        // The end must be strictly later than the start; equal times are rejected too.
        if (startDate != null && finishDate != null && finishDate <= startDate) {
            toast(R.string.exam_error_date_range)
            return
        }

        // The duration must fit between start and end. For a start at 10:00 and an end at 11:00
        // the gap is 60 minutes, so a duration of 90 is rejected. A duration of 0 skips this
        // check.
        if (startDate != null && finishDate != null && duration != null && duration != 0) {
            val diff = finishDate - startDate
            val minute = TimeUnit.MILLISECONDS.toMinutes(diff)
            if (duration > minute) {
                toast(R.string.exam_error_duration_longer_than_start_and_end)
                return
            }
        }

        // Once the exam has started, the end time and the duration may only be extended
        if (startDate != null && (startDate < Date().time)) {
            // This compares against the loaded schema values, so it must run before the
            // assignments below overwrite them.
            if ((schema.end_time != null) && (finishDate != null) && (finishDate < schema.end_time!!)) {
                toast(R.string.exam_error_change_end_after_start)
                return
            }
            // Either value being 0 or null means there is nothing to compare, so only a shorter
            // nonzero duration is rejected.
            if ((duration != null) && (duration != 0) && (schema.duration_limit != null) && (schema.duration_limit != 0) && (duration < schema.duration_limit!!)) {
                toast(R.string.exam_error_change_end_after_start)
                return
            }
        }

        schema.start_time = startDate
        schema.end_time = finishDate
        schema.duration_limit = duration

        // Blank text clears the limit; otherwise the text is parsed as an Int.
        val autoCorrectSubs = binding.examSettingSubmissionLimits.text.toString()
        if (autoCorrectSubs.isNotBlank())
            schema.submission_limit = autoCorrectSubs.toInt()
        else
            schema.submission_limit = null

        // The text passes through NumberFormatting.toEn before being parsed as a Double, and blank
        // clears the score.
        val minPassScoreStr = NumberFormatting.toEn(binding.examSettingAutoCorrectMinPassScore.text.toString())
        if (minPassScoreStr.isBlank()) {
            schema.min_pass_score = null
        } else
            schema.min_pass_score = (minPassScoreStr.toDouble())

        schema.show_summary_report = (binding.examSettingSummaryReportCB.isChecked)
        // Stored inverted: a checked checkbox means the result is not denied.
        schema.deny_finish_result = !(binding.examSettingFinishResultCB.isChecked)
        schema.deny_submission_result = !(binding.examSettingSubmissionResultCB.isChecked)
        schema.random_question_order = (binding.examSettingRandomCB.isChecked)

        // Saves only when the edited schema differs from what the module returns for the peer, and
        // closes the screen once that save completes; otherwise it closes right away.
        if (schema != module.getSchema(peer!!)) {
            execute(module.setSchema(peer!!, schema)).then { finishActivity() }
        } else
            finishActivity()
    }

    /**
     * Writes the picked millis into the tag of the button that opened the picker, so next() reads
     * the new date, and shows it as text.
     */
    override fun onDatePicked(dateInMillis: Long) {
        if (currentButton != null) {
            currentButton?.tag = dateInMillis
            currentButton?.text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(dateInMillis)
        }
        currentButton = null
    }

    /**
     * Clears currentButton so that a later result cannot land on a button from an earlier picker.
     */
    override fun onDismissed() {
        currentButton = null
    }


}
