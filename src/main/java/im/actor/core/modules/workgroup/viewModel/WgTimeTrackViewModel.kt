/*
 * Holds the state of a time-track form and turns it into a TimeTrackContent that is sent, or used
 * to edit an existing message. The form has a chosen day, entrance and exit times, a miscellaneous
 * duration and a description. The two Calendars startDateTime and endDateTime carry the day and
 * the clock times. Each accepted change is copied as epoch milliseconds into the TimeTrackInput
 * held in _timeTrackInput, where 0L marks a time that is not set. Setters check times against the
 * current time and against each other. A rejected change posts a string resource id to
 * validationErrorMessage; an accepted one updates the display LiveData and recomputes the net
 * time. submitTimeTrack and updateTimeTrack run a final check before building content.
 */
package im.actor.core.modules.workgroup.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

class WgTimeTrackViewModel : ViewModel() {
    /**
     * Holds the single TimeTrackInput created in init. Methods change its fields in place instead
     * of posting a new value.
     */
    private val _timeTrackInput = MutableLiveData<TimeTrackInput>()
    /**
     * Carries string resource ids, never literal text.
     */
    private val _validationErrorMessage = MutableLiveData<Int>()
    private val _pureTimeTrack = MutableLiveData<Pair<Int, Int>>()

    /**
     * Both calendars always share the selected day and differ only in hour and minute, except
     * after setStartDate(Long) or setEndDate(Long), which replace one instance wholesale.
     */
    private var startDateTime: Calendar = Calendar.getInstance()
    private var endDateTime: Calendar = Calendar.getInstance()

    private val _entranceTimeDisplay = MutableLiveData<String?>()
    private val _exitTimeDisplay = MutableLiveData<String?>()
    /**
     * Hours and minutes of the deducted duration, kept as a pair so miscellaneousDuration and the
     * formatted display derive from one value.
     */
    private val _miscellaneousTime = MutableLiveData<Pair<Int, Int>>()
    private val _descriptionDisplay = MutableLiveData<String>()
    private val _dateDisplay = MutableLiveData<String>()

    val validationErrorMessage: MutableLiveData<Int>
        get() {
            return _validationErrorMessage
        }
    //hours, minutes
    val pureTimeTrack: MutableLiveData<Pair<Int, Int>>
        get() {
            return _pureTimeTrack
        }

    /**
     * Epoch milliseconds of startDateTime, so the value includes the entrance clock time, not only
     * the day.
     */
    val selectedDate: Long
        get() {
            return startDateTime.time.time
        }
    /**
     * Before any entrance is picked, this is the hour and minute when the view model was created,
     * because Calendar.getInstance() starts at the current time.
     */
    val defaultEntranceTime: Pair<Int, Int>
        get() {
            return Pair(startDateTime.get(Calendar.HOUR_OF_DAY), startDateTime.get(Calendar.MINUTE))
        }
    val defaultExitTime: Pair<Int, Int>
        get() {
            return Pair(endDateTime.get(Calendar.HOUR_OF_DAY), endDateTime.get(Calendar.MINUTE))
        }
    val entranceTimeDisplay: MutableLiveData<String?>
        get() {
            return _entranceTimeDisplay
        }
    val exitTimeDisplay: MutableLiveData<String?>
        get() {
            return _exitTimeDisplay
        }
    /**
     * Null until a miscellaneous duration is accepted or loaded.
     */
    val miscellaneousTime: Pair<Int, Int>?
        get() {
            return _miscellaneousTime.value
        }
    /**
     * Reformats the text each time _miscellaneousTime changes, but only while something observes
     * it.
     */
    val miscellaneousTimeDisplay: LiveData<String> = _miscellaneousTime.map {
        ActorSDKMessenger.messenger().formatter.formatTime(it.first, it.second)
    }
    val descriptionDisplay: MutableLiveData<String>
        get() {
            return _descriptionDisplay
        }
    val dateDisplay: MutableLiveData<String>
        get() {
            return _dateDisplay
        }

    /**
     * Clearing seconds and milliseconds makes picker-set epoch values whole minutes, so
     * differences divided by 60000 are exact minute counts.
     */
    init {
        _timeTrackInput.value = TimeTrackInput()
        startDateTime.clear(Calendar.SECOND)
        startDateTime.clear(Calendar.MILLISECOND)
        endDateTime.clear(Calendar.SECOND)
        endDateTime.clear(Calendar.MILLISECOND)
    }

