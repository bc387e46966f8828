/*
 * Shows a work-time report for one chat peer and lets the user pick the period it covers. The peer
 * id comes from the hosting activity's intent, and the view model first loads the time-track list
 * for that peer. A dialog offers daily, weekly, monthly, yearly or custom periods. For a custom
 * period, a child date picker calls back into onDatePicked, which uses periodType to decide
 * whether the start or the end date was chosen. LiveData observers copy the view model's totals,
 * the current filter label and validation errors into the views.
 */
package im.actor.core.modules.workgroup.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workgroup.viewModel.TypeTimeTrackFilter
import im.actor.core.modules.workgroup.viewModel.WgReportTimeTrackViewModel
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.DialogTimeTrackSelectPeriodReportBinding
import im.actor.sdk.databinding.FragmentWgReportTimeTrackBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.persian.calendar.core.models.CivilDate

/**
 * Acts as the OnDatePickerJobDone callback for the DatePickerFragment it shows as a child, so
 * picked dates come back through onDatePicked and onDismissed.
 */
class WgReportTimeTrackFragment : BaseViewBindingFragment<FragmentWgReportTimeTrackBinding>() ,
    OnDatePickerJobDone {
    /**
     * Set in onCreate, so it is ready before onViewCreated calls init(), which reads it.
     */
    private lateinit var peer: Peer
    private lateinit var viewModel: WgReportTimeTrackViewModel
    /**
     * Holds the binding of the most recently opened period dialog so that onDatePicked can write
     * the chosen date into its text views. It stays null until the dialog is first shown.
     */
    private var periodDialogView: DialogTimeTrackSelectPeriodReportBinding? = null

    // Which date (start or end) the open date picker is choosing
    private var periodType: Int? = null

    /**
     * Runs at construction, before any lifecycle callback, so the fragment takes part in the
     * options menu from the start.
     */
    init {
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.wg_report_time_track)

        // If the activity sent no "chat_peer" extra, the id falls back to 0 and is still passed to
        // Peer.fromUniqueId.
        peer = Peer.fromUniqueId(
            requireActivity().intent.getLongExtra(
                "chat_peer", 0
            )
        )
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentWgReportTimeTrackBinding {
        return FragmentWgReportTimeTrackBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Scoped to this fragment, so the same view model, with its filter and date range, is
        // reused when the view is recreated.
        viewModel = ViewModelProvider(this)[WgReportTimeTrackViewModel::class.java]
        // Starts the load before the observers below are attached. LiveData still delivers the
        // latest value once they subscribe.
        setDefaultDateValue()

        binding.selectPeriodContainer.setOnClickListener {
            showPeriodReportDialog()
        }

        subscribeObserverTotalHourTimeTrack()
        subscribeObserverTotalHourNetTimeTrack()
        subscribeObserverTotalHourMiscellaneousWork()
        subscribeObserverValidationError()
        subscribeObserverCurrentFilterType()
    }

    /**
     * Builds nothing itself. It only asks the view model to fetch the time-track list for the
     * current peer.
     */
    private fun setDefaultDateValue() {
        viewModel.getTimeTrackList(peer = peer)
    }

    /**
     * Builds a new binding on each call and replaces periodDialogView, so later date callbacks
     * update only the newest dialog.
     */
    private fun showPeriodReportDialog() {
        periodDialogView = DialogTimeTrackSelectPeriodReportBinding.inflate(layoutInflater)

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(periodDialogView!!.root)
            .setCancelable(true)
            .show()

        // Checks the radio button that matches the filter already in effect. For SELECTIVE, it
        // also shows the date row filled with the view model's current start and end dates.
        when (viewModel.currentTypeFilterReport.value) {
            TypeTimeTrackFilter.DAILY -> {
                periodDialogView!!.dailyRadioButton.isChecked = true
            }

            TypeTimeTrackFilter.WEEKLY -> {
                periodDialogView!!.weeklyRadioButton.isChecked = true
            }

            TypeTimeTrackFilter.MONTHLY -> {
                periodDialogView!!.monthlyRadioButton.isChecked = true
            }

            TypeTimeTrackFilter.YEARLY -> {
                periodDialogView!!.yearlyRadioButton.isChecked = true
            }

            TypeTimeTrackFilter.SELECTIVE -> {
                periodDialogView!!.optionalRadioButton.isChecked = true
                periodDialogView!!.layoutSelectDate.visibility = View.VISIBLE
                periodDialogView!!.startDateText.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                        viewModel.dateToShowStartDate
                    )
                periodDialogView!!.endDateText.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                        viewModel.dateToShowEndDate
                    )
            }

            // With no filter set yet, no option is checked and the date row keeps its layout
            // default.
            null -> {

            }
        }

        // Cancelling discards the range chosen in the dialog before closing it, so the report is
        // not recalculated with a half-edited selection.
        periodDialogView!!.cancelButton.setOnClickListener {
            viewModel.clearDateRange()
            dialog.dismiss()
        }

        // Only OK triggers a recalculation. The period buttons change the filter but do not
        // compute anything.
        periodDialogView!!.okButton.setOnClickListener {
            viewModel.calculateReport()
            dialog.dismiss()
        }

        // Covers back-press and tapping outside the dialog, which bypass the Cancel button but
        // must also discard the range.
        dialog.setOnCancelListener {
            viewModel.clearDateRange()
        }

        // A fixed period updates the filter at once and hides the custom-date row.
        periodDialogView!!.dailyRadioButton.setOnClickListener {
            viewModel.setCurrentTypeFilterReport(TypeTimeTrackFilter.DAILY)
            periodDialogView!!.layoutSelectDate.visibility = View.GONE
        }

        periodDialogView!!.weeklyRadioButton.setOnClickListener {
            viewModel.setCurrentTypeFilterReport(TypeTimeTrackFilter.WEEKLY)
            periodDialogView!!.layoutSelectDate.visibility = View.GONE
        }

        periodDialogView!!.monthlyRadioButton.setOnClickListener {
            viewModel.setCurrentTypeFilterReport(TypeTimeTrackFilter.MONTHLY)
            periodDialogView!!.layoutSelectDate.visibility = View.GONE
        }

        periodDialogView!!.yearlyRadioButton.setOnClickListener {
            viewModel.setCurrentTypeFilterReport(TypeTimeTrackFilter.YEARLY)
            periodDialogView!!.layoutSelectDate.visibility = View.GONE
        }

        // Unlike the other options, this only reveals the date row. The filter becomes SELECTIVE
        // only when a start or end date is actually picked in onDatePicked.
        periodDialogView!!.optionalRadioButton.setOnClickListener {
            periodDialogView!!.layoutSelectDate.visibility = View.VISIBLE
        }

        periodDialogView!!.startDateContainer.setOnClickListener {
            showDatePicker(TYPE_START_DATE)
        }

        periodDialogView!!.endDateContainer.setOnClickListener {
            showDatePicker(TYPE_END_DATE)
        }


    }

    /**
     * Records which end of the range is being edited, then opens the picker at that end's current
     * date.
     */
    private fun showDatePicker(type: Int) {
        periodType = type

        val date = when (periodType) {
            TYPE_START_DATE -> {
                viewModel.dateToShowStartDate
            }

            TYPE_END_DATE -> {
                viewModel.dateToShowEndDate
            }

            else -> {
                // Any value other than the two known constants opens no picker.
                return
            }
        }

        // Hides the soft keyboard, if any view has focus, before the picker appears.
        activity?.currentFocus?.let {
            KeyboardHelper.setImeVisibility(it, false)
        }

        // The millis value is passed through a CivilDate and read back before it reaches the
        // picker.
        val monthStartDayPDate = CivilDate()
        monthStartDayPDate.timeInMillis = date
        DatePickerFragment.create(monthStartDayPDate.timeInMillis)
            .show(childFragmentManager, "DatePickerFragment")
    }

    /**
     * Routes the picked date by periodType. Each branch stores only one end of the range and
     * switches the filter to SELECTIVE, then shows the formatted date in the open dialog.
     */
    override fun onDatePicked(dateInMillis: Long) {
        when (periodType) {
            TYPE_START_DATE -> {
                viewModel.setCurrentTypeFilterReport(
                    value = TypeTimeTrackFilter.SELECTIVE,
                    startDate = dateInMillis
                )
                periodDialogView!!.startDateText.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(dateInMillis)
            }

            TYPE_END_DATE -> {
                viewModel.setCurrentTypeFilterReport(
                    value = TypeTimeTrackFilter.SELECTIVE,
                    endDate = dateInMillis
                )

                periodDialogView!!.endDateText.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(dateInMillis)
            }
        }

        // Cleared after every pick so that a later callback cannot write to the wrong field.
        periodType = null
    }

    /**
     * Also cleared when the picker closes without a choice, which keeps the same rule.
     */
    override fun onDismissed() {
        periodType = null
    }

    /**
     * Changes only the label on the main screen. The dialog's radio buttons are synced separately,
     * when the dialog opens.
     */
    private fun subscribeObserverCurrentFilterType() {
        viewModel.currentTypeFilterReport.observe(viewLifecycleOwner) { filter ->
            if (filter != null) {
                when (filter) {
                    TypeTimeTrackFilter.DAILY -> {
                        binding.periodTimeText.text =
                            getString(R.string.wg_report_time_track_filter_day)
                    }

                    TypeTimeTrackFilter.WEEKLY -> {
                        binding.periodTimeText.text =
                            getString(R.string.wg_report_time_track_filter_week)
                    }

                    TypeTimeTrackFilter.MONTHLY -> {
                        binding.periodTimeText.text =
                            getString(R.string.wg_report_time_track_filter_month)
                    }

                    TypeTimeTrackFilter.YEARLY -> {
                        binding.periodTimeText.text =
                            getString(R.string.wg_report_time_track_filter_year)
                    }

                    TypeTimeTrackFilter.SELECTIVE -> {
                        binding.periodTimeText.text =
                            getString(R.string.wg_report_time_track_filter_selective)
                    }
                }
            }
        }
    }

    /**
     * Each totals observer ignores null and keeps the last shown text.
     */
    private fun subscribeObserverTotalHourTimeTrack() {
        viewModel.totalHourTimeTrack.observe(viewLifecycleOwner) { s ->
            if (s != null)
                binding.totalHourTimeTrackText.text = s
        }
    }

    private fun subscribeObserverTotalHourNetTimeTrack() {
        viewModel.totalHourNetTimeTrack.observe(viewLifecycleOwner) { s ->
            if (s != null)
                binding.totalHourNetTimeTrackText.text = s
        }
    }

    private fun subscribeObserverTotalHourMiscellaneousWork() {
        viewModel.totalHourMiscellaneousWork.observe(viewLifecycleOwner) { s ->
            if (s != null)
                binding.totalHourMiscellaneousText.text = s
        }
    }

    private fun subscribeObserverValidationError() {
        // Each non-null value is passed to toast as the message to show.
        viewModel.validationErrorMessage.observe(viewLifecycleOwner) { integer ->
            if (integer != null) {
                toast(integer)
            }
        }
    }

    /**
     * The two values periodType can hold while a picker is open.
     */
    companion object {
        private const val TYPE_START_DATE = 1
        private const val TYPE_END_DATE = 2
    }

}
