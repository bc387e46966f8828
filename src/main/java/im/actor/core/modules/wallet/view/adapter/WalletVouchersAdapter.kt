/*
 * Shows a paged list of vouchers in a RecyclerView. PagingData supplies ApiVoucherItem pages, and
 * DiffCallback pairs rows by voucher reference and compares nine fields to decide on rebinds.
 * VoucherViewHolder.bind sets the background, fonts, texts and tap listener for each loaded item.
 * The background colour follows statusType, with DONE and PENDING set apart from the rest. A tap
 * calls the callback stored by setOnItemClicked with the voucher reference, so that callback must
 * be set before any tap.
 */
package im.actor.core.modules.wallet.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.api.ApiVoucherItem
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.WalletVouchersItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class WalletVouchersAdapter() :
    PagingDataAdapter<ApiVoucherItem, WalletVouchersAdapter.VoucherViewHolder>(DiffCallback()) {

    /**
     * lateinit, so setOnItemClicked must run before the first tap, or reading the field throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClicked: ((voucherRef: String, isPaid: Boolean) -> Unit)

    inner class VoucherViewHolder(private val itemBinding: WalletVouchersItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        // Sets the background in every branch so a recycled card never keeps the previous
        // voucher's colour; statusType is matched as an exact string, so a lower-case done falls
        // to else.
        fun bind(voucher: ApiVoucherItem) {
            // DONE and PENDING share the light grey. Any other status uses the plain background
            // colour, like ACTIVE.
            when (voucher.statusType) {
                "DONE" -> itemBinding.root.setCardBackgroundColor(
                    ActorStyle.getLightGreyColor(
                        itemBinding.root.context
                    )
                )

                "PENDING" -> itemBinding.root.setCardBackgroundColor(
                    ActorStyle.getLightGreyColor(
                        itemBinding.root.context
                    )
                )

                "ACTIVE" -> itemBinding.root.setCardBackgroundColor(
                    ActorStyle.getBackgroundColor(
                        itemBinding.root.context
                    )
                )

                else -> itemBinding.root.setCardBackgroundColor(
                    ActorStyle.getBackgroundColor(
                        itemBinding.root.context
                    )
                )
            }
            // Typefaces are set again on each bind rather than once when the holder is created.
            itemBinding.walletVoucherItemTitleTV.typeface = Fonts.bold()
            itemBinding.walletVoucherItemIdTV.typeface = Fonts.bold()
            itemBinding.walletVoucherItemDescTV.typeface = Fonts.bold()
            itemBinding.walletVoucherItemDateTimeTV.typeface = Fonts.bold()
            // The lambda captures this voucher, so a recycled card reports the reference of its
            // current item; isPaid is always false here, whatever statusType holds.
            itemBinding.root.setOnClickListener {
                onItemClicked.invoke(voucher.reference, false)
            }
            itemBinding.walletVoucherItemTitleTV.text = voucher.name
            itemBinding.walletVoucherItemIdTV.text = itemBinding.root.context.getString(
                R.string.wallet_voucher_number,
                LayoutUtil.formatNumber(voucher.reference)
            )
            // Blank includes whitespace-only text; visible() in the other branch undoes a gone()
            // left by an earlier voucher on this recycled card.
            if (voucher.description.isBlank()) {
                itemBinding.walletVoucherItemDescTV.gone()
            } else {
                itemBinding.walletVoucherItemDescTV.text = voucher.description
                itemBinding.walletVoucherItemDescTV.visible()
            }

            itemBinding.walletVoucherItemDateTimeTV.text =
                ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(voucher.createDate)
        }
    }

    /**
     * Replaces any earlier callback; rows already bound use the new one, because their listener
     * reads the field when clicked.
     */
    fun setOnItemClicked(value: (voucherRef: String, isPaid: Boolean) -> Unit) {
        this.onItemClicked = value
    }

    class DiffCallback : DiffUtil.ItemCallback<ApiVoucherItem>() {
        /**
         * Items share a row when their reference strings are equal, so a voucher whose name or
         * status changes is updated in place rather than removed and re-added.
         */
        override fun areItemsTheSame(oldItem: ApiVoucherItem, newItem: ApiVoucherItem) =
            oldItem.reference == newItem.reference

        override fun areContentsTheSame(oldItem: ApiVoucherItem, newItem: ApiVoucherItem) =
            equals(oldItem, newItem)

        // Compares the voucher fields one by one
        private fun equals(n: ApiVoucherItem, o: ApiVoucherItem): Boolean {
            // Returns true at once for the same instance; otherwise all nine fields must match,
            // and reference is compared again even though areItemsTheSame already checked it.
            if (n === o) {
                return true
            }
            return n.name == o.name
                    && n.description == o.description
                    && n.reference == o.reference
                    && n.statusType == o.statusType
                    && n.createDate == o.createDate && n.payOffSumAmount == o.payOffSumAmount
                    && n.consumptionCount == o.consumptionCount
                    && n.maximumUsage == o.maximumUsage
                    && n.sumAmountTarget == o.sumAmountTarget
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        val itemBinding =
            WalletVouchersItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoucherViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        // getItem returns null for a placeholder not yet loaded, and the card is then left
        // unbound; the call also reports the accessed position to paging so further pages load.
        val currentItem = getItem(position)
        if (currentItem != null) {
            holder.bind(currentItem)
        }
    }
}
