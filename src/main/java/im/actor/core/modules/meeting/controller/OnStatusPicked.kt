package im.actor.core.modules.meeting.controller

/**
 * What MeetingStatusPicker reports to its parent fragment: the value of the status picked.
 */
fun interface OnStatusPicked {
    fun onStatusPicked(pickedStatusId: Int)
}