    /**
     * Rejects a day later than today. Otherwise it moves both calendars to that day, keeping their
     * clock times, and re-applies any existing entrance or exit. A time that is now in the future
     * gets cleared with an error. Example: at 10:00, an exit of 17:00 set on yesterday is cleared
     * when today is chosen, along with the net time.
     */
    fun setDate(date: Long) {
        val initCalendar = Calendar.getInstance()
        initCalendar.timeInMillis = date
        // GRATER means the picked day is after today; an equal or earlier day passes.
        if (compareYearMonthDayWithCurrentDate(initCalendar) == OutputCompare.GRATER) {
            _validationErrorMessage.value = R.string.wg_after_current_date_error_not_valid
            return
        }
        val calendar = Calendar.getInstance()
        calendar.time = Date(date)
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        startDateTime.set(Calendar.YEAR, year)
        startDateTime.set(Calendar.MONTH, month)
        startDateTime.set(Calendar.DAY_OF_MONTH, day)

        endDateTime.set(Calendar.YEAR, year)
        endDateTime.set(Calendar.MONTH, month)
        endDateTime.set(Calendar.DAY_OF_MONTH, day)

        //reset Date
        val timeTrackInput = _timeTrackInput.value
        // The branches cover both times set, only the entrance set, and only the exit set; with
        // neither set, only the day moves.
        if (timeTrackInput != null) {
            if (timeTrackInput.startDate != 0L && timeTrackInput.endDate != 0L) {
                val startCal = Calendar.getInstance()
                startCal.timeInMillis = timeTrackInput.startDate
                val entranceHour = startCal.get(Calendar.HOUR_OF_DAY)
                val entranceMinute = startCal.get(Calendar.MINUTE)

                val endCal = Calendar.getInstance()
                endCal.timeInMillis = timeTrackInput.endDate
                val exitHour = endCal.get(Calendar.HOUR_OF_DAY)
                val exitMinute = endCal.get(Calendar.MINUTE)

                val startOut = setStartDateWhenDateChanged(entranceHour, entranceMinute)
                val endOut = setEndDateWhenDateChanged(exitHour, exitMinute)
                // When both times fail, only the entrance message is posted, since the LiveData
                // holds one id at a time.
                if (startOut != -1 && endOut != -1) {
                    _validationErrorMessage.value = startOut
                    clearStartDateDisplay()
                    clearEndDateDisplay()
                    clearPureTimeTrack()
                } else if (startOut != -1) {
                    _validationErrorMessage.value = startOut
                    clearStartDateDisplay()
                    clearPureTimeTrack()
                } else if (endOut != -1) {
                    _validationErrorMessage.value = endOut
                    clearEndDateDisplay()
                    clearPureTimeTrack()
                }

            } else if (timeTrackInput.startDate != 0L) {
                val calendar2 = Calendar.getInstance()
                calendar2.timeInMillis = timeTrackInput.startDate
                val entranceHour = calendar2.get(Calendar.HOUR_OF_DAY)
                val entranceMinute = calendar2.get(Calendar.MINUTE)
                val out = setStartDateWhenDateChanged(entranceHour, entranceMinute)
                if (out != -1) {
                    _validationErrorMessage.value = out
                    clearStartDateDisplay()
                    clearPureTimeTrack()
                }
            } else if (timeTrackInput.endDate != 0L) {
                val calendar2 = Calendar.getInstance()
                calendar2.timeInMillis = timeTrackInput.endDate
                val exitHour = calendar2.get(Calendar.HOUR_OF_DAY)
                val exitMinute = calendar2.get(Calendar.MINUTE)
                val out = setEndDateWhenDateChanged(exitHour, exitMinute)
                if (out != -1) {
                    _validationErrorMessage.value = out
                    clearEndDateDisplay()
                    clearPureTimeTrack()
                }

            }
        }
        // Skipped when the day was rejected above, because of the early return, but still runs
        // when times were cleared.
        _dateDisplay.value = ActorSDKMessenger.messenger().formatter.formatDateGeneric(date)
    }

