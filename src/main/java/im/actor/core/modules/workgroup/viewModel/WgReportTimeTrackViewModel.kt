/*
 * Loads a peer's time tracks off the main thread and turns them into formatted total, net and
 * miscellaneous durations for a date range, published through LiveData. Filter state exists twice:
 * a pending range and type, edited by setCurrentTypeFilterReport, and an active pair, which
 * calculateReport overwrites with copies of the pending values before totalling. clearDateRange
 * drops pending edits by copying the active pair back. getTimeTrackList fills the track list and
 * then computes a DAILY report; until it finishes, calculations run over an empty list and give
 * zero totals. An inverted range publishes a string resource id and blanks the three totals.
 */
package im.actor.core.modules.workgroup.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.actor.core.entity.Peer
import im.actor.core.modules.workgroup.view.entity.WgTimeTrackVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

class WgReportTimeTrackViewModel : ViewModel() {

    /**
     * Written only by getTimeTrackFromModule and read by calculateReport.
     */
    private var _timeTrackList = listOf<WgTimeTrackVM>()

    private val _dateFilterReportTimeTrack = MutableLiveData<DateFilterReportTimeTrack>()
    /**
     * Pending range. It becomes active only when calculateReport copies it into
     * _dateFilterReportTimeTrack.
     */
    private val _dateFilterReportTimeTrackTemp = MutableLiveData<DateFilterReportTimeTrack>()

    private val _totalHourTimeTrack = MutableLiveData<String>()
    private val _totalHourNetTimeTrack = MutableLiveData<String>()
    private val _totalHourMiscellaneousWork =  MutableLiveData<String>()

    /**
     * Holds a string resource id, set only when the start day falls after the end day.
     */
    private val _validationErrorMessage = MutableLiveData<Int>()

    private val _currentTypeFilterReport = MutableLiveData<TypeTimeTrackFilter>()
    private val _currentTypeFilterReportTemp = MutableLiveData<TypeTimeTrackFilter>()

    val totalHourTimeTrack: MutableLiveData<String> get() = _totalHourTimeTrack
    val totalHourNetTimeTrack: MutableLiveData<String> get() = _totalHourNetTimeTrack
    val totalHourMiscellaneousWork: MutableLiveData<String> get() = _totalHourMiscellaneousWork

    val validationErrorMessage: MutableLiveData<Int> get() = _validationErrorMessage

    /**
     * Falls back to the current time when the active range has no bound.
     */
    val dateToShowStartDate: Long get() = _dateFilterReportTimeTrack.value?.startDate ?: Date().time
    val dateToShowEndDate: Long get() = _dateFilterReportTimeTrack.value?.endDate ?: Date().time

    val currentTypeFilterReport: MutableLiveData<TypeTimeTrackFilter> get() = _currentTypeFilterReport


    /**
     * Both ranges start as objects with null bounds, so the ?. field writes below have a target.
     */
    init {
        _dateFilterReportTimeTrack.value = DateFilterReportTimeTrack()
        _dateFilterReportTimeTrackTemp.value = DateFilterReportTimeTrack()
    }

    /**
     * Runs in viewModelScope, so the work is cancelled with the view model. The fetch runs on IO,
     * and the default report is computed after it returns.
     */
    fun getTimeTrackList(peer: Peer) {
        viewModelScope.launch {
            getTimeTrackFromModule(peer)
            setDefaultReport()
        }
    }

    private suspend fun getTimeTrackFromModule(peer: Peer) = withContext(Dispatchers.IO) {
        _timeTrackList = ActorSDKMessenger.messenger().workgroupModule.getTimeTracks(peer)
    }

    /**
     * setCurrentTypeFilterReport writes only pending state. calculateReport commits it and
     * publishes the totals.
     */
    private fun setDefaultReport() {
        setCurrentTypeFilterReport(TypeTimeTrackFilter.DAILY)
        calculateReport()
    }

