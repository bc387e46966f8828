package im.actor.core.modules.project.controller

/**
 * Requests from a DateRangePicker: pick either bound, or the range was confirmed. A bound of 0
 * means open.
 */
interface OnDateRangePickerRequestPick {
    fun onPickFromDate()

    fun onPickUntilDate()

    fun onDateSubmitted(from: Long, until: Long)
}
