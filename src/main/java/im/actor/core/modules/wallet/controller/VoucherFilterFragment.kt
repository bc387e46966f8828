/*
 * Shows a bottom sheet where the user builds a voucher filter: one date choice among today, recent
 * week, recent month or a custom period, plus name and reference text. An optional incoming filter
 * arrives through the arguments and is handed to the view model, whose filterField observer writes
 * it back into the views. Checkbox touches set flags so that only user taps call the view model's
 * select methods, while the checked listeners keep the four date choices mutually exclusive. The
 * date pickers store start and end dates in the view model, and its display dates update the text
 * views. Done asks the view model to apply the filter, publishes a non-null result to the parent
 * fragment manager and dismisses the sheet.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.wallet.view.viewmodel.DateFilterType
import im.actor.core.modules.wallet.view.viewmodel.FilterVoucherField
import im.actor.core.modules.wallet.view.viewmodel.FilterVoucherViewModel
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.databinding.FragmentVoucherFilterBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.view.FullBottomSheetFragment

import java.util.Date

class VoucherFilterFragment : FullBottomSheetFragment<FragmentVoucherFilterBinding>() {


    companion object {

        /**
         * With no field the arguments stay null, so passedFilterField is null in onCreate and init
         * falls back to the view model's initialValue. The "PARAM_1" key must match the one read
         * in onCreate.
         */
        fun create(
            filterVoucherField: FilterVoucherField? = null
        ): VoucherFilterFragment {
            val fragment = VoucherFilterFragment()
            filterVoucherField?.copy()?.let {
                val bundle = Bundle()
                bundle.putParcelable("PARAM_1", it)

                fragment.arguments = bundle
            }

            return fragment
        }
    }

    /**
     * Assigned in init before any listener or observer can use it.
     */
    private lateinit var viewModel: FilterVoucherViewModel
    /**
     * Besides seeding the view model, its presence is passed to selectPeriod as the second
     * argument.
     */
    private var passedFilterField: FilterVoucherField? = null

    // Set on touch so the checked-change listeners only forward user selections to the view model
    private var isTouchToday = false
    private var isTouchWeek = false
    private var isTouchMonth = false
    private var isTouchPeriod = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so the value is ready before onViewCreated runs init.
        passedFilterField = arguments?.getParcelable("PARAM_1")
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentVoucherFilterBinding =
        FragmentVoucherFilterBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    private fun init() {
        binding.voucherFilterDoneBT.setOnClickListener {
            next()
        }

        binding.voucherFilterCancelBT.setOnClickListener {
            dismiss()
        }

        binding.voucherFilterTitleTV.typeface = Fonts.bold()
        binding.filterVoucherDateLabelTV.typeface = Fonts.bold()
        binding.filterVoucherNameLabelTV.typeface = Fonts.bold()
        binding.filterVoucherReferenceLabelTV.typeface = Fonts.bold()

        // ViewModelProvider(this) scopes the view model to this fragment, so its state outlives a
        // recreated view.
        viewModel = ViewModelProvider(this)[FilterVoucherViewModel::class.java]

        // The filterField observer is only subscribed when a filter was passed in, so a new sheet
        // never pushes filter values into the views. A restored view keeps the view model's state.
        passedFilterField?.takeIf { viewModel.filterField.value == null }?.let {
            viewModel.setFilterField(it)
            subscribeObserverFilterField()
        } ?: viewModel.initialValue()


        binding.filterVoucherContainerStartDateLL.setOnClickListener {
            showDatePickerFromDate()
        }

        binding.filterVoucherContainerEndDateLL.setOnClickListener {
            showDatePickerToDate()
        }

        // Returning false leaves the touch to the checkbox, so it still toggles, and the flag is
        // already set when its checked listener fires.
        binding.filterVoucherTodayCB.setOnTouchListener { view, motionEvent ->
            isTouchToday = true
            return@setOnTouchListener false
        }

        binding.filterVoucherRecentWeekCB.setOnTouchListener { view, motionEvent ->
            isTouchWeek = true
            return@setOnTouchListener false
        }

        binding.filterVoucherRecentMonthCB.setOnTouchListener { view, motionEvent ->
            isTouchMonth = true
            return@setOnTouchListener false
        }

        binding.filterVoucherPeriodCB.setOnTouchListener { view, motionEvent ->
            isTouchPeriod = true
            return@setOnTouchListener false
        }


        // Unchecking the other boxes here fires their listeners with isChecked false, but their
        // touch flags are false, so nothing reaches the view model. For example, with week
        // checked, a tap on today unchecks week, and only selectToday(true) is called.
        binding.filterVoucherTodayCB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.filterVoucherRecentWeekCB.isChecked = false
                binding.filterVoucherRecentMonthCB.isChecked = false
                binding.filterVoucherPeriodCB.isChecked = false
            }

            if (isTouchToday) {
                viewModel.selectToday(isChecked)
                // Clearing the flag keeps later programmatic changes to this box from being
                // forwarded.
                isTouchToday = false
            }

        }


        binding.filterVoucherRecentWeekCB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.filterVoucherTodayCB.isChecked = false
                binding.filterVoucherRecentMonthCB.isChecked = false
                binding.filterVoucherPeriodCB.isChecked = false
            }

            if (isTouchWeek) {
                viewModel.selectRecentWeek(isChecked)
                isTouchWeek = false
            }
        }


        binding.filterVoucherRecentMonthCB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.filterVoucherTodayCB.isChecked = false
                binding.filterVoucherRecentWeekCB.isChecked = false
                binding.filterVoucherPeriodCB.isChecked = false
            }

            if (isTouchMonth) {
                viewModel.selectRecentMonth(isChecked)
                isTouchMonth = false
            }
        }



        binding.filterVoucherPeriodCB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                binding.filterVoucherTodayCB.isChecked = false
                binding.filterVoucherRecentWeekCB.isChecked = false
                binding.filterVoucherRecentMonthCB.isChecked = false
            }

            if (isTouchPeriod) {
                // The second argument tells the view model whether the sheet was opened with an
                // existing filter.
                viewModel.selectPeriod(isChecked, passedFilterField != null)
                isTouchPeriod = false
            }
        }

        // Observers use viewLifecycleOwner, so they detach when the view is destroyed and are
        // added again for each new view.
        subscribeObserverIsVisiblePeriodContainer()
        subscribeObserverValidationError()
        subscribeObserverStartDate()
        subscribeObserverEndDate()
    }


    private fun next() {
        // Both texts are trimmed before validation. A null result leaves the sheet open, and only
        // a non-null field is published.
        viewModel.applyFilter(
            name = binding.filterVoucherNameET.text.toString().trim(),
            reference = binding.filterVoucherReferenceET.text.toString().trim()
        )?.let { field ->
            val bundle = Bundle().apply {
                putParcelable("KEY_FILTER_FIELD", field)
            }
            // The parent must listen for "VOUCHER_FILTER_REQUEST_CODE" and read the field under
            // "KEY_FILTER_FIELD".
            parentFragmentManager.setFragmentResult(
                "VOUCHER_FILTER_REQUEST_CODE",
                bundle
            )

            dismiss()
        }
    }

    private fun subscribeObserverIsVisiblePeriodContainer() {
        viewModel.isVisiblePeriodContainer.observe(viewLifecycleOwner) { isVisible ->
            isVisible?.let {
                binding.filterVoucherContainerPeriodCL.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    private fun subscribeObserverValidationError() {
        // Only non-null errors are shown as a toast.
        viewModel.validationError.observe(viewLifecycleOwner) {
            it?.let {
                toast(it)
            }
        }
    }

    private fun subscribeObserverFilterField() {
        viewModel.filterField.observe(viewLifecycleOwner) { field ->
            when (field.durationFilterModel?.dateFilterType) {
                DateFilterType.TODAY -> binding.filterVoucherTodayCB.isChecked = true
                DateFilterType.RECENT_WEEK -> binding.filterVoucherRecentWeekCB.isChecked = true
                DateFilterType.RECENT_MONTH -> binding.filterVoucherRecentMonthCB.isChecked = true
                DateFilterType.PERIOD -> {
                    // Setting the flag first makes this programmatic check behave like a tap, so
                    // selectPeriod(true, true) reaches the view model. The other three cases check
                    // their box without a flag, so they are not forwarded.
                    isTouchPeriod = true
                    binding.filterVoucherPeriodCB.isChecked = true

                    // The date texts are filled only when both dates are present. Otherwise they
                    // stay as they were.
                    if (field.durationFilterModel?.startDate != null && field.durationFilterModel?.endDate != null) {
                        binding.filterVoucherStartDateTV.text =
                            ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                                field.durationFilterModel?.startDate!!
                            )
                        binding.filterVoucherEndDateTV.text =
                            ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                                field.durationFilterModel?.endDate!!
                            )
                    }
                }

                else -> {}
            }

            // An empty or null name or reference leaves the edit text as it is.
            if (!field.name.isNullOrEmpty()) {
                binding.filterVoucherNameET.setText(field.name)
            }

            if (!field.reference.isNullOrEmpty()) {
                binding.filterVoucherReferenceET.setText(field.reference)
            }
        }
    }

    private fun subscribeObserverStartDate() {
        viewModel.displayStartDate.observe(viewLifecycleOwner) { displayStartDate ->
            if (displayStartDate != null) {
                binding.filterVoucherStartDateTV.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                        displayStartDate
                    )
            } else {
                binding.filterVoucherStartDateTV.text = null
            }

        }
    }

    private fun subscribeObserverEndDate() {
        viewModel.displayEndDate.observe(viewLifecycleOwner) { displayEndDate ->
            if (displayEndDate != null) {
                binding.filterVoucherEndDateTV.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                        displayEndDate
                    )
            } else {
                binding.filterVoucherEndDateTV.text = null
            }

        }
    }


    private fun showDatePickerFromDate() {
        // Falls back to the current time when the view model has no start date to show.
        val showDate = viewModel.dateToShowFromDate ?: Date().time

        // Hides the keyboard of whichever view has focus before the picker opens.
        activity?.currentFocus?.let {
            KeyboardHelper.setImeVisibility(it, false)
        }

        // CivilDate splits the millisecond value into the year, month and day used to set up the
        // calendar.
        val civilDate = CivilDate()
        civilDate.setTimeInMillis(showDate)

        val calendar = im.actor.core.modules.workspace.calendar.entity.Calendar()
        calendar.setUpGregorian(civilDate.year, civilDate.month, civilDate.dayOfMonth)

        // The year bounds are taken from the calendar in the app's calendar type. For example, a
        // Gregorian year of 2024 gives a range of 1924 to 2124, unless the Persian conversion
        // changes the year first.
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            calendar.convertToPersian()
        }


        val datePicker = DatePicker(requireContext()).apply {
            setTimeEnable(false)
            setMinYear(calendar.year - 100)
            setMaxYear(calendar.year + 100)
        }

        // The picker opens at the shown date. Its callback reads datePicker.time and stores it as
        // the start date, which then reaches the start text through displayStartDate.
        datePicker.show(civilDate.timeInMillis) {
            viewModel.setStartDate(datePicker.time)
        }
    }

    private fun showDatePickerToDate() {
        // Mirrors the start-date picker, but reads dateToShowToDate and writes the picked time
        // through setEndDate.
        val showDate = viewModel.dateToShowToDate ?: Date().time

        activity?.currentFocus?.let {
            KeyboardHelper.setImeVisibility(it, false)
        }

        val civilDate = CivilDate()
        civilDate.setTimeInMillis(showDate)

        val calendar = im.actor.core.modules.workspace.calendar.entity.Calendar()
        calendar.setUpGregorian(civilDate.year, civilDate.month, civilDate.dayOfMonth)

        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            calendar.convertToPersian()
        }

        val datePicker = DatePicker(requireContext()).apply {
            setTimeEnable(false)
            setMinYear(calendar.year - 100)
            setMaxYear(calendar.year + 100)
        }

        datePicker.show(civilDate.timeInMillis) {
            viewModel.setEndDate(datePicker.time)
        }
    }
}
