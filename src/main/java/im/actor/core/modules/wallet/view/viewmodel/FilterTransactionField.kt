/*
 * Holds a transaction filter as a Parcelable: optional transaction types, an optional
 * DurationFilterModel, a voucher number and a list of type values. equals compares both lists with
 * deepEqualToIgnoreOrder, and hashCode hashes them as sets so that reordered lists hash alike. The
 * parcel layout is a flagged, size-prefixed enum-name list, then a flagged inline
 * DurationFilterModel, then the voucher string and the string list. createFromParcel reads these
 * in that same order.
 */
package im.actor.core.modules.wallet.view.viewmodel

import android.os.Parcel
import android.os.Parcelable

import im.actor.core.utils.deepEqualToIgnoreOrder

data class FilterTransactionField(var transactionTypes: List<TransactionType>? = null,
                                  var durationFilterModel: DurationFilterModel? = null,
                                  var voucherNumber: String? = null,
                                  var transactionTypeValues: List<String> = listOf()) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FilterTransactionField

        // A null list on this side is treated as an empty list before the comparison. The other
        // side's list is passed as it is.
        if (!deepEqualToIgnoreOrder(transactionTypes ?: emptyList(), other.transactionTypes))
            return false
        if (durationFilterModel != other.durationFilterModel) return false
        if (voucherNumber != other.voucherNumber) return false
        if (!deepEqualToIgnoreOrder(transactionTypeValues, other.transactionTypeValues)) return false

        return true
    }

    override fun hashCode(): Int {
        // Converting to a set makes [A, B] and [B, A] hash the same. Duplicates also collapse, so
        // [A, A] hashes like [A], and null hashes like an empty list.
        var result = (transactionTypes ?: emptyList()).toSet().hashCode()
        result = 31 * result + (durationFilterModel?.hashCode() ?: 0)
        result = 31 * result + (voucherNumber?.hashCode() ?: 0)
        result = 31 * result + transactionTypeValues.toSet().hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (transactionTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the names so the reader knows how many strings to consume.
            // For example, [X, Y] is written as 1, 2, "X", "Y".
            dest.writeInt(transactionTypes!!.size)
            transactionTypes!!.forEach { item -> dest.writeString(item.name) }
        }
        if (durationFilterModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested model writes its own flagged fields inline. The reader hands off to
            // DurationFilterModel.CREATOR at this same position in the parcel.
            durationFilterModel!!.writeToParcel(dest, flags)
        }
        // writeString and writeStringList record null themselves, so these two fields need no
        // separate presence flag.
        dest.writeString(voucherNumber)
        dest.writeStringList(transactionTypeValues)
    }

    class Creator : Parcelable.Creator<FilterTransactionField> {
        override fun createFromParcel(parcel: Parcel): FilterTransactionField {
            return FilterTransactionField(
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        val list = ArrayList<TransactionType>(size)
                        for (i in 0 until size) {
                            // valueOf throws if the stored name does not match any TransactionType
                            // constant.
                            list.add(TransactionType.valueOf(parcel.readString()))
                        }
                        list
                    },
                    if (parcel.readInt() == 0) null else DurationFilterModel.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<FilterTransactionField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterTransactionField> = Creator()
    }
}
