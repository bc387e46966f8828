package im.actor.core.modules.chats.view.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.chats.controller.MessagesFragment
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.core.modules.chats.view.adapter.holder.AbsMessageViewHolder
import im.actor.core.modules.chats.view.adapter.holder.MessageHolder
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Dispatchers

/**
 * The chat list: paged chat items, newest first, with the user's selection (long-press mode) and
 * one highlighted message (a jump target). Each generation is diffed on the main thread: a diff on a
 * worker, cancelled by the next generation, would leave the list never told of its rows.
 */
class MessagesAdapter(
    val messagesFragment: MessagesFragment<*, *>,
    private val peer: Peer,
    private val badgeGetter: MessagesFragment.MessageBadgeGetter
) : PagingDataAdapter<ChatItemModel, AbsMessageViewHolder>(DIFF, workerDispatcher = Dispatchers.Main) {

    private val matcher = ViewHolderMatcher()
    private val selection = LinkedHashMap<Long, MessageModel>()
    private var highlightedRid: Long? = null

    override fun getItemViewType(position: Int): Int = matcher.getMatchId(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsMessageViewHolder =
        matcher.onCreateViewHolder(viewType, this, parent, peer)

    override fun onBindViewHolder(holder: AbsMessageViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val prev = if (position + 1 < itemCount) peek(position + 1) else null
        val readDate = ActorSDKMessenger.messenger().getConversationVM(peer).readDate.get() ?: 0L
        holder.bindData(item, prev, readDate, readDate, badgeGetter.getMessageBadge(item, position))
        if (holder is MessageHolder && item is MessageModel) {
            if (item.rid == highlightedRid) holder.setMessageSelectedAsRef() else holder.removeMessageSelectedAsRef()
        }
    }

    override fun onViewRecycled(holder: AbsMessageViewHolder) {
        holder.unbind()
    }

    fun isSelected(message: MessageModel): Boolean = selection.containsKey(message.rid)

    fun setSelected(message: MessageModel, isSelected: Boolean) {
        if (isSelected) selection[message.rid] = message else selection.remove(message.rid)
        notifyRid(message.rid)
    }

    val selected: Array<MessageModel> get() = selection.values.toTypedArray()

    val selectedCount: Int get() = selection.size

    fun clearSelection() {
        selection.clear()
        notifyDataSetChanged()
    }

    /** The message to show highlighted (a jump target) until the next one. */
    fun setHighlightedMessage(rid: Long?) {
        val old = highlightedRid
        highlightedRid = rid
        old?.let { notifyRid(it) }
        rid?.let { notifyRid(it) }
    }

    /** Channel posts of others get a quick forward button. */
    fun canShowForwardShortCut(message: MessageModel): Boolean =
        peer.peerType == PeerType.GROUP && message.content !is ServiceContent &&
                ActorSDKMessenger.groups()[peer.peerId].groupType == GroupType.CHANNEL

    fun dispose() {
        selection.clear()
    }

    private fun notifyRid(rid: Long) {
        val index = snapshot().items.indexOfFirst { it is MessageModel && it.rid == rid }
        if (index >= 0) notifyItemChanged(index)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ChatItemModel>() {
            override fun areItemsTheSame(oldItem: ChatItemModel, newItem: ChatItemModel): Boolean =
                if (oldItem is MessageModel && newItem is MessageModel) oldItem.rid == newItem.rid
                else oldItem == newItem

            // A message's version grows with every change of it.
            override fun areContentsTheSame(oldItem: ChatItemModel, newItem: ChatItemModel): Boolean = oldItem == newItem
        }
    }
}
