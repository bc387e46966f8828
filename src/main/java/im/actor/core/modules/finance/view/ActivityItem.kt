/*
 * A list row view that inflates its own layout and is refilled by bind for each
 * RichTransactionModel. bind takes the sender from the users store and formats the amount in the
 * given currency. It colors the amount and arrow by type, and shows category, source, tag strip
 * and pending mark only when they have something to show.
 */
package im.actor.core.modules.finance.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.finance.view.adapter.ActivityItemTagAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceActivityItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * One ledger row: who recorded it, the amount in the group's currency (green in, red out), its
 * date, category, source and tags, and a mark while it is not yet on the server.
 */
class ActivityItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val binding = FinanceActivityItemBinding.inflate(LayoutInflater.from(context), this, true)
    private val tagAdapter = ActivityItemTagAdapter()

    /**
     * The row is full width and as tall as its content. The tag strip scrolls sideways and keeps
     * one adapter whose items bind replaces, and the count badge is hidden on every row.
     */
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.avatar.init(Screen.dp(40f), 18f)
        binding.tagContainer.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.tagContainer.adapter = tagAdapter
        binding.badgeCount.gone()
    }

    fun bind(peer: Peer, item: RichTransactionModel, currency: Currency) {
        val transaction = item.transaction
        // An unknown sender leaves the avatar as it was.
        ActorSDKMessenger.users().getOrNull(transaction.senderUserId.toLong())?.let { binding.avatar.bind(it) }
        // Falls back to the category title, then to empty text, so the title never shows null.
        binding.title.text = transaction.title ?: item.categoryModel?.title ?: ""
        binding.amount.text = Formatter.amount(transaction.amount, currency)
        val color = Formatter.getTransactionColor(transaction.type)
        binding.amount.setTextColor(color)
        // IN points up and any other type down, tinted with the amount's color.
        binding.arrow.setImageResource(
            if (transaction.type == TransactionContent.Type.IN) R.drawable.long_arrow_up else R.drawable.long_arrow_down)
        ImageViewCompat.setImageTintList(binding.arrow, ColorStateList.valueOf(color))
        binding.date.text = ActorSDKMessenger.messenger().formatter.formatDateGeneric(transaction.transactionDate)
        bindText(binding.category, item.categoryModel?.title)
        bindText(binding.source, item.sourceModel?.title)
        tagAdapter.items = item.tagModels
        // With no tags the strip is hidden rather than left as an empty gap.
        if (item.tagModels.isEmpty()) binding.tagContainer.gone() else binding.tagContainer.visible()
        if (transaction.pending) binding.financeTransPendingIV.visible() else binding.financeTransPendingIV.gone()
    }

    /**
     * Null or empty text hides the view, so a row without a category or source collapses that
     * line.
     */
    private fun bindText(view: android.widget.TextView, text: String?) {
        view.text = text
        if (text.isNullOrEmpty()) view.gone() else view.visible()
    }
}
