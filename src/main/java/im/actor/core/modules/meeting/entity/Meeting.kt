/*
 * Meeting holds the display data of one meeting, built from a stored MeetingModel through
 * Meeting.create. Along the way, empty strings and empty lists become null, so readers only need
 * to check for null. The nested enums turn stored Int or String codes into enum values, falling
 * back to a default when the code is unknown. They also map each enum value to Android string,
 * drawable or color resources for the UI.
 */
package im.actor.core.modules.meeting.entity

import android.content.Context
import im.actor.core.entity.Avatar
import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.sdk.R

/**
 * Every optional field is null when the source has no value. Type is the only var and holds the
 * Int code of MeetingType, which defaults to PHYSICAL.value.
 */
class Meeting(
    val title: String,
    val date: Long?,
    val status: Int?,
    val duration: Int?,
    val location: String?,
    val location_coordinates: Location?,
    val link: String?,
    val note: String?,
    val sort_key: Long,
    val tags: List<Long>?,
    val member_user_ids: List<Long>?,
    val guest_user_ids: List<Long>?,
    var type: Int? = MeetingType.PHYSICAL.value,
    val user_info: List<MeetingUserInfo>?,
    val isFinalized: Boolean = false
) : EntityModel {

    companion object {
        const val DATA_TYPE = "admin_meeting"
        /**
         * Copies each model field in order and normalises blanks. For example, a link of ""
         * becomes null, and an empty tagIds list becomes null rather than staying an empty list.
         */
        fun create(meetingModel: MeetingModel): Meeting {
            val title = meetingModel.title
            val date = meetingModel.date
            val status = meetingModel.status
            val duration = meetingModel.duration
            // The takeIf lets the address through only when it is neither null nor "", and let
            // then reads the same address again. So a blank address gives a null location, while
            // the coordinates on the next line are copied regardless.
            val location = meetingModel.location?.address.takeIf { !it.isNullOrEmpty() }?.let {
                meetingModel.location?.address
            }
            val locationLatLong = meetingModel.location?.location
            val link = meetingModel.link.takeIf { !it.isNullOrEmpty() }
            val note = meetingModel.description.takeIf { !it.isNullOrEmpty() }
            val sortKey = meetingModel.sortKey
            val tags = meetingModel.tagIds.takeIf { it.isNotEmpty() }
            val memberIds = meetingModel.memberUserIds.takeIf { it.isNotEmpty() }
            val guestIds = meetingModel.guestUserIds.takeIf { it.isNotEmpty() }
            // Stores the Int code rather than the enum; MeetingType.parse turns it back into a
            // value.
            val type = meetingModel.type.value
            // Unlike the id lists, user infos are passed as they are, so an empty list stays
            // empty.
            val userInfo = meetingModel.meetingUserInfos
            val isFinalized = meetingModel.isFinalized

            return Meeting(
                title, date, status, duration,
                location, locationLatLong, link, note,
                sortKey, tags, memberIds, guestIds, type, userInfo, isFinalized
            )
        }
    }

    enum class MeetingType(val value: Int) {
        PHYSICAL(0),
        ONLINE(1);

        companion object {
            /**
             * Null or any unlisted code, such as 5, falls back to PHYSICAL.
             */
            fun parse(value: Int?): MeetingType {
                return when (value) {
                    0 -> PHYSICAL
                    1 -> ONLINE
                    else -> PHYSICAL
                }
            }
        }
    }

    /**
     * Mutable holder for one participant's display state. Presence stays null until one is set,
     * and pending defaults to false.
     */
    data class MeetingUser(
        var id: Long,
        var name: String,
        var nameToShow: String,
        var avatar: Avatar? = null,
        var presenceStatus: PresenceStatus? = null,
        var role: String,
        var isExternalUser: Boolean,
        var pending: Boolean = false
    )

    enum class Status(val value: Int) {
        NOT_STARTED(0), HOLDING(1), CANCELED(2), HELD(3), FINALIZED(4);

        companion object {
            /**
             * Null or an unknown code, such as 9, falls back to NOT_STARTED.
             */
            fun parse(value: Int?): Status {
                return when (value) {
                    0 -> NOT_STARTED
                    1 -> HOLDING
                    2 -> CANCELED
                    3 -> HELD
                    4 -> FINALIZED
                    else -> NOT_STARTED
                }
            }

            /**
             * Picks a title by fixed position 0 to 4 in the meeting_status_options string array.
             * That array needs at least five entries in enum order, or the lookup throws.
             */
            fun getTitle(context: Context, status: Status): String {
                val meetingStatusTitles = context.resources.getStringArray(R.array.meeting_status_options)
                return when (status) {
                    NOT_STARTED -> meetingStatusTitles[0]
                    HOLDING -> meetingStatusTitles[1]
                    CANCELED -> meetingStatusTitles[2]
                    HELD -> meetingStatusTitles[3]
                    FINALIZED -> meetingStatusTitles[4]
                }
            }

            fun getIconId(status: Status): Int {
                return when (status) {
                    NOT_STARTED -> R.drawable.ic_status_not_started
                    HOLDING -> R.drawable.ic_status_doing
                    CANCELED -> R.drawable.ic_status_canceled
                    HELD -> R.drawable.ic_status_done
                    FINALIZED -> R.drawable.ic_finalize
                }
            }

            /**
             * FINALIZED reuses the HELD colors here and in the background mapping, so only its
             * icon sets it apart.
             */
            fun getStatusTextColor(status: Status): Int {
                return when (status) {
                    NOT_STARTED -> R.color.project_status_text_color_not_started
                    HOLDING -> R.color.project_status_text_color_doing
                    CANCELED -> R.color.project_status_text_color_canceled
                    HELD -> R.color.project_status_text_color_done
                    FINALIZED -> R.color.project_status_text_color_done
                }
            }

            fun getStatusBackgroundColor(status: Status): Int {
                return when (status) {
                    NOT_STARTED -> R.color.project_status_background_color_not_started
                    HOLDING -> R.color.project_status_background_color_doing
                    CANCELED -> R.color.project_status_background_color_canceled
                    HELD -> R.color.project_status_background_color_done
                    FINALIZED -> R.color.project_status_background_color_done
                }
            }
        }
    }

    enum class PresenceStatus(val value: Int) {
        PRESENT(0), ABSENT(1), NOT_SELECTED_PRESENT(2), NOT_SELECTED_ABSENT(3);

        companion object {

            /**
             * Unlike the other parsers, the fallback for null or an unknown code is ABSENT.
             */
            fun parse(value: Int?): PresenceStatus {
                return when (value) {
                    0 -> PRESENT
                    1 -> ABSENT
                    2 -> NOT_SELECTED_PRESENT
                    3 -> NOT_SELECTED_ABSENT
                    else -> ABSENT
                }
            }

            /**
             * The two NOT_SELECTED values use gray icons and the not-started colors, marking a
             * presence that has not been chosen.
             */
            fun getIconId(status: PresenceStatus): Int {
                return  when (status) {
                    PRESENT -> R.drawable.ic_status_done
                    ABSENT -> R.drawable.ic_absent_user
                    NOT_SELECTED_PRESENT -> R.drawable.ic_status_done_gray
                    NOT_SELECTED_ABSENT -> R.drawable.ic_absent_user_gray
                }
            }

            fun getStatusTextColor(status: PresenceStatus): Int {
                return when (status) {
                    PRESENT -> R.color.project_status_text_color_done
                    ABSENT -> R.color.project_status_text_color_canceled
                    NOT_SELECTED_PRESENT -> R.color.project_status_text_color_not_started
                    NOT_SELECTED_ABSENT -> R.color.project_status_text_color_not_started
                }
            }

            fun getStatusBackgroundColor(status: PresenceStatus): Int {
                return when (status) {
                    PRESENT -> R.color.project_status_background_color_done
                    ABSENT -> R.color.project_status_background_color_canceled
                    NOT_SELECTED_PRESENT -> R.color.project_status_background_color_not_started
                    NOT_SELECTED_ABSENT -> R.color.project_status_background_color_not_started
                }
            }

            /**
             * Matches against getValueText, case-sensitively. "PRESENT" gives PRESENT, and an
             * unmatched string such as "present" gives null. A null argument matches the first
             * value whose text is null, which is NOT_SELECTED_PRESENT.
             */
            fun fromValueText(value: String?): PresenceStatus? {
                return values().firstOrNull { it.getValueText() == value }
            }
        }

        /**
         * Only PRESENT and ABSENT have a text form; both NOT_SELECTED values return null.
         */
        fun getValueText(): String? {
            return when (this) {
                PRESENT -> "PRESENT"
                ABSENT -> "ABSENT"
                else -> null
            }
        }
    }


    enum class MeetingUserRoles(val value: String) {
        GUEST("GUEST"),
        SECRETARY("SECRETARY"),
        ADMIN("ADMIN");

        companion object {
            /**
             * Requires an exact, case-sensitive match on the stored string. So "ADMIN" gives
             * ADMIN, while "admin" or any unknown role gives null.
             */
            fun parse(value: String): MeetingUserRoles? {
                return values().firstOrNull { it.value == value }
            }
        }
    }
}
