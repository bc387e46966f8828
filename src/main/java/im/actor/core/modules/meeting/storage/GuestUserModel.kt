/*
 * Defines the Room row for a meeting guest in the "guest_users" table, keyed by peer and random id
 * together. The companion factory builds a row from a GuestUser entity.
 */
package im.actor.core.modules.meeting.storage

import androidx.room.Entity
import im.actor.core.modules.meeting.entity.GuestUser

@Entity(tableName = "guest_users", primaryKeys = ["peerId", "randomId"])
data class GuestUserModel(
    val peerId: Long,
    val randomId: Long,
    val meetingId: Long,
    val name: String,
    val phoneNumber: String,
    val email: String,
    val sortKey: Long,
    val reaction: String?,
    val pending: Boolean,
) {
    companion object {
        /**
         * Copies the guest's name, phone, email, sort key and reaction into a row tied to the
         * given peer, random id and meeting. pending is false unless the caller passes true.
         */
        fun create(
            peerId: Long,
            rid: Long,
            meetingId: Long,
            guestUser: GuestUser,
            pending: Boolean = false,
        ): GuestUserModel {
            return GuestUserModel(
                peerId = peerId,
                randomId = rid,
                meetingId = meetingId,
                name = guestUser.name,
                phoneNumber = guestUser.phone_number,
                email = guestUser.email,
                sortKey = guestUser.sort_key,
                reaction = guestUser.reaction,
                pending = pending
            )
        }
    }
}
