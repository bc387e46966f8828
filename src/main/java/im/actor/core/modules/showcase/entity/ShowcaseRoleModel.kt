/*
 * Wraps one sub-showcase id as an ExtModel that Android can pass through a Parcel as a single
 * long.
 */
package im.actor.core.modules.showcase.entity

import android.os.Parcel
import android.os.Parcelable
import im.actor.core.modules.common.ExtModel

data class ShowcaseRoleModel(val sub_showcase_rid: Long) : ExtModel, Parcelable {

    override fun describeContents() = 0

    /**
     * Only the one long is written, and createFromParcel reads it back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.sub_showcase_rid)
    }

    class Creator : Parcelable.Creator<ShowcaseRoleModel> {
        override fun createFromParcel(parcel: Parcel): ShowcaseRoleModel =
                ShowcaseRoleModel(parcel.readLong())

        override fun newArray(size: Int): Array<ShowcaseRoleModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowcaseRoleModel> = Creator()
    }
}
