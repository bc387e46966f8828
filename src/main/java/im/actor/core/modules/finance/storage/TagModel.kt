/*
 * A tag row of one group, keyed by peerId and randomId, that can also travel in an Intent or
 * Bundle as a Parcelable. create copies title, color and sort key from a Tag message and adds the
 * pending flag. toString returns only the title, so any widget that renders objects by toString
 * shows the title.
 */
package im.actor.core.modules.finance.storage

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import im.actor.core.modules.finance.entity.Tag

/**
 * A finance tag (Tag.Type.TAG) of one group; categories live in CategoryModel.
 */
@Entity(tableName = "tags", primaryKeys = ["peerId", "randomId"])
data class TagModel(val peerId: Int, val randomId: Long, var title: String, var color: String?,
                    val sortKey: Long, val pending: Boolean) : Parcelable {

    override fun toString(): String = title

    override fun describeContents(): Int = 0

    /**
     * Written in the order CREATOR reads; a null color is written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(peerId)
        dest.writeLong(randomId)
        dest.writeString(title)
        dest.writeString(color)
        dest.writeLong(sortKey)
        dest.writeInt(if (pending) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagModel> = object : Parcelable.Creator<TagModel> {
            // Reads the fields in the order writeToParcel writes them. The title must be present,
            // so a parcel holding a null title throws here.
            override fun createFromParcel(input: Parcel): TagModel = TagModel(input.readInt(), input.readLong(),
                input.readString()!!, input.readString(), input.readLong(), input.readInt() != 0)

            override fun newArray(size: Int): Array<TagModel?> = arrayOfNulls(size)
        }

        fun create(peerId: Int, randomId: Long, tag: Tag, pending: Boolean): TagModel =
            TagModel(peerId, randomId, tag.title, tag.color, tag.sort_key, pending)
    }
}