    fun setStartDate(date: Long) {
        _dateFilterReportTimeTrack.value?.startDate = date
        if (_dateFilterReportTimeTrack.value?.endDate == 0L) return
        calculateReport()
    }

    fun setEndDate(date: Long) {
        _dateFilterReportTimeTrack.value?.endDate = date
        if (_dateFilterReportTimeTrack.value?.startDate == 0L) return
        calculateReport()
    }

    /**
     * Commits the pending range and type as active, then totals only if both bounds are set. It
     * truncates the bounds to local midnight and keeps each track whose start day lies between
     * them, inclusive; a track's end is not used for inclusion. For example, the range Mar 3 17:00
     * to Mar 5 09:00 becomes Mar 3 00:00 to Mar 5 00:00, and a track starting Mar 5 22:00
     * truncates to Mar 5 00:00 and is included. It returns without change if there is no pending
     * range.
     */
    fun calculateReport() {
        val dateRange = _dateFilterReportTimeTrackTemp.value ?: return
        // After this, the active filter holds its own copy of the range. Later field writes
        // through either one do not show in the other.
        _dateFilterReportTimeTrack.value = dateRange.copy()
        _currentTypeFilterReport.value = _currentTypeFilterReportTemp.value
        // With a null bound, the filter is still committed, but the totals keep their previous
        // values.
        if (dateRange.startDate != null && dateRange.endDate != null) {
            val selectedStartDate = Calendar.getInstance().also { it.timeInMillis = dateRange.startDate!! }
            val selectedEndDate = Calendar.getInstance().also { it.timeInMillis = dateRange.endDate!!}
            selectedStartDate.run {
                // Setting the time to midnight makes the comparison by calendar day in the
                // device's time zone.
                this.set(Calendar.HOUR_OF_DAY, 0)
                this.clear(Calendar.MINUTE)
                this.clear(Calendar.SECOND)
                this.clear(Calendar.MILLISECOND)
            }
            selectedEndDate.run{
                this.set(Calendar.HOUR_OF_DAY, 0)
                this.clear(Calendar.MINUTE)
                this.clear(Calendar.SECOND)
                this.clear(Calendar.MILLISECOND)
            }
            // Equal days pass, so DAILY (start = end = now) covers the current day.
            if (selectedStartDate.timeInMillis > selectedEndDate.timeInMillis) {
                _validationErrorMessage.value = R.string.wg_date_range_report_picker_error_not_valid
                // The totals are cleared so that old figures do not appear next to the error.
                _totalHourTimeTrack.value = ""
                _totalHourNetTimeTrack.value = ""
                totalHourMiscellaneousWork.value = ""
                return
            } else {
                val monthListTimeTrackFilter = mutableListOf<WgTimeTrackVM>()
                // These Calendars are reused across items, and each iteration overwrites their
                // time.
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                for (item in _timeTrackList) {
                    startDate.timeInMillis = item.startDate
                    endDate.timeInMillis = item.endDate
                    startDate.run {
                        this.set(Calendar.HOUR_OF_DAY, 0)
                        this.clear(Calendar.MINUTE)
                        this.clear(Calendar.SECOND)
                        this.clear(Calendar.MILLISECOND)
                    }
                    endDate.run{
                        this.set(Calendar.HOUR_OF_DAY, 0)
                        this.clear(Calendar.MINUTE)
                        this.clear(Calendar.SECOND)
                        this.clear(Calendar.MILLISECOND)
                    }
                    // Inclusive on both ends of the truncated range.
                    if (startDate.timeInMillis >= selectedStartDate.timeInMillis
                        && startDate.timeInMillis <= selectedEndDate.timeInMillis){
                        monthListTimeTrackFilter.add(item)
                    }
                }
                var totalDurationFilterMinutes = 0
                monthListTimeTrackFilter.forEach { timeTrack ->
                    val diffInMinutes = ((timeTrack.endDate - timeTrack.startDate) / (1000.0 * 60)).roundToInt()
                    totalDurationFilterMinutes += diffInMinutes
                }
                var totalHourMiscellaneousWorkMinutes = 0
                monthListTimeTrackFilter.forEach { timeTrack ->
                    val diffInMinutes = timeTrack.miscellaneousDuration
                    totalHourMiscellaneousWorkMinutes += diffInMinutes
                }
                // Net is gross minus miscellaneous. For example, 125 gross and 30 miscellaneous
                // give 95 net, shown as 1 h 35 min.
                val totalHourWorkFilter = totalDurationFilterMinutes - totalHourMiscellaneousWorkMinutes

                // Integer split into hours and minutes: 125 gives 2 and 5.
                val totalHoursTimeTrack = totalDurationFilterMinutes / 60
                val totalMinutesTimeTrack = totalDurationFilterMinutes % 60
                _totalHourTimeTrack.value = ActorSDKMessenger.messenger().getFormatter().formatTime(totalHoursTimeTrack, totalMinutesTimeTrack)

                val totalHoursNetTimeTrack = totalHourWorkFilter / 60
                val totalMinutesNetTimeTrack = totalHourWorkFilter % 60
                _totalHourNetTimeTrack.value = ActorSDKMessenger.messenger().getFormatter().formatTime(totalHoursNetTimeTrack, totalMinutesNetTimeTrack)

                val totalHoursTimeTrackMiscellaneousWork = totalHourMiscellaneousWorkMinutes / 60
                val totalMinutesTimeTrackMiscellaneousWork = totalHourMiscellaneousWorkMinutes % 60
                _totalHourMiscellaneousWork.value = ActorSDKMessenger.messenger().getFormatter().formatTime(totalHoursTimeTrackMiscellaneousWork, totalMinutesTimeTrackMiscellaneousWork)
            }
        }
    }

