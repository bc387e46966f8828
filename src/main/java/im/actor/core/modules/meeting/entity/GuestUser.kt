/*
 * Holds a meeting guest's contact data and reaction, built from a stored GuestUserModel by create.
 */
package im.actor.core.modules.meeting.entity

import im.actor.core.modules.common.EntityModel
import im.actor.core.modules.meeting.storage.GuestUserModel

class GuestUser(
    val name: String,
    val phone_number: String,
    val email: String,
    val reaction: String?,
    val sort_key: Long
) : EntityModel {

    companion object{
        const val DATA_TYPE = "admin_guest"

        /**
         * Fields are passed by position, so name, phone number and email must stay in constructor
         * order; swapping two of these Strings would still compile.
         */
        fun create(guestUserModel: GuestUserModel): GuestUser {
            return GuestUser(
                guestUserModel.name,
                guestUserModel.phoneNumber,
                guestUserModel.email,
                guestUserModel.reaction,
                guestUserModel.sortKey
            )
        }
    }
}
