/*
 * Stores a finance category for a peer and moves it between Android components as a Parcelable.
 * Fields are written to and read back from the parcel in one fixed order, and equality covers
 * every constructor field, including pending.
 */
package im.actor.core.modules.finance.storage

import android.os.Parcel
import android.os.Parcelable
import im.actor.core.modules.finance.entity.Tag

class CategoryModel(val peerId: Int, val randomId: Long, var title: String, var type: Tag.Type,
                    val sortKey: Long, val pending: Boolean) : Parcelable {

    /**
     * Treats randomId from 0 up to 999 as a default category: 999 is default, while 1000 and -1
     * are not.
     */
    fun isDefault(): Boolean {
        return 0 <= randomId && randomId < 1000
    }

    override fun toString(): String {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so only another CategoryModel can be equal.
        if (other?.javaClass != javaClass) return false

        other as CategoryModel

        if (peerId != other.peerId) return false
        if (randomId != other.randomId) return false
        if (title != other.title) return false
        if (type != other.type) return false
        if (sortKey != other.sortKey) return false
        if (pending != other.pending) return false

        return true
    }

    /**
     * Mixes the same six fields that equals compares, so equal models give equal hashes.
     */
    override fun hashCode(): Int {
        var result = peerId
        result = 31 * result + randomId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + pending.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel exactly; type goes as its enum name and pending
     * as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(peerId)
        dest.writeLong(randomId)
        dest.writeString(title)
        dest.writeString(type.name)
        dest.writeLong(sortKey)
        dest.writeInt(if (pending) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryModel> = object : Parcelable.Creator<CategoryModel> {
            // Reads fields back in write order; Tag.Type.valueOf throws if the stored name matches
            // no constant, so Tag.Type names must stay the same between write and read.
            override fun createFromParcel(input: Parcel): CategoryModel {
                return CategoryModel(
                        input.readInt(),
                        input.readLong(),
                        input.readString(),
                        Tag.Type.valueOf(input.readString()),
                        input.readLong(),
                        input.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CategoryModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies title, type and sort_key from a Tag; the identifiers and pending flag come from
         * the caller.
         */
        fun create(peerId: Int, randomId: Long, category: Tag, pending: Boolean): CategoryModel {
            return CategoryModel(peerId, randomId, category.title, category.type, category.sort_key, pending)
        }
    }
}
