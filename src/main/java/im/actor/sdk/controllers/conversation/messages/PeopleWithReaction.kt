/*
 * Pairs a user id with a reaction code, as one row of the reaction list. Parcelable support writes
 * and reads the two fields in a fixed order, uId then reaction.
 */
package im.actor.sdk.controllers.conversation.messages

import android.os.Parcel
import android.os.Parcelable

data class PeopleWithReaction(
    val uId: Int,
    val reaction: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(uId)
        dest.writeString(reaction)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeopleWithReaction> = object : Parcelable.Creator<PeopleWithReaction> {
            override fun createFromParcel(parcel: Parcel): PeopleWithReaction {
                // The reads must follow the write order in writeToParcel. The non-null assertion
                // holds because reaction is non-null and is always written.
                return PeopleWithReaction(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PeopleWithReaction?> {
                return arrayOfNulls(size)
            }
        }
    }
}
