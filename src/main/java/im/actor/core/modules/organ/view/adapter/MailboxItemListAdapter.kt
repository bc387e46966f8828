/*
 * Shows the organ inbox rows, one MailWrapper per row. It uses the network inbox item layout and
 * reuses the mailbox module's row binding, so a letter looks the same as in a mailbox folder.
 * Clicks and long clicks are reported with the whole wrapper, so the handler knows which mailbox
 * the letter belongs to.
 */
package im.actor.core.modules.organ.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.organ.view.entity.MailWrapper
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.databinding.AdapterNetworkInboxItemListBinding
import im.actor.core.modules.mailbox.view.adapter.MailboxItemListAdapter as MailRows

/**
 * The letters of an organ's inbox, as a mailbox folder shows them.
 */
class MailboxItemListAdapter(
    private val context: Context?,
    displayList: BindedDisplayList<MailWrapper>?,
    private val listener: EventListener
) : BindedListAdapter<MailWrapper, MailboxItemListAdapter.Holder>(displayList) {

    interface EventListener {
        fun onClick(model: MailWrapper)
        /**
         * The return value becomes the long-click result: true consumes the press.
         */
        fun OnLongClick(model: MailWrapper): Boolean
    }

    class Holder(val binding: AdapterNetworkInboxItemListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AdapterNetworkInboxItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, index: Int, item: MailWrapper) {
        /**
         * MailRows is the mailbox module's adapter under an import alias. Only the letter is bound
         * here, not its mailbox peer.
         */
        MailRows.bindMail(holder.binding, item.mail)
        holder.itemView.setOnClickListener { listener.onClick(item) }
        /**
         * The listeners are set again on every bind, so a recycled view reports its current item.
         */
        holder.itemView.setOnLongClickListener { listener.OnLongClick(item) }
    }
}
