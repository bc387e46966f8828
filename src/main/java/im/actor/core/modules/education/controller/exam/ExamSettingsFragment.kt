/*
 * Lets the user edit an exam's settings: where the info is shown, the submission limit, optional
 * start and end times, a duration limit in minutes, and whether results are shown at finish and in
 * submissions. onViewCreated loads the exam item in a coroutine, parses its ext JSON into Exam.Ext
 * and fills the views. The chosen dates and duration live in the buttons' tags until next() reads
 * them back. Date buttons open DatePickerFragment, whose result comes back through onDatePicked
 * into the button that showDatePicker remembered. next() validates the input, copies the view
 * state into examExtModel and saves it only when it differs from the stored copy, then closes the
 * activity.
 */
package im.actor.core.modules.education.controller.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements OnDatePickerJobDone so that the child DatePickerFragment can report a picked date or
 * a dismissal back to this fragment.
 */
class ExamSettingsFragment: EntityFragment<EducationModule, ExamSettingFragmentBinding> (
    ActorSDKMessenger.messenger().educationModule as ProcessorModule<*>, true), OnDatePickerJobDone {

    init {
        setTitle(R.string.exam_settings)
    }

    /**
     * Read from the "PARAM_1" intent extra; 0 means the extra is missing, and onCreate then closes
     * the activity.
     */
    private var examId: Long = 0
    private lateinit var educationViewModel: EducationViewModel
    /**
     * Set only once the async load in onViewCreated finishes, so click handlers and next() check
     * isInitialized before touching it.
     */
    private lateinit var examExtModel: Exam.Ext
    /**
     * The loaded exam item; next() passes it to updateExamExt together with the edited ext.
     */
    private var examModel: ItemModel? = null
    /**
     * The date button whose picker is open, so onDatePicked knows which tag and text to update;
     * cleared after a pick or a dismissal.
     */
    private var currentButton: Button? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        if (examId == 0L) {
            finishActivity()
            return
        }
        educationViewModel = ViewModelProvider(this).get(EducationViewModel::class.java)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ExamSettingFragmentBinding {
        return ExamSettingFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // async init
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // A null item means the exam cannot be found, so the screen closes instead of showing
            // empty settings.
            examModel = educationViewModel.getItem(peer, examId)
            if (examModel == null) {
                finishActivity()
                return@launch
            }
            examExtModel = Gson().fromJson(examModel!!.ext, Exam.Ext::class.java)

            binding.examSettingIsInfoFirstTV.text = getString(if (examExtModel.is_info_first == true)
                                                                    R.string.exam_settings_show_info_location_first
                                                                    else R.string.exam_settings_show_info_location_last)

            // A null limit is shown as 0; next() later turns blank text into null and any other
            // text into an Int.
            binding.examSettingSubmissionLimits.setText(LayoutUtil.formatNumber(examExtModel.submission_limit ?: 0))

            // prevent change date for times before now
            if (examExtModel.start_time != null && examExtModel.start_time!! != 0L && Date().time > examExtModel.start_time!!){
                binding.examSettingStartDateBTN.isEnabled = false
                binding.examSettingStartTimeCB.isEnabled = false
                binding.examSettingStartTimeCL.apply {
                    alpha = 0.5f
                    isEnabled = false
                }
            }

            // The checkbox is checked only for a non-null, non-zero time. The tag holds epoch
            // millis, which showDatePicker and next() read back.
            binding.examSettingStartTimeCB.isChecked = if (examExtModel.start_time != null) examExtModel.start_time!! != 0L else false
            binding.examSettingStartDateBTN.apply {
                if (binding.examSettingStartTimeCB.isChecked) {
                    tag = examExtModel.start_time
                    text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(examExtModel.start_time!!)
                    visible()
                } else {
                    tag = null
                    setText(R.string.exam_start_time)
                    gone()
                }
            }

            binding.examSettingFinishTimeCB.isChecked = if (examExtModel.end_time != null) examExtModel.end_time!! != 0L else false
            binding.examSettingFinishDateBTN.apply {
                if (binding.examSettingFinishTimeCB.isChecked) {
                    tag = examExtModel.end_time
                    text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(examExtModel.end_time!!)
                    visible()
                } else {
                    tag = null
                    setText(R.string.exam_end_time)
                    gone()
                }
            }

            // The checkboxes show the inverse of the deny flags, so a null or false deny flag
            // leaves the box checked, meaning results are shown.
            binding.examSettingFinishResultCB.isChecked = !(examExtModel.deny_finish_result ?: false)
            binding.examSettingSubmissionResultCB.isChecked = !(examExtModel.deny_submission_result ?: false)

            // duration_limit is in minutes and is split into hours and minutes for display. For
            // example, 95 shows as 1 hour 35 minutes. The tag keeps the raw 95.
            val duration = examExtModel.duration_limit ?: 0
            binding.examSettingDurationBT.apply {
                text = LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), duration / 60, duration % 60))
                tag = duration
            }
            setFinishResultText(!(examExtModel.deny_finish_result ?: false))
            setSubmissionResultText(!(examExtModel.deny_submission_result ?: false))
        }
        // rest init

        binding.examSettingIsInfoFirstLL.setOnClickListener {
            // The info-location row only shows a toast, so is_info_first cannot be changed from
            // this screen.
            toast(R.string.coming_soon_in_future)
        }

        // Unchecking only hides the date button and leaves its tag as it was; next() ignores the
        // tag whenever the box is unchecked.
        binding.examSettingStartTimeCB.setOnCheckedChangeListener { _, isChecked ->
            binding.examSettingStartDateBTN.apply {
                if (isChecked) visible() else gone()
            }
        }
        binding.examSettingStartTimeCL.setOnClickListener {
            binding.examSettingStartTimeCB.toggle()
        }

        binding.examSettingStartDateBTN.setOnClickListener {
            // Listeners are attached before the coroutine has loaded the exam, so an early tap
            // does nothing.
            if (!::examExtModel.isInitialized) return@setOnClickListener
            // The saved start time is only a fallback; showDatePicker prefers a date already
            // picked and held in the button's tag.
            val date = examExtModel.start_time ?: 0
            showDatePicker(date, it as Button)
        }

        binding.examSettingFinishTimeCB.setOnCheckedChangeListener { _, isChecked ->
            binding.examSettingFinishDateBTN.apply {
                if (isChecked) visible() else gone()
            }
        }
        binding.examSettingFinishTimeCL.setOnClickListener {
            binding.examSettingFinishTimeCB.toggle()
        }

        binding.examSettingFinishDateBTN.setOnClickListener {
           if (!::examExtModel.isInitialized) return@setOnClickListener
           val date = examExtModel.end_time ?: 0
            showDatePicker(date, it as Button)
        }

        binding.examSettingFinishResultCL.setOnClickListener {
            // Tapping the row flips the checkbox, and its change listener below then updates the
            // label text.
            binding.examSettingFinishResultCB.apply { isChecked = !isChecked }
        }
        binding.examSettingFinishResultCB.setOnCheckedChangeListener { _, isChecked ->
            setFinishResultText(isChecked)
        }

        binding.examSettingSubmissionResultCL.setOnClickListener {
            binding.examSettingSubmissionResultCB.apply { isChecked = !isChecked }
        }
        binding.examSettingSubmissionResultCB.setOnCheckedChangeListener { _, isChecked ->
            setSubmissionResultText(isChecked)
        }

        // The pickers allow 0 to 23 hours and 0 to 59 minutes. They are preset from the tag, so 95
        // becomes 1 and 35. Accepting stores hours*60+minutes back into the tag, and cancelling
        // leaves the tag unchanged.
        binding.examSettingDurationBT.setOnClickListener {
            val dialogBinding = DialogDurationBinding.inflate(layoutInflater)

            dialogBinding.durationMinuteNP.minValue = 0
            dialogBinding.durationMinuteNP.maxValue = 59

            dialogBinding.durationHourNP.minValue = 0
            dialogBinding.durationHourNP.maxValue = 23

            if (binding.examSettingDurationBT.tag != null) {
                val duration = (binding.examSettingDurationBT.tag as Int)
                dialogBinding.durationHourNP.value = duration / 60
                dialogBinding.durationMinuteNP.value = duration % 60
            }

            MaterialAlertDialogBuilder(requireActivity())
                .setMessage(getString(R.string.meeting_duration))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                    val hours = dialogBinding.durationHourNP.value
                    val minutes = dialogBinding.durationMinuteNP.value
                    binding.examSettingDurationBT.tag = (hours * 60 + minutes)
                    binding.examSettingDurationBT.text = LayoutUtil.formatNumber(Formatter.formatDuration(requireContext(), hours, minutes))
                }
                .setView(dialogBinding.root)
                .show()
        }
    }

    /**
     * Chooses the picker's starting date in this order: the button's tag, then lastDate, then now.
     * Each source is skipped when it is 0.
     */
    private fun showDatePicker(lastDate: Long, button: Button){
        currentButton = button

        val now = Date().time

        // The tag may hold a Long set by onDatePicked or loaded from examExtModel, so it is parsed
        // through its string form.
        val currentDate = button.tag?.toString()?.toLong() ?: 0
        val date = if (currentDate != 0L) {
            currentDate
        } else if (lastDate != 0L){
            lastDate
        } else {
            now
        }

        // Hides the soft keyboard, if any view has focus, before the picker opens.
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
        DatePickerFragment.create(date, true).show(childFragmentManager, "DatePickerFragment")
    }

    /**
     * Shows a radio dialog that writes is_info_first and updates the label, dismissing itself on a
     * selection. The current value is preselected with check() after the listener has been
     * attached.
     */
    private fun openSelectionDialog() {

        val view = ExamDlgInfoFirstBinding.inflate(layoutInflater)
        val alertDialog = MaterialAlertDialogBuilder(requireContext()).create()

        view.examDialogInfoFirstRG.setOnCheckedChangeListener { _, id: Int ->
            if (id == R.id.examDialogInfoFirstRB) {
                examExtModel.is_info_first = true
                binding.examSettingIsInfoFirstTV.text = getString(R.string.exam_settings_show_info_location_first)
            } else {
                examExtModel.is_info_first = false
                binding.examSettingIsInfoFirstTV.text = getString(R.string.exam_settings_show_info_location_last)
            }
            alertDialog.dismiss()
        }

        if (examExtModel.is_info_first == true) {
            view.examDialogInfoFirstRG.check(R.id.examDialogInfoFirstRB)
        } else {
            view.examDialogInfoFirstRG.check(R.id.examDialogInfoLastRB)
        }

        alertDialog.apply {
            setTitle(R.string.exam_settings_show_info_location)
            setView(view.root)
        }.showSafe()
    }

    /**
     * Sets the finish-result label to match the checkbox state; it is called on load and on every
     * change.
     */
    private fun setFinishResultText(isChecked: Boolean) {
        if (isChecked) {
            binding.examSettingFinishResultTV.setText(R.string.exam_settings_can_show_result_in_finish)
        } else {
            binding.examSettingFinishResultTV.setText(R.string.exam_settings_not_show_result_in_finish)
        }
    }

    /**
     * Sets the submission-result label the same way, for the submission checkbox.
     */
    private fun setSubmissionResultText(isChecked: Boolean) {
        if (isChecked) {
            binding.examSettingSubmissionResultTV.setText(R.string.exam_settings_can_show_result_in_submissions)
        } else {
            binding.examSettingSubmissionResultTV.setText(R.string.exam_settings_not_show_result_in_submissions)
        }
    }

    /**
     * Adds the "next" action, which onOptionsItemSelected routes to next().
     */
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

    /**
     * Validates and saves the form. It returns early if the exam is not loaded yet, if the
     * connection is still being set up, or if any of the checks below fail.
     */
    private fun next() {
        if (!::examExtModel.isInitialized) return
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        var tmpStart: Long? = null
        var tmpEnd: Long? = null
        var tmpDur: Int? = null

        // An unchecked start or end box yields null, which clears that field when it is saved.
        if(binding.examSettingStartTimeCB.isChecked)
            tmpStart = binding.examSettingStartDateBTN.tag?.toString()?.toLong()

        if (binding.examSettingFinishTimeCB.isChecked)
            tmpEnd = binding.examSettingFinishDateBTN.tag?.toString()?.toLong()
        // The duration is always read, and 0 stands for no limit in the checks below.
        tmpDur = binding.examSettingDurationBT.tag as? Int

        // errors
        if ( tmpStart != null && tmpEnd != null && tmpEnd <= tmpStart) {
            toast(R.string.exam_error_date_range)
            return
        }

        // A non-zero duration must fit inside the window. For example, a start at 10:00 and an end
        // at 11:00 give 60 minutes, so a duration of 90 is rejected.
        if ( tmpStart != null && tmpEnd != null && tmpDur != null && tmpDur != 0 && tmpDur!! > TimeUnit.MILLISECONDS.toMinutes(tmpEnd - tmpStart)) {
            toast(R.string.exam_error_duration_longer_than_start_and_end)
            return
        }

        // If the start is already in the past, the end may not move earlier than the saved end. A
        // non-zero duration may not shrink below a saved non-zero duration.
        if (tmpStart != null && tmpStart < Date().time) { // changing data in past
            if ((examExtModel.end_time != null && tmpEnd != null && tmpEnd < examExtModel.end_time!!) ||
                (tmpDur != null && tmpDur != 0 && examExtModel.duration_limit != null && examExtModel.duration_limit!! != 0 && tmpDur!! < examExtModel.duration_limit!!)){
                toast(R.string.exam_error_change_end_after_start)
                return
            }
        }

        examExtModel.apply {
            start_time  = tmpStart
            end_time    = tmpEnd
            duration_limit   = tmpDur
        }
        // Blank text clears the submission limit; any other text is parsed as an Int.
        var submissionNum = binding.examSettingSubmissionLimits.text.toString()
        if (submissionNum.isNotBlank()) {
            examExtModel.submission_limit = submissionNum.toInt()
        } else {
            examExtModel.submission_limit = null
        }
        // The deny flags are stored as the inverse of the checkboxes, matching how they were
        // loaded.
        examExtModel.deny_finish_result = !binding.examSettingFinishResultCB.isChecked
        examExtModel.deny_submission_result = !binding.examSettingSubmissionResultCB.isChecked

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Re-reads the stored exam and closes the screen if it no longer exists.
            val examModelRecheck = educationViewModel.getItem(peer, examId)
            if (examModelRecheck == null) {
                finishActivity()
                return@launch
            }
            val examExtModelCheck = Gson().fromJson(examModelRecheck!!.ext, Exam.Ext::class.java)
            // if there are changes
            if (examExtModelCheck != examExtModel) {
                execute((module as EducationModule).updateExamExt(peer, examModel!!, examExtModel)
                    .then {
                        finishActivity()
                    })
            } else {
                finishActivity()
            }
        }
    }

    /**
     * Writes the picked millis into the remembered button's tag and shows them formatted; next()
     * later reads that tag.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentButton?.let {
            it.tag = dateInMillis
            it.text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(dateInMillis)
        }
        currentButton = null
    }

    /**
     * Clears the remembered button so that a later pick cannot update a stale button.
     */
    override fun onDismissed() {
        currentButton = null
    }
}
