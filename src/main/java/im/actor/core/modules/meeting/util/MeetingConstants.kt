/*
 * Groups integer FRAG_ constants and two string keys, each key's value equal to its name. They sit
 * in a companion object so callers read them as MeetingConstants.NAME. The class extends
 * EntityConstants.
 */
package im.actor.core.modules.meeting.util

import im.actor.core.modules.common.util.EntityConstants

class MeetingConstants: EntityConstants() {
    companion object{
        const val FRAG_MEETING = 101
        const val FRAG_MEETING_CHAT = 102
        const val FRAG_MEETING_EDIT = 103
        const val FRAG_MEETING_EXPORT_PDF = 104
        const val FRAG_MEETING_SETTINGS_TAGS = 203
        const val FRAG_MEETING_SETTINGS_TAGS_ADD = 204
        const val FRAG_MEETING_ATTENDEES = 202
        const val AUTO_OPEN_MEETING_ID = "AUTO_OPEN_MEETING_ID"
        const val AUTO_OPEN_DECISION_ID = "AUTO_OPEN_DECISION_ID"
    }
}
