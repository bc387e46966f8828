/*
 * Shows a paged list of wallet transactions in a RecyclerView, one row per ApiWalletTransaction.
 * Paging supplies the items. COMPARATOR lets DiffUtil pair old and new rows by id and rebind only
 * those whose compared fields changed. onCreateViewHolder inflates a row, and onBindViewHolder
 * passes each loaded item to TransactionViewHolder.bind, which fills every text and colour. Taps
 * go to the callback stored by setOnItemClicked, which must be set before any row can be tapped.
 */
package im.actor.core.modules.wallet.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.api.ApiWalletTransaction
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.isAwaiting
import im.actor.sdk.R
import im.actor.sdk.databinding.WalletTransactionsItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.math.BigDecimal

class WalletTransactionsAdapter() : PagingDataAdapter<ApiWalletTransaction, WalletTransactionsAdapter.TransactionViewHolder>(COMPARATOR) {

    /**
     * Set only through setOnItemClicked; being lateinit, a tap before that call throws
     * UninitializedPropertyAccessException when the listener reads it.
     */
    private lateinit var onItemClicked: ((transaction: ApiWalletTransaction) -> Unit)

    inner class TransactionViewHolder(private val binding: WalletTransactionsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        // Writes every view on each call because a recycled holder still shows the last
        // transaction it displayed; the listener captures this transaction, so a tap reports the
        // row's current item.
        fun bind(transaction: ApiWalletTransaction) {
            binding.root.setOnClickListener {
                onItemClicked(transaction)
            }

            // An awaiting transaction is yellow whatever the sign of its amount; otherwise the
            // sign picks green or red.
            val color = if (transaction.isAwaiting) {
                ContextCompat.getColor(binding.root.context, R.color.material_primary_yellow)
            } else {
                // compareTo ignores scale, so an amount of 0.00 counts as zero and, like -5, falls
                // to red; only a strictly positive amount such as 12.5 turns green.
                if (BigDecimal(transaction.amount).compareTo(BigDecimal.ZERO) > 0) {
                    ContextCompat.getColor(binding.root.context, R.color.material_primary_green)
                } else {
                    ContextCompat.getColor(binding.root.context, R.color.material_primary_red)
                }
            }
            binding.walletTransactionItemAmountTV.setTextColor(color)
            binding.walletTransactionItemCurrencyTV.setTextColor(color)
            binding.walletTransactionItemAmountTV.text =
                Formatter.getSeparatedString(LayoutUtil.formatNumber(transaction.amount), false)
            binding.walletTransactionItemCurrencyTV.text =
                im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(transaction.currencyCode))
            binding.walletTransactionItemIdTV.text =
                binding.root.context.getString(R.string.wallet_transaction_number, LayoutUtil.formatNumber(transaction.reference))
            // Blank covers empty and whitespace-only text; the other branch calls visible()
            // because a recycled row may have been hidden for an earlier item.
            if (transaction.desc.isBlank()) {
                binding.walletTransactionItemDescTV.gone()
            } else {
                binding.walletTransactionItemDescTV.text = transaction.desc
                binding.walletTransactionItemDescTV.visible()
            }
            binding.walletTransactionItemDateTimeTV.text =
                ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(transaction.date)
            binding.walletTransactionItemTypeTV.text =
                WalletConstants.getTransactionTypeDescription(transaction.typeCode, binding.root.context)
            binding.walletTransactionItemStateTV.text =
                WalletConstants.getTransactionStateDescription(transaction.stateCode, binding.root.context)
        }
    }

    /**
     * Replaces any earlier callback; rows already bound use the new one too, since their listener
     * reads the field at click time.
     */
    fun setOnItemClicked(value: (transaction: ApiWalletTransaction) -> Unit) {
        this.onItemClicked = value
    }

    companion object {
        /**
         * DiffUtil first asks areItemsTheSame to pair old and new rows, then asks
         * areContentsTheSame on each pair to decide whether that row is rebound.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<ApiWalletTransaction>() {
            override fun areContentsTheSame(
                oldItem: ApiWalletTransaction,
                newItem: ApiWalletTransaction
            ): Boolean =
                equals(oldItem, newItem)

            override fun areItemsTheSame(
                oldItem: ApiWalletTransaction,
                newItem: ApiWalletTransaction
            ): Boolean {
                // A transaction keeps its row across page reloads while its id matches, even when
                // other fields have changed.
                return oldItem.id == newItem.id
            }

            // Compares the transaction fields one by one
            fun equals(n: ApiWalletTransaction, o: ApiWalletTransaction): Boolean {
                // Returns true at once for the same instance; otherwise all twelve listed fields
                // must be equal, and a change to a field outside this list triggers no rebind.
                if (n === o) {
                    return true
                }
                return n.id == o.id && n.date == o.date
                        && n.amount == o.amount
                        && n.balance == o.balance
                        && n.accountNumber == o.accountNumber
                        && n.currencyCode == o.currencyCode
                        && n.desc == o.desc
                        && n.reference == o.reference
                        && n.typeCode == o.typeCode
                        && n.stateCode == o.stateCode && n.entryDate == o.entryDate
                        && n.postDate == o.postDate
            }
        }
    }

    /**
     * Passing parent with attachToParent false gives the row its layout params from the
     * RecyclerView and leaves attaching to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val itemBinding =
            WalletTransactionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TransactionViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // getItem returns null for a placeholder whose page has not loaded yet, and bind is then
        // skipped; the call also reports the accessed position to paging, so further pages load as
        // the list scrolls.
        val currentItem = getItem(position)
        if (currentItem != null) {
            holder.bind(currentItem)
        }
    }

}
