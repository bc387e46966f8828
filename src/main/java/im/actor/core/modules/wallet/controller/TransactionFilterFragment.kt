/*
 * A bottom sheet for choosing a transaction filter: receive and withdraw types, one date preset
 * (today, recent week, recent month or a custom period) and a voucher number. An optional starting
 * filter is packed into the arguments by create, read in onCreate and, on a fresh view model,
 * pushed into the view model and onto the checkboxes by subscribeObserverFilterField. Checkbox
 * listeners forward choices to FilterTransactionViewModel, and observers on its LiveData drive the
 * period container, the date texts and error toasts. Done asks the view model for the final filter
 * and, when one is returned, posts it to the parent fragment manager as a fragment result before
 * dismissing.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.wallet.view.viewmodel.DateFilterType
import im.actor.core.modules.wallet.view.viewmodel.FilterTransactionField
import im.actor.core.modules.wallet.view.viewmodel.FilterTransactionViewModel
import im.actor.core.modules.wallet.view.viewmodel.TransactionType
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.databinding.FragmentTransactionFilterBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Date

class TransactionFilterFragment :
    FullBottomSheetFragment<FragmentTransactionFilterBinding>() {

    /**
     * Filter handed in through create, or null when the sheet opens empty; it also tells
     * selectPeriod whether an existing filter was passed.
     */
    private var passedFilterField: FilterTransactionField? = null
    private lateinit var viewModel: FilterTransactionViewModel
    /**
     * Touch flags, one per date checkbox: set by that checkbox's touch listener and cleared once
     * its change has been forwarded to the view model.
     */
    private var isTouchToday: Boolean = false
    private var isTouchWeek: Boolean = false
    private var isTouchMonth: Boolean = false
    private var isTouchPeriod: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in create.
        passedFilterField = this.arguments?.getParcelable<FilterTransactionField>("PARAM_1")
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentTransactionFilterBinding {
        return FragmentTransactionFilterBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        with(binding) {

            this!!.transactionFilterDoneBT.setOnClickListener { next() }

            this.transactionFilterCancelBT.setOnClickListener {
                 dismiss()
            }

            binding.transactionFilterTitleTV.typeface = Fonts.bold()
            binding.filterTransactionTypeLabelTV.typeface = Fonts.bold()
            binding.filterTransactionDateLabelTV.typeface = Fonts.bold()
            binding.filterTransactionRelatedToVoucherLabelTV.typeface = Fonts.bold()

            // Scoped to this fragment, so the view model is kept across view recreation but not
            // across a dismissal.
            viewModel = ViewModelProvider(this@TransactionFilterFragment).get(FilterTransactionViewModel::class.java)

            // The observer is attached only for a passed filter on a fresh view model. Otherwise the
            // view model starts from its initial values and nothing is pushed back onto the
            // checkboxes. A recreated view keeps the retained view model and its restored views.
            if (viewModel.filterField.value == null && passedFilterField != null) {
                // Set before subscribing so the observer receives the passed filter at once and
                // ticks the matching checkboxes.
                viewModel.setFilterField(passedFilterField!!)
                subscribeObserverFilterField()
            } else {
                viewModel.initialValue()
            }


            // Unlike the date presets, the type boxes forward every change, including the
            // programmatic ticks from subscribeObserverFilterField.
            filterTransactionReceiveCB.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.selectReceiveType(isChecked)
            }

            filterTransactionWithdrawCB.setOnCheckedChangeListener { buttonView, isChecked ->
                viewModel.selectWithdrawType(isChecked)
            }


            filterTransactionContainerStartDateLL.setOnClickListener { showDatePickerFromDate() }
            filterTransactionContainerEndDateLL.setOnClickListener { showDatePickerToDate() }

            // Touch flags tell user changes apart from programmatic setChecked calls
            filterTransactionTodayCB.setOnTouchListener { v, event ->
                isTouchToday = true

                // Returning false leaves the touch unconsumed, so the checkbox still toggles and
                // its checked listener still runs.
                false
            }
            filterTransactionRecentWeekCB.setOnTouchListener { v, event ->
                isTouchWeek = true

                false
            }
            filterTransactionRecentMonthCB.setOnTouchListener { v, event ->
                isTouchMonth = true

                false
            }
            filterTransactionPeriodCB.setOnTouchListener { v, event ->
                isTouchPeriod = true

                false
            }



            // Checking one preset unchecks the other three, which fires their listeners; their
            // touch flags are false, so only the touched box reaches the view model. Example: with
            // Today ticked the user taps Recent week; isTouchWeek becomes true, Today is unchecked
            // without calling selectToday, then selectRecentWeek(true) runs.
            filterTransactionTodayCB.setOnCheckedChangeListener { buttonView, isChecked ->

                if (isChecked) {
                    filterTransactionRecentWeekCB.isChecked = false
                    filterTransactionRecentMonthCB.isChecked = false
                    filterTransactionPeriodCB.isChecked = false
                }

                // Clearing the flag keeps a later programmatic change of this box from being
                // forwarded as a user choice.
                if (isTouchToday) {
                    viewModel.selectToday(isChecked)
                    isTouchToday = false
                }
            }

            filterTransactionRecentWeekCB.setOnCheckedChangeListener { buttonView, isChecked ->

                if (isChecked) {
                    filterTransactionTodayCB.isChecked = false
                    filterTransactionRecentMonthCB.isChecked = false
                    filterTransactionPeriodCB.isChecked = false

                }

                if (isTouchWeek) {
                    viewModel.selectRecentWeek(isChecked)
                    isTouchWeek = false
                }

            }

            filterTransactionRecentMonthCB.setOnCheckedChangeListener { buttonView, isChecked ->


                if (isChecked) {
                    filterTransactionTodayCB.isChecked = false
                    filterTransactionRecentWeekCB.isChecked = false
                    filterTransactionPeriodCB.isChecked = false

                }

                if (isTouchMonth) {
                    viewModel.selectRecentMonth(isChecked)
                    isTouchMonth = false
                }


            }

            filterTransactionPeriodCB.setOnCheckedChangeListener { buttonView, isChecked ->

                if (isChecked) {
                    filterTransactionTodayCB.isChecked = false
                    filterTransactionRecentWeekCB.isChecked = false
                    filterTransactionRecentMonthCB.isChecked = false
                }

                if (isTouchPeriod) {
                    // The second argument is true when the sheet was opened with an existing
                    // filter.
                    viewModel.selectPeriod(isChecked, passedFilterField != null)
                    isTouchPeriod = false
                }


            }

            subscribeObserverIsVisiblePeriodContainer()
            subscribeObserverValidationError()
            subscribeObserverStartDate()
            subscribeObserverEndDate()
        }
    }


    private fun next() {
        // The voucher text is trimmed before validation; a null result leaves the sheet open and
        // posts nothing.
        val filterField = viewModel.applyFilter(binding!!.filterTransactionVoucherNumberET.text.toString().trim())


        if (filterField != null) {
            val bundle = Bundle().apply {
                putParcelable("KEY_FILTER_FIELD", filterField)
            }
            // The parent must listen on this request key and read the filter from KEY_FILTER_FIELD
            // in the result bundle.
            parentFragmentManager.setFragmentResult("TRANSACTION_FILTER_REQUEST_CODE", bundle)
            dismiss()
        }
    }

    private fun subscribeObserverIsVisiblePeriodContainer() {
        // A null value is ignored, so the container keeps its previous visibility.
        viewModel.isVisiblePeriodContainer().observe(this.viewLifecycleOwner) {
            if (it != null) {
                binding!!.filterTransactionContainerPeriodCL.visibility =
                    if (it) View.VISIBLE else View.GONE
            }
        }
    }

    private fun subscribeObserverValidationError() {
        viewModel.getValidationError().observe(this.viewLifecycleOwner) {
            if (it != null) {
                // Each non-null validation message is shown as a toast.
                toast(it)
            }
        }
    }

    private fun subscribeObserverFilterField() {
        // Only attached when a filter was passed to a fresh view model. It only ever ticks boxes
        // and fills fields; it never unchecks anything.
        viewModel.filterField.observe(viewLifecycleOwner) {
            val durationFilterModel = it.durationFilterModel

            when (durationFilterModel?.dateFilterType) {
                DateFilterType.TODAY -> {
                    binding.filterTransactionTodayCB.isChecked = true
                }
                DateFilterType.RECENT_WEEK -> {
                    binding.filterTransactionRecentWeekCB.isChecked = true
                }
                DateFilterType.RECENT_MONTH -> {
                    binding.filterTransactionRecentMonthCB.isChecked = true

                }
                DateFilterType.PERIOD -> {

                    // Raising the flag makes the period listener treat this programmatic tick as a
                    // tap, so selectPeriod(true, true) reaches the view model; the other presets
                    // are ticked here without calling the view model.
                    isTouchPeriod = true
                    binding.filterTransactionPeriodCB.isChecked = true

                    val startDate = durationFilterModel?.startDate
                    val endDate = durationFilterModel?.endDate

                    // Both dates must be present; with either missing, the date texts are left to
                    // the display-date observers.
                    if (startDate != null && endDate != null) {
                        binding.filterTransactionStartDateTV.text =
                            ActorSDKMessenger.messenger().formatter.formatDateGeneric(startDate)
                        binding.filterTransactionEndDateTV.text =
                            ActorSDKMessenger.messenger().formatter.formatDateGeneric(endDate)
                    }
                }
                else -> {}
            }

            val transactionTypes = it.transactionTypes
            // Only RECEIVE and WITHDRAW tick a box; any other type is ignored.
            if (transactionTypes != null && transactionTypes.isNotEmpty()) {
                transactionTypes.forEach { type ->
                    when (type) {
                        TransactionType.RECEIVE -> {
                            binding.filterTransactionReceiveCB.isChecked = true
                        }
                        TransactionType.WITHDRAW -> {
                            binding.filterTransactionWithdrawCB.isChecked = true
                        }
                        else -> {}
                    }
                }
            }

            val voucherNumber = it.voucherNumber
            // A null or empty voucher number leaves the text field untouched.
            if(voucherNumber != null && voucherNumber.isNotEmpty()){
                binding!!.filterTransactionVoucherNumberET.setText(voucherNumber)
            }

        }
    }

    private fun subscribeObserverStartDate() {
        // A null date clears the text so a reset in the view model does not leave a stale date on
        // screen.
        viewModel.getDisplayStartDate().observe(this.viewLifecycleOwner) {
            if (it != null) {
                binding.filterTransactionStartDateTV.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
            } else {
                binding.filterTransactionStartDateTV.text = null
            }
        }
    }

    private fun subscribeObserverEndDate() {
        viewModel.getDisplayEndDate().observe(this.viewLifecycleOwner) {
            if (it != null) {
                binding.filterTransactionEndDateTV.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
            } else {
                binding.filterTransactionEndDateTV.text = null
            }
        }
    }


    private fun showDatePickerFromDate() {

        // Opens on the view model's start date, or on the current time when there is none.
        val date = viewModel.getDateToShowFromDate() ?: Date().time

        // Hides the soft keyboard, for example one left open by the voucher field, before the
        // picker appears.
        this.activity?.currentFocus?.let {
            KeyboardHelper.setImeVisibility(
                it, false
            )
        }

        val myCalendar = CivilDate()

        //set date to show into CivilDate
        myCalendar.timeInMillis = date


        // This Calendar only yields a year in the user's calendar system for the picker bounds;
        // the picker itself is opened with the millisecond value. Example: a displayed year Y
        // gives bounds Y - 100 to Y + 100.
        val calendar = Calendar()
        calendar.setUpGregorian(
            myCalendar.year,
            myCalendar.month,
            myCalendar.dayOfMonth
        )


        // The year is converted only for the Persian calendar setting, so the bounds match the
        // years the picker shows.
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            calendar.convertToPersian()
        }


        DatePicker(requireContext()).apply {

            setTimeEnable(false)
            setMinYear(calendar.year - 100)
            setMaxYear(calendar.year + 100)
            // Inside apply, getTime() is the picker's selected time, and it is stored as the new
            // start date.
            show(
                myCalendar.timeInMillis
            ) {
                viewModel.setStartDate(getTime())
            }
        }
    }

    private fun showDatePickerToDate() {

        // Mirrors showDatePickerFromDate, but defaults from getDateToShowToDate and writes through
        // setEndDate.
        val date = viewModel.getDateToShowToDate() ?: Date().time

        this.activity?.currentFocus?.let {
            KeyboardHelper.setImeVisibility(
                it, false
            )
        }

        val myCalendar = CivilDate()

        //set date to show into CivilDate
        myCalendar.timeInMillis = date


        val calendar = Calendar()
        calendar.setUpGregorian(
            myCalendar.year,
            myCalendar.month,
            myCalendar.dayOfMonth
        )


        // Same year conversion as the start-date picker, so both pickers use the same bounds.
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            calendar.convertToPersian()
        }


        DatePicker(requireContext()).apply {

            setTimeEnable(false)
            setMinYear(calendar.year - 100)
            setMaxYear(calendar.year + 100)
            show(
                myCalendar.timeInMillis
            ) {
                // The picked time becomes the end date; the end-date observer then updates the
                // text.
                viewModel.setEndDate(getTime())
            }
        }
    }

    companion object {

        /**
         * With no filter no arguments are set, so passedFilterField stays null and the view model
         * starts from its initial values.
         */
        fun create(filterTransactionField: FilterTransactionField? = null): TransactionFilterFragment {

            val fragment = TransactionFilterFragment()
            if (filterTransactionField != null) {
                val bundle = Bundle().apply {
                    // A copy is stored, so later changes to the caller's instance do not reach the
                    // sheet's arguments.
                    putParcelable("PARAM_1", filterTransactionField.copy())
                }
                fragment.arguments = bundle
            }
            return fragment
        }


    }

}
