/*
 * Maps chat items to RecyclerView view-type ids and builds the message view holder for each id.
 * getMatchId asks each layouter, in list order, whether it matches an item. It returns the list
 * index of the first that does, or -1. onCreateViewHolder uses that same index to pick the
 * layouter whose factory creates the holder, and falls back to an unsupported-message holder for
 * -1. Both methods read the one list, so its order defines the ids and must stay the same for
 * every call on an instance.
 */
package im.actor.core.modules.chats.view.adapter

import android.view.ViewGroup
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.view.adapter.holder.AbsMessageViewHolder
import im.actor.core.modules.chats.view.adapter.holder.AudioHolder
import im.actor.core.modules.chats.view.adapter.holder.ContactHolder
import im.actor.core.modules.chats.view.adapter.holder.DateHolder
import im.actor.core.modules.chats.view.adapter.holder.DocHolder
import im.actor.core.modules.chats.view.adapter.holder.EncryptionHolder
import im.actor.core.modules.chats.view.adapter.holder.ForwardedFormHolder
import im.actor.core.modules.chats.view.adapter.holder.JsonHolder
import im.actor.core.modules.chats.view.adapter.holder.LocationHolder
import im.actor.core.modules.chats.view.adapter.holder.PhotoHolder
import im.actor.core.modules.chats.view.adapter.holder.PollHolder
import im.actor.core.modules.chats.view.adapter.holder.ServiceHolder
import im.actor.core.modules.chats.view.adapter.holder.StickerHolder
import im.actor.core.modules.chats.view.adapter.holder.TextHolder
import im.actor.core.modules.chats.view.adapter.holder.TimeTrackHolder
import im.actor.core.modules.chats.view.adapter.holder.UnreadHolder
import im.actor.core.modules.chats.view.adapter.holder.UnsupportedHolder
import im.actor.core.modules.chats.view.adapter.holder.UserHolder
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.content.system.AdminSourceHolder
import im.actor.sdk.controllers.conversation.messages.content.system.AdminTagHolder
import im.actor.sdk.controllers.conversation.messages.content.system.AdminTaskListHolder
import im.actor.sdk.controllers.conversation.messages.content.system.AlbumHolder
import im.actor.sdk.controllers.conversation.messages.content.system.FormHolder
import im.actor.sdk.controllers.conversation.messages.content.system.LongpostHolder
import im.actor.sdk.controllers.conversation.messages.content.system.PresentHolder
import im.actor.sdk.controllers.conversation.messages.content.system.TaskHolder
import im.actor.sdk.controllers.conversation.messages.content.system.TransactionHolder
import im.actor.sdk.controllers.conversation.messages.content.system.VoucherHolder
import im.actor.sdk.util.ViewUtils

/**
 * The view-type id is a position in allBubbleLayouters, not the number passed to DefaultLayouter:
 * the AudioHolder layouter, built with 4, sits at index 3, and DocHolder, built with 3, sits at
 * index 4. Inserting, removing or reordering entries shifts the ids of all later entries.
 * layouters refers to the same ArrayList object, not a copy, so changes made through it shift the
 * ids too.
 */
class ViewHolderMatcher() {

    // The index of a layouter in this list is the match id used as view type
    private val allBubbleLayouters = arrayListOf<BubbleLayouter>(
        DefaultLayouter(0, { adapter, root, peer -> TextHolder(adapter, root, peer) }),
        DefaultLayouter(1, { adapter, root, peer -> ServiceHolder(adapter, root, peer) }),
        DefaultLayouter(2, { adapter, root, peer -> PhotoHolder(adapter, root, peer) }),
        DefaultLayouter(4, { adapter, root, peer -> AudioHolder(adapter, root, peer) }),
        DefaultLayouter(3, { adapter, root, peer -> DocHolder(adapter, root, peer) }),
        DefaultLayouter(5, { adapter, root, peer -> ContactHolder(adapter, root, peer) }),
        DefaultLayouter(9, { adapter, root, peer -> UserHolder(adapter, root, peer) }),
        DefaultLayouter(6, { adapter, root, peer -> LocationHolder(adapter, root, peer) }),
        DefaultLayouter(7, { adapter, root, peer -> StickerHolder(adapter, root, peer) }),

        DefaultLayouter(106, { adapter, root, peer -> LongpostHolder(adapter, root, peer) }),
        DefaultLayouter(110, { adapter, root, peer -> VoucherHolder(adapter, root, peer) }),
        DefaultLayouter(111, { adapter, root, peer -> AlbumHolder(adapter, root, peer) }),

        DefaultLayouter(100, { adapter, root, peer -> TaskHolder(adapter, root, peer) }),
        DefaultLayouter(101, { adapter, root, peer -> TransactionHolder(adapter, root, peer) }),
        DefaultLayouter(102, { adapter, root, peer -> FormHolder(adapter, root, peer) }),
        DefaultLayouter(103, { adapter, root, peer -> AdminTagHolder(adapter, root, peer) }),
        DefaultLayouter(104, { adapter, root, peer -> AdminTaskListHolder(adapter, root, peer) }),
        DefaultLayouter(105, { adapter, root, peer -> AdminSourceHolder(adapter, root, peer) }),
        DefaultLayouter(200, { adapter, root, peer -> PresentHolder(adapter, root, peer) }),

        DefaultLayouter(107, { adapter, root, peer -> ForwardedFormHolder(adapter, root, peer) }),

        DefaultLayouter(108, { adapter, root, peer -> TimeTrackHolder(adapter, root, peer) }),
        DefaultLayouter(10, { adapter, root, _ -> DateHolder(adapter, root) }),
        DefaultLayouter(11, { _, root, _ -> UnreadHolder(root) }),
        DefaultLayouter(12, { _, root, _ -> EncryptionHolder(root) }),
        DefaultLayouter(112, { adapter, root, peer -> PollHolder(adapter, root, peer) })
    )

    private fun createJsonHolder(adapter: MessagesAdapter, root: ViewGroup, peer: Peer): AbsMessageViewHolder {
        return JsonHolder(adapter, root, peer)
    }

    // Managing views
    val layouters = allBubbleLayouters

    /**
     * The result is -1 or an index into layouters, which are exactly the values onCreateViewHolder
     * accepts as an id.
     */
    fun getMatchId(item: ChatItemModel?): Int {
        // A null item gets the same -1 as an item that no layouter accepts, so both end up with an
        // UnsupportedHolder.
        if (item == null) {
            return -1
        }

        // The first matching layouter wins, so when more than one would accept an item, the
        // earlier entry in the list decides its view type.
        for (i in 0 until layouters.size) {
            if (layouters[i].isMatch(item)) {
                return i
            }
        }

        // Reached only when every layouter rejected the item.
        return -1
    }

    fun onCreateViewHolder(id: Int, adapter: MessagesAdapter, root: ViewGroup, peer: Peer): AbsMessageViewHolder {
        // -1 yields an UnsupportedHolder over the adapter_dialog_text layout instead of a list
        // lookup. Any other id must be a valid index into layouters, or the list access throws
        // IndexOutOfBoundsException.
        if (id == -1) {
            return UnsupportedHolder(adapter, ViewUtils.inflate(R.layout.adapter_dialog_text, root), peer)
        } else {
            // The holder is built by the factory given to that layouter; the date, unread and
            // encryption factories ignore some of the adapter, root and peer arguments.
            return layouters[id].onCreateViewHolder(adapter, root, peer)
        }
    }
}
