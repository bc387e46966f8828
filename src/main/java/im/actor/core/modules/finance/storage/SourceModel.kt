/*
 * Stores a finance source for a peer, with its type, title, optional icon, card and account
 * numbers, and passes it between Android components as a Parcelable. writeToParcel and
 * createFromParcel must keep the same field order, and the nullable icon travels with a presence
 * flag ahead of its value.
 */
package im.actor.core.modules.finance.storage

import android.os.Parcel
import android.os.Parcelable
import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.modules.finance.entity.Source

open class SourceModel(val peerId: Int, val randomId: Long, var type: AdminSourceContent.Type, var title: String,
                  val icon: Int?, var cardNum: String, var accountNum: String, val sortKey: Long, val pending: Boolean):Parcelable {

    override fun toString(): String {
        return title
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is open, but this exact class check means a subclass instance never equals a
        // plain SourceModel, even with the same fields.
        if (other?.javaClass != javaClass) return false

        other as SourceModel

        if (peerId != other.peerId) return false
        if (randomId != other.randomId) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (cardNum != other.cardNum) return false
        if (accountNum != other.accountNum) return false
        if (sortKey != other.sortKey) return false
        if (pending != other.pending) return false

        return true
    }

    override fun hashCode(): Int {
        var result = peerId
        result = 31 * result + randomId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        // A null icon adds 0 to the hash, the same as an icon of 0; equals still tells them apart.
        result = 31 * result + (icon ?: 0)
        result = 31 * result + cardNum.hashCode()
        result = 31 * result + accountNum.hashCode()
        result = 31 * result + sortKey.hashCode()
        result = 31 * result + pending.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(peerId)
        dest.writeLong(randomId)
        dest.writeString(type.name)
        dest.writeString(title)
        // Writes a flag before the icon: null writes just 0, while icon 7 writes 1 then 7.
        if (icon == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(icon)
        }
        dest.writeString(cardNum)
        dest.writeString(accountNum)
        dest.writeLong(sortKey)
        dest.writeInt(if (pending) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceModel> = object : Parcelable.Creator<SourceModel> {
            // Reads fields in write order; the icon flag is read first and the value read only
            // when the flag is non-zero, which relies on left-to-right argument evaluation. An
            // unknown type name makes AdminSourceContent.Type.valueOf throw.
            override fun createFromParcel(input: Parcel): SourceModel {
                return SourceModel(
                        input.readInt(),
                        input.readLong(),
                        AdminSourceContent.Type.valueOf(input.readString()),
                        input.readString(),
                        if (input.readInt() == 0) null else input.readInt(),
                        input.readString(),
                        input.readString(),
                        input.readLong(),
                        input.readInt() != 0)
            }

            override fun newArray(size: Int): Array<SourceModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Copies the Source fields and takes the peer, random id and pending flag from the caller.
         */
        fun create(peerId: Int, randomId: Long, source: Source, pending: Boolean): SourceModel {
            return SourceModel(peerId, randomId, source.type, source.title,
                    source.icon, source.card_num, source.account_num, source.sort_key, pending)
        }
    }
}
