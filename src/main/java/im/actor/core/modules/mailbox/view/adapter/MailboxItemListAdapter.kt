/*
 * Binds letter view models to list rows through bindMail, which other lists also call, and passes
 * taps and long taps to the listener. bindMail picks the peer to show from the sender or the first
 * receiver, resolves it as a group or a user for the avatar and name, and fills in the subject,
 * letter number, date and chain size.
 */
package im.actor.core.modules.mailbox.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.databinding.AdapterNetworkInboxItemListBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Screen

/**
 * The letters of a folder: sender (or first receiver of a sent one), subject, number and date.
 */
class MailboxItemListAdapter(
    private val context: Context?,
    displayList: BindedDisplayList<MailVM>?,
    private val listener: EventListener
) : BindedListAdapter<MailVM, MailboxItemListAdapter.Holder>(displayList) {

    interface EventListener {
        fun onClick(model: MailVM)
        fun OnLongClick(vm: MailVM): Boolean
    }

    class Holder(val binding: AdapterNetworkInboxItemListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(AdapterNetworkInboxItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, index: Int, item: MailVM) {
        bindMail(holder.binding, item)
        holder.itemView.setOnClickListener { listener.onClick(item) }
        /**
         * The listener's return value decides whether the long tap is consumed.
         */
        holder.itemView.setOnLongClickListener { listener.OnLongClick(item) }
    }

    companion object {
        /**
         * Fills a letter row; shared with the organ's inbox.
         */
        fun bindMail(b: AdapterNetworkInboxItemListBinding, item: MailVM) {
            // A received letter shows its sender; a sent one (from_uid null) shows its first
            // receiver; with neither, the row is cleared. Both are peer unique ids decoded by
            // Peer.fromUniqueId.
            val peer = item.from_uid?.let { Peer.fromUniqueId(it) }
                ?: item.to_uids?.firstOrNull()?.let { Peer.fromUniqueId(it) }
            b.icon.init(Screen.dp(40f), 18f)
            if (peer?.peerType == PeerType.GROUP) {
                val g = groups()[peer.peerId.toLong()]
                b.icon.bind(g)
                b.from.text = g.name.get()
            } else if (peer != null) {
                val u = users()[peer.peerId.toLong()]
                b.icon.bind(u)
                b.from.text = u.completeName.get()
            } else {
                b.icon.unbind()
                b.from.text = ""
            }
            b.title.text = item.subject
            // A received letter shows its in number and a sent one its out number; a missing
            // number shows as empty.
            b.description.text = (if (item.from_uid != null) item.in_id else item.out_id) ?: ""
            b.date.text = messenger().formatter.formatDate(item.date)
            // Counts the letters in the chain including this one: two history entries show "3",
            // none show nothing.
            b.count.text = if (item.history.isNullOrEmpty()) "" else (item.history.size + 1).toString()
        }
    }
}
