/*
 * Kinds of calendar entry a CalendarMeetingItem can report.
 */
package im.actor.core.modules.meeting.storage

enum class CalendarMeetingItemType {
    MEETING, DECISION
}