    /**
     * Updates only the pending type and range; nothing visible changes until calculateReport. The
     * preset types derive their range from the current time, through DateUtils for week, month and
     * year. SELECTIVE leaves a pending bound unchanged when its argument is null.
     */
    fun setCurrentTypeFilterReport(value: TypeTimeTrackFilter, startDate: Long? = null, endDate: Long? = null){
        _currentTypeFilterReportTemp.value = value
        when(value) {
            TypeTimeTrackFilter.DAILY -> {
                val selectedDate = Date().time
                _dateFilterReportTimeTrackTemp.value?.startDate = selectedDate
                _dateFilterReportTimeTrackTemp.value?.endDate = selectedDate
            }
            TypeTimeTrackFilter.WEEKLY -> {
                val selectedDate = Date().time
                val weekRange = DateUtils.getWeek(selectedDate)
                _dateFilterReportTimeTrackTemp.value?.startDate = weekRange.startDate
                _dateFilterReportTimeTrackTemp.value?.endDate = weekRange.endDate
            }
            TypeTimeTrackFilter.MONTHLY -> {
                val selectedDate = Date().time
                val monthRange = DateUtils.getMonth(selectedDate)
                _dateFilterReportTimeTrackTemp.value?.startDate = monthRange.startDate
                _dateFilterReportTimeTrackTemp.value?.endDate = monthRange.endDate
            }
            TypeTimeTrackFilter.YEARLY -> {
                val selectedDate = Date().time
                val yearRange = DateUtils.getYear(selectedDate)
                _dateFilterReportTimeTrackTemp.value?.startDate = yearRange.startDate
                _dateFilterReportTimeTrackTemp.value?.endDate = yearRange.endDate
            }
            TypeTimeTrackFilter.SELECTIVE -> {
                if (startDate != null) _dateFilterReportTimeTrackTemp.value?.startDate = startDate
                if (endDate != null) _dateFilterReportTimeTrackTemp.value?.endDate = endDate
            }
        }
    }

    /**
     * Copying the active range gives the pending side its own object, so later pending edits do
     * not reach the active range.
     */
    fun clearDateRange() {
        _dateFilterReportTimeTrackTemp.value = _dateFilterReportTimeTrack.value?.copy()
        _currentTypeFilterReportTemp.value = _currentTypeFilterReport.value
    }
}
