package im.actor.core.modules.project.controller

/**
 * What a date picker reports to the fragment that opened it (its parent fragment).
 */
interface OnDatePickerJobDone {
    fun onDatePicked(dateInMillis: Long)

    fun onDismissed()
}
