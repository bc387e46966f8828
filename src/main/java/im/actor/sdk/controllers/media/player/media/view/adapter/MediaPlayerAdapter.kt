/*
 * Feeds a RecyclerView with photo and video messages and uses MediaType ordinals as view types to
 * choose the holder class. The list is either replaced whole or grown at its end by appendItems.
 * Binding any item within LOAD_GAP of the end asks the parent callback for more. Recycled holders
 * are unbound so they release their file bindings. getFirstMessageIndex finds the position the
 * viewer should open at.
 */
package im.actor.sdk.controllers.media.player.media.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.sdk.controllers.media.player.media.controller.MediaPlayerCallBack
import im.actor.sdk.controllers.media.player.media.controller.MediaPlayerFragment
import im.actor.sdk.databinding.MediaPlayerPhotoItemBinding
import im.actor.sdk.databinding.MediaPlayerVideoItemBinding

/**
 * firstMessageId and firstAlbumMessageMediaId define the target of getFirstMessageIndex.
 * parentCallBack is handed to every holder.
 */
class MediaPlayerAdapter(var firstMessageId: Long?, var firstAlbumMessageMediaId: Long? = null, private val parentCallBack: MediaPlayerCallBack) : RecyclerView.Adapter<MediaPlayerBaseViewHolder<*>>() {

    var items: ArrayList<Message> = arrayListOf()
        set(value) {
            field = value
            // Replacing the list rebinds every visible item.
            notifyDataSetChanged()
        }

    /**
     * Returns the first matching index, or -1 if nothing matches. When an album media id is set,
     * an item must match both the rid and the remote file id, which tells apart items that share a
     * rid.
     */
    fun getFirstMessageIndex(): Int {
        items.forEachIndexed { index, message ->
            if (firstAlbumMessageMediaId != null) {
                if (message.rid == firstMessageId && (message.content as DocumentContent).source.let {
                        (it as FileRemoteSource).fileReference.fileId
                    } == firstAlbumMessageMediaId) {
                    return index
                }
            } else {
                if (message.rid == firstMessageId) {
                    return index
                }
            }
        }
        return -1
    }

    fun appendItems(messages: List<Message>) {
        // The count is taken before addAll, so the range starts at the old end. For example, 10
        // items plus 4 new ones gives notifyItemRangeInserted(10, 4).
        val oldCount = itemCount
        items.addAll(messages)
        notifyItemRangeInserted(oldCount, messages.size)
    }

    private fun getItem(position: Int) = items.get(position)

    override fun getItemCount() = items.size

    /**
     * Only photo and video content is accepted. Any other content type throws, so the list must
     * hold only these two.
     */
    override fun getItemViewType(position: Int): Int =
            when (getItem(position).content) {
                is PhotoContent -> MediaPlayerFragment.Companion.MediaType.PHOTO.ordinal
                is VideoContent -> MediaPlayerFragment.Companion.MediaType.VIDEO.ordinal
                else -> {
                    throw Exception("Illegal MediaType")
                }
            }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaPlayerBaseViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == MediaPlayerFragment.Companion.MediaType.PHOTO.ordinal) MediaPlayerPhotoHolder(MediaPlayerPhotoItemBinding.inflate(inflater, parent, false), parentCallBack)
        else if (viewType == MediaPlayerFragment.Companion.MediaType.VIDEO.ordinal) MediaPlayerVideoHolder(MediaPlayerVideoItemBinding.inflate(inflater, parent, false), parentCallBack)
        else throw Exception("Illegal MediaType")
    }

    override fun onBindViewHolder(holder: MediaPlayerBaseViewHolder<*>, position: Int) {
        val item = getItem(position)
        when (holder) {
            is MediaPlayerPhotoHolder -> (holder).bind(item)

            is MediaPlayerVideoHolder -> (holder).bind(item)
        }

        // With 20 items, positions 15 to 19 trigger a load, since 20 - 15 = 5. Each bind in that
        // range calls onLoadMore again, so the callback receives repeated requests.
        if (itemCount - position <= LOAD_GAP) {
            parentCallBack.onLoadMore()
        }
    }

    override fun onViewRecycled(holder: MediaPlayerBaseViewHolder<*>) {
        super.onViewRecycled(holder)
        // unbind detaches the FileVM and clears the content, so the recycled holder stops getting
        // download callbacks.
        holder.unbind()
    }

    companion object {
        // Number of remaining items at which more items are requested
        private const val LOAD_GAP = 5
    }
}