    /**
     * Loads stored content for editing. The Long setters replace the calendars without validation.
     * The private duration overload stores the minutes without a range check.
     * calculateNetTimeTrack runs last so that it sees both times and the deduction.
     */
    fun setDefaultValue(content: TimeTrackContent) {
        setStartDate(content.startDate)
        setEndDate(content.endDate)
        _dateDisplay.value =
            ActorSDKMessenger.messenger().formatter.formatDateGeneric(content.startDate)
        setDescription(content.description)
        setMiscellaneousDuration(content.miscellaneousDuration)
        calculateNetTimeTrack()
    }

    /**
     * Compares year, then month, then day of the given calendar with today. Every case not
     * returned earlier falls through to GRATER, so any later day, or a later month in the same
     * year, ends there.
     */
    private fun compareYearMonthDayWithCurrentDate(calendar1: Calendar): OutputCompare {
        val calendar2 = Calendar.getInstance()
        val currentYear = calendar2[Calendar.YEAR]
        val currentMonth = calendar2[Calendar.MONTH]
        val currentDay = calendar2[Calendar.DAY_OF_MONTH]

        val year = calendar1[Calendar.YEAR]
        val month = calendar1[Calendar.MONTH]
        val day = calendar1[Calendar.DAY_OF_MONTH]

        //year
        if (year == currentYear) {
            //month
            if (month == currentMonth) {
                //day
                if (day == currentDay) {
                    return OutputCompare.EQUAL
                } else if (day < currentDay) {
                    return OutputCompare.SMALLER
                }
            } else if (month < currentMonth) {
                return OutputCompare.SMALLER
            }
        } else if (year < currentYear) {
            return OutputCompare.SMALLER
        }
        return OutputCompare.GRATER
    }

    /**
     * Compares the day of startDateTime with the day of the given calendar. Callers pass the
     * current time and only test for EQUAL, which means the selected day is today.
     */
    private fun compareYearMonthDay(calendar: Calendar): OutputCompare {
        val currentYear = calendar[Calendar.YEAR]
        val currentMonth = calendar[Calendar.MONTH]
        val currentDay = calendar[Calendar.DAY_OF_MONTH]

        val year = startDateTime[Calendar.YEAR]
        val month = startDateTime[Calendar.MONTH]
        val day = startDateTime[Calendar.DAY_OF_MONTH]

        //year
        if (year == currentYear) {
            //month
            if (month == currentMonth) {
                //day
                if (day == currentDay) {
                    return OutputCompare.EQUAL
                } else if (day < currentDay) {
                    return OutputCompare.SMALLER
                }
            } else if (month < currentMonth) {
                return OutputCompare.SMALLER
            }
        } else if (year < currentYear) {
            return OutputCompare.SMALLER
        }
        return OutputCompare.GRATER
    }

