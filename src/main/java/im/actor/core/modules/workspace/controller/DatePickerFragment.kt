/*
 * Shows a full-height bottom sheet where the user picks a day on a Gregorian or Persian calendar
 * view and sees that day's events and occasion, then returns the result in milliseconds to the
 * parent fragment through OnDatePickerJobDone. create() stores the start date and time-mode flag
 * as arguments, and onCreate reads them back. onViewCreated wires the controls, selects the start
 * day and subscribes to month schemes and occasions. Each change of day re-subscribes to that
 * day's occasion and event LiveData. next() fixes the time, either with a Material time picker or
 * by rounding to a preset hour, reports it, and sets isTimePicked so that onDismiss does not also
 * report a cancellation.
 */
package im.actor.core.modules.workspace.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.MaterialTimePicker.INPUT_MODE_CLOCK
import com.google.android.material.timepicker.TimeFormat

import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.view.adapter.CalendarItemAdapter
import im.actor.core.modules.workspace.view.viewmodel.WorkspaceViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.DatePickerFragmentBinding
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.view.FullBottomSheetFragment

/**
 * Receives calendar selection and year-change callbacks from the embedded CalendarView; the parent
 * must implement OnDatePickerJobDone to get any result.
 */
class DatePickerFragment : FullBottomSheetFragment<DatePickerFragmentBinding>(),
    CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DatePickerFragmentBinding {
        return DatePickerFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Assigned in onViewCreated and used by onCalendarSelect, so nothing that selects a day may
     * run before that assignment.
     */
    private lateinit var workspaceViewModel: WorkspaceViewModel

    /**
     * Keeps the month-scheme, loading and occasion observers from being registered more than once
     * per fragment instance.
     */
    private var calendarDataIsLoaded = false

    /**
     * Start date in epoch millis, taken from the arguments; showPickerDialog replaces it when the
     * user jumps to another date.
     */
    private var dateToShow: Long = 0L

    private var isGetTimeEnabled = false

    /**
     * Set just before dismiss() on every successful pick, so onDismiss can tell a completed pick
     * from a cancel or back-out.
     */
    private var isTimePicked = false

    /**
     * Previous subscription is kept so its observers can be removed before a new day is observed;
     * otherwise updates for an older day could overwrite the header.
     */
    private var selectedDayCalendarLive: LiveData<Calendar>? = null

    private var selectedDayItemsLive: LiveData<List<CalendarItem>>? = null

    private val adapter = CalendarItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dateToShow = requireArguments().getLong(DATA_MILLIS)
        isGetTimeEnabled = requireArguments().getBoolean(GET_TIME)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before setDateToShow(), which reaches onCalendarSelect and calls into the view
        // model.
        workspaceViewModel = ViewModelProvider(this).get(WorkspaceViewModel::class.java)
        binding.apply {
            nextBtn.setOnClickListener {
                next()
            }
            cancelBtn.setOnClickListener {
                dismiss()
            }
            datePickerCurDateTV.setOnClickListener {
                showPickerDialog()
            }
        }
        setDateToShow()

        binding.datePickerCalendarView.setMonthView(WorkspaceMonthView::class.java)
        binding.datePickerCalendarView.setWeekView(WorkspaceWeekView::class.java)

        binding.datePickerCalendarView.setOnYearChangeListener(this)
        binding.datePickerCalendarView.setOnCalendarSelectListener(this)

        // Read once here, so the year button always opens the year grid at this year rather than
        // at the year being browsed.
        val curYear: Int = binding.datePickerCalendarView.curYear

        binding.datePickerCalendarView.setupSelectedDayCalendar()

        binding.datePickerCalendarGoToTodayIV.setOnClickListener {
            binding.datePickerCalendarView.scrollToCurrent()
        }

        binding.datePickerCalendarGoToYearIV.setOnClickListener {
            // Acts as a toggle; closing returns early so the header keeps its date text, and only
            // opening replaces it with the year.
            if (binding.datePickerCalendarView.isShowYearSelectedLayout) {
                binding.datePickerCalendarView.closeYearSelectLayout()
                return@setOnClickListener
            } else {
                binding.datePickerCalendarView.showYearSelectLayout(curYear)
            }
            binding.datePickerCurDateTV.text =
                LayoutUtil.formatNumber(curYear.toString())
        }
        setUpRecyclerView()
        loadCalendarData()
    }

    override fun getPeekHeight(): Int {
        // Peeks at 80% of screen height, for example 1600 px on a 2000 px tall screen.
        return (Screen.getHeight() * 0.80).toInt()
    }

    private fun loadCalendarData() {
        if (!calendarDataIsLoaded) {
            workspaceViewModel.getMonthSchemeLive()
                .observe(viewLifecycleOwner, {
                    binding.datePickerCalendarView.setSchemeDate(it)
                })
            workspaceViewModel.isLoading().observe(viewLifecycleOwner, {
            })
            workspaceViewModel.getOccasions()
                .observe(viewLifecycleOwner, {
                    binding.datePickerCalendarView.setOccasionDate(it)
                })
            calendarDataIsLoaded = true
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isTimePicked) {
            (parentFragment as? OnDatePickerJobDone)?.onDismissed()
        }
    }


    private fun next() {
        // Millis of the day currently selected in the calendar view, not of dateToShow.
        val curMillis = binding.datePickerCalendarView.currentCalendarTimeMillis

        val curCal = java.util.Calendar.getInstance()
        curCal.timeInMillis = curMillis

        // The picker opens at the hour and minute of dateToShow. For example, with a start time of
        // 14:30 and a different day selected, choosing 16:05 gives that selected day at 16:05.
        if (isGetTimeEnabled) {
            val currentCal = java.util.Calendar.getInstance()
            currentCal.timeInMillis = dateToShow

            val picker =
                MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setInputMode(INPUT_MODE_CLOCK)
                    .setHour(currentCal[java.util.Calendar.HOUR_OF_DAY])
                    .setMinute(currentCal[java.util.Calendar.MINUTE])
                    .build()
            // Only the positive button completes the pick; cancelling the time picker leaves the
            // bottom sheet open with nothing reported.
            picker.addOnPositiveButtonClickListener {
                curCal[java.util.Calendar.HOUR_OF_DAY] = picker.hour
                curCal[java.util.Calendar.MINUTE] = picker.minute

                (parentFragment as? OnDatePickerJobDone)?.onDatePicked(curCal.timeInMillis)
                isTimePicked = true
                dismiss()
            }
            picker.show(childFragmentManager, "calendarFragTimePicker")
        } else {
            // Without a time picker, snap the hour up to the next preset slot
            val oldHour = curCal[java.util.Calendar.HOUR_OF_DAY]
            // Worked values: hour 7 becomes 9, 11 becomes 12, 14 becomes 15, 17 becomes 18, and
            // every hour from 19 to 23 becomes 21. Together with minute 0 below, 14:40 gives 15:00
            // and 22:10 gives 21:00.
            val newHour =
                when (oldHour) {
                    in 0..9 -> {
                        9
                    }
                    in 10..12 -> {
                        12
                    }
                    in 13..15 -> {
                        15
                    }
                    in 16..18 -> {
                        18
                    }
                    else -> {
                        21
                    }
                }

            curCal[java.util.Calendar.HOUR_OF_DAY] = newHour
            curCal[java.util.Calendar.MINUTE] = 0
            (parentFragment as? OnDatePickerJobDone)?.onDatePicked(curCal.timeInMillis)
            isTimePicked = true
            dismiss()
        }
    }


    /**
     * Work is done only when the day actually changed. The previous events LiveData is detached
     * before the new day's query is observed, and the lambda passed to the view model delegates
     * weekend checks to the calendar view.
     */
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean, changed: Boolean) {
        if (changed) {
            initDailyListHeader(calendar)
            binding.datePickerCalendarView.setupSelectedDayCalendar(calendar)
            binding.datePickerCalendarView.setSelectedDayPaintNormal()
            selectedDayItemsLive?.removeObservers(viewLifecycleOwner)
            selectedDayItemsLive = workspaceViewModel.getSelectedDayEvents(calendar, {
                binding.datePickerCalendarView.checkDateIsWeekend(it)
            })
            selectedDayItemsLive?.observe(viewLifecycleOwner, {
                setCurrentDayItems(it)
            })
        }
    }

    /**
     * Sets header texts and colors, then observes the day's occasion. A weekend turns only the
     * title red, and a holiday in the observer turns both title and description red, overriding
     * the weekend colors.
     */
    private fun initDailyListHeader(curCal: Calendar) {
        setHeaderTexts(binding.datePickerCalendarView.getCurrentDateString(curCal))
        if (curCal.isWeekend()) {
            binding.datePickerCalendarDayOccasionDescTV.setTextColor(
                ActorStyle.getPrimaryColor(requireContext())
            )
            binding.datePickerCalendarDayTitleTV.setTextColor(
                getColorCompat(
                    requireContext(),
                    R.color.material_red_primary
                )
            )
        } else {
            binding.datePickerCalendarDayOccasionDescTV.setTextColor(
                ActorStyle.getPrimaryColor(requireContext())
            )
            binding.datePickerCalendarDayTitleTV.setTextColor(
                ActorStyle.getPrimaryColor(requireContext())
            )
        }
        selectedDayCalendarLive?.removeObservers(viewLifecycleOwner)
        selectedDayCalendarLive =
            workspaceViewModel.getOccasionCalendarLive(curCal.toString())
        selectedDayCalendarLive?.observe(viewLifecycleOwner, {
            if (it != null) {
                // Persian locale shows the Persian description. Other locales show the English one
                // when it is non-empty and fall back to Persian otherwise.
                if (LayoutUtil.isFA()) {
                    spanLinks(
                        binding.datePickerCalendarDayOccasionDescTV,
                        it.occasion!!.persianDescription
                    )
                } else {
                    if (it.occasion!!.englishDescription.isNotEmpty()) {
                        spanLinks(
                            binding.datePickerCalendarDayOccasionDescTV,
                            it.occasion!!.englishDescription
                        )
                    } else {
                        spanLinks(
                            binding.datePickerCalendarDayOccasionDescTV,
                            it.occasion!!.persianDescription
                        )
                    }
                }
                if (it.occasion!!.isHoliday()) {
                    binding.datePickerCalendarDayOccasionDescTV.setTextColor(
                        getColorCompat(
                            requireContext(),
                            R.color.material_red_primary
                        )
                    )
                    binding.datePickerCalendarDayTitleTV.setTextColor(
                        getColorCompat(
                            requireContext(),
                            R.color.material_red_primary
                        )
                    )
                }
            } else {
                // With no occasion the text is cleared, and the visibility check below then hides
                // the view.
                binding.datePickerCalendarDayOccasionDescTV.text =
                    ""
            }
            // Visibility follows the text, so an occasion with an empty description is hidden as
            // well.
            binding.datePickerCalendarDayOccasionDescTV.visibility =
                if (binding.datePickerCalendarDayOccasionDescTV.text.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        })
    }

    /**
     * Out-of-range selections are ignored.
     */
    override fun onCalendarOutOfRange(calendar: Calendar) {
    }

    override fun onYearChange(year: Int) {
        // Year changes update the header only while the year grid is open, so plain month
        // scrolling keeps the date text.
        if (binding.datePickerCalendarView.isShowYearSelectedLayout) {
            binding.datePickerCurDateTV.text =
                LayoutUtil.formatNumber(year.toString())
        }
    }


    private fun setUpRecyclerView() {
        // Starts from an empty list, so the empty-day message shows until the first day's events
        // arrive.
        setCurrentDayItems(ArrayList())
        binding.datePickerCalendarItemListRV.adapter = adapter

        binding.datePickerCalendarItemListRV.layoutManager =
            LinearLayoutManager(context)
    }

    private fun setCurrentDayItems(currentDayItems: List<CalendarItem>) {
        adapter.setItems(currentDayItems)
        // An empty list shows the empty message and the date description block. A non-empty one
        // shows the list and hides both, so the two states never show those views together.
        if (currentDayItems.isEmpty()) {
            visible(binding.datePickerCalendarLoadDataEmptyTV)
            binding.datePickerCalendarLoadDataEmptyTV.text =
                this.resources.getString(R.string.calendar_empty_day_list)
            visible(binding.datePickerCalendarCurrentDateDescLL)
        } else {
            visible(binding.datePickerCalendarItemListRV)
            gone(binding.datePickerCalendarLoadDataEmptyTV)
            gone(binding.datePickerCalendarCurrentDateDescLL)
        }
    }

    private fun setHeaderTexts(curDateString: String) {
        binding.datePickerCurDateTV.text = curDateString
        binding.datePickerCalendarDayTitleTV.text = curDateString
    }

    /**
     * Converts dateToShow through CivilDate into a Gregorian Calendar, converting to Persian when
     * the view is in Persian mode. It scrolls to the normalized day returned by
     * setupSelectedDayCalendar, then calls onCalendarSelect with changed set to true so the
     * header, occasion and event list load for the first day.
     */
    private fun setDateToShow() {
        val curCivCal = CivilDate()
        curCivCal.timeInMillis = dateToShow
        val calendar = Calendar()
        calendar.setUpGregorian(
            curCivCal.year,
            curCivCal.month,
            curCivCal.dayOfMonth
        )
        if (binding.datePickerCalendarView.isPersianType) {
            calendar.convertToPersian()
        }
        val curCal = binding.datePickerCalendarView.setupSelectedDayCalendar(calendar)
        binding.datePickerCalendarView.scrollToCalendar(
            curCal.year,
            curCal.month,
            curCal.day,
            true,
            false
        )
        onCalendarSelect(curCal, false, true)
    }

    /**
     * Opens a date dialog without time input, limited to 100 years either side of the current year
     * in the view's own calendar system. For example, year 1402 gives a range of 1302 to 1502.
     */
    private fun showPickerDialog() {
        val curMillis = binding.datePickerCalendarView.currentCalendarTimeMillis

        val curCivCal = CivilDate()
        curCivCal.timeInMillis = curMillis
        val calendar = Calendar()
        calendar.setUpGregorian(
            curCivCal.year,
            curCivCal.month,
            curCivCal.dayOfMonth
        )
        if (binding.datePickerCalendarView.isPersianType) {
            calendar.convertToPersian()
        }
        val picker = DatePicker(requireContext())
        picker.setTimeEnable(false)
        picker.minYear = calendar.year - 100
        picker.maxYear = calendar.year + 100

        // Starts from a Long stored in the header's tag when one is set, otherwise from the
        // selected day.
        picker.show((binding.datePickerCurDateTV.tag as Long?) ?: curCivCal.timeInMillis) {
            val pickedCivCal = CivilDate()
            pickedCivCal.timeInMillis = picker.time
            val pickedCalendar = Calendar()
            pickedCalendar.setUpGregorian(
                pickedCivCal.year,
                pickedCivCal.month,
                pickedCivCal.dayOfMonth
            )
            setHeaderTexts(binding.datePickerCalendarView.getCurrentDateString(pickedCalendar))
            // Storing the picked millis and re-running setDateToShow moves the calendar, header
            // and lists to the chosen day; the year grid is then closed if it was open.
            dateToShow = picker.time
            setDateToShow()
            if (binding.datePickerCalendarView.isShowYearSelectedLayout) {
                binding.datePickerCalendarView.closeYearSelectLayout()
            }
        }
    }

    companion object {

        /**
         * Argument keys shared by create() and onCreate(); renaming one without the other makes
         * onCreate read a default value.
         */
        private const val DATA_MILLIS = "dateToShow"

        private const val GET_TIME = "isTimeEnabled"

        /**
         * Only supported way to build the fragment with its arguments. isTimeEnabled defaults to
         * false, which selects the rounded preset-hour path in next().
         */
        fun create(dateToShow: Long, isTimeEnabled: Boolean = false) =
            DatePickerFragment().also {
                Bundle().apply {
                    putLong(DATA_MILLIS, dateToShow)
                    putBoolean(GET_TIME, isTimeEnabled)
                    it.arguments = this
                }
            }
    }
}
