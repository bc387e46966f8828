/*
 * Shows paged search results from one chat as rows with the sender's avatar and name, a date, an
 * optional content-type icon and a description in which the query is highlighted for text-bearing
 * content. The paging library supplies items, which are diffed by rid, and each ViewHolder binds
 * one item and releases its avatar when recycled. The adapter also keeps a result cursor that only
 * works once the caller sets both currentSearchItemPosition and totalCount. The previous/next
 * methods move that cursor, and clicking a row moves it to that row. For group peers the group
 * view model is looked up once at construction, and results in channels show the channel rather
 * than the sender.
 */
package im.actor.core.modules.chats.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.ContentType
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.chats.storage.ChatSearchResultItem
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ChatSearchItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.SearchHighlight
import kotlinx.coroutines.Dispatchers

/**
 * The peer is only read in init and is not kept; diffing runs on the main dispatcher rather than a
 * background one.
 */
class ChatSearchAdapter(
    peer: Peer,
    val query: String?,
    private val onItemClicked: (item: ChatSearchResultItem) -> Unit
) : PagingDataAdapter<ChatSearchResultItem, ChatSearchAdapter.ViewHolder>(DIFF_CALLBACK, workerDispatcher = Dispatchers.Main) {

    /**
     * Adapter index of the focused result; while it is null the cursor methods return null.
     */
    var currentSearchItemPosition: Int? = null
    /**
     * Upper bound for the cursor, set from outside; getPreviousItem checks it only for null.
     */
    var totalCount: Int? = null

    private var groupVM: GroupVM? = null

    /**
     * getOrNull may leave groupVM null for an unknown group; rows then fall back to showing each
     * message's sender.
     */
    init {
        if (peer.peerType == PeerType.GROUP) {
            groupVM = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChatSearchResultItem>() {

            override fun areItemsTheSame(
                oldItem: ChatSearchResultItem,
                newItem: ChatSearchResultItem
            ): Boolean {
                // Identity is the message rid, so a message whose fields changed is treated as the
                // same row and rebound rather than removed and inserted.
                return newItem.rid == oldItem.rid
            }

            override fun areContentsTheSame(
                oldItem: ChatSearchResultItem,
                newItem: ChatSearchResultItem
            ): Boolean {
                return newItem == oldItem
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ChatSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item is a placeholder that is not loaded yet; binding is skipped, so the holder
        // keeps whatever it showed before.
        val item: ChatSearchResultItem = getItem(position) ?: return
        holder.bind(item)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    fun getCurrentItem(): ChatSearchResultItem? {
        if (totalCount == null || currentSearchItemPosition == null) return null

        val currentSearchItemPosition = currentSearchItemPosition!!
        val totalCount = totalCount!!

        // Valid positions are 0 until totalCount; for example, position 5 with totalCount 5
        // returns null.
        if (currentSearchItemPosition < 0 || currentSearchItemPosition >= totalCount) return null

        // totalCount can be larger than the number of items the adapter holds, and getItem then
        // throws; that case is turned into null.
        return try {
            getItem(currentSearchItemPosition)
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    fun getNextItem(): ChatSearchResultItem? {
        if (totalCount == null || currentSearchItemPosition == null) return null

        val currentSearchItemPosition = currentSearchItemPosition!!
        val totalCount = totalCount!!

        // With the cursor at 3 and totalCount 10 this fetches index 4 and moves the cursor to 4;
        // with the cursor at 9, 10 >= 10 returns null and the cursor stays.
        if (currentSearchItemPosition + 1 >= totalCount) return null

        return try {
            getItem(currentSearchItemPosition + 1)
        } catch (e: IndexOutOfBoundsException) {
            null
        }.also { if (it != null) this.currentSearchItemPosition = currentSearchItemPosition + 1 }
    }

    fun getPreviousItem(): ChatSearchResultItem? {
        if (totalCount == null || currentSearchItemPosition == null) return null

        val currentSearchItemPosition = currentSearchItemPosition!!

        // Position 0 has no predecessor; otherwise the cursor steps back by one if that item
        // exists.
        if (currentSearchItemPosition < 1) return null

        return try {
            getItem(currentSearchItemPosition - 1)
        } catch (e: IndexOutOfBoundsException) {
            null
        }.also { if (it != null) this.currentSearchItemPosition = currentSearchItemPosition - 1 }
    }

    /**
     * Returns an icon resource, or null for no icon, plus the row text. TEXT, DOCUMENT, PHOTO,
     * VIDEO, VOICE, MUSIC, ANIMATION and ALBUM summarize textData with the query highlighted in
     * the style's primary color; every other type, including unknown ones, gets a fixed localized
     * label.
     */
    private fun getDescriptionAndIcon(item: ChatSearchResultItem, context: Context): Pair<Int?, CharSequence> {
        return when (item.contentType) {
            // Plain text is the only type with no icon.
            ContentType.TEXT -> null to
                    SearchHighlight.summarizeIncludedHighlightQuery(
                        item.textData,
                        query,
                        ActorStyle.getPrimaryColor(context)
                    )
            ContentType.DOCUMENT -> R.drawable.ic_file to
                    SearchHighlight.summarizeIncludedHighlightQuery(
                        item.textData,
                        query,
                        ActorStyle.getPrimaryColor(context)
                    )
            ContentType.PHOTO -> R.drawable.ic_gallery to
                    SearchHighlight.summarizeIncludedHighlightQuery(
                        item.textData,
                        query,
                        ActorStyle.getPrimaryColor(context)
                    )
            ContentType.VIDEO -> R.drawable.ic_video to
                    SearchHighlight.summarizeIncludedHighlightQuery(
                        item.textData,
                        query,
                        ActorStyle.getPrimaryColor(context)
                    )
            ContentType.VOICE -> R.drawable.ic_mic to
                    SearchHighlight.summarizeIncludedHighlightQuery(
                        item.textData,
                        query,
                        ActorStyle.getPrimaryColor(context)
                    )
            ContentType.MUSIC -> R.drawable.ic_music to
                    SearchHighlight.summarizeIncludedHighlightQuery(
                        item.textData,
                        query,
                        ActorStyle.getPrimaryColor(context)
                    )
            ContentType.ANIMATION -> R.drawable.ic_gif to
                    SearchHighlight.summarizeIncludedHighlightQuery(
                        item.textData,
                        query,
                        ActorStyle.getPrimaryColor(context)
                    )

            // These types show a fixed label, so the query is not highlighted in them.
            ContentType.CONTACT -> R.drawable.ic_contact to context.getString(R.string.content_type_contact)
            ContentType.LOCATION -> R.drawable.ic_location to context.getString(R.string.content_type_location)
            ContentType.USER -> R.drawable.ic_contact to context.getString(R.string.content_type_user)
            ContentType.TASK -> R.drawable.ic_task to context.getString(R.string.content_type_task)
            ContentType.TRANSACTION -> R.drawable.ic_transaction to context.getString(R.string.content_type_transaction)
            ContentType.FORM -> R.drawable.ic_form to context.getString(R.string.content_type_form)
            ContentType.ADMIN_TAG -> R.drawable.ic_tag to context.getString(R.string.content_type_admin_tag)
            ContentType.ADMIN_LIST -> R.drawable.ic_list to context.getString(R.string.content_type_admin_list)
            ContentType.ADMIN_SOURCE -> R.drawable.ic_transaction to context.getString(R.string.content_type_admin_source)
            ContentType.LONG_POST -> R.drawable.ic_longpost to context.getString(R.string.content_type_long_post)
            ContentType.FORWARDED_FORM -> R.drawable.ic_form to context.getString(R.string.content_type_forwarded_form)
            ContentType.TIME_TRACK -> R.drawable.ic_clock to context.getString(R.string.content_type_time_track)

            ContentType.VOUCHER -> R.drawable.ic_voucher to context.getString(R.string.content_type_voucher)
            ContentType.ALBUM -> R.drawable.ic_gallery to
                    SearchHighlight.summarizeIncludedHighlightQuery(
                        item.textData,
                        query,
                        ActorStyle.getPrimaryColor(context)
                    )
            ContentType.PRESENT -> R.drawable.ic_gesture_tap to context.getString(R.string.content_type_present)
            else -> R.drawable.ic_question to context.getString(R.string.content_type_unknown_content)
        }
    }

    inner class ViewHolder(private val binding: ChatSearchItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Runs once per holder instead of on every bind.
            binding.chatSearchResultItemAvatarAV.init(Screen.dp(48f), 22f)
        }

        fun bind(item: ChatSearchResultItem) {
            // The listener is replaced on each bind so it uses the current item;
            // bindingAdapterPosition is read at click time, so next/previous continue from the
            // clicked row.
            binding.root.setOnClickListener {
                currentSearchItemPosition = bindingAdapterPosition
                onItemClicked(item)
            }

            // Channels show the channel itself as the sender
            if (groupVM != null && groupVM!!.groupType == GroupType.CHANNEL) {
                binding.chatSearchResultItemAvatarAV.bind(groupVM!!)
                binding.chatSearchResultItemSenderTV.text = groupVM!!.name.get()
            } else {
                // The sender is resolved from senderId for both the avatar and the formatted name.
                val senderVM = ActorSDKMessenger.users().get(item.senderId)
                binding.chatSearchResultItemAvatarAV.bind(senderVM)
                binding.chatSearchResultItemSenderTV.text = ActorSDKMessenger.messenger().formatter
                    .formatPerformerName(item.senderId)
            }
            // The date comes from sortDate, the same field the results are ordered by.
            binding.chatSearchResultItemDateTV.text = ActorSDKMessenger.messenger().formatter
                .formatDate(item.sortDate)

            val (iconResId, description) = getDescriptionAndIcon(item, itemView.context)
            binding.chatSearchResultItemContentTV.text = description
            binding.chatSearchResultItemContentIV.apply {
                // The icon is hidden explicitly when there is none, because a recycled holder may
                // still show one from an earlier item.
                if (iconResId != null) {
                    setImageResource(iconResId)
                    visible()
                } else gone()
            }
        }

        /**
         * Called from onViewRecycled so the avatar view is released from the sender or group it
         * was bound to.
         */
        fun unbind() {
            binding.chatSearchResultItemAvatarAV.unbind()
        }
    }
}
