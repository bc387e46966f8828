/*
 * A bottom-sheet date picker that shows a month or week calendar scrolled to a start time and
 * lists the selected day's items, and for non-holiday occasions the description, in a header.
 * create() stores the start time and a time flag as arguments, and onCreate reads them back.
 * onViewCreated builds the CalendarDataLoader, selects the start day through setDateToShow, and
 * starts loading data. Each day change goes through onCalendarSelect, which refreshes the header
 * and asks the loader for that day's items. The loader then answers through
 * onCurrentDayItemsSetChanged. The next button returns the chosen time to the parent fragment, if
 * it implements OnDatePickerJobDone, and then hides the sheet.
 */
package im.actor.core.modules.workspace.calendar

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.util.CalendarDataLoader
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.view.adapter.CalendarItemAdapter
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.DatePickerFragmentBinding
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.visible
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Calendar

/**
 * When isGetTimeEnabled is false the hour of the chosen date is rounded to a fixed slot.
 * When isGetTimeEnabled is true the user can give a certain time to the chosen date.
 */
class DatePickerFragment : FullBottomSheetFragment<DatePickerFragmentBinding>(),
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnYearChangeListener, CalendarDataLoader.OnCalendarDataLoaded {

    /**
     * Read from the arguments in onCreate. In next() it chooses between asking for an exact time
     * and rounding the hour to a fixed slot.
     */
    private var isGetTimeEnabled = false
    /**
     * Set only after a date has been sent to the parent, so that the dismiss caused by forceHide
     * does not also report onDismissed.
     */
    private var isTimePicked = false
    /**
     * Epoch milliseconds, first taken from the arguments and later replaced by the time chosen in
     * the picker dialog. It also gives the default hour and minute of the time dialog.
     */
    private var dateToShow: Long = 0
    /**
     * Assigned in onViewCreated before setDateToShow, which reaches updateSelectedDayItems through
     * onCalendarSelect, so this order must be kept.
     */
    private lateinit var calendarDataLoader: CalendarDataLoader
    /**
     * Makes updateMonthsScheme run once per fragment instance, even if loadCalendarData is called
     * again.
     */
    private var calendarDataIsLoaded = false
    private var schemeTaskColor = 0
    private var schemeMeetingColor = 0
    private var occasionHolidayColor = 0

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    private val adapter = CalendarItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was not built with create(). A missing key gives
        // 0 here and false below.
        dateToShow = requireArguments().getLong(DATE_KEY)
        isGetTimeEnabled = requireArguments().getBoolean(IS_TIME_ENABLED_KEY)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): DatePickerFragmentBinding {
        return DatePickerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The fragment is passed twice, so the loader can call both the calendar listeners and
            // the data callbacks implemented below.
            calendarDataLoader = CalendarDataLoader(this.datePickerCalendarView,
                this@DatePickerFragment,
                this@DatePickerFragment)

            topNextBtn.setOnClickListener { next() }
            nextBtn.setOnClickListener { next() }
            topCancelBtn.setOnClickListener { forceHide() }
            cancelBtn.setOnClickListener { forceHide() }

            datePickerCurDateTopTV.setOnClickListener { showPickerDialog() }
            datePickerCurDateTV.setOnClickListener { showPickerDialog() }

            schemeTaskColor = requireContext().getColorCompat(R.color.material_primary)
            schemeMeetingColor = requireContext().getColorCompat(R.color.material_primary_yellow)
            occasionHolidayColor = requireContext().getColorCompat(R.color.material_primary_red)

            // Runs before the view classes and listeners are set. It calls onCalendarSelect
            // directly, so the header and day items are filled without waiting for a click.
            setDateToShow()

            datePickerCalendarView.setMonthView(WorkspaceMonthView::class.java)
            datePickerCalendarView.setWeekView(WorkspaceWeekView::class.java)
            datePickerCalendarView.setOnYearChangeListener(this@DatePickerFragment)
            datePickerCalendarView.setOnCalendarSelectListener(this@DatePickerFragment)

            // Captured once. Both year buttons always open the year layout at this year, not at
            // the year the user later scrolls to.
            val curYear = datePickerCalendarView.curYear

            binding.datePickerCalendarView.setupSelectedDayCalendar()

            datePickerCalendarGoToTodayTopIV.setOnClickListener { binding.datePickerCalendarView.scrollToCurrent() }
            // Works as a toggle: a second tap closes the open year layout. Opening it replaces
            // both header texts with the year, formatted by LayoutUtil.formatNumber.
            datePickerCalendarGoToYearTopIV.setOnClickListener {
                if (binding.datePickerCalendarView.isShowYearSelectedLayout) {
                    binding.datePickerCalendarView.closeYearSelectLayout()
                    return@setOnClickListener
                }
                binding.datePickerCalendarView.showYearSelectLayout(curYear)
                binding.datePickerCurDateTopTV.text = LayoutUtil.formatNumber(curYear.toString())
                binding.datePickerCurDateTV.text = LayoutUtil.formatNumber(curYear.toString())
            }

            // Same toggle as the top toolbar, for the bottom toolbar's buttons.
            datePickerCalendarGoToTodayIV.setOnClickListener { binding.datePickerCalendarView.scrollToCurrent() }
            datePickerCalendarGoToYearIV.setOnClickListener {
                if (binding.datePickerCalendarView.isShowYearSelectedLayout) {
                    binding.datePickerCalendarView.closeYearSelectLayout()
                    return@setOnClickListener
                }
                binding.datePickerCalendarView.showYearSelectLayout(curYear)
                binding.datePickerCurDateTopTV.text = LayoutUtil.formatNumber(curYear.toString())
                binding.datePickerCurDateTV.text = LayoutUtil.formatNumber(curYear.toString())
            }

            setUpRecyclerView()
            loadCalendarData()
        }
    }

    /**
     * Peeks at 80% of the screen height, for example 1600 px on a 2000 px screen.
     */
    override fun getPeekHeight(): Int {
        return (Screen.getHeight() * 0.8).toInt()
    }

    /**
     * The month scheme is built once. Occasions are requested again on every call.
     */
    private fun loadCalendarData() {
        if (!calendarDataIsLoaded) {
            calendarDataLoader.updateMonthsScheme()
            calendarDataIsLoaded = true
        }
        calendarDataLoader.loadOccasionsData()
    }

    /**
     * This runs for every close, including the forceHide after a pick. onDismissed reaches the
     * parent only when no date was sent.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!isTimePicked)
            (parentFragment as? OnDatePickerJobDone)?.onDismissed()
    }

    private fun next() {
        val selectedCalendar = Calendar.getInstance()
        // The result starts from the day currently shown by the calendar view, not from
        // dateToShow.
        selectedCalendar.timeInMillis = binding.datePickerCalendarView.currentCalendarTimeMillis
        if (isGetTimeEnabled) {
            // Used only to give the dialog its initial hour and minute from dateToShow. The final
            // true asks for 24-hour mode.
            val cal = Calendar.getInstance()
            cal.timeInMillis = dateToShow

            (TimePickerDialog(context,
                R.style.timePickerTheme,
                { _, hour, minute ->
                    selectedCalendar.set(Calendar.HOUR_OF_DAY, hour)
                    selectedCalendar.set(Calendar.MINUTE, minute)

                    (parentFragment as? OnDatePickerJobDone)?.onDatePicked(selectedCalendar.timeInMillis)
                    // Set after onDatePicked and before forceHide, so onDismiss sees it.
                    // Cancelling the time dialog sends nothing and leaves the sheet open.
                    isTimePicked = true
                    forceHide()
                }, cal[Calendar.HOUR_OF_DAY], cal[Calendar.MINUTE], true))
                .show()

        } else {
            // round the hour to one of the fixed slots 9, 12, 15, 18 or 21
            val hour: Int = selectedCalendar.get(Calendar.HOUR_OF_DAY)
            // Traced by hour: 0 to 9 gives 9, 10 to 12 gives 12, 13 to 15 gives 15, 16 to 18 gives
            // 18, and 19 to 23 gives 21. For example, 14:40 becomes 15:00 and 9:59 becomes 9:00.
            selectedCalendar[Calendar.HOUR_OF_DAY] =
                if (hour <= 9) {
                    9
                } else if (10 <= hour && hour < 13) {
                    12
                } else if (13 <= hour && hour < 16) {
                    15
                } else if (16 <= hour && hour < 19) {
                    18
                } else if (hour > 18) {
                    21
                } else {
                    hour
                }
            // Only the hour and minute are set, so seconds and milliseconds stay as the calendar
            // view reported them.
            selectedCalendar[Calendar.MINUTE] = 0

            (parentFragment as? OnDatePickerJobDone)?.onDatePicked(selectedCalendar.timeInMillis)

            isTimePicked = true
            forceHide()
        }

    }

    /**
     * Acts only when the selection changed. setDateToShow calls this with changed set to true to
     * force the first refresh.
     */
    override fun onCalendarSelect(
        calendar: im.actor.core.modules.workspace.calendar.entity.Calendar,
        isClick: Boolean,
        changed: Boolean,
    ) {
        if (changed) {
            initDailyListHeader(calendar)
            binding.datePickerCalendarView.setupSelectedDayCalendar(calendar)
            calendarDataLoader.updateSelectedDayItems(calendar)
        }
    }

    /**
     * Colors the title red on weekends and in the accent color otherwise. A holiday occasion then
     * turns both the title and the description red.
     */
    private fun initDailyListHeader(calendar: im.actor.core.modules.workspace.calendar.entity.Calendar) {
        setHeaderTexts(binding.datePickerCalendarView.getCurrentDateString(calendar))

        if (calendar.isWeekend) {
            binding.datePickerCalendarDayOccasionDescTV.setTextColor(ActorStyle.getAccentColor(
                requireContext()))
            binding.datePickerCalendarDayTitleTV.setTextColor(requireContext()
                .getColorCompat(R.color.material_red_primary))
        } else {
            binding.datePickerCalendarDayOccasionDescTV.setTextColor(ActorStyle.getAccentColor(
                requireContext()))
            binding.datePickerCalendarDayTitleTV.setTextColor(ActorStyle.getAccentColor(
                requireContext()))
        }

        // Occasions are found by the calendar's string form. A null result means the day has no
        // occasion.
        val occasionCalendar = calendarDataLoader.getOccasionCalendar(calendar.toString())
        if (occasionCalendar != null) {
            visible(binding.datePickerCalendarDayOccasionDescLL)
            // A Persian locale always shows the Persian description. Other locales show the
            // English one when it is not empty, and fall back to the Persian one otherwise.
            if (LayoutUtil.isFA())
                binding.datePickerCalendarDayOccasionDescTV.text =
                    occasionCalendar.occasion!!.persianDescription
            else {
                if (!StringUtil.isNullOrEmpty(occasionCalendar.occasion!!.englishDescription))
                    binding.datePickerCalendarDayOccasionDescTV.text =
                        occasionCalendar.occasion!!.englishDescription
                else binding.datePickerCalendarDayOccasionDescTV.text =
                    occasionCalendar.occasion!!.persianDescription
            }
            if (occasionCalendar.occasion!!.isHoliday) {
                binding.datePickerCalendarDayOccasionDescTV.setTextColor(requireContext()
                    .getColorCompat(R.color.material_red_primary))
                binding.datePickerCalendarDayTitleTV.setTextColor(requireContext()
                    .getColorCompat(R.color.material_red_primary))
            }
        } else {
            gone(binding.datePickerCalendarDayOccasionDescLL)
            // Cleared as well as hidden, so the previous day's text cannot stay behind.
            binding.datePickerCalendarDayOccasionDescTV.text = ""
        }
    }

    /**
     * Changes the header only while the year layout is open. Otherwise the header keeps the date
     * set by initDailyListHeader.
     */
    override fun onYearChange(year: Int) {
        if (binding.datePickerCalendarView.isShowYearSelectedLayout) {
            binding.datePickerCurDateTopTV.text = LayoutUtil.formatNumber(year.toString())
            binding.datePickerCurDateTV.text = LayoutUtil.formatNumber(year.toString())
        }
    }

    private fun setUpRecyclerView() {
        // Starts with an empty list, so the empty-day message shows until the loader sends items.
        setCurrentDayItems(ArrayList())
        binding.datePickerCalendarItemListRV.adapter = adapter
        binding.datePickerCalendarItemListRV.layoutManager = LinearLayoutManager(context)
    }

    /**
     * An empty list shows the message. A non-empty list shows the list and hides the message.
     */
    private fun setCurrentDayItems(currentDayItems: ArrayList<CalendarItem>) {
        adapter.setItems(currentDayItems)
        if (currentDayItems.isEmpty()) {
            visible(binding.datePickerCalendarLoadDataEmptyTV)
            binding.datePickerCalendarLoadDataEmptyTV.text =
                resources.getString(R.string.calendar_empty_day_list)
        } else {
            visible(binding.datePickerCalendarItemListRV)
            gone(binding.datePickerCalendarLoadDataEmptyTV)
        }
    }

    private fun setHeaderTexts(curDateString: String) {
        binding.datePickerCurDateTopTV.text = curDateString
        binding.datePickerCurDateTV.text = curDateString
        binding.datePickerCalendarDayTitleTV.text = curDateString
    }

    /**
     * The loader callbacks with empty bodies are ignored. Only the day items below change the
     * view.
     */
    override fun onIslamicOffsetDataLoaded(successful: Boolean) {}

    override fun onOccasionsDataLoaded(successful: Boolean) {}

    override fun onAgendaItemsSetChanged(agendaItems: ArrayList<CalendarItem>) {}

    /**
     * The loader's answer to updateSelectedDayItems, which fills the adapter and switches between
     * the list and the message.
     */
    override fun onCurrentDayItemsSetChanged(currentDayItems: ArrayList<CalendarItem>) {
        setCurrentDayItems(currentDayItems)
    }

    override fun onCalendarOutOfRange(calendar: im.actor.core.modules.workspace.calendar.entity.Calendar) {}

    /**
     * Builds a Gregorian calendar entity from dateToShow through CivilDate. It converts the entity
     * to Persian when the view uses that system, so the year, month and day match what the view
     * scrolls to. The entity returned by setupSelectedDayCalendar is the one used for scrolling
     * and selection.
     */
    private fun setDateToShow() {
        val civilDate = CivilDate().apply { timeInMillis = dateToShow }
        var cal =
            im.actor.core.modules.workspace.calendar.entity.Calendar().apply {
                setUpGregorian(civilDate.year, civilDate.month, civilDate.dayOfMonth)
            }
        if (binding.datePickerCalendarView.isPersianType)
            cal.convertToPersian()
        cal = binding.datePickerCalendarView.setupSelectedDayCalendar(cal)

        binding.datePickerCalendarView.scrollToCalendar(cal.year, cal.month, cal.day, true, false)
        onCalendarSelect(cal, false, true)
    }

    /**
     * The picker opens at the day currently shown and offers 100 years either side of it, for
     * example 1303 to 1503 for the year 1403.
     */
    private fun showPickerDialog() {
        val civilDate = CivilDate().apply {
            timeInMillis = binding.datePickerCalendarView.currentCalendarTimeMillis
        }
        val cal =
            im.actor.core.modules.workspace.calendar.entity.Calendar().apply {
                setUpGregorian(civilDate.year, civilDate.month, civilDate.dayOfMonth)
            }
        if (binding.datePickerCalendarView.isPersianType)
            cal.convertToPersian()
        val picker = DatePicker(requireContext()).apply {
            setTimeEnable(false)
            minYear = cal.year - 100
            maxYear = cal.year + 100
        }

        // The start value comes from the top header's tag when it holds a Long, and from the shown
        // day otherwise.
        picker.show((binding.datePickerCurDateTopTV.tag as Long?)
            ?: civilDate.timeInMillis) {
            val newCivilDate = CivilDate().apply {
                timeInMillis = picker.time
            }
            val calendar = im.actor.core.modules.workspace.calendar.entity.Calendar()
            cal.setUpGregorian(newCivilDate.year, newCivilDate.month, newCivilDate.dayOfMonth)
            setHeaderTexts(binding.datePickerCalendarView.getCurrentDateString(calendar))
            // setDateToShow then scrolls to the picked day and rewrites the header through
            // onCalendarSelect.
            dateToShow = picker.time

            setDateToShow()
            if (binding.datePickerCalendarView.isShowYearSelectedLayout)
                binding.datePickerCalendarView.closeYearSelectLayout()
        }
    }

    companion object {
        private const val DATE_KEY = "dateToShow"
        private const val IS_TIME_ENABLED_KEY = "isTimeEnabled"
        /**
         * Builds the fragment with its arguments. With the default isTimeEnabled of false, next()
         * rounds the hour instead of asking for a time.
         */
        fun create(
            dateToShow: Long,
            isTimeEnabled: Boolean = false
        ): DatePickerFragment {
            return DatePickerFragment().apply {
                arguments = Bundle().apply {
                    putLong(DATE_KEY, dateToShow)
                    putBoolean(IS_TIME_ENABLED_KEY, isTimeEnabled)
                }
            }
        }
    }
}
