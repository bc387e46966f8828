/*
 * Sealed type for calendar entries that report their meeting-or-decision kind.
 */
package im.actor.core.modules.meeting.storage

sealed interface CalendarMeetingItem {
    fun getCalendarMeetingItemType(): CalendarMeetingItemType
}
