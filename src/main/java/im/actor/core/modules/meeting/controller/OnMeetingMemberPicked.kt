/*
 * Callback returning the picked member ids and guest user ids.
 */
package im.actor.core.modules.meeting.controller

fun interface OnMeetingMemberPicked {
    fun onMemberPicked(selectedUsers: List<Long>, selectedGuestUsers: List<Long>)
}
