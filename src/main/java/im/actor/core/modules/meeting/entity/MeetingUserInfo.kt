/*
 * Holds a user's id with optional presence-status and roles strings.
 */
package im.actor.core.modules.meeting.entity

data class MeetingUserInfo(val id: Long,
                           var presence_status: String? = null,
                           var roles: String? = null)
