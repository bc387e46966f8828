package im.actor.core.modules.chats.view.adapter

import android.view.ViewGroup
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.view.adapter.holder.AbsMessageViewHolder

/**
 * Says which chat items a kind of row shows and builds its holder.
 */
interface BubbleLayouter {
    fun isMatch(item: ChatItemModel): Boolean
    fun onCreateViewHolder(adapter: MessagesAdapter, root: ViewGroup, peer: Peer): AbsMessageViewHolder
}
