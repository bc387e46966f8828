/*
 * Carries an optional date-filter type and optional start and end timestamps so they can be passed
 * as a Parcelable. writeToParcel writes each field behind an int presence flag, and the Creator
 * reads the flags and values back in the same order.
 */
package im.actor.core.modules.wallet.view.viewmodel

import android.os.Parcel
import android.os.Parcelable

data class DurationFilterModel(
        var dateFilterType: DateFilterType? = null,
        var startDate: Long? = null,
        var endDate: Long? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable field is written as 0 when absent, or as 1 followed by its value. The enum
        // is stored by its name.
        if (dateFilterType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(dateFilterType!!.name)
        }
        if (startDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(startDate!!)
        }
        if (endDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(endDate!!)
        }
    }

    class Creator : Parcelable.Creator<DurationFilterModel> {
        override fun createFromParcel(parcel: Parcel): DurationFilterModel {
            // Arguments are evaluated left to right, so each flag is read just before its value.
            // For example, (null, 5, null) is written as 0, 1, 5, 0 and is read back as the same
            // three values.
            return DurationFilterModel(
                    if (parcel.readInt() == 0) null else DateFilterType.valueOf(parcel.readString()),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readLong())
        }

        override fun newArray(size: Int): Array<DurationFilterModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DurationFilterModel> = Creator()
    }
}
