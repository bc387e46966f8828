/*
 * Lets the user edit a survey's settings for the current peer and saves them through the survey
 * module: the submission limit, a duration limit, whether the survey is enabled, and optional
 * start and end times. While editing, the views hold the working values: each date button's tag
 * holds the chosen time in epoch milliseconds, the duration button's tag holds a minute count, and
 * the checkboxes decide whether a start or end time is used at all. Date picks come back through
 * onDatePicked and go to whichever button opened the picker, tracked in currentButton. The next
 * menu action reads the views back, checks the ranges, writes into the schema and sends it only if
 * it changed.
 */
package im.actor.core.modules.survey.controller.settings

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
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Schema
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.SurveySettingFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.formatNumber
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.wrapInCustomFont
import java.util.Date
import java.util.concurrent.TimeUnit

class SettingsFragment : EntityFragment<SurveyModule, SurveySettingFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) ,
    OnDatePickerJobDone {
    /**
     * Loaded in onViewCreated, then changed in place by next() before being compared with a fresh
     * copy from the module.
     */
    private lateinit var schema: Schema
    /**
     * Set by showDatePicker and cleared after a pick or a dismissal, so a late callback changes no
     * button.
     */
    private var currentButton: Button? = null

    init {
        setTitle(R.string.survey_settings)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingFragmentBinding {
        return SurveySettingFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        schema = module.getSchema(peer)
        // A null submission limit is shown as 0.
        binding.surveySettingSubmissionLimits.setText((schema.submission_limit ?: 0).formatNumber())
        // The limit is in minutes, split for display, so 135 shows as 2 hours 15 minutes; the raw
        // minute count goes into the tag for the dialog and next() to read back.
        val durationInMinutes = schema.duration_limit ?: 0
        binding.surveySettingDurationBT.text = Formatter.formatDuration(
            requireContext(),
            durationInMinutes / 60,
            durationInMinutes % 60
        ).formatNumber()
        binding.surveySettingDurationBT.tag = durationInMinutes
        // The checkbox means enabled, so it is the inverse of schema.disabled.
        binding.surveySettingDisabledCB.isChecked = !schema.disabled
        binding.surveySettingDisabledContainerCL.setOnClickListener { binding.surveySettingDisabledCB.toggle() }
        binding.surveySettingSubmissionLimitsTIL.helperText = getString(R.string.survey_settings_submission_limit_help).wrapInCustomFont()

        binding.surveySettingDurationBT.setOnClickListener {
            val dialogBinding = DialogDurationBinding.inflate(
                LayoutInflater.from(
                    this@SettingsFragment.context
                )
            )
            // These ranges cap a picked duration at 23 hours 59 minutes, which is 1439 minutes.
            dialogBinding.durationMinuteNP.minValue = 0
            dialogBinding.durationMinuteNP.maxValue = 59
            dialogBinding.durationHourNP.minValue = 0
            dialogBinding.durationHourNP.maxValue = 23
            // Prefills the pickers from the current tag, so 90 gives 1 hour and 30 minutes.
            if (binding.surveySettingDurationBT.tag != null) {
                val totalMinutes = binding.surveySettingDurationBT.tag as Int
                val hours = totalMinutes / 60
                val minutes = totalMinutes % 60
                dialogBinding.durationHourNP.value = hours
                dialogBinding.durationMinuteNP.value = minutes
            }
            val builder = MaterialAlertDialogBuilder(
                requireActivity()
            )
                .setMessage(getString(R.string.meeting_duration))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_accept
                ) { dialog, which ->
                    val hours = dialogBinding.durationHourNP.value
                    val minutes = dialogBinding.durationMinuteNP.value
                    // For example, 2 hours and 5 minutes give 125 minutes, which the tag keeps for
                    // next().
                    val totalMinutes = hours * 60 + minutes
                    binding.surveySettingDurationBT.tag = totalMinutes
                    binding.surveySettingDurationBT.text = Formatter.formatDuration(requireContext(), hours, minutes).formatNumber()
                }
            builder.setView(dialogBinding.root).show()
        }

        // Once the survey has started, its start time can no longer be changed
        if (schema.start_time != null && schema.start_time != 0L) {
            if (Date().time > schema.start_time!!) {
                // The row container is disabled as well as the checkbox, so tapping the row cannot
                // toggle it either.
                binding.surveySettingStartDateBTN.isEnabled = false
                binding.surveySettingStartTimeCB.isEnabled = false
                binding.surveySettingStartTimeCL.alpha = 0.5f
                binding.surveySettingStartTimeCL.isEnabled = false
            }
        }

        // A start time of 0 counts the same as none, so the box is checked only for a nonzero
        // value.
        binding.surveySettingStartTimeCB.isChecked = schema.start_time != null && (schema.start_time != null && schema.start_time != 0L)
        val startBT = binding.surveySettingStartDateBTN
        if (binding.surveySettingStartTimeCB.isChecked) {
            // The tag holds epoch milliseconds, which next() and showDatePicker read back through
            // toString().toLong().
            startBT.tag = schema.start_time
            startBT.text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(schema.start_time!!)
            startBT.visible()
        } else {
            startBT.tag = null
            startBT.setText(R.string.survey_start_time)
            startBT.gone()
        }

        val finishBT = binding.surveySettingFinishDateBTN
        binding.surveySettingFinishTimeCB.isChecked = schema.end_time != null && (schema.end_time != null && schema.end_time != 0L)

        if (binding.surveySettingFinishTimeCB.isChecked) {
            finishBT.tag = schema.end_time
            finishBT.text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(schema.end_time!!)
            finishBT.visible()
        } else {
            finishBT.tag = null
            finishBT.setText(R.string.survey_end_time)
            finishBT.gone()
        }

        // Toggling only shows or hides the button and keeps its tag, so a date picked earlier
        // comes back when the box is checked again; next() ignores the tag while the box is
        // unchecked.
        binding.surveySettingStartTimeCB.setOnCheckedChangeListener { useless, checked ->
            if (checked) {
                binding.surveySettingStartDateBTN.visible()
            } else {
                binding.surveySettingStartDateBTN.gone()
            }
        }
        binding.surveySettingStartTimeCL.setOnClickListener {
            binding.surveySettingStartTimeCB.toggle()
        }
        binding.surveySettingStartDateBTN.setOnClickListener {
            // The schema's saved time is only a fallback; showDatePicker prefers a date already in
            // the button's tag.
            showDatePicker(schema.start_time ?: 0, it as Button)
        }

        binding.surveySettingFinishTimeCB.setOnCheckedChangeListener { useless, checked ->
            if (checked) {
                binding.surveySettingFinishDateBTN.visible()
            } else {
                binding.surveySettingFinishDateBTN.gone()
            }
        }
        binding.surveySettingFinishTimeCL.setOnClickListener {
            binding.surveySettingFinishTimeCB.toggle()
        }
        binding.surveySettingFinishDateBTN.setOnClickListener {
            showDatePicker(schema.end_time ?: 0, it as Button)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.next -> {
                next()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns without saving:
     * connection first, then date order, then duration against the window, then limits on a survey
     * that has already started.
     */
    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        val startTime: Long? =
            if (binding.surveySettingStartTimeCB.isChecked) binding.surveySettingStartDateBTN.tag?.toString()?.toLong() else null
        val finishTime = if (binding.surveySettingFinishTimeCB.isChecked) binding.surveySettingFinishDateBTN.tag?.toString()?.toLong() else null
        // Equal times are rejected too, since the end must be strictly after the start.
        if (startTime != null && finishTime != null && finishTime <= startTime) {
            toast(R.string.survey_error_date_range)
            return
        }

        val duration = binding.surveySettingDurationBT.tag as? Int

        if (startTime != null && finishTime != null && duration != null) {
            // A duration of 0 skips this check. For example, a start at 10:00 and an end at 11:00
            // give 60 minutes, so a 90-minute duration is rejected.
            if(duration != 0){
                val timeDifferenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(finishTime - startTime)
                if (duration > timeDifferenceInMinutes) {
                    toast(R.string.survey_error_duration_longer_than_start_and_end)
                    return
                }
            }
        }

        // When the new start time is already past, the end time may not move earlier than the
        // saved one and a nonzero duration may not drop below the saved limit; both cases show the
        // same message.
        val date = Date().time
        if (startTime != null && startTime < date ) {
            if (schema.end_time != null && (finishTime != null && finishTime < schema.end_time!!)) {
                toast(R.string.survey_error_change_end_after_start)
                return
            }
            if(duration != null && duration != 0){
                if (schema.duration_limit != null && (duration < schema.duration_limit!!)) {
                    toast(R.string.survey_error_change_end_after_start)
                    return
                }
            }
        }

        schema.start_time = startTime
        schema.end_time = finishTime
        val limit = binding.surveySettingSubmissionLimits.text.toString()
        if (limit.isNotBlank()) {
            // Blank text clears the limit to null; any other text is parsed with toInt.
            schema.submission_limit = limit.toInt()
        } else {
            schema.submission_limit = null
        }
        // A duration of 0 is stored as 0, not null.
        schema.duration_limit = binding.surveySettingDurationBT.tag as? Int
        schema.disabled = !binding.surveySettingDisabledCB.isChecked

        // setSchema is called only when the edited schema is not equal to what the module returns
        // now; otherwise the screen just closes.
        if (schema != module.getSchema(peer)) {
            // The activity closes only after the save call completes.
            execute(module.setSchema(peer, schema)).then {
                finishActivity()
            }
        } else {
            finishActivity()
        }
    }

    /**
     * The picker's first date is the button's tag if nonzero, else lastDate if nonzero, else the
     * current time.
     */
    private fun showDatePicker(lastDate: Long, button: Button) {
        currentButton = button
        var initialDate = Date().time
        val tagDate = button.tag?.toString()?.toLong() ?: 0L

        if (tagDate != 0L) {
            initialDate = tagDate
        } else if (lastDate != 0L) {
            initialDate = lastDate
        }

        // Hides the soft keyboard of the focused view before the picker opens.
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
        DatePickerFragment.create(initialDate, true)
            .show(childFragmentManager, "DatePickerFragment")
    }

    override fun onDatePicked(dateInMillis: Long) {
        currentButton?.let {
            // The picked time in milliseconds goes into the tag, where next() reads it.
            it.tag = dateInMillis
            it.text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(dateInMillis)
        }

        currentButton = null
    }

    override fun onDismissed() {
        currentButton = null
    }

}