    /**
     * Nulling the display matters, because setEndDate decides whether to compare against the
     * entrance by checking this LiveData for null. Resetting startDate to 0L makes the calculation
     * and checkValidation treat the entrance as unset. startDateTime itself keeps its clock time.
     */
    private fun clearStartDateDisplay() {
        _entranceTimeDisplay.value = null
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            timeTrackInput.startDate = 0L
        }

    }

    /**
     * Writes the same pair that the failing paths of calculateNetTimeTrack and checkValidation
     * write.
     */
    private fun clearPureTimeTrack() {
        _pureTimeTrack.value = Pair(-1000, -1000)
    }

    private fun clearEndDateDisplay() {
        _exitTimeDisplay.value = null
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            timeTrackInput.endDate = 0L
        }

    }

    /**
     * Re-applies an entrance after a day change. It checks only against the current time, not the
     * exit, and does not recompute the net time. It returns -1 when the time was applied, or else
     * a resource id that setDate posts.
     */
    private fun setStartDateWhenDateChanged(
        timePickerStartHour: Int,
        timePickerStartMinute: Int
    ): Int {
        val calendar = Calendar.getInstance()
        if (compareYearMonthDay(calendar) == OutputCompare.EQUAL) {
            // Applies only when the selected day is today and rejects a time later than now.
            // Example: at 09:30, 09:45 fails because the hours are equal and 30 < 45, while 09:30
            // itself passes.
            if (calendar.get(Calendar.HOUR_OF_DAY) < timePickerStartHour
                || calendar.get(Calendar.HOUR_OF_DAY) == timePickerStartHour
                && calendar.get(Calendar.MINUTE) < timePickerStartMinute
            ) {
                return R.string.wg_entrance_time_after_current_time_error_not_valid
            }
        }
        startDateTime.set(Calendar.HOUR_OF_DAY, timePickerStartHour)
        startDateTime.set(Calendar.MINUTE, timePickerStartMinute)
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            timeTrackInput.startDate = startDateTime.time.time
        }
        _entranceTimeDisplay.value =
            ActorSDKMessenger.messenger().formatter.formatTime(
                timePickerStartHour,
                timePickerStartMinute
            )
        return -1
    }

    /**
     * Sets the entrance from a picker and returns whether it was accepted. It rejects a time later
     * than now on today, a time equal to the shown exit, and a time after the shown exit. Each
     * rejection posts its own message and leaves all state unchanged.
     */
    fun setStartDate(timePickerStartHour: Int, timePickerStartMinute: Int): Boolean {
        val calendar = Calendar.getInstance()
        if (compareYearMonthDay(calendar) == OutputCompare.EQUAL) {
            if (calendar.get(Calendar.HOUR_OF_DAY) < timePickerStartHour
                || calendar.get(Calendar.HOUR_OF_DAY) == timePickerStartHour
                && calendar.get(Calendar.MINUTE) < timePickerStartMinute
            ) {
                _validationErrorMessage.value = R.string.wg_entrance_time_after_current_time_error_not_valid
                return false
            }
        }
        // Presence of an exit is judged by its display, which clearEndDateDisplay nulls together
        // with endDate.
        if (_exitTimeDisplay.value != null) {
            val hour = endDateTime[Calendar.HOUR_OF_DAY]
            val minute = endDateTime[Calendar.MINUTE]

            if (hour == timePickerStartHour && minute == timePickerStartMinute) {
                _validationErrorMessage.value =
                    R.string.wg_equal_entrance_and_exit_time_error_not_valid
                return false
            } else if (hour < timePickerStartHour || hour == timePickerStartHour && minute < timePickerStartMinute) {
                _validationErrorMessage.value = R.string.wg_time_enter_range_picker_error_not_valid
                return false
            }
        }
        startDateTime.set(Calendar.HOUR_OF_DAY, timePickerStartHour)
        startDateTime.set(Calendar.MINUTE, timePickerStartMinute)
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            timeTrackInput.startDate = startDateTime.time.time
        }
        val timeTrackInput2 = _timeTrackInput.value
        // Net time is recomputed only once an exit exists. With a null input,
        // calculateNetTimeTrack returns without effect.
        if (timeTrackInput2 == null
            || timeTrackInput2.endDate != 0L
        ) {
            calculateNetTimeTrack()
        }
        _entranceTimeDisplay.value =
            ActorSDKMessenger.messenger().formatter.formatTime(
                timePickerStartHour,
                timePickerStartMinute
            )
        return true
    }

    /**
     * Replaces startDateTime with no validation, so the day changes too and any seconds in the
     * value are kept. endDateTime is not touched.
     */
    fun setStartDate(date: Long) {
        val cal = Calendar.getInstance()
        cal.time = Date(date)
        startDateTime = cal
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            timeTrackInput.startDate = startDateTime.time.time
        }
        _entranceTimeDisplay.value = ActorSDKMessenger.messenger().formatter.formatTime(date)
    }

    /**
     * Exit counterpart of setStartDateWhenDateChanged, with the same -1 return when the time is
     * applied.
     */
    private fun setEndDateWhenDateChanged(
        timePickerEndHour: Int,
        timePickerEndMinute: Int
    ): Int {
        val calendar = Calendar.getInstance()
        if (compareYearMonthDay(calendar) == OutputCompare.EQUAL) {
            if (calendar.get(Calendar.HOUR_OF_DAY) < timePickerEndHour
                || calendar.get(Calendar.HOUR_OF_DAY) == timePickerEndHour
                && calendar.get(Calendar.MINUTE) < timePickerEndMinute
            ) {
                return R.string.wg_exit_time_after_current_time_error_not_valid
            }
        }
        endDateTime.set(Calendar.HOUR_OF_DAY, timePickerEndHour)
        endDateTime.set(Calendar.MINUTE, timePickerEndMinute)
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            timeTrackInput.endDate = endDateTime.time.time
        }
        _exitTimeDisplay.value =
            ActorSDKMessenger.messenger().formatter.formatTime(
                timePickerEndHour,
                timePickerEndMinute
            )
        return -1
    }

    /**
     * Sets the exit from a picker and returns whether it was accepted. It rejects a time later
     * than now on today, a time equal to the shown entrance, and a time before it. Example:
     * entrance 08:15 and exit 08:00 give equal hours and 15 > 0, so the exit range error is
     * posted.
     */
    fun setEndDate(
        timePickerEndHour: Int,
        timePickerEndMinute: Int
    ): Boolean {
        val calendar = Calendar.getInstance()
        if (compareYearMonthDay(calendar) == OutputCompare.EQUAL) {
            if (calendar.get(Calendar.HOUR_OF_DAY) < timePickerEndHour
                || calendar.get(Calendar.HOUR_OF_DAY) == timePickerEndHour
                && calendar.get(Calendar.MINUTE) < timePickerEndMinute
            ) {
                _validationErrorMessage.value = R.string.wg_exit_time_after_current_time_error_not_valid
                return false
            }
        }
        if (_entranceTimeDisplay.value != null) {
            val hour = startDateTime[Calendar.HOUR_OF_DAY]
            val minute = startDateTime[Calendar.MINUTE]
            if (hour == timePickerEndHour && minute == timePickerEndMinute) {
                _validationErrorMessage.value =
                    R.string.wg_equal_entrance_and_exit_time_error_not_valid
                return false
            } else if (hour > timePickerEndHour || hour == timePickerEndHour && minute > timePickerEndMinute) {
                _validationErrorMessage.value =
                    R.string.wg_time_exit_range_picker_error_not_valid
                return false
            }
        }
        endDateTime.set(Calendar.HOUR_OF_DAY, timePickerEndHour)
        endDateTime.set(Calendar.MINUTE, timePickerEndMinute)
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            timeTrackInput.endDate = endDateTime.time.time
        }
        val timeTrackInput2 = _timeTrackInput.value
        // Recomputes the net time only once an entrance exists.
        if (timeTrackInput2 == null
            || timeTrackInput2.startDate != 0L
        ) {
            calculateNetTimeTrack()
        }
        _exitTimeDisplay.value =
            ActorSDKMessenger.messenger().formatter.formatTime(
                timePickerEndHour,
                timePickerEndMinute
            )
        return true
    }

    /**
     * Replaces endDateTime with no validation, keeping the day and any seconds of the value.
     */
    fun setEndDate(date: Long) {
        val cal = Calendar.getInstance()
        cal.time = Date(date)
        endDateTime = cal
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            timeTrackInput.endDate = endDateTime.time.time
        }
        _exitTimeDisplay.value = ActorSDKMessenger.messenger().formatter.formatTime(date)
    }

    /**
     * submitTimeTrack and updateTimeTrack overwrite this stored description with their own
     * argument.
     */
    private fun setDescription(description: String) {
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            timeTrackInput.description = description
        }

        _descriptionDisplay.value = description
    }

    /**
     * Converts the picker value to minutes and rejects it when it exceeds the whole minutes
     * between entrance and exit. Example: 08:00 to 09:30 allows 90 minutes, so 1h31m is rejected
     * and 1h30m gives a net time of 0h0m. If either time is missing, the call changes nothing and
     * posts no error.
     */
    fun setMiscellaneousDuration(miscellaneousHour: Int, miscellaneousMinute: Int) {
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            val miscellaneousTime = miscellaneousHour * 60 + miscellaneousMinute
            // applied only when both entrance and exit times are set
            val timeTrackInput2 = _timeTrackInput.value
            if (timeTrackInput2 == null
                || timeTrackInput2.endDate != 0L && timeTrackInput.startDate != 0L
            ) {
                // Integer division truncates any partial minute of the span.
                if (miscellaneousTime > (timeTrackInput.endDate - timeTrackInput.startDate) / 60000) {
                    _validationErrorMessage.value = R.string.wg_miscellaneous_error_not_valid
                    return
                }
                timeTrackInput.miscellaneousDuration = miscellaneousTime
                _miscellaneousTime.value = Pair(miscellaneousHour, miscellaneousMinute)
                calculateNetTimeTrack()
            }
        }
    }

    /**
     * Loads stored minutes without a range check and splits them for display, e.g. 135 becomes
     * 2h15m.
     */
    private fun setMiscellaneousDuration(miscellaneousDuration: Int) {
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            timeTrackInput.miscellaneousDuration = miscellaneousDuration
        }
        val hour = miscellaneousDuration / 60
        val minute = miscellaneousDuration % 60
        _miscellaneousTime.value = Pair(hour, minute)
    }

    /**
     * Publishes entrance-to-exit minutes minus the deduction, split into hours and minutes.
     * Example: 08:00 to 16:45 is 525 minutes; minus 30 gives 495, which is 8h15m. When either time
     * is unset, pureTimeTrack keeps its previous value.
     */
    private fun calculateNetTimeTrack() {
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null && timeTrackInput.startDate != 0L && timeTrackInput.endDate != 0L) {
            if (timeTrackInput.startDate > timeTrackInput.endDate) {
                _validationErrorMessage.value = R.string.wg_time_enter_range_picker_error_not_valid
                _pureTimeTrack.value = Pair(-1000, -1000)
                return
            }
            // roundToInt rounds to the nearest minute, so a span of 90.5 minutes, possible when
            // seconds were loaded, counts as 91.
            val totalMinutes =
                ((timeTrackInput.endDate - timeTrackInput.startDate) / 60000.0).roundToInt()
            if (timeTrackInput.miscellaneousDuration > totalMinutes) {
                _validationErrorMessage.value = R.string.wg_miscellaneous_error_not_valid
                _pureTimeTrack.value = Pair(-1000, -1000)
                return
            }
            val netMinutes = totalMinutes - timeTrackInput.miscellaneousDuration
            val hour = netMinutes / 60
            val minute = netMinutes % 60
            _pureTimeTrack.value = Pair(hour, minute)
        }
    }

    /**
     * Runs the checks in order: entrance missing, exit missing, entrance after exit, deduction too
     * large. The first failure posts its message and the net-time pair; a null input returns false
     * with no message.
     */
    private fun checkValidation(): Boolean {
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null) {
            if (timeTrackInput.startDate == 0L) {
                _validationErrorMessage.value = R.string.wg_empty_start_date_error_not_valid
                _pureTimeTrack.value = Pair(-1000, -1000)
                return false
            }
            if (timeTrackInput.endDate == 0L) {
                validationErrorMessage.value = R.string.wg_empty_end_date_error_not_valid
                _pureTimeTrack.value = Pair(-1000, -1000)
                return false
            }
            if (timeTrackInput.startDate > timeTrackInput.endDate) {
                _validationErrorMessage.value = R.string.wg_time_enter_range_picker_error_not_valid
                _pureTimeTrack.value = Pair(-1000, -1000)
                return false
            }
            // Whole minutes by truncation, unlike the rounding in calculateNetTimeTrack.
            val totalMinutes = (timeTrackInput.endDate - timeTrackInput.startDate) / 60000
            if (timeTrackInput.miscellaneousDuration > totalMinutes) {
                _validationErrorMessage.value = R.string.wg_miscellaneous_error_not_valid
                _pureTimeTrack.value = Pair(-1000, -1000)
                return false
            }
            return true
        }
        return false
    }

    /**
     * Validates, stores the given description, and sends the content as JSON to the peer, quoting
     * currentQuote when one is given. It returns true once the send call is made and false when
     * validation fails.
     */
    fun submitTimeTrack(peer: Peer, currentQuote: MessageQuote?, description: String): Boolean {
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null && checkValidation()) {
            timeTrackInput.description = description
            val content = TimeTrackContent.create(
                timeTrackInput.startDate,
                timeTrackInput.endDate,
                timeTrackInput.miscellaneousDuration,
                timeTrackInput.description
            )
            ActorSDKMessenger.messenger().moduleContext.messagesModule
                .sendJson(peer, content, null, currentQuote, null, null)
            return true
        }
        return false
    }

    /**
     * Like submitTimeTrack, but it rewrites the existing message rid, and only when the new
     * content differs from model by equals. It returns true even when nothing changed and no
     * update was sent.
     */
    fun updateTimeTrack(
        peer: Peer,
        rid: Long,
        description: String,
        model: TimeTrackContent
    ): Boolean {
        val timeTrackInput = _timeTrackInput.value
        if (timeTrackInput != null && checkValidation()) {
            timeTrackInput.description = description
            val content: TimeTrackContent = TimeTrackContent.create(
                timeTrackInput.startDate,
                timeTrackInput.endDate,
                timeTrackInput.miscellaneousDuration,
                timeTrackInput.description
            )
            if (content != model) {
                ActorSDKMessenger.messenger().moduleContext.messagesModule
                    .updateJson(peer, content.rawJson, rid, null)
            }
            return true
        }
        return false
    }
}
