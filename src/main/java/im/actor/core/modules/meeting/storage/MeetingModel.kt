/*
 * Defines the Room row for a meeting in the "meeting" table, keyed by (peerId, randomId). Fields
 * such as lists, LocationModel and the meeting type are not plain columns, so they are stored
 * through MeetingTypeConverters. create maps a Meeting entity into this row and fills defaults for
 * absent values. The row also serves as a calendar item of the meeting kind.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.entity.MeetingUserInfo

@Entity(
    tableName = "meeting",
    primaryKeys = ["peerId", "randomId"],
)
@TypeConverters(value = [
    MeetingTypeConverters::class
])
data class MeetingModel(
    val peerId: Long,
    val randomId: Long,
    var title: String,
    @ColumnInfo(defaultValue = "null")
    var date: Long?,
    var status: Int,
    @ColumnInfo(defaultValue = "null")
    var duration: Int?,
    @ColumnInfo(defaultValue = "null")
    var location: LocationModel?,
    @ColumnInfo(defaultValue = "null")
    var link: String?,
    @ColumnInfo(defaultValue = "null")
    var description: String?,
    var tagIds: List<Long>,
    val sortKey: Long,
    var memberUserIds: List<Long>,
    var guestUserIds: List<Long>,
    var type: Meeting.MeetingType = Meeting.MeetingType.PHYSICAL,
    var pending: Boolean = false,
    @ColumnInfo(defaultValue = "null")
    var meetingUserInfos: List<MeetingUserInfo>?,
    var isFinalized: Boolean = false
) : CalendarMeetingItem {
    companion object {

        /**
         * Returns a LocationModel when there is either a non-empty address or coordinates, and
         * null when both are missing. An empty address is stored as null. For example, location ""
         * with coordinates set gives LocationModel(null, coords), while location null with no
         * coordinates gives null.
         */
        private fun convertLocation(meeting: Meeting): LocationModel? {
            return if (!meeting.location.isNullOrEmpty() || meeting.location_coordinates != null) {
                LocationModel(
                    address = if (!meeting.location.isNullOrEmpty()) meeting.location else null,
                    location = meeting.location_coordinates
                )
            } else null
        }

        /**
         * Null status becomes NOT_STARTED's value, and null tags, member ids or guest ids become
         * empty lists. The note is stored as description, and the type string is parsed into
         * MeetingType.
         */
        fun create(peerId: Long, rid: Long, meeting: Meeting, pending: Boolean = false): MeetingModel {
            return MeetingModel(
                peerId = peerId,
                randomId = rid,
                title = meeting.title,
                date = meeting.date,
                status = meeting.status ?: Meeting.Status.NOT_STARTED.value,
                duration = meeting.duration,
                location = convertLocation(meeting),
                link = meeting.link,
                description = meeting.note,
                tagIds = meeting.tags ?: emptyList(),
                sortKey = meeting.sort_key,
                memberUserIds = meeting.member_user_ids ?: ArrayList(),
                guestUserIds = meeting.guest_user_ids ?: emptyList(),
                type = Meeting.MeetingType.parse(meeting.type),
                pending = pending,
                meetingUserInfos = meeting.user_info,
                isFinalized = meeting.isFinalized
            )
        }
    }

    /**
     * Reports this row as a MEETING entry to calendar code that handles CalendarMeetingItem
     * values.
     */
    override fun getCalendarMeetingItemType(): CalendarMeetingItemType =
        CalendarMeetingItemType.MEETING
}
