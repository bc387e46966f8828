/*
 * Holds one row of the poll voter list, either an option header with its text and percentage or a
 * voter with a user id. Parcelable is written by hand, so writeToParcel and createFromParcel must
 * keep the same field order: isHeader, userId, optionText, percentage.
 */
package im.actor.sdk.controllers.activity.poll

import android.os.Parcel
import android.os.Parcelable

data class PollVoterRow(
    val isHeader: Boolean,
    val userId: Int = 0,            // used if isHeader == false
    val optionText: String = "",   // used if isHeader == true
    val percentage: Int = 0        // used if isHeader == true
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no plain boolean write here, so it is stored as 1 or 0 and read back as != 0.
        dest.writeInt(if (isHeader) 1 else 0)
        dest.writeInt(userId)
        dest.writeString(optionText)
        dest.writeInt(percentage)
    }

    companion object CREATOR : Parcelable.Creator<PollVoterRow> {
        override fun createFromParcel(parcel: Parcel): PollVoterRow {
            return PollVoterRow(
                isHeader = parcel.readInt() != 0,
                userId = parcel.readInt(),
                optionText = parcel.readString()!!,
                percentage = parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PollVoterRow>(size)
    }
}
